package com.cyviren.android.armisifamily.busi.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyviren.android.armisifamily.common.CacheHelper;

/**
 * Opens the profile of the user whose id is stored in the clicked view's tag.
 */
class UserProfileClickListener implements OnClickListener {

	/** The adapter. */
	final PrivateMessageActivity.MessageAdapter adapter;

	/**
	 * Instantiates a new user profile click listener.
	 * 
	 * @param adapter
	 *            the adapter
	 */
	UserProfileClickListener(PrivateMessageActivity.MessageAdapter adapter) {
		this.adapter = adapter;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The tag must hold a Long user id. The list adapter must set it on every clickable view.
		long userId = (Long) v.getTag();
		CacheHelper.openUserInfo(v.getContext(), userId);
	}
}
