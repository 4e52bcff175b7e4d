package com.cyviren.android.armisifamily.common;

import android.content.Intent;

/**
 * @类名 BaseIntent
 * @描述 跳转标识
 */
public class BaseIntent extends Intent {
	private Clearable recyclable;
	/**
	 * Defaults to true. Nothing in this class changes it.
	 */
	private boolean enabled = true;

	/**
	 * @描述 获取Clearable
	 */
	public Clearable getRecyclable() {
		return recyclable;
	}

	/**
	 * @描述 获取跳转标识
	 */
	public boolean isEnabled() {
		return enabled;
	}
}
