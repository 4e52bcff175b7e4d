/*
 * Opens the profile of a topic's author when the avatar is tapped in the forum's topic list, using
 * the adapter's context.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

class AvatarClickListener implements View.OnClickListener {
	final TopicCertainForumActivity.ForumTopicAdapter adapter;
	/**
	 * The topic is fixed at construction, so a row showing another topic needs a new listener.
	 */
	private final Topic topic;

	AvatarClickListener(TopicCertainForumActivity.ForumTopicAdapter adapter, Topic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {
		CacheHelper.openUserInfo(adapter.context, topic.getUserId());
	}
}
