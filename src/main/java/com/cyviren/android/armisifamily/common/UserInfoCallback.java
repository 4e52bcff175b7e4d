/*
 * On a successful response, builds a UserInfo from the returned JSON, stores it as the current
 * user, saves it and then requests notices. A failed response or a null result changes nothing.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.noticecenter.NoticeCenter;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

import org.json.JSONObject;

class UserInfoCallback implements ResponseCallback {

	final BaseViewActivity activity;
	
	UserInfoCallback(BaseViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void process(boolean status, Context context, Object result,
			float percent, int code, String reason, int size, Packet packet) {
		if (status && result != null) {
			// result must be a JSONObject; any other type throws ClassCastException here.
			JSONObject jObject = ((JSONObject) result);
			UserInfo userInfo = new UserInfo();
			userInfo.parseJSonObjecttoThis(jObject);
			// 缓存用户信息
			CacheHelper.setCurrentUser(userInfo, this.activity);
			CacheHelper.saveUserInfo(userInfo, this.activity);
			// Notices are requested only after the user has been set and saved.
			NoticeCenter.getInstance().requestNotices(this.activity);
		}
	}
}
