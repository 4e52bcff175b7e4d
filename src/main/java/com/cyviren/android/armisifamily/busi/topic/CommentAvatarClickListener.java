package com.cyviren.android.armisifamily.busi.topic;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

/**
 * Opens the profile of the user whose id the avatar carries as its tag.
 */
class CommentAvatarClickListener implements View.OnClickListener {
	final ViewTopicActivity.CommentAdapter adapter;

	CommentAvatarClickListener(ViewTopicActivity.CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CacheHelper.openUserInfo(v.getContext(), (Long) v.getTag());
	}
}
