/*
 * Builds share content for the current task list and opens the one-key share menu. It does this on
 * a successful response with a non-null request packet. That packet is read as a JSONObject into
 * AppSignInfo, whose remark and reason wrap the task list subject to form the share text, and the
 * task list id names the image. A failed response or a null request packet shows nothing.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.systemmanager.AppSignInfo;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.OneKeyShareLauncher;
import com.cyviren.android.armisifamily.common.UserInfo;
import com.cyviren.android.armisifamily.net.Packet;

import org.json.JSONObject;

/**
 * Network callback that opens the share menu for the task list image.
 */
class ShareImageCallback implements ResponseCallback {
    final MyFocusTasklistViewActivity activity;

    ShareImageCallback(MyFocusTasklistViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(boolean isSucc, Context context,
                        Object requestPacket, float responseTime,
                        int errcode, String errMsg, int extra, Packet packet) {
        if (isSucc) {
            if (requestPacket != null) {
                AppSignInfo signInfo = new AppSignInfo((JSONObject) requestPacket);
                //分享图片
                UserInfo shareContent = new UserInfo();
                shareContent.setProfile(signInfo);
                shareContent.setEnabled(true);
                shareContent.setAvatarUrl("MakeTLImgShareTo3rd");
                shareContent.setNickname(signInfo.getRemark() + activity.taskList.getSubject() + signInfo.getReason());
                // For task list id 42, the account is "42.jpg" and the phone field becomes
                // "42,42.jpg". The account must be set before the next line reads it.
                shareContent.setAccount(String.valueOf(activity.taskList.getId()) + ".jpg");
                shareContent.setPhone(String.valueOf(activity.taskList.getId()) + "," + shareContent.getAccount());
                shareContent.setToken(activity.taskList.getSubject());
                OneKeyShareLauncher.showShareMenu(activity, shareContent);
            }
        }
    }
}
