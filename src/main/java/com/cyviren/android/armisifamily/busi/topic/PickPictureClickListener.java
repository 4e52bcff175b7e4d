/*
 * Closes the soft keyboard for the comment box and the face panel, then starts picture picking
 * through AddCommentActivity.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.view.View;

import com.cyviren.android.armisifamily.util.InputUtils;

class PickPictureClickListener implements View.OnClickListener {
	final AddCommentActivity activity;

	PickPictureClickListener(AddCommentActivity $this) {
		activity = $this;
	}

	@Override
	public void onClick(View v) {
		InputUtils.hideKeyboard(activity, activity.contentEdit);
		activity.faceLayout.hideFacePanel();
		activity.pickPicture();
	}
}
