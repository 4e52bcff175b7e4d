/*
 * Click listener that forwards any click to the activity's openEqReport, ignoring which view was
 * clicked.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.view.View;

class IndexFirstClickListener implements View.OnClickListener {

	final AppIndexActivity activity;

	IndexFirstClickListener(AppIndexActivity appIndexActivity) {
		activity = appIndexActivity;
	}

	@Override
	public void onClick(View v) {
		activity.openEqReport();
	}
}
