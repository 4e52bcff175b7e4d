package com.cyviren.android.armisifamily.busi.topic;

import android.content.Intent;
import android.view.View;

/**
 * Opens the topic's images full screen at the tapped one. The view's tag is its 0-based index;
 * the viewer steps one image on from index - 1 before it draws, so it gets the tag itself.
 */
class TopicImageClickListener implements View.OnClickListener {
	final ViewTopicActivity activity;

	TopicImageClickListener(ViewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TopicImageDetailActivity.class);
		intent.putExtra("index", (Integer) v.getTag());
		intent.putExtra("topicImageArr", activity.topic.getImages().split(";"));
		activity.startActivity(intent);
	}
}
