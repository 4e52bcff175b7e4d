/*
 * Response handler that opens the multiple-intelligence report screen for a chosen history record,
 * passing the record and its parsed evaluation analysis.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;
import android.content.Intent;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

class ReportOpenCallback implements
		ResponseCallback {
	final AppraisalMultIntelligenceHistoryActivity activity;
	private final AppraisalTestRecord report;
	ReportOpenCallback(AppraisalMultIntelligenceHistoryActivity activity, AppraisalTestRecord report) {
		this.activity = activity;
		this.report = report;
	}

	@Override
	public void process(boolean arg0, Context arg1,
			Object arg2, float arg3, int arg4, String arg5, int arg6,
			Packet arg7) {
		// A failed response, or one with no body, does nothing. The analysis's remark is
		// overwritten with the record's getName2 value before both go into the intent.
		if (arg0 && arg2 != null) {
			//获得分析
			EvaluationAnalysis evaluationAnalysis = (EvaluationAnalysis) arg7
					.parseObject(EvaluationAnalysis.class);
			evaluationAnalysis.setRemark(report.getName2());
			Intent intent = new Intent(arg1, AppraisalMultIntelligenceReportActivity.class);
			intent.putExtra("testReport", report);
			intent.putExtra("evaluationAnalysis", evaluationAnalysis);
			activity.startActivity(intent);
		}
	}
}
