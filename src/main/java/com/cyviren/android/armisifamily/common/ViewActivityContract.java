/*
 * Contract that each screen implements, covering state restore and view setup, loading visibility,
 * service Messengers, activity results, the page title, closing and an activity check. It also
 * extends the pull-to-refresh header and footer listeners, so every implementer handles both
 * refresh gestures.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.view.View;

import com.cyviren.android.armisifamily.widget.PullToRefreshView;

/**
 * 界面的统一规范接口
 * 
 */
public interface ViewActivityContract extends PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	// ********************************************************************************************//初始化

	/**
	 * 初始化参数
	 */
	public void restoreState(Bundle bundle);

	/**
	 * 初始化组件
	 */
	public void initViews();

	// ********************************************************************************************//显示与隐藏

	public void setLoadingVisible(boolean isVisible);

	public void serviceConnected(Messenger myMessenger, Messenger mMessenger);

	/**
	 * 结果回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onResultReceived(int requestCode, int resultCode, Intent data);

	/**
	 * 
	 * @return 获取界面的标题
	 */
	public String getPageTitle();

	public void setTitleResId(int resId);

	/**
	 * 关闭
	 */
	public void closeAll();

	/**
	 * @return true，界面存活
	 */
	public boolean isActive();

	public View getContentView();

}
