/*
 * Failure path of registration: shows a registration-failed toast through the handler's context,
 * then hides the register activity's loading indicator, ignoring the message content.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.os.Message;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.ContextHandler;

class RegisterFailureHandler extends ContextHandler {
	final UserRegisterActivity activity;
	RegisterFailureHandler(UserRegisterActivity a, Context c){
		super(c);
		activity=a;
	}
	@Override
	public void handleResult(Message msg) {
		ToastUtil.makeText(getContext(),
				"注册失败！",5).show();
		activity.hideLoading();
	}
}
