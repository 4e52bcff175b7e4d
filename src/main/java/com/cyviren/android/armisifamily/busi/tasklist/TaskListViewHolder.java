/*
 * Base holder for one task-list row. initViewHoler finds the row's image, count, subject and label
 * views in the inflated row and keeps them in protected fields for subclasses to fill in. It also
 * applies the FontUtils font to the count text.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.widget.BaseViewHolder;
import com.cyviren.android.armisifamily.util.FontUtils;

import java.util.List;

public abstract class TaskListViewHolder extends BaseViewHolder {
	protected AmsImageView tasklist_task_image;
	protected TextView taskCounTextView;
	protected TextView subjectTextView;
	protected TextView labelTextView;

	public TaskListViewHolder(Context context, List list) {
		super(context, list);
	}

	@Override
	public void initViewHoler(int position, View parentView) {

		tasklist_task_image = (AmsImageView) parentView.findViewById(R.id.tasklist_task_image);
		taskCounTextView = (TextView) parentView.findViewById(R.id.tasklist_taskcount);
		subjectTextView = (TextView) parentView.findViewById(R.id.tasklist_subjectTextView);
		labelTextView = (TextView) parentView.findViewById(R.id.tasklist_labelTextView);

		// Only the count text gets the custom font; the subject and label keep whatever font the
		// layout gives them.
		FontUtils.applyFont(taskCounTextView);
	}
}
