/*
 * When a UI step finishes, hides loading and submits the user details update. On error, hides
 * loading first and then runs the base error handling.
 */
package com.cyviren.android.armisifamily.busi.user;

import com.cyviren.android.armisifamily.common.UiListeners;

class UserDetailsCallback extends UiListeners.EmptyUiListener {
	final UserDetailsInfoSimpleActivity activity;
	UserDetailsCallback(UserDetailsInfoSimpleActivity a){
		activity=a;
	}
	@Override
	public void notifyUIFinished() {
		activity.hideLoading();
		activity.submitUpdate();
	}

	@Override
	public void notifyUIErr(int errCode) {
		activity.hideLoading();
		super.notifyUIErr(errCode);
	}
}
