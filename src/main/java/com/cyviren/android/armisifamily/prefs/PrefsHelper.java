/*
 * Wraps SharedPreferences files named after the PrefsName constants, opened with mode 0 (private)
 * and written with a synchronous commit. Appraisal records are kept per signed-in user under the
 * key userId_RecordType, so CacheHelper.getCurrentUser must return a user. The login account and
 * the input text each occupy one fixed key in their file, and the load methods return a wrapper
 * even when nothing was stored.
 */
package com.cyviren.android.armisifamily.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.common.Clearable;
import com.cyviren.android.armisifamily.common.CacheHelper;

public class PrefsHelper {
	public static enum PrefsName {
		AMS_USER_LOGIN_INFO, AMS_INPPUT_TEXT_CACHE_COMMENT, AMS_APPRAISE
	}

	/**
	 * With user id "u1" and AMS_APPRAISE_DOING_RECORD_EQ the key is
	 * "u1_AMS_APPRAISE_DOING_RECORD_EQ"; a later save with the same pair overwrites it.
	 */
	public static final void saveAppraiseRecord(Context context,
			PrefsName prefsName, AppraiseRecordType recordType, String recordValue) {
		final SharedPreferences settings = context.getSharedPreferences(
				prefsName.toString(), 0);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putString(CacheHelper.getCurrentUser(context).getUserId() + "_" + recordType.toString(), recordValue);
		editor.commit();
	}

	/**
	 * Returns "" when nothing is stored for this user and type.
	 */
	public static final String loadAppraiseRecord(Context context,
			PrefsName prefsName, AppraiseRecordType recordType) {
		final SharedPreferences settings = context.getSharedPreferences(
				prefsName.toString(), 0);
		return settings.getString(CacheHelper.getCurrentUser(context).getUserId() + "_" + recordType.toString(), "");
	}
	
	public static final void removeAppraiseRecord(Context context,
			PrefsName prefsName, AppraiseRecordType recordType) {
		final SharedPreferences settings = context.getSharedPreferences(
				prefsName.toString(), 0);
		final SharedPreferences.Editor editor = settings.edit();
		editor.remove(CacheHelper.getCurrentUser(context).getUserId() + "_" + recordType.toString());
		editor.commit();
	}

	/**
	 * A null account is ignored; otherwise the signature is stored, or the cover URL when the
	 * signature is null.
	 */
	public static final void saveLoginAccount(UserInfo account,
			Context context) {
		if (account == null) {
			return;
		}
		final SharedPreferences settings = context.getSharedPreferences(
				PrefsName.AMS_USER_LOGIN_INFO.toString(), 0);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putString("ams_login_account", account.getSignature()==null?account.getCoverUrl():account.getSignature());
		editor.commit();
	}

	/**
	 * Never returns null; getAccount gives null when nothing was saved.
	 */
	public static final LoginAccountCache loadLoginAccount(Context context) {
		final SharedPreferences settings = context.getSharedPreferences(
				PrefsName.AMS_USER_LOGIN_INFO.toString(), 0);
		final String account = settings.getString("ams_login_account", null);

		return new LoginAccountCache(account);
	}

	/**
	 * Each prefs file holds one text under a fixed key, so a save replaces the previous text.
	 */
	public static final void saveInputText(InputTextCache textInfo,
			Context context, PrefsName prefsName) {
		if (textInfo == null) {
			return;
		}
		final SharedPreferences settings = context.getSharedPreferences(
				prefsName.toString(), 0);
		final SharedPreferences.Editor editor = settings.edit();

		editor.putString("ams_input_text_content", textInfo.getText());
		editor.commit();
	}

	public static final InputTextCache loadInputText(Context context, PrefsName prefsName) {
		final SharedPreferences settings = context.getSharedPreferences(
				prefsName.toString(), 0);
		final String textInfo = settings.getString("ams_input_text_content",
				null);

		return new InputTextCache(textInfo);
	}

	/**
	 * Removes every entry in the file; for AMS_APPRAISE that includes the records of all users.
	 */
	public static final void clearPrefs(Context context, PrefsName prefsName) {
		final SharedPreferences settings = context.getSharedPreferences(
				prefsName.toString(), 0);
		final SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
	}

	public static class InputTextCache implements Clearable {
		private String text;

		public InputTextCache(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		/**
		 * Clears only this in-memory copy; the stored preference stays until clearPrefs or another
		 * save.
		 */
		@Override
		public void clear() {
			this.text = null;
		}

	}

	public static class LoginAccountCache implements Clearable {
		private String account;

		public LoginAccountCache(String account) {
			this.account = account;
		}

		public String getAccount() {
			return account;
		}

		@Override
		public void clear() {
			this.account = null;
		}

	}
	
	public enum AppraiseRecordType {
		AMS_APPRAISE_DOING_RECORD_PARENT, AMS_APPRAISE_DOING_RECORD_MULT, AMS_APPRAISE_DOING_RECORD_EQ
	}
}
