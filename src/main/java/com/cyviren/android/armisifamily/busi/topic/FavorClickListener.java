/*
 * Guards the favor button behind login. When the cached user id is 0 it toasts and opens the login
 * screen; otherwise it hands the tapped view to toggleFavor.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;

class FavorClickListener implements View.OnClickListener {
	final ViewTopicActivity activity;

	FavorClickListener(ViewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (CacheHelper.getCurrentUserId() == 0) {
			ToastUtil.makeText(activity, "请先登录", 3).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			activity.toggleFavor(v);
		}
	}
}
