package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.systemmanager.LeaveMessage;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * The Class MessageSendCallback.
 */
class MessageSendCallback implements ResponseCallback {

	/** The activity. */
	final PrivateMessageActivity activity;

	/** The message. */
	private final LeaveMessage message;

	/**
	 * Instantiates a new message send callback.
	 * 
	 * @param activity
	 *            the activity
	 * @param message
	 *            the message
	 */
	MessageSendCallback(PrivateMessageActivity activity, LeaveMessage message) {
		this.activity = activity;
		this.message = message;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cyviren.android.armisifamily.callback.ResponseCallback
	 * #process(boolean, android.content.Context, java.lang.Object, float, int,
	 * java.lang.String, int,
	 * com.cyviren.android.armisifamily.net.Packet)
	 */
	@Override
	public void process(boolean success, Context context, Object data, float progress, int errorCode, String msg,
			int responseStatus, Packet rawResponse) {
		// Loading is hidden and the input cleared even when sending fails, so failed text is not
		// kept.
		activity.hideLoading();
		activity.inputEdit.setText("");
		if (success) {
			// The message captured at construction is added only after the server confirms it.
			activity.adapter.add(message);
			activity.messageList.setSelection(activity.adapter.getCount() - 1);
		}
	}
}
