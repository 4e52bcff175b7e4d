/*
 * Gender choice handler: a click on girlRadio selects girl, and a click on any other view it is
 * attached to selects boy.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

/**
 * 性别选择
 */
class SuccessClickListener implements View.OnClickListener{
	
	final UserRegisterSuccessActivity activity;
	
	SuccessClickListener(UserRegisterSuccessActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(activity.girlRadio)) {
			activity.selectGirl();
		} else {
			activity.selectBoy();
		}
	}

}
