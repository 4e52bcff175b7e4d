/*
 * Receives the response to the EQ variant of the VIP course query sent by
 * MyFocusView.loadVipCourses. process is empty, so neither success nor failure changes the page.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * Callback that ignores the response of the EQ VIP course query.
 */
class EqCourseNoopCallback implements ResponseCallback {
    final MyFocusView owner;

    EqCourseNoopCallback(MyFocusView owner) {
        this.owner = owner;
    }

    @Override
    public void process(boolean isSucc, Context context,
                        Object requestPacket, float responseTime,
                        int errcode, String errMsg, int extra, Packet packet) {
    }
}
