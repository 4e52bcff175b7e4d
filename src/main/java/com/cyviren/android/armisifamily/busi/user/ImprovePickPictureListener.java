/*
 * Click handler that asks the registration-improve activity to start picking a picture.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

class ImprovePickPictureListener implements View.OnClickListener {
	final UserRegisterImproveActivity activity;
	ImprovePickPictureListener(UserRegisterImproveActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.pickPicture();
	}
}
