/*
 * Dialog button handler that finishes the doing screen directly, without saving answers as
 * SaveRecordsAndFinishListener does.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	final AppraisalModuleDoingActivity activity;
	FinishClickListener(AppraisalModuleDoingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		activity.finish();
	}
}
