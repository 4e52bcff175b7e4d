/*
 * Yes handler of the exit confirmation on the multiple-intelligence doing screen; it returns to
 * the entry screen and finishes the doing screen.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.RouteKey;

class ExitConfirmYesListener implements DialogInterface.OnClickListener {
	final ExitConfirmListener parent;
	private final Context context;
	ExitConfirmYesListener(ExitConfirmListener parent, Context context) {
		this.parent = parent;
		this.context = context;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(context,
				AppraisalRouter.activityFor(RouteKey.MULTINTELLIGENCE_TO_ENTER));
		// Reorder-to-front brings an existing entry screen forward instead of stacking a new one,
		// and no test batch is passed along.
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		parent.activity.startActivity(i);
		parent.activity.finish();
	}
}
