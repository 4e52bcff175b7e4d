/*
 * Click handler that switches the menu activity to the share task list. Unlike the other menu
 * listeners, it does no login check.
 */
package com.cyviren.android.armisifamily.common;

import android.view.View;

import com.cyviren.android.armisifamily.common.MenuManager.MenuModule;

class ShareTaskClickListener2 implements View.OnClickListener {
	final AmsMenuActivity menuActivity;

	ShareTaskClickListener2(AmsMenuActivity menuActivity) {
		this.menuActivity = menuActivity;
	}

	@Override
	public void onClick(View v) {
		menuActivity.currentMenu = MenuModule.ShareTaskList;
		menuActivity.highlightMenu(menuActivity.currentMenu);
		menuActivity.switchModule(true);
	}

}
