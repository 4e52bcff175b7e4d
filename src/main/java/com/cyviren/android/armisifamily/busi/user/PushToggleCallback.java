package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * The Class PushToggleCallback.
 */
class PushToggleCallback implements ResponseCallback {

	/** The activity. */
	final PushMsgCfgActivity activity;

	/** The view. */
	private final View view;

	/** The checked. */
	private final boolean checked;

	/**
	 * Instantiates a new push toggle callback.
	 * 
	 * @param activity
	 *            the activity
	 * @param view
	 *            the view
	 * @param checked
	 *            the checked
	 */
	PushToggleCallback(PushMsgCfgActivity activity, View view, boolean checked) {
		this.activity = activity;
		this.view = view;
		this.checked = checked;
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
		// The button changes only after the server confirms the change. A failure leaves it as it
		// was.
		if (success) {
			// checked is the state when the request was sent, so the new state is its inverse.
			view.setSelected(!checked);
		}
	}
}
