/*
 * Click handler that makes the registration-improve activity submit the profile being edited.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

class ImproveSaveClickListener implements View.OnClickListener {
	final UserRegisterImproveActivity activity;
	ImproveSaveClickListener(UserRegisterImproveActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.submitProfile();
	}
}
