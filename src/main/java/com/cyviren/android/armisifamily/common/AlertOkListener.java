/*
 * Positive-button handler for AlertRunnable's dialog; dismissing the dialog fires its dismiss
 * listener, which quits the dialog thread's Looper.
 */
package com.cyviren.android.armisifamily.common;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener {
	final AlertRunnable task;
	AlertOkListener(AlertRunnable task){
		this.task = task;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
