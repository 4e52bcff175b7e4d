/*
 * Click handler on the parent report screen that returns to the parent entry screen. It marks the
 * intent as coming from AppraisalParentReportActivity, brings an existing entry activity forward
 * and finishes the report.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.view.View;

class ReportEnterClickListener implements View.OnClickListener {

	final AppraisalParentReportActivity activity;
	
	ReportEnterClickListener(AppraisalParentReportActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), AppraisalParentEnterActivity.class);
		activity.setFromActivityName(intent, "AppraisalParentReportActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
		activity.finish();
	}

}
