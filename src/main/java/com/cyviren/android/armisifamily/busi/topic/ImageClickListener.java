package com.cyviren.android.armisifamily.busi.topic;

import android.view.View;

/**
 * A tap on the image closes the detail screen, as in the common image viewer.
 */
class ImageClickListener implements View.OnClickListener {
	final TopicImageDetailActivity activity;

	ImageClickListener(TopicImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
