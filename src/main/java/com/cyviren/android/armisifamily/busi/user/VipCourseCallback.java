package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.widget.Toast;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * 
 * The Class VipCourseCallback.
 */
class VipCourseCallback implements ResponseCallback {

	/** The activity. */
	final PersonVipUserActivity activity;

	/**
	 * Instantiates a new vip course callback.
	 * 
	 * @param v
	 *            the v
	 */
	VipCourseCallback(PersonVipUserActivity v) {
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
		// Loading is hidden on every response, including failures.
		activity.hideLoading();
		// A failure or a null result shows no message at all.
		if (success && result != null) {
			ToastUtil.showToast(activity, "已经获取VIP课程成功，请查看课程。", Toast.LENGTH_LONG);
		}
	}
}
