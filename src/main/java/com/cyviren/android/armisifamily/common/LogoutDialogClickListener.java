/*
 * Logs the user out when the dialog is confirmed. It dismisses the dialog, finishes the current
 * activity, and logs out via the MenuManager instance. It then disconnects any connection manager
 * and clears the cached user.
 */
package com.cyviren.android.armisifamily.common;

import android.content.DialogInterface;

import com.cyviren.android.armisifamily.net.NetConfig;

class LogoutDialogClickListener implements DialogInterface.OnClickListener {

	final MenuManager menu;

	LogoutDialogClickListener(MenuManager menu) {
		this.menu = menu;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		menu.currentActivity.finish();
		MenuManager.getInstance(menu.currentActivity).logout();
		// The static connection manager may be null, so disconnect is only called when one exists.
		if(NetConfig.connectionManager != null) {
			NetConfig.connectionManager.disconnect();
		}
		CacheHelper.setCurrentUser(null, menu.currentActivity);
	}

}
