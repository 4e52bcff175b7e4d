/*
 * Listens for an avatar image load to finish, then passes that view's original image URL to the
 * user info activity as its background URL.
 */
package com.cyviren.android.armisifamily.busi.user;

import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.UiListeners;

class AvatarImageCallback extends UiListeners.EmptyUiListener {
	final UserInfoActivity activity;
	AvatarImageCallback(UserInfoActivity a,AmsImageView v){
		activity=a;
		avatarView=v;
	}
	private final AmsImageView avatarView;
	@Override
	public void notifyUIFinished() {
		super.notifyUIFinished();
		activity.updateBgUrl(avatarView.getOriginalUrl());
	}
}
