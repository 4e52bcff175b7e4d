/*
 * Confirming creates the shortcut; createShortcut itself records the access that stops the dialog
 * from coming back.
 */
package com.cyviren.android.armisifamily;

import android.content.DialogInterface;

class CreateShortcutConfirmListener implements DialogInterface.OnClickListener {
	final CyvirenFamilyAndroidActivity activity;
	CreateShortcutConfirmListener(CyvirenFamilyAndroidActivity activtiy){
		this.activity = activtiy;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.createShortcut();

	}

}
