package com.cyviren.android.armisifamily.busi.user;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Hides the input panel and opens the picture picker.
 */
class PickPictureClickListener implements OnClickListener {

	/** The activity. */
	final PrivateMessageActivity activity;

	/**
	 * Instantiates a new pick picture click listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	PickPictureClickListener(PrivateMessageActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The input panel is hidden before the picker opens, so both are never shown at once.
		activity.hideInputPanel();
		activity.pickPicture();
	}
}
