/*
 * Handles a response by wrapping the returned JSON in an AppSignInfo and opening the share menu on
 * the settings screen with it. Nothing happens when the request failed or returned no data.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.systemmanager.AppSignInfo;
import com.cyviren.android.armisifamily.common.OneKeyShareLauncher;
import com.cyviren.android.armisifamily.common.UserInfo;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 请求成功后解析返回数据并交给OneKeyShareLauncher处理
 */
class ChildInfoLoadCallback implements ResponseCallback {
    final SettingActivity activity;

    ChildInfoLoadCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(boolean sign, Context context, Object data,
            float percent, int iprcode, String sprcontent, int code, Packet packet) {
        // Failed or empty responses are skipped. Otherwise data must be a JSONObject, or the cast
        // throws before any menu is shown.
        if (sign && data != null) {
            AppSignInfo b = new AppSignInfo((JSONObject) data);
            // The share menu gets a disabled UserInfo that carries the sign info as its profile
            // and its address as the nickname.
            UserInfo shareInfo = new UserInfo();
            shareInfo.setEnabled(false);
            shareInfo.setNickname(b.getAddress());
            shareInfo.setProfile(b);
            OneKeyShareLauncher.showShareMenu(activity, shareInfo);
        }
    }
}
