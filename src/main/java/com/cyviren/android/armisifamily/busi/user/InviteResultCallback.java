/*
 * Handles the reply to the invite request: both branches show a toast and dismiss the dialog
 * passed in, and only success also finishes the search screen.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.content.DialogInterface;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * 邀请添加成员结果回调
 */
class InviteResultCallback implements ResponseCallback {

	private final DialogInterface dialog;
	
	final AddFamilySearchUser user;
	
	InviteResultCallback(AddFamilySearchUser user, DialogInterface dialog){
		this.user = user;
		this.dialog = dialog;
	}

	@Override
	public void process(boolean result, Context context, Object data, float progress, int netType, String tip, int action,
			Packet originObject) {
		if (result) {
			ToastUtil.showToast(context, "\u5df2\u6210\u529f\u9080\u8bf7\uff0c\u7b49\u5f85\u8be5\u7528\u6237\u7684\u786e\u8ba4", 3);
			dialog.dismiss();
			// Closing the search screen happens only after success; on failure it stays open so
			// another user can be picked.
			user.finish();
		} else {
			ToastUtil.showToast(context, "\u8be5\u7528\u6237\u90ae\u7bb1\u4e0d\u5b58\u5728\u6216\u672a\u7ed1\u5b9a", 3);
			dialog.dismiss();
		}
	}

}
