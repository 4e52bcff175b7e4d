/*
 * Detail screen for the multiple-intelligence report: it binds no extra views and loads no data of
 * its own. When share data arrives, it swaps the placeholder for the test name, stores the result
 * as the nickname and opens the share menu.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;

import com.cyviren.android.armisifamily.common.OneKeyShareLauncher;
import com.cyviren.android.armisifamily.common.UserInfo;

/**
 * 儿童多元智能测评报告详情界面
 */
public class AppraisalMultIntelligenceReportDetailActivity extends AppraisalModuleReportDetailActivity {

	@Override
	protected void bindViews(View convertView) {
	 
	}

	@Override
	protected void initData() {
	 
	}

	@Override
	protected void onShareDataLoaded(String reportData, UserInfo userInfo) {
		reportData = reportData
				.replace("XXX", "儿童多元智能测评");
		userInfo.setNickname(reportData);
		OneKeyShareLauncher.showShareMenu(this, userInfo);
	}
}
