package com.cyviren.android.armisifamily.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.cyviren.android.armisifamily.common.CacheHelper;

/**
 * Keeps the screen size where the views read it: CacheHelper.defaultCount is the width,
 * defaultOffset the height and cacheVersion the width the menu's logo is centred in.
 */
public final class ScreenMetrics {

	public static void init(Context context, DisplayMetrics dm) {
		CacheHelper.defaultCount = dm.widthPixels;
		CacheHelper.defaultOffset = dm.heightPixels;
		CacheHelper.cacheVersion = dm.widthPixels;
	}
}
