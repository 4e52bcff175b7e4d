/*
 * Serializable user record holding a token, account, nickname, avatar URL, phone, an enabled flag
 * and an AppSignInfo profile, each field with a plain getter and setter.
 */
package com.cyviren.android.armisifamily.common;

import java.io.Serializable;

import com.cyviren.android.armisifamily.busi.systemmanager.AppSignInfo;

public class UserInfo implements Serializable {
	private String token;
	/**
	 * Defaults to true, so a fresh instance counts as enabled until setEnabled(false) is called.
	 */
	private boolean enabled = true;
	private String account;
	private String nickname;
	private String avatarUrl;
	private String phone;

	/**
	 * Serializing a UserInfo also serializes this field, so a non-null profile must be
	 * Serializable or writing throws NotSerializableException.
	 */
	private AppSignInfo profile;

	public UserInfo() {
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public AppSignInfo getProfile() {
		return profile;
	}
	public void setProfile(AppSignInfo profile) {
		this.profile = profile;
	}

}
