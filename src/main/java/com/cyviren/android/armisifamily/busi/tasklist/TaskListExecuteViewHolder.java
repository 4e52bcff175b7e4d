/*
 * Fills one row of the executing task-list view. initViewHoler runs the base lookups and then
 * finds the views only this row layout has; setViewHolerValues copies the TaskList at the given
 * index into them. Each bind shows the executor's avatar and creation time, the finished and total
 * task counts and the list's image, and sets an avatar click that opens that executor's user info.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.FamilyRole;
import com.cyviren.android.armisifamily.common.AmsUserAvatar;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.FontUtils;

import java.util.List;

/**
 * list项主要属性
 */
public class TaskListExecuteViewHolder extends TaskListViewHolder {

    public TaskListExecuteViewHolder(Context context, List taskList) {
        super(context, taskList);
    }

    private AmsUserAvatar userHeaderImage;

    //完成打卡数
    private TextView finishedTaskCountTextView;

    //创建时间
    private TextView dateTimeTextView;

    @Override
    public void initViewHoler(int index, View convertView) {
        super.initViewHoler(index, convertView);

        dateTimeTextView = (TextView) convertView.findViewById(R.id.tasklist_execute_dateTimeTextView);
        finishedTaskCountTextView = (TextView) convertView.findViewById(R.id.tasklist_execute_finishedtaskcount);
        userHeaderImage = (AmsUserAvatar) convertView.findViewById(R.id.tasklist_execute_userHeadImage);

        FontUtils.applyFont(finishedTaskCountTextView);
    }

    @Override
    public void setViewHolerValues(int index, View convertView) {
        // An index past the end, or a null entry, is skipped, and the row keeps whatever a
        // previous bind put in its views.
        if (index < this.list.size()) {
            final TaskList list = (TaskList) this.list.get(index);
            if (list != null) {
                // A new listener replaces the old one on every bind, so a recycled row opens the
                // executor of the item it now shows, captured through the final local.
                userHeaderImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CacheHelper.openUserInfo(v.getContext(), list.getExecutorId());
                    }
                });
                dateTimeTextView.setText(DateUtil.format(list.getCreateTime(), "MM-dd HH:mm"));
                subjectTextView.setText(list.getSubject());
                // A null label clears the previous text on a recycled row.
                if (list.getLabelNames() != null) {
                    labelTextView.setText(list.getLabelNames());
                } else {
                    labelTextView.setText("");
                }
                finishedTaskCountTextView.setText(String.valueOf(list.getFinishedTaskCount()));
                taskCounTextView.setText(String.valueOf(list.getTaskCount()));
                // The avatar is requested at the cached size for 60x60, with the executor's family
                // role code converted through FamilyRole.fromCode.
                userHeaderImage.loadImage(list.getExecutorAvatar(), ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()), FamilyRole.fromCode(list.getExecutorFamilyRole()));

                String imagePath = list.getDefaultImageUrl();
                // 来源为3的清单在没有图片时显示默认图片
                if (list.getSource() == 3) {
                    if (imagePath != null && imagePath.length() != 0) {
                        tasklist_task_image.loadImage(list.getDefaultImageUrl(), ImageSize.ImageSizeEnum.Width_180x180);
                    } else {
                        tasklist_task_image.setBackgroundResource(R.drawable.trainingcourse);
                    }
                } else {
                    tasklist_task_image.loadImage(list.getDefaultImageUrl(), ImageSize.ImageSizeEnum.Width_180x180);
                }
            }
        }
    }
}
