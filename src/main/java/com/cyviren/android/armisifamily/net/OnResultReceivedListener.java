package com.cyviren.android.armisifamily.net;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;

/**
 * A ResponseCallback that hands a success on as the reply data in text and a failure as the
 * reply's msgCode and msg.
 */
public abstract class OnResultReceivedListener implements ResponseCallback {

	public abstract void onResponse(String response, String requestInfo);

	public abstract void onFault(int resultCode, String requestInfo, String message);

	@Override
	public void process(boolean success, Context context, Object data, float progress, int code,
			String msg, int type, Packet packet) {
		if (success) {
			onResponse(data == null ? null : data.toString(), msg);
		} else {
			onFault(code, msg, msg);
		}
	}
}
