package com.cyviren.android.armisifamily.busi.topic;

import android.content.Intent;
import android.view.View;

/**
 * Opens the topic's images full screen at the tapped one; the view's tag is its 0-based index and
 * the viewer takes a 1-based one.
 */
class TopicImageClickListener implements View.OnClickListener {
	final ViewTopicActivity activity;

	TopicImageClickListener(ViewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TopicImageDetailActivity.class);
		intent.putExtra("index", (Integer) v.getTag() + 1);
		intent.putExtra("topicImageArr", activity.topic.getImages().split(";"));
		activity.startActivity(intent);
	}
}
