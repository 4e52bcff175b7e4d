/*
 * Shows the detail page of the emotional-quotient report. It keeps the parent's behaviour, empties
 * the view-binding and data-loading hooks, and builds the share nickname by replacing "XXX" in
 * bgUrl with the test name before opening the share menu.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;

import com.cyviren.android.armisifamily.common.OneKeyShareLauncher;
import com.cyviren.android.armisifamily.common.UserInfo;

/**
 * 情商测评详情
 * 
 */
public class AppraisalEqReportDetailActivity extends AppraisalModuleReportDetailActivity {

	@Override
	protected void bindViews(View fragment) {
	}

	@Override
	protected void initData() {
	}

	/**
	 * @param bgUrl
	 * @param userInfo
	 *            需要更新的UserInfo信息
	 */
	@Override
	protected void onShareDataLoaded(String bgUrl, UserInfo userInfo) {
		userInfo.setNickname(bgUrl.replace("XXX", "儿童情商测评"));
		OneKeyShareLauncher.showShareMenu(this, userInfo);
	}
}
