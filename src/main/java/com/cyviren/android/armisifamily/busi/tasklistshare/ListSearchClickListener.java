package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

/**
 * The button inside the input clears the typed text.
 */
class ListSearchClickListener implements View.OnClickListener {
	final MySearchActivity activity;

	ListSearchClickListener(MySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchInput.setText("");
	}
}
