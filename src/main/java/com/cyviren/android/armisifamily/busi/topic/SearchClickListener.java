/*
 * Runs a fresh task-list search from the first page, using the current search text, when the
 * search button is tapped.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final ShareTaskListSelectActivity activity;

	SearchClickListener(ShareTaskListSelectActivity $this) {
		activity = $this;
	}

	@Override
	public void onClick(View v) {
		activity.searchTasks();
	}

}
