/*
 * Keeps the signed-in user in a static field and mirrors the user, per-event access counters, a
 * client origin id and device details into private SharedPreferences files. setCurrentUser writes
 * the user to the FA_AMS_USER file, and loadCachedUser reads it back as a CachedUser.
 * getCurrentUser rebuilds the static user from that file when the field is empty. Counters use -10
 * as the "never seen" value.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.busi.user.OtherInfoActivity;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.busi.user.UserInfoActivity;
import com.cyviren.android.armisifamily.common.MenuManager.TrackingEvent;
import com.cyviren.android.armisifamily.net.NetConfig;
import com.cyviren.android.armisifamily.net.ServerConfig;
import com.cyviren.android.armisifamily.net.UsageRecord;
import com.cyviren.android.armisifamily.util.AppSessionHolder;
import com.cyviren.android.armisifamily.util.IdGenerator;

public class CacheHelper {

	public static String cachedKey = null;
	/**
	 * 当前登录用户，共享的属性
	 */
	private static UserInfo currentUser;

	public static int maxCacheSize = 100;

	public static int defaultOffset;
	public static int defaultCount;
	public static int cacheVersion;

	/** 当前用户的userid */
	public static final long getCurrentUserId() {
		// Zero stands for "no user". It is returned while the field is null, and isLoggedIn also
		// treats a user whose id is 0 as logged out.
		return currentUser == null ? 0 : currentUser.getUserId();
	}

	/** 当前用户是否登录 */
	public static final boolean isLoggedIn() {
		// Reads only the in-memory field, not SharedPreferences. After the process restarts it
		// stays false until setCurrentUser or getCurrentUser fills the field with a non-zero id.
		return getCurrentUserId() != 0;
	}

	/**
	 * The static field is replaced before saving. Passing null clears the login in memory, but
	 * saveUserInfo then returns early and leaves the stored copy as it was.
	 */
	public static final void setCurrentUser(UserInfo user, Context context) {
		currentUser = user;
		saveUserInfo(currentUser, context);
	}

	/**
	 * 将用户的账号、密码等信息写入本地缓存
	 */
	public static final void saveUserInfo(UserInfo user, Context context) {
		if (null == user) {
			System.out.println("updateCacheUserInfo but user is null:" + user);
			return;
		}
		SharedPreferences accountInfo = context.getSharedPreferences(
				"FA_AMS_USER", Context.MODE_PRIVATE);

		// loadCachedUser reads back exactly these keys, so renaming a key here loses that value on
		// the next load.
		SharedPreferences.Editor dataCacheEditor = accountInfo.edit();
		// ===将用户信息缓存
		dataCacheEditor.putInt("ams_accoutType", user.getExperience());
		dataCacheEditor.putString("ams_pwd", user.getAvatarUrl());
		dataCacheEditor.putString("ams_accoutUserName", user.getNickname());
		dataCacheEditor.putString("ams_email", user.getSignature());
		dataCacheEditor.putString("ams_mobile", user.getCoverUrl());
		dataCacheEditor.putLong("ams_accoutUserID", user.getUserId());
		dataCacheEditor.putString("ams_usernickName", user.getAddress());
		// commit writes synchronously and returns only after the file is saved, so a call from the
		// UI thread waits for the disk.
		dataCacheEditor.commit();

	}

	/**
	 * 加载用户信息
	 */
	public static final CachedUser loadCachedUser(Context context) {
		// When nothing was saved, the account type is -10, every string is null and the id is 0,
		// which isValidAccount reports as invalid.
		SharedPreferences session = context.getSharedPreferences(
				"FA_AMS_USER", Context.MODE_PRIVATE);
		int accountType = session.getInt("ams_accoutType", -10);
		String pwd = session.getString("ams_pwd", null);
		String userName = session.getString("ams_accoutUserName", null);
		String email = session.getString("ams_email", null);
		String mobile = session.getString("ams_mobile", null);

		CachedUser user = new CachedUser(accountType, pwd, userName, email,
				mobile);
		String nickname = session.getString("ams_usernickName", null);
		user.setNickName(nickname);

		long userId = session.getLong("ams_accoutUserID", 0);

		user.setUserId(userId);
		return user;
	}

	/**
	 * 获取用户信息
	 */
	public static final UserInfo getCurrentUser(Context context) {
		// Only the user id is copied into the new UserInfo. The field is then non-null even when
		// that id is 0, so later calls return it without reloading.
		if (currentUser == null) {
			CachedUser user = loadCachedUser(context);
			UserInfo info = new UserInfo();
			info.setUserId(user.getUserId());
			currentUser = info;
		}
		return currentUser;
	}

	/**
	 * 返回 true：第一次调用，缓存中没有记录 false：若缓存有记录，非第一次调用了
	 */
	public static final boolean hasNoAccessRecord(TrackingEvent code,
			Context context) {
		SharedPreferences session = context.getSharedPreferences(
				"FA_AMS_Cache_Module", Context.MODE_PRIVATE);
		int accessCount = session.getInt(String.valueOf(code.getCode()), -10); // 通过code获取值，若未获取到，默认值为-10
		// Stays true until incrementAccessCount first runs, because that call raises the missing
		// -10 to -9.
		return accessCount <= -10;
	}

	/**
	 * 获取设备标记信息，以",1"结尾
	 */
	public static final String getDeviceVersionTag() {
		String tag = NetConfig.protocol.getTag() + ",1";
		return tag;
	}

	/**
	 * 记录当前调用模块的次数 +1次
	 */
	public static final void incrementAccessCount(TrackingEvent code,
			Context context) {
		SharedPreferences userInfo = context.getSharedPreferences(
				"FA_AMS_Cache_Module", Context.MODE_PRIVATE);
		String cacheCode = String.valueOf(code.getCode());

		// A missing counter starts from -10, so the first call stores -9, the next -8, and so on.
		int accessCount = userInfo.getInt(cacheCode, -10);

		SharedPreferences.Editor dataCacheEditor = userInfo.edit();
		dataCacheEditor.putInt(cacheCode, accessCount + 1);
		dataCacheEditor.commit();
	}

	/**
	 * 获取客户端的originId，尚未保存时生成并保存
	 */
	public static final long getOrCreateOriginId(Context context) {
		SharedPreferences userInfo = context.getSharedPreferences(
				"FA_AMS_ClientOriginName", Context.MODE_PRIVATE);
		// A stored 0 means no id exists yet. The generated id is saved and returned unchanged on
		// later calls, and a generated 0 would be regenerated next time.
		long originId = userInfo.getLong("OriginName", 0);
		if (originId == 0) {
			SharedPreferences.Editor editor = userInfo.edit();
			originId = IdGenerator.generateId(AppSessionHolder.getSession());
			editor.putLong("OriginName", originId);
			editor.commit();
		}
		return originId;
	}

	/**
	 * With a null context nothing happens. A logged-out caller gets LoginActivity, the caller's
	 * own id opens UserInfoActivity, and any other id opens OtherInfoActivity with the id in the
	 * "userid" extra.
	 */
	public static final void openUserInfo(Context context, long userId) {
		if (context != null) {
			if (CacheHelper.isLoggedIn()) {
				if (userId == CacheHelper.getCurrentUserId()) {
					Intent intent = new Intent(context, UserInfoActivity.class);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, OtherInfoActivity.class);
					intent.putExtra("userid", userId);
					context.startActivity(intent);
				}
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Returns true only when every step up to the final commit succeeds. Any exception thrown
	 * along the way is caught and yields false.
	 */
	public static final boolean saveDeviceInfo(Context context) {
		boolean flag = false;
		try {
			StringBuffer buf = new StringBuffer("Android:");
			buf.append(android.os.Build.MODEL);
			buf.append(",");
			buf.append(android.os.Build.VERSION.SDK);
			buf.append(",");
			buf.append(android.os.Build.VERSION.RELEASE);

			// 组装客户端信息记录
			UsageRecord usageRecord = new UsageRecord();
			usageRecord.setImei("FA_APP");
			usageRecord.setModel("1.0");
			usageRecord.setNetTypeAndMark(buf.toString());
			usageRecord.setCity("Android");
			// If the package is not found, the version stays null and null is stored as the
			// province.
			String version = null;
			try {
				version = context.getPackageManager().getPackageInfo(
						"com.cyviren.android.armisifamily", 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			usageRecord.setProvince(version);
			usageRecord.setCarrier("ams");
			// This call may also create and commit the origin id as a side effect.
			usageRecord.setStartTime(getOrCreateOriginId(context));// originname
			usageRecord.setUid("阿米斯家长应用");
			CachedUser user = CacheHelper.loadCachedUser(context);
			usageRecord.setDuration(user.getUserId());// userid

			// 获取mac，存储
			WifiManager manager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// The MAC address goes onto the shared protocol object, not into this record. That
			// happens only when the Wi-Fi service and its connection info are both available.
			if (null != manager) {
				WifiInfo info = manager.getConnectionInfo();
				if (null != info) {
					String mac = info.getMacAddress();
					NetConfig.protocol.setChannel(mac);
				}
			}

			// ServerConfig must already hold a last server; if it does not, the resulting
			// exception makes the method return false.
			SharedPreferences sharedPrefs = context.getSharedPreferences(
					NetConfig.getModuleConfig(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putString(NetConfig.getServerAddressConfig(), ServerConfig
					.getInstance().getLastServer().toAddressString());
			editor.putString(NetConfig.getAppInfoConfig(),
					usageRecord.toRecordString());
			editor.putString(NetConfig.getAppInfoNameConfig(),
					usageRecord.getCity());
			editor.commit();

			flag = true;
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * 用户本地缓存信息
	 */
	public static class CachedUser implements Clearable {
		private int accountType;
		private String password;
		private String userName;
		
		private String nickName;
		private String email;
		private String mobile;
		private long userId;

		public CachedUser(int accountType, String pwd, String userName,
				String email, String mobile) {

			this.userName = userName;
			this.accountType = accountType;
			this.password = pwd;
			this.email = email;
			this.mobile = mobile;
			

		}

		/** 账号类型 */
		public int getAccountType() {
			return accountType;
		}

		/**
		 * 密码
		 */
		public String getPassword() {
			return password;
		}

		/**
		 * 用户名
		 */
		public String getUserName() {
			return userName;
		}

		
		/** 邮箱地址 */
		public String getEmail() {
			return email;
		}

		/** 手机号码 */
		public String getMobile() {
			return mobile;
		}

		
		
		public long getUserId() {
			return userId;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		/**
		 * 此账号是否可用
		 */
		public boolean isValidAccount() {
			// -10 is the default loadCachedUser uses for a missing type, so an account that was
			// never saved is invalid. A SELF account also needs a non-empty mobile or email, while
			// other types are judged by type alone.
			boolean validAccount = (accountType != -10);
			if (validAccount && accountType == UserInfo.SnsPlatform.SELF.getValue()) {
				validAccount = (mobile!=null&&!"".equals(mobile)) || (email!=null&&!"".equals(email));
			}
			return validAccount;
		}

		/**
		 * 清空用户名、密码、邮箱和手机号码
		 */
		@Override
		public void clear() {
			// userId, nickName and accountType survive the clear, so a cleared SELF account
			// becomes invalid while accounts of other types still pass isValidAccount.
			userName = null;
			password = null;
			email = null;
			mobile = null;
		}
	}

}
