/*
 * Positive-button handler for the add-member dialog: it dismisses the dialog, then asks the search
 * screen to run its pre-invite check for the chosen user, passing that dialog along.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.DialogInterface;

/**
 * 添加成员弹框确认按钮监听
 */
class InviteConfirmListener implements DialogInterface.OnClickListener {
	
	final AddFamilySearchUser user;

	private final UserInfo invite;

	InviteConfirmListener(AddFamilySearchUser user, UserInfo invite) {
		this.user = user;
		this.invite = invite;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		user.testBeforeInvite(invite, dialog);
	}

}
