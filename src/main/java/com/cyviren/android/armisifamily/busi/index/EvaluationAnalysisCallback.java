/*
 * Response callback for an evaluation report request. It hides the loading indicator; on success
 * with a non-null result, it parses the packet into an EvaluationAnalysis. It then opens the
 * activity that AppraisalRouter picks for the listener's target, with the analysis and the
 * listener's result as extras.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.content.Context;
import android.content.Intent;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter;
import com.cyviren.android.armisifamily.busi.appraisal.EvaluationAnalysis;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

class EvaluationAnalysisCallback implements
		ResponseCallback {
	final AppIndexActivity.MultReportClickListener parent;

	EvaluationAnalysisCallback(
			AppIndexActivity.MultReportClickListener multReportClickListener) {
		this.parent = multReportClickListener;
	}

	@Override
	public void process(boolean flag, Context context, Object obj,
			float f, int i,
			String s, int j, Packet packet) {
		parent.activity.hideLoading();
		// On failure or a null result nothing opens; the user only sees the loading indicator
		// disappear.
		if (flag && obj != null) {
			EvaluationAnalysis entity = (EvaluationAnalysis) packet
					.parseObject(EvaluationAnalysis.class);
			Intent intent = new Intent(context,
					AppraisalRouter
							.activityFor(parent.target));
			intent.putExtra("evaluationAnalysis", entity);
			intent.putExtra("testReport", parent.result);
			parent.activity.startActivity(intent);
		}
	}
}
