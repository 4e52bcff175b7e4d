/*
 * Click handler that forwards the tap to the user info activity's local picture selection.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

class SelectLocalPicClickListener implements View.OnClickListener {
	final UserInfoActivity activity;
	SelectLocalPicClickListener(UserInfoActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.selectLocalPic();
	}
}
