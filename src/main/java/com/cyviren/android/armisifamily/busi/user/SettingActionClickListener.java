package com.cyviren.android.armisifamily.busi.user;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Forwards clicks to the settings activity's password action.
 */
class SettingActionClickListener implements OnClickListener {

	/** The activity. */
	final SettingActivity activity;

	/**
	 * Instantiates a new setting action click listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	SettingActionClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// All password logic lives in the activity's changePassword.
		activity.changePassword();
	}
}
