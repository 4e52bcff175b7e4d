/*
 * Click handler for a forum screen's create button. It checks the cached user id before anything
 * else: a logged-out user gets a toast and the login screen, and a logged-in user gets
 * CreateTopicActivity prefilled with this forum.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;

/**
 * Opens the create screen with this forum chosen; logged-out users get the login screen.
 */
class CreateTopicClickListener implements View.OnClickListener {
	final TopicCertainForumActivity activity;
	private final String forumImageName;

	CreateTopicClickListener(TopicCertainForumActivity activity, String forumImageName) {
		this.activity = activity;
		this.forumImageName = forumImageName;
	}

	@Override
	public void onClick(View v) {
		// A cached user id of 0 is treated as nobody logged in.
		if (CacheHelper.getCurrentUserId() == 0) {
			ToastUtil.makeText(activity, "请先登录", 3).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			// The extras carry the forum id and name from the activity's fields, plus the image
			// name fixed when this listener was built.
			Intent intent = new Intent(activity, CreateTopicActivity.class);
			intent.putExtra("forumId", activity.forumId);
			intent.putExtra("forumName", activity.forumName);
			intent.putExtra("forumImageName", forumImageName);
			activity.startActivity(intent);
		}
	}
}
