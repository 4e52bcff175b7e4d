package com.cyviren.android.armisifamily.busi.topic;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clearing the search text lists every shared task list again, since an empty key lists all.
 */
class SearchTextWatcher implements TextWatcher {

	final ShareTaskListSelectActivity activity;

	SearchTextWatcher(ShareTaskListSelectActivity $this) {
		activity = $this;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			activity.searchTasks();
		}
	}
}
