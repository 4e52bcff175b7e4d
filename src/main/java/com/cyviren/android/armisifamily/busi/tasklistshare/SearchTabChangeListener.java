package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.widget.TabHost;

import com.cyviren.android.armisifamily.util.InputUtils;

/**
 * A newly selected tab loads the typed keyword unless it already shows rows.
 */
class SearchTabChangeListener implements TabHost.OnTabChangeListener {
	final MySearchActivity activity;

	SearchTabChangeListener(MySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		InputUtils.hideKeyboard(activity, activity.searchInput);
		activity.keyword = activity.searchInput.getText().toString();
		activity.refreshTab(activity.tabHost.getCurrentTab(), true, true, true);
	}
}
