/*
 * Builds share details from a successful reply and passes them to the report screen through
 * onReportLoaded.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.systemmanager.AppSignInfo;
import com.cyviren.android.armisifamily.common.UserInfo;
import com.cyviren.android.armisifamily.net.Packet;

import org.json.JSONObject;

class ShareImageResponseListener implements com.cyviren.android.armisifamily.callback.ResponseCallback {
    final AppraisalChildTestReport report;

    ShareImageResponseListener(AppraisalChildTestReport appraisalChildTestReport) {
        this.report = appraisalChildTestReport;
    }

    @Override
    public void process(boolean result, Context ctx, Object resultInfo, float rate, int status, String info, int errorCode, Packet packet) {
        if (result && resultInfo != null) {
            // resultInfo is cast straight to JSONObject, so this branch depends on the reply
            // having that type.
            AppSignInfo info2 = new AppSignInfo((JSONObject) resultInfo);
            UserInfo user = new UserInfo();
            user.setProfile(info2);
            // The user object only carries share data: it is disabled, takes its profile from the
            // reply, and holds a fixed string in the avatar URL slot.
            user.setEnabled(false);
            user.setAvatarUrl("MakeERAChildTestImgShareTo3rd");
            // The text passed is the reply's address and reason joined by one space.
            report.onReportLoaded(info2.getAddress() + " " + info2.getReason(), user);
        }
    }
}
