/*
 * Handles a tap on the topic editor's add-picture button: it hides the soft keyboard and the face
 * panel, then calls the activity's pickPicture.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.view.View;

import com.cyviren.android.armisifamily.util.InputUtils;

class AddPicClickListener implements View.OnClickListener {
	final CreateTopicActivity activity;

	AddPicClickListener(CreateTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputUtils.hideKeyboard(activity, activity.contentEdit);
		activity.faceLayout.hideFacePanel();
		activity.pickPicture();
	}
}
