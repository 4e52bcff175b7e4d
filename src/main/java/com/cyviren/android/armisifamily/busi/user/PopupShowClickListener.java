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
		// With bottom gravity a y offset of 0 puts the popup on the bottom edge of the screen.
		activity.cityPicker.buildPopup(activity,activity.cityListener).showAtLocation(activity.getRootContentView(), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
