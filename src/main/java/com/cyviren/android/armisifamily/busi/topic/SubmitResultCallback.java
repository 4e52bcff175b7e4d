/*
 * Handles the server reply to a comment submit from AddCommentActivity. On success it clears the
 * cached comment draft, returns the comment to the caller with RESULT_OK, and closes; on failure
 * it shows a toast and leaves the screen open.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import com.cyviren.android.armisifamily.prefs.PrefsHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

class SubmitResultCallback implements ResponseCallback {

	final AddCommentActivity activity;
	/**
	 * The submitted comment object, passed back to the caller under the comment extra.
	 */
	private final Serializable task;

	SubmitResultCallback(AddCommentActivity $this, Serializable comment) {
		this.activity = $this;
		this.task = comment;
	}

	@Override
	public void process(boolean success, Context context, Object result,
			float timeUsed, int entityId, String entityName,
			int messageHeaderMethod, Packet packet) {
		// The loading dialog is hidden first so that it closes on both outcomes.
		activity.hideLoading();
		if (success) {
			PrefsHelper.clearPrefs(context,
					PrefsHelper.PrefsName.AMS_INPPUT_TEXT_CACHE_COMMENT);
			Intent intent = new Intent();
			intent.putExtra("comment", task);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			ToastUtil.makeText(context, "提交失败，请稍后重试", 3).show();
			// A failed submit lets the next send tap upload and submit again.
			activity.picUploading = false;
			activity.pending = false;

		}
	}
}
