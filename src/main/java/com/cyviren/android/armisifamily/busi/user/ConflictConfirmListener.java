/*
 * Positive-button handler for the conflict dialog: it dismisses that dialog, then sends the invite
 * through the search screen for the stored user.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.DialogInterface;

class ConflictConfirmListener implements DialogInterface.OnClickListener{
	
	final InviteResponseCallback parent;
	
	private final UserInfo invite;
	
	private final DialogInterface dialog;
	
	ConflictConfirmListener(InviteResponseCallback parent, UserInfo invite, DialogInterface dialog){
		this.parent = parent;
		this.invite = invite;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// this.dialog is the dialog from the earlier check, not the conflict dialog just dismissed
		// above.
		parent.user.inviteUserJoin(invite, this.dialog);
	}

}
