/*
 * Fills one row of the library task-list view from the TaskList at the given index: subject,
 * labels, task count and image. It adds no view lookups of its own, so it relies on the views the
 * base class finds.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ImageSize;

import java.util.List;

/**
 * list项主要属性
 */
public class TaskListLibraryViewHolder extends TaskListViewHolder {

    public TaskListLibraryViewHolder(Context context, List taskList) {
        super(context, taskList);
    }

    @Override
    public void setViewHolerValues(int index, View convertView) {
        if (index < this.list.size()) {
            TaskList list = (TaskList) this.list.get(index);
            if (list != null) {
                subjectTextView.setText(list.getSubject());
                if (list.getLabelNames() != null) {
                    labelTextView.setText(list.getLabelNames());
                } else {
                    labelTextView.setText("");
                }
                taskCounTextView.setText(String.valueOf(list.getTaskCount()));
                String imagePath = list.getDefaultImageUrl();
                // Any list with a null or empty image URL shows the bundled default picture,
                // whatever its source.
                if (imagePath != null && imagePath.length() != 0) {
                    tasklist_task_image.loadImage(list.getDefaultImageUrl(), ImageSize.ImageSizeEnum.Width_180x180);
                } else {
                    tasklist_task_image.setBackgroundResource(R.drawable.trainingcourse);
                }
            }
        }
    }
}
