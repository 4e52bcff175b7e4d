/*
 * Opens the topic author's profile through CacheHelper.openUserInfo, using the user id of the
 * activity's current topic.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

class TopicAvatarClickListener implements View.OnClickListener {
	final ViewTopicActivity activity;

	TopicAvatarClickListener(ViewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CacheHelper.openUserInfo(activity, activity.topic.getUserId());
	}
}
