/*
 * Turns a successful sharing-info reply into a share menu. The JSON reply becomes an AppSignInfo,
 * which is wrapped in a disabled UserInfo that OneKeyShareLauncher shows.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import com.cyviren.android.armisifamily.busi.systemmanager.AppSignInfo;
import com.cyviren.android.armisifamily.common.OneKeyShareLauncher;
import com.cyviren.android.armisifamily.common.UserInfo;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

class ShareInfoCallback implements ResponseCallback {

	final ShareAppClickListener parent;

	ShareInfoCallback(ShareAppClickListener owner) {
		this.parent = owner;
	}

	@Override
	public void process(boolean isSuccess, Context ctx, Object result,
			float progress, int errorCode, String msg, int responseStatus,
			Packet rawResponse) {
		// A failed reply or a null result is ignored without any message.
		if (isSuccess && result != null) {
			AppSignInfo info = new AppSignInfo((JSONObject) result);
			UserInfo user = new UserInfo();
			user.setEnabled(false);
			user.setNickname(info.getAddress());
			user.setProfile(info);
			// ctx must be an Activity, or this cast throws.
			OneKeyShareLauncher.showShareMenu((Activity) ctx, user);
		}
	}
}
