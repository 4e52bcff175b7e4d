/*
 * Handles the reply to the share-info request sent by AppShareClickListener. On success with a
 * payload, it wraps the JSON in an AppSignInfo and packs it into a UserInfo used as share content.
 * It then opens the share menu on the listener's activity. Failed replies and null payloads are
 * dropped without any message.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.systemmanager.AppSignInfo;
import com.cyviren.android.armisifamily.common.OneKeyShareLauncher;
import com.cyviren.android.armisifamily.common.UserInfo;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

import org.json.JSONObject;

class AppShareCallback implements ResponseCallback {
    final AppShareClickListener request;

    AppShareCallback(AppShareClickListener request) {
        this.request = request;
    }

    @Override
    public void process(boolean succ, Context context, Object data,
                        float processPercent, int dataType, String message, int status,
                        Packet dataPacket) {
        if (succ) {
            if (data != null) {
                // The cast requires the request layer to deliver a JSONObject for this command;
                // any other type would throw ClassCastException here.
                AppSignInfo appInfo = new AppSignInfo((JSONObject) data);
                UserInfo shareContent = new UserInfo();
                shareContent.setEnabled(false);
                shareContent.setNickname(appInfo.getAddress());
                shareContent.setProfile(appInfo);
                OneKeyShareLauncher.showShareMenu(request.activity, shareContent);
            }
        }
    }
}
