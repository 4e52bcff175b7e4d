/*
 * Handles the reply to the user-info update. On success it hides the loading view and saves the
 * cached current user back, first setting the registration time to the picked birth date when the
 * age equals BORNED's value. On failure it shows a toast.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.Activity;
import android.content.Context;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * 更新用户信息结果回调
 */
class RegisterResultCallback implements ResponseCallback {

	final UserRegisterSuccessActivity activity;
	
	RegisterResultCallback(UserRegisterSuccessActivity activity){
		this.activity = activity;
	}

	@Override
	public void process(boolean result, Context context, Object data, float progress, int netType, String tip, int action,
			Packet originObject) {
		if(result) {
			activity.hideLoading();
			UserInfo user = CacheHelper.getCurrentUser(context);
			if (user.getAge() == UserInfo.PregnancyStatus.BORNED.getValue()) {
				user.setRegisterTime(activity.birthDate);
			}
			CacheHelper.setCurrentUser(user, context);
		} else {
			ToastUtil.showToast(context, "\u66f4\u65b0\u5931\u8d25\uff01", 3);
		}
		// Runs after both branches, so the caller gets RESULT_OK and the screen closes either way.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
