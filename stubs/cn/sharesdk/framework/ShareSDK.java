// Stands in for the share SDK's entry point ShareSDK (cn.sharesdk.framework). A plain stand-in:
// it knows the two platforms the app names.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	/** The platform of that name, or null for a name it does not know. */
	public static Platform getPlatform(Context context, String name) {
		if (SinaWeibo.NAME.equals(name))
			return new SinaWeibo(context);
		if (QZone.NAME.equals(name))
			return new QZone(context);
		return null;
	}
}
