/*
 * Starts AppRecommendActivity from the owning settings page when its app-recommend button is
 * clicked, using the page's context at click time.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.cyviren.android.armisifamily.busi.tasklist.AppRecommendActivity;

/**
 * 应用推荐单击事件响应
 */
class AppRecommendClickListener2 implements OnClickListener {

	final PersonSettingView owner;

	AppRecommendClickListener2(PersonSettingView v) {
		this.owner = v;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// This is a plain startActivity with no request code, so no result returns to the page.
		Intent intent = new Intent(owner.context,AppRecommendActivity.class);
		owner.context.startActivity(intent);
	}

}
