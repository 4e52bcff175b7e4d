/*
 * Click handler for the favorites menu entry. It records the MyFavorite module on the shared
 * MenuManager and opens MyFavoriteCollections only after checkLogin succeeds.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.user.MyFavoriteCollections;

class MyFavoriteClickListener implements View.OnClickListener {

	final MenuManager menu;

	MyFavoriteClickListener(MenuManager menu) {
		this.menu = menu;
	}

	public void onClick(View v) {
		menu.moduleType = MenuManager.MenuModule.MyFavorite;
		// If the login check fails, nothing starts, but moduleType keeps the MyFavorite value set
		// just above.
		if (menu.checkLogin()) {
			Intent intent = new Intent(menu.context, MyFavoriteCollections.class);
			intent.putExtra("menuModuleType", menu.moduleType.getCode());
			menu.context.startActivity(intent);
		}
	}

}
