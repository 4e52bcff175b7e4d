package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.view.View;

import com.cyviren.android.armisifamily.widget.PullToRefreshView;

/**
 * A tab page of AmsMenuActivity. The page builds rootView in createView, loads in loadData each
 * time it becomes the shown page, and tells the service its page id once connected.
 */
public abstract class BasePage implements ViewActivityContract {

	public Context context;
	public ActivityHost host;
	public View rootView;
	public String title;
	/** The intent type the host was opened with; sendMessage passes it to the service. */
	public int pageId;
	/** Set when a load starts so that its first empty page shows no "no more data" toast. */
	public boolean reloadFlag;

	public BasePage(Context context, ActivityHost host) {
		this.context = context;
		this.host = host;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public abstract void createView();

	public void loadData(boolean init) {
	}

	public void resetState() {
	}

	public abstract void sendMessage(Messenger service, Messenger replyTo);

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** Pages that answer true show the search button. */
	public boolean canLoadMore() {
		return false;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	}

	@Override
	public void restoreState(Bundle bundle) {
		onCreate(bundle);
	}

	@Override
	public void initViews() {
		createView();
	}

	@Override
	public void setLoadingVisible(boolean isVisible) {
		loadData(isVisible);
	}

	@Override
	public void serviceConnected(Messenger myMessenger, Messenger mMessenger) {
		sendMessage(myMessenger, mMessenger);
	}

	@Override
	public void onResultReceived(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public String getPageTitle() {
		return getTitle();
	}

	@Override
	public void setTitleResId(int resId) {
		pageId = resId;
	}

	@Override
	public void closeAll() {
		resetState();
	}

	@Override
	public boolean isActive() {
		return canLoadMore();
	}

	@Override
	public View getContentView() {
		return rootView;
	}
}
