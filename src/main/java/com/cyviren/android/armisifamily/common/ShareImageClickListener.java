/*
 * Click handler that opens ImageDetailsActivity for the shared item's image, passing the item's
 * account value as the path and setting bigImage to true.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Intent;
import android.view.View;

class ShareImageClickListener implements View.OnClickListener {
	final ShareImageLoadCallback callbackOwner;
	ShareImageClickListener(ShareImageLoadCallback callbackOwner){
		this.callbackOwner=callbackOwner;
	}
	
	@Override
	public void onClick(View v) {
		// 点击切换到大图界面
		Intent intent = new Intent(callbackOwner.shareActivity, ImageDetailsActivity.class);
		// The item is read from the activity at click time, not when the listener is created.
		String path = callbackOwner.shareActivity.shareItem.getAccount();
		intent.putExtra("path", path);
		intent.putExtra("bigImage", true);
		callbackOwner.shareActivity.startActivity(intent);
	}
	
}
