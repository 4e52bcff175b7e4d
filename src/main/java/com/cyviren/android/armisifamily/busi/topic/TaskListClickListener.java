/*
 * Tap handler that opens ShareTaskListSelectActivity for a result with request code 100, so its
 * reply returns to CreateTopicActivity's onActivityResult.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Intent;
import android.view.View;

class TaskListClickListener implements View.OnClickListener {
	final CreateTopicActivity activity;

	TaskListClickListener(CreateTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ShareTaskListSelectActivity.class);
		// ShareTaskListSelectActivity answers with result code 3.
		activity.startActivityForResult(intent, 100);
	}
}
