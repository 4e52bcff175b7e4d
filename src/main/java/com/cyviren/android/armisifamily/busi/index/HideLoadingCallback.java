/*
 * Response callback that only hides the owning activity's loading indicator, whatever the success
 * flag, result or packet.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

class HideLoadingCallback implements ResponseCallback {
	final AppIndexActivity.SharedTaskClickListener parent;

	HideLoadingCallback(
			AppIndexActivity.SharedTaskClickListener sharedTaskClickListener) {
		this.parent = sharedTaskClickListener;
	}

	@Override
	public void process(boolean f, Context context, Object obj, float flag,
			int i, String s, int j, Packet packet) {
		parent.activity.hideLoading();
	}
}
