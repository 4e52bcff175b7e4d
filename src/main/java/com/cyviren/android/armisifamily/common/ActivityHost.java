/*
 * Operations a host offers to code that needs to start activities or show and hide a loading
 * indicator.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Intent;

/**
 * 主要用于提供便于activity操作
 * 
 */
public interface ActivityHost {

	public void startActivity(Intent intent);

	public void startActivityForResult(Intent intent, int requestCode);

	public void showLoading(String loadingText);

	public void hideLoading();

}
