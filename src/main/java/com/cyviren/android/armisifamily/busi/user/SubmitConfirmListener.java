/*
 * Confirm button of the submit dialog: closes the dialog, shows a submitting indicator and starts
 * the user details update.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.DialogInterface;

class SubmitConfirmListener implements DialogInterface.OnClickListener {
	final UserDetailsInfoSimpleActivity activity;
	SubmitConfirmListener(UserDetailsInfoSimpleActivity a){
		activity=a;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.showLoading("正在提交..");
		activity.submitUpdate();
	}
}
