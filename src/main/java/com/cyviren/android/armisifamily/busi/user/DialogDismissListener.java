/*
 * Dialog button handler that closes the dialog, then tells the user details activity to discard
 * its unsaved changes.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final UserDetailsInfoSimpleActivity activity;
	DialogDismissListener(UserDetailsInfoSimpleActivity a){
		activity=a;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.discardChanges();
	}
}
