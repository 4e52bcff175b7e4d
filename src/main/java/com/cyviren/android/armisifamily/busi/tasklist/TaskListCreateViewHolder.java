/*
 * Binds one row of a list of new tasks, filling the row views inherited from TaskViewHolderModel
 * from the Task at the given position and attaching click handlers. The edit handler opens
 * EditTaskActivity for a result, and a tap on the image opens ViewTaskListActivity with the whole
 * list. The freeze and unlock handlers toggle the task's invalid flag and the row's overlay in
 * opposite directions.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.net.NetConfig;

import java.util.List;

public class TaskListCreateViewHolder extends TaskViewHolderModel {

	/**
	 * Reassigned on every bind, and the handlers read it only when clicked, so they act on the
	 * task most recently bound to this holder.
	 */
	Task task;

	public TaskListCreateViewHolder(Context context, List<Task> list) {
		super(context, list);
	}

	@Override
	public void setViewHolerValues(final int i, final View convertView) {
		// task list create view holder
		// should hide the following components
		task = (Task) list.get(i);

		tasklist_detail_freeze_task_button.setVisibility(View.GONE);
		tasklist_detail_task_finished_button.setVisibility(View.GONE);
		tasklist_detail_task_user_avatar.setVisibility(View.GONE);
		tasklist_detail_taskIcon.setVisibility(View.GONE);

		// Only the first row, position 0, shows the task icon, which was hidden just above.
		if (i == 0)
			tasklist_detail_taskIcon.setVisibility(View.VISIBLE);

		// A frequency of exactly 1 shows the icon in its selected state; any other value hides and
		// deselects it.
		if (task.getFrequency() == 1) {
			tasklist_task_daily_icon.setVisibility(View.VISIBLE);
			tasklist_task_daily_icon.setSelected(true);
		} else {
			tasklist_task_daily_icon.setVisibility(View.GONE);
			tasklist_task_daily_icon.setSelected(false);
		}

		// Shows a one-based count, so position 0 displays "1".
		tasklist_detail_taskCount.setText(String.valueOf(i + 1));
		if (task.getHaveImage()) {
			tasklist_detail_taskImage.setVisibility(View.VISIBLE);
			tasklist_detail_taskImage
					.setOnClickListener(tasklist_detail_taskImage_onClickListener);
			tasklist_detail_taskImage.loadImage(NetConfig.appName,
					task.getImageUrl(),
					ImageSize.ImageSizeEnum.Width_320x320, 1);
		} else {
			tasklist_detail_taskImage.setVisibility(View.GONE);
		}
		tasklist_detail_taskName.setText(task.getTaskName());

		tasklist_detail_edit_task_button
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The cast below requires the context to be an Activity, and request code
						// 3 identifies this edit when the result returns.
						Intent intent = new Intent(context,
								EditTaskActivity.class);
						intent.putExtra("task", task);
						intent.putExtra("position", i);
						// edit mode
						intent.putExtra("optMode", 2);
						intent.putExtra("isNewTaskListCreated", true);
						// request code for a task edit
						((Activity) context).startActivityForResult(intent, 3);
					}
				});

		// Freezing marks the task invalid, shows the overlay and makes edit and freeze
		// unclickable; unlock undoes all three.
		tasklist_detail_freeze_task_button
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// change the task status to invalid
						task.setInvalid(true);
						// the Edit, Freeze, Unlock button should be switched
						tasklist_detail_listview_item_linearLayout.setVisibility(View.VISIBLE);
						tasklist_detail_freeze_task_button
								.setClickable(false);
						tasklist_detail_edit_task_button
								.setClickable(false);
					}
				});

		tasklist_detail_unlock_button
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						task.setInvalid(false);
						tasklist_detail_listview_item_linearLayout.setVisibility(View.GONE);
						tasklist_detail_freeze_task_button
								.setClickable(true);
						tasklist_detail_edit_task_button
								.setClickable(true);
					}
				});
	}

	View.OnClickListener tasklist_detail_taskImage_onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The list is wrapped in a TaskListPacketObject so it can travel as one extra next to
			// the current task.
			Intent intent = new Intent(context, ViewTaskListActivity.class);
			TaskListPacketObject tasksObj = new TaskListPacketObject();
			tasksObj.setTasks(list);
			intent.putExtra("tasks", tasksObj);
			intent.putExtra("task", task);
			context.startActivity(intent);
		}
	};

}
