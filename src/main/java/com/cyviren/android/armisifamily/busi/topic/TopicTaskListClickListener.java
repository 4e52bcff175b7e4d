/*
 * Opens the shared task list attached to the current topic through loadSharedTasks, using the
 * topic's task list id.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.view.View;

class TopicTaskListClickListener implements View.OnClickListener {
	final ViewTopicActivity activity;

	TopicTaskListClickListener(ViewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadSharedTasks(activity.topic.getTaskListId());
	}
}
