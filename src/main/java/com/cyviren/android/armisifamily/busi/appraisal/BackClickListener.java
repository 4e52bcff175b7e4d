/*
 * Handles the reply to a download started from the parent report screen: hideLoading runs first on
 * both paths so the spinner never stays up, then a toast either reports success and points to the
 * user's list or asks the user to try again later.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

class BackClickListener implements ResponseCallback {

	final AppraisalParentReportActivity activity;
	BackClickListener(AppraisalParentReportActivity activity){
		this.activity = activity;
	}
	@Override
	public void process(boolean success, Context context, Object result,
			float totalProgress, int subId, String subTotal, int totalSubCount,
			com.cyviren.android.armisifamily.net.Packet packet) {
		activity.hideLoading();
		if (success) {
			ToastUtil.makeText(context, "下载成功，请到我的清单查看！", 3).show();
		} else {
			ToastUtil.makeText(context, "下载失败，请稍后再试！", 3).show();
		}
	}

}
