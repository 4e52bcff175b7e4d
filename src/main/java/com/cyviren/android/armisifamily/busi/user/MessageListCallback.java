/*
 * Appends each message from a message-list reply to the private-message adapter and keeps the list
 * scrolled to the newest entry.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import com.cyviren.android.armisifamily.busi.systemmanager.LeaveMessage;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * The Class MessageListCallback.
 */
class MessageListCallback implements ResponseCallback {

	/** The activity. */
	final PrivateMessageActivity activity;

	/**
	 * Instantiates a new message list callback.
	 * 
	 * @param activity
	 *            the activity
	 */
	MessageListCallback(PrivateMessageActivity activity) {
		this.activity = activity;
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
	public void process(boolean success, Context context, Object result, float progress, int errorCode, String msg,
			int responseStatus, Packet rawReponse) {
		// The success flag is not checked. A null result counts as zero messages, and nothing
		// happens.
		JSONArray array = (JSONArray) result;
		int size = array == null ? 0 : array.length();
		if (size > 0) {
			for (int index = 0; index < size; index++) {
				JSONObject jsonObject = (JSONObject) array.opt(index);
				LeaveMessage msg1 = new LeaveMessage();
				msg1.parseJSonObjecttoThis(jsonObject);
				activity.adapter.add(msg1);
				// Scrolling runs after every add. If the adapter held 5 items, adding three sets
				// the selection to 5, 6 and 7 in turn, ending on the last.
				activity.messageList.setSelection(activity.adapter.getCount() - 1);
			}
		}
	}
}
