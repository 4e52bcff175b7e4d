/*
 * Click handler that asks the user info activity to let the user choose a local picture.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

class PickPictureClickListener3 implements View.OnClickListener {
	final UserInfoActivity activity;
	PickPictureClickListener3(UserInfoActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.selectLocalPic();
	}
}
