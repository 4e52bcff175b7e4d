/*
 * After a UI step finishes, hides loading and uploads the user's attributes. On error, runs the
 * base error handling and then hides loading.
 */
package com.cyviren.android.armisifamily.busi.user;

import com.cyviren.android.armisifamily.common.UiListeners;

class RegisterImproveCallback  extends UiListeners.EmptyUiListener {
	final UserRegisterImproveActivity activity;
	RegisterImproveCallback(UserRegisterImproveActivity a){
		activity=a;
	}
	@Override
	public void notifyUIFinished() {
		activity.hideLoading();
		activity.uploadUserAttributes();
	}
	@Override
	public void notifyUIErr(int errCode) {
		super.notifyUIErr(errCode);
		activity.hideLoading();
	}
}
