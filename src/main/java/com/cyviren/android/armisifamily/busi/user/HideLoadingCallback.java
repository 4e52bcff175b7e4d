package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * The Class HideLoadingCallback.
 */
class HideLoadingCallback implements ResponseCallback {

	/** The activity. */
	final PersonVipUserActivity activity;

	/**
	 * Instantiates a new hide loading callback.
	 * 
	 * @param v
	 *            the v
	 */
	HideLoadingCallback(PersonVipUserActivity v) {
		this.activity = v;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cyviren.android.armisifamily.callback.ResponseCallback
	 * #process(boolean, android.content.Context, java.lang.Object, float, int,
	 * java.lang.String, int,
	 * com.cyviren.android.armisifamily.net.Packet)
	 */
	@Override
	public void process(boolean success, Context context, Object result, float progress, int errorCode, String msg,
			int responseStatus, Packet rawReponse) {
		// Used where only the loading indicator must be dismissed. The success flag and the result
		// are ignored.
		activity.hideLoading();
	}
}
