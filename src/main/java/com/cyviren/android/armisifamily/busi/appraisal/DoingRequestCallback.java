package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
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
		// Loading is hidden only on success with a non-null body. Otherwise this callback does
		// nothing.
		if (arg0 && arg2 != null) {
			activity.hideLoading();
			activity.onSubmitResult(arg0, arg2, arg7, report);
		}
	}
}
