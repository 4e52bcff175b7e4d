package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the user info page once the user is logged in.
 */
class UserInfoClickListener implements OnClickListener {

	final PersonSettingView owner;

	UserInfoClickListener(PersonSettingView owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// When the user is not logged in, the login page opens instead and this click does nothing
		// more.
		if(owner.ensureLoggedIn()){
			Intent intent = new Intent(owner.context, UserInfoActivity.class);
			owner.host.startActivity(intent);	
		}
	}
}
