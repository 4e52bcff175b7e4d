/*
 * Negative-button handler for the conflict dialog: it only dismisses that dialog, so no invite is
 * sent.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
	
	final InviteResponseCallback parent;
	
	CancelDialogListener(InviteResponseCallback parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
