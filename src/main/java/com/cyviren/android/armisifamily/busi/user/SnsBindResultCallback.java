/*
 * Reports a bind request's result with a toast. On success it also stores the account key given to
 * the constructor as the signature of the cached current user, so later reads of that user see it.
 * On failure the cached user is left unchanged.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;

import com.cyviren.android.armisifamily.net.Packet;

class SnsBindResultCallback implements ResponseCallback {

	private final String accountKey;

	final BindSNSActivity activity;

	SnsBindResultCallback(BindSNSActivity bindSNSActivity, String accountKey) {
		this.activity = bindSNSActivity;
		this.accountKey = accountKey;

	}

	@Override
	public void process(boolean isSucces, Context ctx, Object obj,
			float progress, int code, String msg, int syncId, Packet packet) {
		if (isSucces) {
			ToastUtil.makeText(ctx, R.string.bind_sns_bind_success,
					3).show();

			CacheHelper.getCurrentUser(activity).setSignature(accountKey);
		} else {
			ToastUtil.makeText(ctx, R.string.bind_sns_bind_fail,
					3).show();
		}
	}
}
