package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * Submit callback that keeps the submitted record so it can be passed on with the response.
 */
class DoingRequestCallback implements
		ResponseCallback {
	final AppraisalModuleDoingActivity activity;
	private final AppraisalTestRecord report;
	DoingRequestCallback(AppraisalModuleDoingActivity activity, AppraisalTestRecord report) {
		this.activity = activity;
		this.report = report;
	}
	@Override
	public void process(boolean arg0, Context arg1,
			Object arg2, float arg3, int arg4, String arg5, int arg6,
			Packet arg7) {
		// Loading is always hidden. A response without a body is reported as a failed submit,
		// and a failed submit is shown to the user.
		activity.hideLoading();
		if (!arg0 || arg2 == null) {
			ToastUtil.makeText(activity, "提交失败，请稍后重试", 3).show();
		}
		activity.onSubmitResult(arg0 && arg2 != null, arg2, arg7, report);
	}
}
