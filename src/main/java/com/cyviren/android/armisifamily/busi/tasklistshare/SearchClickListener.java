/*
 * Starts a fresh search: it hides the keyboard, stores the typed text as the activity's keyword
 * and shows the current tab's results from offset 0.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

import com.cyviren.android.armisifamily.util.InputUtils;

/**
 * Searches the current tab anew for the typed keyword.
 */
class SearchClickListener implements View.OnClickListener {
	final MySearchActivity activity;

	SearchClickListener(MySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputUtils.hideKeyboard(activity, activity.searchInput);
		// Empty or blank text is passed on unchanged; this listener does no check of its own.
		activity.keyword = activity.searchInput.getText().toString();
		activity.showTabResults(activity.keyword, activity.tabHost.getCurrentTab(), 0, false);
	}
}
