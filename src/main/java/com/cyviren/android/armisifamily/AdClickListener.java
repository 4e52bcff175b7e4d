/*
 * Opens the advertisement page when the ad image is tapped, passing the view's tag as the URL and
 * the cover id as the relation id.
 */
package com.cyviren.android.armisifamily;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.systemmanager.AdvertisementView;

/** 广告点击监听器 */
class AdClickListener implements View.OnClickListener {
	final AdvertisementLoadCallback adCallback;
	AdClickListener(AdvertisementLoadCallback adCallback,int id){
		this.adCallback = adCallback;
		this.actionRelationId = id;
	}

	@Override
	public void onClick(View v) {
		// Set before leaving so that the pending ad and splash timeout tasks, which check
		// hasNetIn, do not also navigate.
		adCallback.activity.hasNetIn = true;
		Intent intent = new Intent(v.getContext(), AdvertisementView.class);
		// AdvertisementLoadCallback sets the tag to the click address.
		intent.putExtra("url", (String) v.getTag());
		intent.putExtra("userActionType",0);
		intent.putExtra("UserActionRelationID",actionRelationId);
		v.getContext().startActivity(intent);
		
	}
	
	private final int actionRelationId;

}
