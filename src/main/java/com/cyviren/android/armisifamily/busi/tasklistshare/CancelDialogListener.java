/*
 * Dialog button listener that dismisses the dialog and does nothing else; it is the cancel
 * counterpart of ConfirmDialogListener.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
	final DownloadConfirmCallback owner ;
	CancelDialogListener(DownloadConfirmCallback o){
		owner = o;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
