/*
 * Continue button of the unfinished-test dialog shown by ParentStartListener. It opens the parent
 * test's doing screen with the enter activity's question state and TEST_CONTINUE true, and leaves
 * the enter screen open.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.RouteKey;

class ParentContinueListener implements DialogInterface.OnClickListener {
	final ParentStartListener parent;
	ParentContinueListener(ParentStartListener parent) {
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(parent.activity,
		AppraisalRouter.activityFor(RouteKey.PARENT_TO_DOING));
		i.putExtra("TEST_BATCH", parent.activity.questionState);
		i.putExtra("TEST_CONTINUE", true);
		parent.activity.startActivity(i);
	}
}
