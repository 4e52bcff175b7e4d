/*
 * Handles the reply to a remark submission. It hides loading first. On success it copies the value
 * given at construction into the cached user's remark; otherwise it shows a retry toast.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

class SubmitResultCallback implements ResponseCallback {
	final UserInfoActivity activity;
	/**
	 * The value is held until the reply arrives, so the cache changes only after a successful
	 * reply.
	 */
	SubmitResultCallback(UserInfoActivity a,String o){
		activity=a;
		pendingValue=o;
	}
	private final String pendingValue;
	@Override
	public void process(boolean succeed, Context context, Object data,
			float per, int transtype, String errinfo,
			int statistic_point_identifier, Packet p) {
		activity.hideLoading();
		if(succeed){
			CacheHelper.getCurrentUser(activity).setRemark(pendingValue);
		}else{
			ToastUtil.makeText(context,"提交失败，请稍后重试", 3).show();
		}
	}
}
