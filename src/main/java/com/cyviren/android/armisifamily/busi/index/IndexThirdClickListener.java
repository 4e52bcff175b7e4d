/*
 * Click listener that, like IndexFirstClickListener, forwards any click to the activity's
 * openEqReport.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.view.View;

class IndexThirdClickListener implements View.OnClickListener {

	final AppIndexActivity activity;

	IndexThirdClickListener(AppIndexActivity appIndexActivity) {
		activity = appIndexActivity;
	}

	@Override
	public void onClick(View v) {
		activity
				.openEqReport();
	}
}
