/*
 * Dialog button handler that first dismisses the dialog and then calls finishedAll on the
 * activity.
 */
package com.cyviren.android.armisifamily.common;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final BaseViewActivity activity;
	FinishOnClickListener(BaseViewActivity activity){
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.finishedAll();
	}
}
