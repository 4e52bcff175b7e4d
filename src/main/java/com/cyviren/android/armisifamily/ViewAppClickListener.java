/*
 * View-app button on the guide's last page. It exits like the start button, clearing isFirstStart
 * and recording the first start before opening the business screen.
 */
package com.cyviren.android.armisifamily;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.MenuManager;

class ViewAppClickListener implements View.OnClickListener{

	final CyvirenFamilyAndroidActivity activity;
	ViewAppClickListener(CyvirenFamilyAndroidActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.isFirstStart = false;
		CacheHelper.incrementAccessCount(MenuManager.TrackingEvent.App_First_Start, v.getContext());
		activity.turnToBusiActivity();
	}

}
