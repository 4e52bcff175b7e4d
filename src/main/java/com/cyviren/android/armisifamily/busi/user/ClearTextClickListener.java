/*
 * Click handler that clears the search screen's input field, so a new search term can be typed
 * from scratch.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

/**
 * 清除输入
 */
class ClearTextClickListener implements View.OnClickListener{
	
	final AddFamilySearchUser user;
	
	ClearTextClickListener(AddFamilySearchUser user){
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		user.searchEdit.setText("");
	}

}
