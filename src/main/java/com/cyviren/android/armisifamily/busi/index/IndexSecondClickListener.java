/*
 * Click listener that forwards any click to the activity's onEqEnterClick, ignoring which view was
 * clicked.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.view.View;

class IndexSecondClickListener implements View.OnClickListener {

	final AppIndexActivity activity;

	IndexSecondClickListener(AppIndexActivity appIndexActivity) {
		activity = appIndexActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onEqEnterClick();
	}
}
