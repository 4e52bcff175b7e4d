/*
 * Signs a user in, either with a phone number or e-mail plus a password, or through a QZone or
 * Sina Weibo account authorized by ShareSDK. Password login builds a "Login" request and sends it
 * through RequestHelper with a LoginResultCallback. Third-party login first reuses platform
 * credentials cached in the APP_LOGIN_FILE preferences. Without them it asks the SDK for the user,
 * whose onComplete, onError and onCancel callbacks post the outcome to handleMessage through a
 * Handler; both paths end in an IsUserExistsWithAccount request. handleLoginResult stores the
 * user, binds the service again when the account changed, and finishes with RESULT_OK, carrying
 * back the firstMenuIndex read in initLayout.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.prefs.PrefsHelper;
import com.cyviren.android.armisifamily.busi.noticecenter.NoticeCenter;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.model.Profile;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.PasswordEncoder;

import java.util.HashMap;

public class LoginActivity extends ModuleActivity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener {
	public static Boolean qqLoginPending = false;
	public static Boolean weiboLoginPending = false;
	public static Boolean qzoneLoginPending = false;
	public static int qqLoginState = 0;
	public static int weiboLoginState = 0;
	public static int qzoneLoginState = 0;
	private final int loginMode = 1;
	/**
	 * Index of the first-level menu that opened this screen, read from the intent in initLayout;
	 * -1 means none, which keeps the back button and leaves out the backToFirstMenu extra on
	 * finish.
	 */
	private int firstMenuIndex = -1;
	private final int qqRequestCode = 10003;
	private final int weiboRequestCode = 10004;
	private TextView findPwdView;
	EditText loginNameInput;
	EditText passwordInput;
	/**
	 * Created in initThisActivity; the SDK callbacks post to it, so it must exist before a
	 * third-party login starts.
	 */
	private Handler handler;

	View.OnClickListener qqLoginClickListener = new LoginClickListener(
			LoginActivity.this);
	View.OnClickListener weiboLoginClickListener = new LoginButtonClickListener(
			LoginActivity.this);
	private View.OnFocusChangeListener inputFocusListener = new LoginFieldFocusListener(LoginActivity.this);
	/**
	 * Called at the end of initLayout, after the layout has been added, so the third-party buttons
	 * and the register link can be found.
	 */
	@Override
	protected void initThisActivity() {

		// 第三方登录
		handler = new Handler(this);
		MenuManager.getInstance(this).setParentActivity(this);

		ImageButton qzoneButton = (ImageButton) findViewById(R.id.userLogin_imageview_qqlogin);
		qzoneButton.setOnClickListener(qqLoginClickListener);
		ImageButton weiboButton = (ImageButton) findViewById(R.id.userLogin_imageview_weiboLogin);
		weiboButton.setOnClickListener(weiboLoginClickListener);
		TextView userRegister = (TextView) findViewById(R.id.userRegister);
		View.OnClickListener openRegisterClickListener = new OpenRegisterClickListener(
				LoginActivity.this);
		userRegister.setOnClickListener(openRegisterClickListener);
	}

	/**
	 * Hides the soft keyboard using the password field's window token, which requires initLayout
	 * to have set passwordInput, then starts a password login; always returns false.
	 */
	boolean onLoginButtonClick(boolean isPhoneNumber, String loginName,
			String pwd, View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
		startLoginRequest(isPhoneNumber, loginName, pwd);
		return false;
	}

	/**
	 * pc carries the account-type tag (phone number or e-mail) plus this client's tag, and data
	 * carries the login name and the encoded password joined by a comma.
	 */
	private void startLoginRequest(boolean isPhoneNumber, String loginName, String pwd) {
		MessageHeader msgHeader = new MessageHeader();
		msgHeader.setCmd("Login");
		msgHeader.setOpr(3);

		String strAccountType = isPhoneNumber ? UserInfo
				.accountTypeToTag(UserInfo.AccountType.PHONENUM) : UserInfo
				.accountTypeToTag(UserInfo.AccountType.EMAIL);
		msgHeader.setPc(strAccountType + "," + UserInfo.getSelfTag());
		String data = loginName + "," + PasswordEncoder.encode(pwd);
		msgHeader.setData(data);
		sendLoginRequest(msgHeader, false, 0);
	}

	/**
	 * Shared by password and third-party login; the flag and SNS account type are handed to the
	 * callback with this activity, and password login passes false and 0.
	 */
	void sendLoginRequest(MessageHeader msgHeader,
			boolean isLoginThirdAccount, int snsAccountType) {
		LoginResultCallback callback = new LoginResultCallback(this,
				isLoginThirdAccount, snsAccountType);
		RequestHelper.send(this, msgHeader, callback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from the screen started with MenuManager's menu code closes the
		// login screen, passing on the first-menu index when there is one; any other result leaves
		// it open.
		int menuCode = MenuManager.getInstance(this).getMenuCode();
		if (requestCode == menuCode && resultCode == Activity.RESULT_OK) {
			if (firstMenuIndex >= 0) {
				Intent intent = getIntent();
				intent.putExtra("backToFirstMenu", firstMenuIndex);
				setResult(Activity.RESULT_OK, intent);
			} else {
				setResult(Activity.RESULT_OK);
			}
			finish();
		}
	}

	/**
	 * 处理登陆结果，并跳转到原登陆界面
	 */
	final void handleLoginResult(UserInfo user) {
		// The previously cached user id is read before the cache is overwritten below; when it
		// differs from the new user's id, the service is bound again for the new account.
		long cacheUserID = CacheHelper.loadCachedUser(LoginActivity.this)
				.getUserId();
		if (cacheUserID != user.getUserId()) {
			doBindService();
		}
		// 将用户信息存入cache文件
		CacheHelper.setCurrentUser(user, this);
		CacheHelper.saveUserInfo(user, this);
		NoticeCenter.getInstance().requestNotices(this);
		// The result is returned and the screen closed only when a non-zero current user id is
		// reported after the update; otherwise the screen stays open.
		if (CacheHelper.getCurrentUserId() != 0) {
			PrefsHelper.saveLoginAccount(user, LoginActivity.this);
			if (firstMenuIndex >= 0) {
				Intent intent = getIntent();
				intent.putExtra("backToFirstMenu", firstMenuIndex);
				setResult(Activity.RESULT_OK, intent);
			} else {
				setResult(Activity.RESULT_OK);
			}
			finish();
		}
	}

	/**
	 * Sends message what=100 with the current user id under "uid" and replyTo set to mMessenger so
	 * the service can answer; a RemoteException is ignored.
	 */
	@Override
	protected void serviceConnectedDoSomething(Messenger service,
			Messenger mMessenger) {
		try {
			Message msg = Message.obtain(null, 100);
			long uid = CacheHelper.getCurrentUserId();
			Bundle bundle = new Bundle();
			bundle.putLong("uid", uid);
			msg.setData(bundle);
			msg.replyTo = mMessenger;
			service.send(msg);
		} catch (RemoteException e) {
		}
	}

	@Override
	protected void initLayout(ViewGroup parent) {
		setBackButtonVisibility(true);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The extras key comes from MenuManager; an index of 0 or more means this screen was
			// opened from a first-level menu, so the back button is hidden.
			firstMenuIndex = bundle.getInt(MenuManager.getInstance(this)
					.getFromMenuType(), -1);
			if (firstMenuIndex >= 0) {
				btnBack.setVisibility(View.GONE);
			}
		}
		setNavigationTitle(getString(R.string.loginbtnname));

		View view = LayoutInflater.from(this).inflate(R.layout.loginlayout,
				null);
		parent.addView(view);

		View btLogin = findViewById(R.id.btnLogin);
		findPwdView = (TextView) findViewById(R.id.txtFindPwd);

		findPwdView.setOnClickListener(new LoginNoopClickListener(
				LoginActivity.this));
		loginNameInput = (EditText) findViewById(R.id.txtLoginName);
		loginNameInput.setOnFocusChangeListener(inputFocusListener);
		// Prefills the login name with the account PrefsHelper saved on an earlier successful
		// login, when it is non-empty.
		String prefsAccount = PrefsHelper.loadLoginAccount(this).getAccount();
		if (prefsAccount != null && !"".equals(prefsAccount)) {
			loginNameInput.setText(prefsAccount);
		}
		passwordInput = (EditText) findViewById(R.id.txtPwd);
		passwordInput.setOnFocusChangeListener(inputFocusListener);
		btLogin.setOnTouchListener(new LoginTouchListener(LoginActivity.this));

		// Must run last: it looks up views from the layout added above and creates the handler.
		initThisActivity();
	}

	/****************************************** 第三方登陆部分 ****************************************************/

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 carries the outcome set by the SDK callbacks: 1 complete, 2 error, 3 cancel; only
		// completion continues the login, and every other value just hides the loading indicator.
		switch (msg.arg1) {
		case 1: {
			Platform plat = (Platform) msg.obj;
			if (plat != null) {
				PlatformDb db = plat.getDb();
				// Gender starts at 1 and becomes 0 when the platform reports none or reports "1";
				// for example "1" is stored as "0", while any other reported value is stored as
				// "1".
				int gender = 1;
				int accountType = 0;
				if (SinaWeibo.NAME.equals(plat.getName())) {
					accountType = UserInfo.SnsPlatform.SINA_WEIBO.getValue();
				} else if (QZone.NAME.equals(plat.getName())) {
					accountType = UserInfo.SnsPlatform.QZONE.getValue();
				}
				// Caches the platform's credentials under "<platform name>_<key>" so a later tap
				// can skip SDK authorization; accountType stays 0 for a platform other than Weibo
				// or QZone.
				saveLoginInfo(this, plat.getName(), "APP_ACCOUNTTYPE",
						String.valueOf(accountType));
				saveLoginInfo(this, plat.getName(), "APP_TOKEN", db.getToken());
				saveLoginInfo(this, plat.getName(), "APP_USERNAME",
						db.getUserName());
				saveLoginInfo(this, plat.getName(), "APP_USERID",
						db.getUserId());
				if (db.get("gender") == null || "1".equals(db.get("gender").toString())) {
					gender = 0;
				}
				saveLoginInfo(this, plat.getName(), "APP_GENDER",
						String.valueOf(gender));

				checkThirdPartyUser(db.getUserId(), db.getToken(),
						db.getUserName(), gender, accountType);

			}
			break;
		}
		default:
			hideLoading();
			break;
		}
		return false;
	}

	/**
	 * Packs the third-party data into a Profile by reusing its fields (pages holds the account
	 * type, link the token, title the user name, size the gender), then asks the server whether
	 * the platform user id already has an account.
	 */
	protected void checkThirdPartyUser(String userid, String token,
			String userName, int gender, int accounttype) {
		Profile profile = new Profile();
		profile.setPages(accounttype);// AccountType
		profile.setLink(token);
		profile.setTitle(userName);
		profile.setSize(gender);// Gender
		// 从服务器验证是否已经存在账号
		checkUserExistsWithAccount(userid, profile);
	}

	/**
	 * The platform user id is the request data; the Profile and the id go to LoginRequestCallback,
	 * which receives the answer.
	 */
	private void checkUserExistsWithAccount(String account, Profile t) {
		MessageHeader msgHeader = new MessageHeader();
		msgHeader.setCmd("IsUserExistsWithAccount");
		msgHeader.setData(account);
		LoginRequestCallback callback = new LoginRequestCallback(this, t,
				account);
		RequestHelper.send(this, msgHeader, callback);
	}

	/**
	 * Picks the platform from the tapped view id, QZone for the QQ button and Sina Weibo for the
	 * Weibo button; name stays null for any other id.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		String name = null;
		switch (id) {
		case R.id.userLogin_imageview_qqlogin: {
			name = QZone.NAME;
		}
			break;
		case R.id.userLogin_imageview_weiboLogin: {
			name = SinaWeibo.NAME;
		}
			break;
		}

		// Missing keys read back as empty strings; the cached path is taken only when token, user
		// id, gender and account type are all non-empty, while the user name may be empty.
		String token = getLoginInfo(this, name, "APP_TOKEN");
		String userId = getLoginInfo(this, name, "APP_USERID");
		String userName = getLoginInfo(this, name, "APP_USERNAME");
		String strGender = getLoginInfo(this, name, "APP_GENDER");
		String strAccountType = getLoginInfo(this, name, "APP_ACCOUNTTYPE");
		if (token != null && token.length() > 0 && userId != null
				&& userId.length() > 0 && strGender != null
				&& strGender.length() > 0 && strAccountType != null
				&& strAccountType.length() > 0) {
			showLoading("正在登录，请稍候.......");
			// These values were written with String.valueOf in handleMessage, so they parse as
			// integers.
			int gender = Integer.parseInt(strGender);
			int accounttype = Integer.parseInt(strAccountType);
			checkThirdPartyUser(userId, token, userName, gender, accounttype);

		} else {

			// With no cached credentials the SDK is asked for the user; a platform that is already
			// valid has its account removed instead, and no login request is sent on that tap.
			ShareSDK.initSDK(this);
			Platform plat = ShareSDK.getPlatform(this, name);
			if (plat != null) {
				if (plat.isValid()) {
					plat.removeAccount();
				} else {
					plat.setPlatformActionListener(this);
					plat.showUser(null);
					showLoading("正在登录，请稍候.......");
				}
			}

		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap res) {
		// Each SDK callback only posts a message, so handleMessage does the work on the handler's
		// looper thread; arg1 gives the outcome (1 here) and obj the platform.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);
	}

	/**
	 * Same message shape with arg1 = 2; handleMessage then only hides the loading indicator.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);
	}

	/**
	 * arg1 = 3 marks a cancelled authorization and, like an error, only hides the loading
	 * indicator.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);
	}

	/**
	 * Writes one value to the private APP_LOGIN_FILE preferences under type + "_" + key, e.g. type
	 * "X" with key "APP_TOKEN" gives "X_APP_TOKEN"; commit writes synchronously.
	 */
	public static void saveLoginInfo(Context context, String type,
			String key, String value) {
		SharedPreferences pref = context.getSharedPreferences("APP_LOGIN_FILE",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.putString(type + "_" + key, value);
		ed.commit();

	}

	/**
	 * Reads a value written by saveLoginInfo, returning an empty string when the key is absent.
	 */
	public static String getLoginInfo(Context context, String type, String key) {
		SharedPreferences pref = context.getSharedPreferences("APP_LOGIN_FILE",
				Activity.MODE_PRIVATE);
		return pref.getString(type + "_" + key, "");
	}
}
