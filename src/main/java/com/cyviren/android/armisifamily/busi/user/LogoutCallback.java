/*
 * Response handler for the logout request. Its body is empty, so the reply, success or failure, is
 * ignored, and the local logout in LogoutListener goes ahead regardless.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

/**
 * 退出请求的回调，不做处理
 */
class LogoutCallback implements ResponseCallback {
    final LogoutListener listener;

    LogoutCallback(LogoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void process(boolean success, Context context, Object data, float progress,
            int code, String notice, int type, Packet packet) {

    }
}
