/*
 * Failure path of the profile update: hides the activity's loading indicator and shows an
 * update-failed toast through the handler's context, whatever the message holds.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.os.Message;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.ContextHandler;

class ImproveUpdateFailureHandler extends ContextHandler {
	final UserRegisterImproveActivity activity;
	ImproveUpdateFailureHandler(UserRegisterImproveActivity a, Context c){
		super(c);
		activity=a;
	}
	@Override
	public void handleResult(Message msg) {
		activity.hideLoading();
		ToastUtil.makeText(getContext(),
				"更新失败！",5).show();
	}
}
