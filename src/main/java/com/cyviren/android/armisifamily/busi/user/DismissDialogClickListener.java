package com.cyviren.android.armisifamily.busi.user;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Dismisses the password dialog.
 */
class DismissDialogClickListener implements OnClickListener {

	/** The activity. */
	final SettingActivity activity;

	/**
	 * Instantiates a new dismiss dialog click listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	DismissDialogClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// pwdDialog must exist before this listener can fire.
		activity.pwdDialog.dismiss();
	}
}
