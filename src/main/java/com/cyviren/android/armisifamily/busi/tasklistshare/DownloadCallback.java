/*
 * Network callback for a list download. It hides the owner's loading indicator on every outcome,
 * then shows either a long success toast pointing the user to their list library or a shorter
 * network-error toast.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

class DownloadCallback implements ResponseCallback {

final CommunityListEdit owner;
	
	DownloadCallback(CommunityListEdit o){
		
		this.owner = o;
	}

	@Override
	public void process(boolean success, Context context, Object data,
			float percent, int totalLength, String message, int code,
			Packet packet) {
		// Hidden before branching, so a failed request does not leave the indicator showing.
		owner.hideLoading();
		if (success) {
			ToastUtil.makeText(
					owner,
					"下载成功，请到我的清单库查看!",
					5).show();
		} else {
			ToastUtil.makeText(
					owner,
					"网络异常，请稍后下载",
					3).show();
		}
		
	}

}
