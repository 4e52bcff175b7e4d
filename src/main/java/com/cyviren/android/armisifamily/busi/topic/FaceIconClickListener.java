/*
 * Tap handler for the create screen's face icon that opens the face panel and makes its layout
 * visible.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.view.View;

class FaceIconClickListener implements View.OnClickListener {
	final CreateTopicActivity activity;

	FaceIconClickListener(CreateTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.faceLayout.toggleFacePanel(true);
		activity.faceLayout.setVisibility(View.VISIBLE);
	}
}
