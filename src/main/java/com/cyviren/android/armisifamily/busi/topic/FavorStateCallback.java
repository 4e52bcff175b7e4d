package com.cyviren.android.armisifamily.busi.topic;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * IsExistTopicFavor answers 1 when the current user has favored the topic; the favor area is
 * selected then.
 */
class FavorStateCallback implements ResponseCallback {
	final ViewTopicActivity activity;

	FavorStateCallback(ViewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void process(boolean success, Context context, Object data, float progress,
			int errorCode, String message, int code, Packet packet) {
		if (success && data instanceof Integer) {
			boolean favored = (Integer) data == 1;
			activity.topicViews.favorArea.setSelected(favored);
			activity.topicViews.favorButton.setSelected(favored);
		}
	}
}
