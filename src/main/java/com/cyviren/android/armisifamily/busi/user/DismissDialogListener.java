/*
 * Dialog button handler that only dismisses the dialog it was clicked in, leaving the search
 * screen as it is.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.DialogInterface;

/**
 * 弹框关闭监听
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final AddFamilySearchUser user;

	DismissDialogListener(AddFamilySearchUser user) {
		this.user = user;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
