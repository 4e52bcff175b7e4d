/*
 * Handles the update reply by hiding loading. For any non-null packet it toasts success and closes
 * the details screen with a RESULT_OK result.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.Packet;

class UserDetailsUpdateHandler extends ContextHandler{
	final UserDetailsInfoSimpleActivity activity;
	UserDetailsUpdateHandler(UserDetailsInfoSimpleActivity a, Context c){
		super(c);
		activity=a;
	}

	@Override
	public void handleResult(Message msg) {
		activity.hideLoading();
		if(msg.obj!=null){
			Packet packet = (Packet)msg.obj;
			if(packet!=null){
				ToastUtil.makeText(activity, "更新成功！",2).show();
				// The result is set before finish so the calling activity receives RESULT_OK.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		}
	}
}
