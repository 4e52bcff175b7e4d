/*
 * Handles the reply to a submitted VIP code. On success it stores the expiry date and the VIP
 * attribute on the cached current user, then refreshes the VIP screen. Otherwise it shows a toast.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.widget.Toast;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * The Class VipCodeResponseCallback.
 */
class VipCodeResponseCallback implements ResponseCallback {

	/** The activity. */
	final PersonVipUserActivity activity;

	/**
	 * Instantiates a new vip code response callback.
	 * 
	 * @param v
	 *            the v
	 */
	VipCodeResponseCallback(PersonVipUserActivity v) {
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
		if (success && result != null) {
			// On success the result is a date string, which DateUtil parses into the due date.
			String expireDate = (String) result;
			UserInfo currUser = CacheHelper.getCurrentUser(activity);
			currUser.setDueDate(DateUtil.parseDate(expireDate));
			// Both user fields are set before the screen is refreshed below.
			currUser.setUserAttribute(UserInfo.UserAttribute.UserAttributeAndUserViper.getValue());
			activity.showJoinState(true);
			activity.showVipInfo();
		} else if (result != null) {
			String expireDate = (String) result;
			ToastUtil.showToast(activity, expireDate + "", Toast.LENGTH_LONG);
		} else {
			// This branch is reached whenever the result is null, including a success reply that
			// carries no result.
			ToastUtil.showToast(activity, "邀请码输入错误!", Toast.LENGTH_LONG);
		}
	}
}
