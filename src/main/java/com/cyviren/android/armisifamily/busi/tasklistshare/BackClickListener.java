/*
 * Routes the back button's click to the search activity's onBackPressed, so it acts like the
 * system back key.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MySearchActivity activity;

	BackClickListener(MySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
