/*
 * Opens DeleteImageActivity for the tapped image so the user can remove it, and the result comes
 * back to AddCommentActivity under request code 3.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.DeleteImageActivity;

class DeleteImageClickListener implements View.OnClickListener {

	final AddCommentActivity activity;

	DeleteImageClickListener(AddCommentActivity $this) {
		activity = $this;
	}

	@Override
	public void onClick(View v) {
		// The view must be an AmsImageView; its original URL and its load URL go in as one-element
		// name and path arrays, and index 0 points at that single entry.
		String[] deleteImageNameArr = { ((AmsImageView) v).getOriginalUrl() };
		String[] deleteImagePathArr = { ((AmsImageView) v).getLoadUrl() };

		Intent i = new Intent(v.getContext(), DeleteImageActivity.class);
		i.putExtra("index", 0);
		i.putExtra("deleteImageNameArr", deleteImageNameArr);
		i.putExtra("deleteImagePathArr", deleteImagePathArr);
		activity.startActivityForResult(i, 3);
	}
}
