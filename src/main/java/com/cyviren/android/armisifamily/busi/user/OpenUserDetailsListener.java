/*
 * Opens the user details screen with the activity's user info and a flag saying it came from the
 * user info screen, and waits for a result under request code 10006.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;

class OpenUserDetailsListener implements View.OnClickListener {
	final UserInfoActivity activity;
	OpenUserDetailsListener(UserInfoActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(activity, UserDetailsInfoSimpleActivity.class);
		intent.putExtra("userInfo",activity.userInfo);
		intent.putExtra("isFromUserInfo", true);
		activity.startActivityForResult(intent, 10006);
	}
}
