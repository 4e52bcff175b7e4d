/*
 * Click handler that switches the menu activity to the Evaluation module, but only after
 * ensureLoggedIn accepts the request.
 */
package com.cyviren.android.armisifamily.common;

import android.view.View;

import com.cyviren.android.armisifamily.common.MenuManager.MenuModule;

class EvaluationClickListener2 implements View.OnClickListener {
	final AmsMenuActivity menuActivity;

	EvaluationClickListener2(AmsMenuActivity menuActivity) {
		super();
		this.menuActivity = menuActivity;
	}

	@Override
	public void onClick(View v) {
		// When ensureLoggedIn returns false nothing changes, and the current menu and highlight
		// stay as they were.
		if(menuActivity.ensureLoggedIn(MenuModule.Evalution)){
		// 状态切换
		menuActivity.currentMenu = MenuModule.Evalution;
		menuActivity.highlightMenu(menuActivity.currentMenu);		
		menuActivity.switchModule(true);
		}
	}
}
