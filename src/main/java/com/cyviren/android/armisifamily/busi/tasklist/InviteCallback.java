/*
 * Handles the server's answer to the pre-invite check for the account typed into the invite
 * dialog. On approval it hands the same EditText and dialog to the activity's sendInvite, either
 * directly or after a confirmation dialog.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import org.json.JSONObject;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.util.DialogHelper;

/**
 * Answer to TestBeforeInviteJoinAppFamily: result 2 invites at once, 1 asks to confirm msg first,
 * anything else shows msg.
 */
class InviteCallback implements ResponseCallback {

	final TaskListAddFamilyActivity activity;

	private final DialogInterface dialog;

	private final EditText targetText;

	InviteCallback(TaskListAddFamilyActivity activity, DialogInterface dialog, EditText targetText) {
		this.activity = activity;
		this.dialog = dialog;
		this.targetText = targetText;
	}

	@Override
	public void process(boolean result, Context context, Object data, float progress, int netType, String tip,
			int action, Packet originObject) {
		// A failed call or an empty answer does nothing, so the input dialog stays open and the
		// user can try again.
		if (result && data != null) {
			// The input dialog is closed before branching, so every outcome below starts with it
			// dismissed, even though sendInvite still receives it.
			dialog.dismiss();
			JSONObject test = (JSONObject) data;
			String msg = test.optString("msg");
			int type = test.optInt("result");
			if (type == 2) {
				activity.sendInvite(targetText, dialog);
			} else if (type == 1) {
				// The confirmation shows the server's msg. Only its positive button continues, and
				// that button closes the confirmation d, not the input dialog. The negative button
				// has no listener.
				DialogHelper.createDialog(activity, null, msg, "\u786e\u8ba4", "\u53d6\u6d88",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface d, int which) {
								d.dismiss();
								activity.sendInvite(targetText, dialog);
							}
						}, null, -1).show();
			} else {
				// Any other result, for example 0, shows the server's msg followed by a fixed
				// text.
				ToastUtil.showToast(activity, msg + "\u5bf9\u65b9\u5df2\u6dfb\u52a0\u5bb6\u5ead\u6216\u6027\u522b\u6709\u51b2\u7a81", 3);
			}
		}
	}
}
