// Stands in for the share SDK's PlatformDb (cn.sharesdk.framework): a platform's stored account,
// kept in the app's SharedPreferences. A plain stand-in: nothing is fetched from the platform.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		prefs = context.getSharedPreferences("cn_sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	public String get(String key) {
		return prefs.getString(key, null);
	}

	void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String getToken() {
		return get("token");
	}

	public String getUserId() {
		return get("userID");
	}

	public String getUserName() {
		return get("nickname");
	}

	boolean isValid() {
		return getToken() != null;
	}

	void removeAccount() {
		prefs.edit().clear().commit();
	}
}
