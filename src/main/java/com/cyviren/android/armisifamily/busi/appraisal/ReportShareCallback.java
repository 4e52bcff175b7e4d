/*
 * Turns a share-data response into the arguments the report detail screen needs for sharing. The
 * JSON body becomes an AppSignInfo, wrapped in a disabled UserInfo, and a share string is built
 * from it.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.systemmanager.AppSignInfo;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.UserInfo;
import com.cyviren.android.armisifamily.net.Packet;

import org.json.JSONObject;

class ReportShareCallback implements
		ResponseCallback {
	final AppraisalModuleReportDetailActivity activity;
	ReportShareCallback(AppraisalModuleReportDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void process(boolean arg0, Context arg1,
			Object arg2, float arg3, int arg4, String arg5, int arg6,
			Packet arg7) {
		if (arg0 && arg2 != null) {
			
			// 分享获取的数据
			AppSignInfo content = new AppSignInfo((JSONObject) arg2);
			UserInfo fakeInfo = new UserInfo();
			fakeInfo.setProfile(content);
			fakeInfo.setEnabled(false);
			fakeInfo.setAvatarUrl("MakeERAChildTestImgShareTo3rd");
			// The share string is the address and the reason joined by one space; failed or empty
			// responses skip the call entirely.
			String shareUrl = content.getAddress() + " " + content.getReason();
			
			activity.onShareDataLoaded(shareUrl, fakeInfo);
		}
	}
}
