/*
 * Dialog button listener that dismisses the dialog, then starts the download through the activity
 * held by its DownloadConfirmCallback.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
final DownloadConfirmCallback owner ;
	ConfirmDialogListener(DownloadConfirmCallback o){
		owner = o;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.downloadList();
	}
}
