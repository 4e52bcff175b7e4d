/*
 * Skip button handler: it sets hasNetIn so the ad and splash timeout tasks do nothing, then goes
 * to the business screen.
 */
package com.cyviren.android.armisifamily;

import android.view.View;

/** 跳过广告功能 */
class SkipAdClickListener implements View.OnClickListener {
	final AdvertisementLoadCallback callback;
	SkipAdClickListener(AdvertisementLoadCallback callback){
		this.callback = callback;
	}
	@Override
	public void onClick(View v) {
		callback.activity.hasNetIn = true;
		callback.activity.turnToBusiActivity();
	}
	
}
