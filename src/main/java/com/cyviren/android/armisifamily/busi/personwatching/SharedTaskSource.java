/*
 * Adapter source for the shared-list tab. Its two collections are filled by the shared-list
 * callbacks and read here when LayoutAdapter binds a row. Rows come from lists in order. bindView
 * fills a row's texts from its ShareTaskList2, then adds one small view per task filed in tasks
 * under that list's id. Both collections are mutable fields that the callbacks change directly,
 * and the callbacks call notifyDataSetChanged after changing them.
 */
package com.cyviren.android.armisifamily.busi.personwatching;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskItem;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.adapter.LayoutAdapter;
import com.cyviren.android.armisifamily.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the shared-list tab: each followed shared list with the tasks loaded for it by id.
 */
class SharedTaskSource implements LayoutAdapter.Source {
	final MyFocusActivity activity;
	/**
	 * Rows keep the order in which pages were appended; a refresh clears them first.
	 */
	final List<ShareTaskList2> lists = new ArrayList<ShareTaskList2>();
	/** Tasks by the id of the shared list they belong to. */
	final Map<Long, List<ShareTaskItem>> tasks = new HashMap<Long, List<ShareTaskItem>>();

	SharedTaskSource(MyFocusActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public void bindView(int position, View view) {
		ShareTaskList2 list = lists.get(position);
		((TextView) view.findViewById(R.id.myfocus_sharedtasklist_titleName)).setText(list.getTitle());
		((TextView) view.findViewById(R.id.myfocus_sharedtasklist_userName)).setText(list.getAuthorName());
		((TextView) view.findViewById(R.id.myfocus_sharedtasklist_createTime))
				.setText(ResourceUtil.formatTime(list.getCreateTime()));
		((TextView) view.findViewById(R.id.myfocus_sharedtasklist_collect_num))
				.setText(String.valueOf(list.getFavoriteCount()));
		((TextView) view.findViewById(R.id.myfocus_sharedtasklist_comment_num))
				.setText(String.valueOf(list.getFileCount()));
		LinearLayout taskLayout = (LinearLayout) view.findViewById(R.id.myfocus_sharedtasklist_horizontalLayout);
		// Cleared on every bind, so a reused row neither keeps nor stacks the tasks of the list it
		// showed before.
		taskLayout.removeAllViews();
		List<ShareTaskItem> items = tasks.get(list.getTaskListId());
		// A list with no tasks loaded still gets its texts, but with an empty task strip.
		if (items == null) {
			return;
		}
		for (ShareTaskItem item : items) {
			// Each task view is inflated without a parent. It gets the task's title and an image
			// loaded from its getDescription value at the 180x180 size.
			View itemView = LayoutInflater.from(activity).inflate(R.layout.sharetask_detail_small, null);
			((TextView) itemView.findViewById(R.id.shareTask_detial_text_small)).setText(item.getTitle());
			((AmsImageView) itemView.findViewById(R.id.shareTask_detial_image_small))
					.loadImage(item.getDescription(), ImageSize.ImageSizeEnum.Width_180x180);
			taskLayout.addView(itemView);
		}
	}
}
