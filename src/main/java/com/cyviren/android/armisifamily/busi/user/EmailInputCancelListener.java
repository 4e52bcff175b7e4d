/*
 * Handles cancel on the email input dialog by unselecting the email button, which undoes the flip
 * made before the dialog opened.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.DialogInterface;

class EmailInputCancelListener implements DialogInterface.OnClickListener {

	final EmailBindClickListener outerListener;

	EmailInputCancelListener(EmailBindClickListener emailBindClickListener) {
		this.outerListener = emailBindClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 取消邮箱设置

		outerListener.activity.emailButton.setSelected(false);
	}

}
