/*
 * Opens SettingActivity from the personal settings page once ensureLoggedIn passes. When the user
 * is not logged in, ensureLoggedIn has already started the login screen, and nothing else happens
 * here.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.cyviren.android.armisifamily.common.BaseViewActivity;
import com.cyviren.android.armisifamily.common.MenuManager;

/**
 * Opens the settings page once the user is logged in.
 */
class SettingClickListener2 implements OnClickListener {

	final PersonSettingView owner;

	SettingClickListener2(PersonSettingView v) {
		this.owner = v;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if(owner.ensureLoggedIn()){
			// The page's context must be a BaseViewActivity, or this cast throws.
			BaseViewActivity context = (BaseViewActivity)owner.context;
			Intent intent;
			if(context!=null){
				intent = new Intent(context, SettingActivity.class);
				// The current menu code serves as the request code, the same code ensureLoggedIn
				// uses for login.
				int requestCode = MenuManager.getInstance(owner.context).getMenuCode();
				context.startActivityForResult(intent, requestCode);
			}else{
				intent = new Intent(owner.context, SettingActivity.class);
				owner.context.startActivity(intent);
			}			
		}
	}

}
