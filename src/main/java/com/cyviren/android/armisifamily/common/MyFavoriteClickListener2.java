/*
 * Click handler that switches the menu activity to the MyFavorite module, but only after
 * ensureLoggedIn accepts the request.
 */
package com.cyviren.android.armisifamily.common;

import android.view.View;

import com.cyviren.android.armisifamily.common.MenuManager.MenuModule;

class MyFavoriteClickListener2 implements View.OnClickListener {
	final AmsMenuActivity menuActivity;

	MyFavoriteClickListener2(AmsMenuActivity menuActivity) {
		super();
		this.menuActivity = menuActivity;
	}

	@Override
	public void onClick(View v) {
		// When ensureLoggedIn returns false, the current menu, highlight and module stay
		// unchanged.
		if(menuActivity.ensureLoggedIn(MenuModule.MyFavorite)){
		// 状态切换
		menuActivity.currentMenu = MenuModule.MyFavorite;
		menuActivity.highlightMenu(menuActivity.currentMenu);
		menuActivity.switchModule(true);
		}
	}
}
