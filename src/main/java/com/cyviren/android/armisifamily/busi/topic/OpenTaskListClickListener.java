/*
 * Opens the shared task-list picker for a result under request code 100; the picker replies with
 * result code 3 and a ShareTaskList extra.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Intent;
import android.view.View;

class OpenTaskListClickListener implements View.OnClickListener {
	final AddCommentActivity activity;
	OpenTaskListClickListener(AddCommentActivity $this) { activity = $this; }
	
	@Override
	public void onClick(View v) {
			Intent intent = new Intent(activity, ShareTaskListSelectActivity.class);
			activity.startActivityForResult(intent, 100);
	}
}
