/*
 * Turns a successful reply into a JSONArray and hands it to the report screen's applyTestResults.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;

import com.cyviren.android.armisifamily.net.Packet;

import org.json.JSONArray;
import org.json.JSONException;

class ReportArrayResponseListener implements com.cyviren.android.armisifamily.callback.ResponseCallback {
    final AppraisalChildTestReport report;

    ReportArrayResponseListener(AppraisalChildTestReport appraisalChildTestReport) {
        this.report = appraisalChildTestReport;
    }

    @Override
    public void process(boolean result, Context ctx, Object resultInfo, float rate, int status, String info, int errorCode, Packet packet) {
        if (result && resultInfo != null) {
            try {
                // resultInfo is parsed from its string form. Text that is not a JSON array throws
                // JSONException, which is printed and otherwise ignored.
                JSONArray array = new JSONArray(resultInfo.toString());
                // An empty array leaves the report unchanged.
                if (array != null && array.length() > 0) {
                    report.applyTestResults(array);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
