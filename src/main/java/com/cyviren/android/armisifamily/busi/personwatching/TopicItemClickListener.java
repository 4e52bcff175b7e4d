/*
 * Starts ViewTopicActivity with the tapped row's item under "topic". The item is cast to Topic, so
 * the adapter must return a Topic at that position, or the tap throws ClassCastException.
 */
package com.cyviren.android.armisifamily.busi.personwatching;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyviren.android.armisifamily.busi.topic.Topic;
import com.cyviren.android.armisifamily.busi.topic.ViewTopicActivity;

/**
 * Opens the tapped topic.
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final MyFocusActivity activity;
	private final View content;

	TopicItemClickListener(MyFocusActivity activity, View content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ViewTopicActivity.class);
		intent.putExtra("topic", (Topic) parent.getAdapter().getItem(position));
		activity.startActivity(intent);
	}
}
