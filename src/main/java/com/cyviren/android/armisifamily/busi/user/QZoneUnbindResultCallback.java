/*
 * Shows the result of a social-account unbind, choosing the row the same way as the bind callback:
 * Weibo unless platformName equals QZone.NAME. On success it shows a toast, unselects the button
 * and restores the not-yet-authorized text. On failure it shows only a fixed failure toast instead
 * of the server message.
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

class QZoneUnbindResultCallback implements ResponseCallback {

	final BindSNSActivity activity;

	QZoneUnbindResultCallback(BindSNSActivity bindSNSActivity) {
		this.activity = bindSNSActivity;
	}

	@Override
	public void process(boolean isSucces, Context ctx, Object obj,
			float progress, int code, String msg, int syncId, Packet packet) {

		// Any platformName other than QZone.NAME, including null, leaves the Weibo row as the
		// target.
		View button = activity.sinaWeiboButton;
		TextView status = activity.sinaWeiboStatus;
		if (QZone.NAME.equals(activity.platformName)) {
			button = activity.qqSpaceButton;
			status = activity.qqSpaceStatus;
		}
		if (isSucces) {
			ToastUtil.makeText(ctx, R.string.bind_sns_unbind_success,
					3).show();
			button.setSelected(false);
		} else {
			ToastUtil.makeText(ctx, R.string.bind_sns_unbind_fail,
					3).show();
		}

		// The status text is reset only when the unbind succeeded. On failure the button
		// stays selected.
		if (isSucces) {
			status.setText(R.string.not_yet_authorized);
		}
	}

}
