package com.cyviren.android.armisifamily.busi.user;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Forwards send clicks to the private message activity.
 */
class PrivateMessageSendClickListener implements OnClickListener {

	/** The activity. */
	final PrivateMessageActivity activity;

	/**
	 * Instantiates a new private message send click listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	PrivateMessageSendClickListener(PrivateMessageActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// All send logic lives in the activity's onSendClicked.
		activity.onSendClicked();
	}
}
