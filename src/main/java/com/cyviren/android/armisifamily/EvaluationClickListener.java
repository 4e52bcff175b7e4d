/*
 * Leaves the guide for the evaluation module. isFirstStart is cleared first because
 * turnToBusiActivity is suppressed while it is true, and the first-start record makes later
 * launches skip the guide.
 */
package com.cyviren.android.armisifamily;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.MenuManager;

class EvaluationClickListener  implements View.OnClickListener{

	final CyvirenFamilyAndroidActivity activity;
	EvaluationClickListener(CyvirenFamilyAndroidActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.isFirstStart = false;
		CacheHelper.incrementAccessCount(MenuManager.TrackingEvent.App_First_Start, v.getContext());
		activity.turnToBusiActivity(MenuManager.MenuModule.Evalution);
	}

}
