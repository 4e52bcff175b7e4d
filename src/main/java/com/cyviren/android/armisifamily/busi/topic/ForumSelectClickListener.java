package com.cyviren.android.armisifamily.busi.topic;

import android.content.Intent;
import android.view.View;

/**
 * Opens the forum list in selection mode; the chosen forum comes back to onActivityResult.
 */
class ForumSelectClickListener implements View.OnClickListener {
	final CreateTopicActivity activity;

	ForumSelectClickListener(CreateTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TopicForumsActivity.class);
		intent.putExtra("viewType", TopicForumsActivity.ForumViewType.FOR_SELECTE_FORUM.getValue());
		activity.startActivityForResult(intent, activity.requestCode);
	}
}
