/*
 * Click handler for the evaluation menu entry. It records the Evalution module on the shared
 * MenuManager, then opens AppraisalIndexActivity only when the login check passes.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalIndexActivity;

class EvaluationClickListener implements View.OnClickListener {

	final MenuManager menu;

	EvaluationClickListener(MenuManager menu) {
		this.menu = menu;
	}

	public void onClick(View v) {
		// This is set before checkLogin, so the module stays recorded even when the check fails
		// and no activity starts.
		menu.moduleType = MenuManager.MenuModule.Evalution;

		if (menu.checkLogin()) {
			Intent intent = new Intent(menu.context,
					AppraisalIndexActivity.class);
			intent.putExtra("menuModuleType", menu.moduleType.getCode());
			menu.context.startActivity(intent);
		}
	}

}
