/*
 * Completes the profile load on OtherInfoActivity. It builds a UserInfo from the JSON reply,
 * stores it on the activity, renders it into the given container, and then asks the activity to
 * load children.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.view.ViewGroup;

import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

import org.json.JSONObject;

class UserInfoCallback implements ResponseCallback {
    final OtherInfoActivity activity;
    private final ViewGroup container;

    UserInfoCallback(OtherInfoActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void process(boolean succ, Context context, Object data,
                        float processPercent, int dataType, String message, int status,
                        Packet dataPacket) {
        if (succ) {
            final JSONObject jsonObject = (JSONObject) data;
            activity.userInfo = new UserInfo(jsonObject);

            // showUserInfo runs before loadChildren, so the child request starts only after the
            // main fields are rendered.
            if (activity.userInfo != null) {
                activity.showUserInfo(container);

                activity.loadChildren();
            }
        }
    }
}
