// Stands in for the analytics SDK's MobclickAgent (com.umeng.analytics): a plain stand-in that
// records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
