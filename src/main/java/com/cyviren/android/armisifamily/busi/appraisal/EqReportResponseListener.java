/*
 * Handles the reply to a report request made from the history screen. On success it parses the
 * packet into an EvaluationAnalysis, sets the clicked record's name on it, and opens the report
 * screen with both objects.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;
import android.content.Intent;

import com.cyviren.android.armisifamily.net.Packet;

class EqReportResponseListener implements com.cyviren.android.armisifamily.callback.ResponseCallback {
    final AppraisalEqHistoryActivity activity;
    private final AppraisalTestRecord report;

    EqReportResponseListener(AppraisalEqHistoryActivity appraisalChildHistoryActivity, AppraisalTestRecord appraisalTestRecord) {
        this.activity = appraisalChildHistoryActivity;
        this.report = appraisalTestRecord;
    }

    @Override
    public void process(boolean result, Context ctx, Object resultInfo, float rate, int status, String info, int errorCode, Packet packet) {
        if (result && resultInfo != null) {
            // The object is parsed from the packet; resultInfo only gates this branch. A failed
            // reply does nothing.
            EvaluationAnalysis evaluationAnalysis=(EvaluationAnalysis)packet.parseObject(EvaluationAnalysis.class);
            // Replaces whatever remark was parsed with the record's name.
            evaluationAnalysis.setRemark(report.getName2());
            Intent intent = new Intent(ctx, AppraisalEqReportActivity.class);
            intent.putExtra("testReport", report);
            intent.putExtra("evaluationAnalysis", evaluationAnalysis);
            activity.startActivity(intent);
        }
    }
}
