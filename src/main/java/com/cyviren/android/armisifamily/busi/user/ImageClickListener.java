package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.cyviren.android.armisifamily.common.ImageDetailsActivity;

/**
 * Shows the image whose path is stored in the clicked view's tag.
 */
class ImageClickListener implements OnClickListener {

	/** The adapter. */
	final PrivateMessageActivity.MessageAdapter adapter;

	/**
	 * Instantiates a new image click listener.
	 * 
	 * @param adapter
	 *            the adapter
	 */
	ImageClickListener(PrivateMessageActivity.MessageAdapter adapter) {
		this.adapter = adapter;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Views with no tag ignore the click.
		if (v.getTag() != null) {
			// The tag must be a String path.
			String path = (String) v.getTag();
			Intent intent = new Intent(v.getContext(), ImageDetailsActivity.class);
			// The key "path" must match what ImageDetailsActivity reads.
			intent.putExtra("path", path);
			v.getContext().startActivity(intent);
		}
	}
}
