/*
 * Click handler for the personal center menu entry. It records the PersonCenter module on the
 * shared MenuManager, then starts PersonMoreMenuActivity when checkLogin returns true.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.user.PersonMoreMenuActivity;

class PersonCenterClickListener implements View.OnClickListener {

	final MenuManager menu;

	PersonCenterClickListener(MenuManager menu) {
		this.menu = menu;
	}

	public void onClick(View v) {
		menu.moduleType = MenuManager.MenuModule.PersonCenter;

		if (menu.checkLogin()) {
			Intent intent = new Intent(menu.context,
					PersonMoreMenuActivity.class);
			// Unlike the other menu listeners, this one also passes a fromMenu flag set to true
			// alongside the module code.
			intent.putExtra("fromMenu", true);
			intent.putExtra("menuModuleType", menu.moduleType.getCode());
			menu.context.startActivity(intent);
		}
	}

}
