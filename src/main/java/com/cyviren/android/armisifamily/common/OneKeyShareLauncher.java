/*
 * Initialises ShareSDK and shows its one-key share menu. Choosing a platform hands the item to
 * PlatformSelectedHandler instead of sharing directly.
 */
package com.cyviren.android.armisifamily.common;

import android.app.Activity;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class OneKeyShareLauncher {
	/**
	 * 显示分享菜单
	 */
	public static void showShareMenu(Activity activity,
			UserInfo shareItem) {
		ShareSDK.initSDK(activity);
		OnekeyShare oks = new OnekeyShare();

		oks.setSelectedListener(new PlatformSelectedHandler(activity, shareItem));

		oks.show(activity);
	}
}
