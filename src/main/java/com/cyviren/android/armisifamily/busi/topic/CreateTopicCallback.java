/*
 * Response handler for a topic submission: it dismisses the activity's loading dialog when one
 * exists, then toasts the outcome.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * Closes the create screen once CreateTopic succeeds; a failure keeps the draft on screen.
 */
class CreateTopicCallback implements ResponseCallback {
	final CreateTopicActivity activity;

	CreateTopicCallback(CreateTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void process(boolean success, Context context, Object data, float progress,
			int errorCode, String message, int code, Packet packet) {
		// The dialog is cancelled before either branch, so neither outcome leaves the spinner over
		// the screen.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}
		if (success) {
			ToastUtil.makeText(activity, "发表成功", 3).show();
			// The toast is created on the activity before finish, so it still appears after the
			// screen closes.
			activity.finish();
		} else {
			ToastUtil.makeText(activity, "发表失败", 3).show();
		}
	}
}
