/*
 * Start button on the guide: it clears isFirstStart so navigation is not suppressed, records the
 * first start so the guide is skipped on the next launch, then opens the business screen.
 */
package com.cyviren.android.armisifamily;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.MenuManager;

class StartButtonClickListener implements View.OnClickListener {
	final CyvirenFamilyAndroidActivity activity;
	StartButtonClickListener(CyvirenFamilyAndroidActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.isFirstStart = false;
		CacheHelper.incrementAccessCount(MenuManager.TrackingEvent.App_First_Start, v.getContext());
		activity.turnToBusiActivity();
	}
}
