// Stands in for the share SDK's Platform (cn.sharesdk.framework). A plain stand-in, no network:
// authorizing stores an account whose user id, token and nickname are made from the platform
// name, and every action reports its outcome to the listener the caller gave, at once.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {
	private static final int ACTION_AUTHORIZING = 1;
	private static final int ACTION_USER_INFOR = 8;

	private final PlatformDb db;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		db = new PlatformDb(context, getName());
	}

	public abstract String getName();

	public abstract int getId();

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.isValid();
	}

	public void removeAccount() {
		db.removeAccount();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disableSSO) {
	}

	public void authorize() {
		signIn(ACTION_AUTHORIZING);
	}

	/** Signs in if needed and reports the account (a null user means the signed-in one). */
	public void showUser(String account) {
		signIn(ACTION_USER_INFOR);
	}

	private void signIn(int action) {
		if (!db.isValid()) {
			db.put("userID", getName() + "_uid");
			db.put("token", getName() + "_token");
			db.put("nickname", getName() + "_user");
		}
		if (listener != null)
			listener.onComplete(this, action, new HashMap<String, Object>());
	}
}
