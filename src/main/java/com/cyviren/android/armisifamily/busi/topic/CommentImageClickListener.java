package com.cyviren.android.armisifamily.busi.topic;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.common.ImageDetailsActivity;

/**
 * Opens the full image viewer for the comment image whose URL the view carries as its tag.
 */
class CommentImageClickListener implements View.OnClickListener {
	final ViewTopicActivity activity;

	CommentImageClickListener(ViewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImageDetailsActivity.class);
		intent.putExtra("path", (String) v.getTag());
		activity.startActivity(intent);
	}
}
