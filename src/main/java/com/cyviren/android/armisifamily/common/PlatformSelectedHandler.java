/*
 * Share-menu callback that opens AmsShareActivity for the chosen platform, passing the item and
 * the platform's name and id as extras.
 */
package com.cyviren.android.armisifamily.common;

import android.app.Activity;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.PlatformSelectedListener;

/**
 * 平台选定回调
 * 
 */
class PlatformSelectedHandler implements PlatformSelectedListener {
	/** 主调Activity */
	private final Activity activity;
	private final UserInfo shareItem;

	PlatformSelectedHandler(Activity activity, UserInfo shareItem) {
		super();
		this.activity = activity;
		this.shareItem = shareItem;
	}

	@Override
	public void onSelectedPlatform(Platform platform) {
		Intent intent = new Intent(activity, AmsShareActivity.class);
		intent.putExtra("shareItem", shareItem);
		intent.putExtra("platFormName", platform.getName());
		intent.putExtra("platFormId", platform.getId());
		// The activity is started for a result with request code 198. SharePlatformListener
		// answers with result code 199 when sharing completes.
		activity.startActivityForResult(intent, 198);
	}
}
