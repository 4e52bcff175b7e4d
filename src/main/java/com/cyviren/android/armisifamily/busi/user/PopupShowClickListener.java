package com.cyviren.android.armisifamily.busi.user;

import android.view.Gravity;
import android.view.View;

class PopupShowClickListener implements View.OnClickListener {
	final UserRegisterImproveActivity activity;
	PopupShowClickListener(UserRegisterImproveActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		// A y offset of minus height lifts the popup from the bottom edge by height pixels.
		activity.cityPicker.buildPopup(activity,activity.cityListener).showAtLocation(activity.getRootContentView(), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, -activity.height);
	}
}
