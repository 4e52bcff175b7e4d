/*
 * Click handler that forwards each click on its view to the search screen's back handling, as if
 * Back were pressed.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

/**
 * 点击返回键监听
 */
class BackClickListener implements View.OnClickListener{
	
	final AddFamilySearchUser user;
	
	BackClickListener(AddFamilySearchUser user){
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		user.onBackPressed();
	}

}
