/*
 * Shows the result of a social-account bind on the bind screen. The Weibo row is the default
 * target, and it switches to the QQ Space row only when the activity's platformName equals
 * QZone.NAME. On success it shows a toast, selects the button and displays the activity's
 * nickname. On failure it shows the server message and unselects the button, leaving the status
 * text as it was.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.tencent.qzone.QZone;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

class QZoneBindResultCallback implements ResponseCallback {

	final BindSNSActivity activity;

	QZoneBindResultCallback(BindSNSActivity bindSNSActivity) {
		this.activity = bindSNSActivity;
	}

	@Override
	public void process(boolean isSucces, Context ctx, Object obj,
			float progress, int code, String msg, int syncId, Packet packet) {
		View button = activity.sinaWeiboButton;
		TextView status = activity.sinaWeiboStatus;
		if (QZone.NAME.equals(activity.platformName)) {
			button = activity.qqSpaceButton;
			status = activity.qqSpaceStatus;
		}
		if (isSucces) {
			ToastUtil.makeText(ctx, R.string.bind_sns_bind_success,
					3).show();
			button.setSelected(true);
			status.setText(activity.nickname);
		} else {
			ToastUtil.makeText(ctx, msg, 3).show();
			button.setSelected(false);
		}
		// Both views refresh their drawable state on success and failure alike, so the selected
		// look is redrawn either way.
		button.refreshDrawableState();
		status.refreshDrawableState();
	}

}
