/*
 * Handles the server's answer to the pre-invite check and picks the next step from the "result"
 * code in the returned JSON. Code 2 sends the invite at once. Code 1 shows a confirm/cancel dialog
 * whose confirm button sends it through ConflictConfirmListener. Any other code shows a toast that
 * starts with the server's "msg". The invitee and the earlier dialog are kept so both invite paths
 * can pass them on.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.util.DialogHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

import org.json.JSONObject;

/**
 * 验证添加用户是否合法回调
 */
class InviteResponseCallback implements ResponseCallback {

	final AddFamilySearchUser user;

	private final DialogInterface dialog;

	private final UserInfo invite;
	
	InviteResponseCallback(AddFamilySearchUser user, DialogInterface dialog, UserInfo invite){
		this.user = user;
		this.dialog = dialog;
		this.invite = invite;
	}

	@Override
	public void process(boolean result, Context context, Object data, float progress, int netType, String tip, int action,
			Packet originObject) {
		// A failed request or null data falls through with no action, and the earlier dialog stays
		// open.
		if (result) {
			if (data != null) {
				dialog.dismiss();
				JSONObject test = (JSONObject) data;
				String msg = test.optString("msg");
				int type = test.optInt("result");
				if (type == 2) {
					user.inviteUserJoin(invite, dialog);
				} else if (type == 1) {
					Dialog conflictDialog = DialogHelper.createDialog(user, null, msg, "\u786e\u8ba4", "\u53d6\u6d88", new ConflictConfirmListener(this, invite, dialog), 
							new CancelDialogListener(this), -1);
					conflictDialog.show();
				} else {
					ToastUtil.showToast(user, msg + "\u5bf9\u65b9\u5df2\u6dfb\u52a0\u5bb6\u5ead\u6216\u6027\u522b\u6709\u51b2\u7a81", 3);
				}
			}
		}
	}

}
