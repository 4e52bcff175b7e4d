/*
 * Retake button of the unfinished-test dialog shown by ParentStartListener. It starts the parent
 * test's doing screen afresh, with TEST_CONTINUE false and the enter activity's question state as
 * TEST_BATCH.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.RouteKey;

class ParentRetakeListener implements DialogInterface.OnClickListener {
	final ParentStartListener parent;
	ParentRetakeListener(ParentStartListener parent) {
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(parent.activity,
		AppraisalRouter.activityFor(RouteKey.PARENT_TO_DOING));
		i.putExtra("TEST_BATCH", parent.activity.questionState);
		i.putExtra("TEST_CONTINUE", false);
		parent.activity.startActivity(i);
	}
}
