package com.cyviren.android.armisifamily.busi.topic;

import android.text.Editable;

import com.cyviren.android.armisifamily.common.TextWatcherAdapter;

/**
 * Clearing the search text lists every shared task list again, since an empty key lists all.
 */
class SearchTextWatcher extends TextWatcherAdapter {

	final ShareTaskListSelectActivity activity;

	SearchTextWatcher(ShareTaskListSelectActivity $this) {
		activity = $this;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			activity.searchTasks();
		}
	}
}
