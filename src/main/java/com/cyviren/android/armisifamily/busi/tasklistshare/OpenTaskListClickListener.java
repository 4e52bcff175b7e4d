/*
 * Click listener that opens a user's profile. The clicked view's tag must hold the user id as a
 * Long, which is passed to CacheHelper.openUserInfo.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

class OpenTaskListClickListener implements View.OnClickListener {
	final CommunityListEdit owner;

	OpenTaskListClickListener(CommunityListEdit owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		long uid = (Long) v.getTag();
		CacheHelper.openUserInfo(v.getContext(), uid);
	}
}
