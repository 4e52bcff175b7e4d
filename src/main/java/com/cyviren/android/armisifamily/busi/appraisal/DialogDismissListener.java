/*
 * Close button handler for the subject intro dialog built by IntroClickListener; a click only
 * cancels that dialog.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;

import com.cyviren.android.armisifamily.common.CustomDialog;

class DialogDismissListener implements View.OnClickListener {
	final IntroClickListener parent;
	private final CustomDialog dialog;
	DialogDismissListener(IntroClickListener parent, CustomDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
