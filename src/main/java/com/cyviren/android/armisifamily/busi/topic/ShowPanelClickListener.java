/*
 * Shows AddCommentActivity's face panel when tapped by toggling the panel open and making the face
 * layout visible.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {

	final AddCommentActivity activity;

	ShowPanelClickListener(AddCommentActivity $this) {
		activity = $this;
	}

	@Override
	public void onClick(View v) {

		activity.faceLayout.toggleFacePanel(true);
		activity.faceLayout.setVisibility(View.VISIBLE);
	}
}
