/*
 * ShareSDK action listener for the share screen. Errors and cancellations are only logged. On
 * completion it returns the activity's intent, with the destination file name added, as result 199
 * and then closes the activity.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Intent;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class SharePlatformListener implements PlatformActionListener {
	final AmsShareActivity shareActivity;

	SharePlatformListener(AmsShareActivity shareActivity) {
		super();
		this.shareActivity = shareActivity;
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// String.valueOf turns a null message into the text "null", so the log call still receives
		// a string.
		Log.e("快速分享onError:", String.valueOf(t.getMessage()));
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// The launching intent is reused as the result data, so its existing extras such as
		// shareItem are returned too.
		Intent data = shareActivity.getIntent();
		data.putExtra("destFileName", shareActivity.shareItem.getAccount());
		shareActivity.setResult(199, data);
		Log.i("快速分享onComplete:", "分享完成");
		shareActivity.finish();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Log.i("快速分享onCancel:", "取消分享");
	}

}
