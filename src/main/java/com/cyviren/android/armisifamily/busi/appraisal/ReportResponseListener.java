/*
 * Forwards only successful replies with a non-null result to the report screen's onResponse.
 * Failed or empty replies are dropped without any callback, so the screen never hears about
 * failures.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;

import com.cyviren.android.armisifamily.net.Packet;

class ReportResponseListener implements com.cyviren.android.armisifamily.callback.ResponseCallback {
    final AppraisalChildTestReport report;

    ReportResponseListener(AppraisalChildTestReport appraisalChildTestReport) {
        this.report = appraisalChildTestReport;
    }

    @Override
    public void process(boolean result, Context ctx, Object resultInfo, float rate, int status, String info, int errorCode, Packet packet) {
        if (result && resultInfo != null) {
            report.onResponse(result, resultInfo, packet);
        }
    }
}
