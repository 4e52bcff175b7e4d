/*
 * Declining the shortcut still records an access for the shortcut screen, so showShortcutDialog
 * finds a record on later launches and does not ask again.
 */
package com.cyviren.android.armisifamily;

import android.content.DialogInterface;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.MenuManager;

class CreateShortcutCancelListener implements DialogInterface.OnClickListener {
	final CyvirenFamilyAndroidActivity activity;
	CreateShortcutCancelListener(CyvirenFamilyAndroidActivity activtiy){
		this.activity = activtiy;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CacheHelper.incrementAccessCount(MenuManager.TrackingEvent.App_Create_ShortCut_Screen, activity);
	}

}
