/*
 * Opens StatisticsFamilyBabyActivity from the main statistics screen when the attached view is
 * clicked, using an explicit Intent with the main activity as context.
 */
package com.cyviren.android.armisifamily.busi.statistics;

import android.content.Intent;
import android.view.View;

/**
 * 进入家庭宝贝统计点击事件
 */
class OpenBabyClickListener implements View.OnClickListener {

	final StatisticsMainActivity activity;

	OpenBabyClickListener(StatisticsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				StatisticsFamilyBabyActivity.class);
		activity.startActivity(intent);
	}

}
