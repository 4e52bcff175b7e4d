package com.cyviren.android.armisifamily.busi.user;

import com.cyviren.android.armisifamily.common.UiListeners;

/**
 * 
 * The Class MessageUpdateCallback.
 */
class MessageUpdateCallback extends UiListeners.EmptyUiListener {

	/** The activity. */
	final PrivateMessageActivity activity;

	/**
	 * Instantiates a new message update callback.
	 * 
	 * @param activity
	 *            the activity
	 */
	MessageUpdateCallback(PrivateMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void notifyUIFinished() {
		// The pending message is sent only when an image was waiting.
		if (activity.hasImage) {
			activity.sendPrivateMessage();
		}
		// The flag is always reset, so a later notification does not send again.
		activity.hasImage = false;
	}
}
