/*
 * Handles the analysis reply for one history record. On success with a non-null result, it parses
 * an EvaluationAnalysis from the packet and copies the record's getName2 value into its remark. It
 * then opens the parent report screen with the record as testReport and the analysis as
 * evaluationAnalysis. On failure nothing happens, and the history screen is not finished, so back
 * returns to it.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;
import android.content.Intent;

import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

class HistoryItemClickListener implements ResponseCallback {

	private final AppraisalTestRecord report;
	final AppraisalParentHistoryActivity activity;
	
	HistoryItemClickListener(AppraisalParentHistoryActivity activity, AppraisalTestRecord report){
		this.activity = activity;
		this.report = report;
	}
	@Override
	public void process(boolean success, Context context, Object result,
			float totalProgress, int subId, String subTotal, int totalSubCount,
			Packet packet) {
		if (success && result != null) {
			EvaluationAnalysis testAnalys = (EvaluationAnalysis)packet.parseObject(EvaluationAnalysis.class);
			testAnalys.setRemark(report.getName2());
			Intent intent = new Intent(context, AppraisalParentReportActivity.class);
			intent.putExtra("testReport", report);
			intent.putExtra("evaluationAnalysis", testAnalys);
			activity.startActivity(intent);
		}
	}
	
}
