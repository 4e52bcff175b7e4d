/*
 * Opens UserInfoActivity from the VIP screen on click, with no login check.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the user info page.
 */
class VipUserInfoClickListener implements OnClickListener {

	final PersonVipUserActivity activity;

	VipUserInfoClickListener(PersonVipUserActivity v) {
		this.activity = v;
	}

	@Override
	public void onClick(View v) {
		// The activity is started without a request code, so no result returns.
		Intent intent = new Intent(activity, UserInfoActivity.class);
		activity.startActivity(intent);
	}
}
