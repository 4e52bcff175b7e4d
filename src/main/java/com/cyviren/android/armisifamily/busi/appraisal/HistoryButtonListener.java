/*
 * History button on the multiple-intelligence entry screen. It opens that test's history screen
 * with the entry activity's question state as TEST_BATCH, and leaves the entry screen open
 * underneath.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.RouteKey;

class HistoryButtonListener implements View.OnClickListener {
	final AppraisalMultIntelligenceEnterActivity activity;
	HistoryButtonListener(AppraisalMultIntelligenceEnterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(),
				AppraisalRouter.activityFor(RouteKey.MULTINTELLIGENCE_TO_HISTORY));
		intent.putExtra("TEST_BATCH", activity.questionState);
		activity.startActivity(intent);
	}
}
