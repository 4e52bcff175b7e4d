/*
 * Opens StatisticsOneActivity from the main statistics screen when the attached view is clicked,
 * using an explicit Intent with the main activity as context.
 */
package com.cyviren.android.armisifamily.busi.statistics;

import android.content.Intent;
import android.view.View;

/**
 * 进入我的活动点击事件
 */
class OpenOneClickListener implements View.OnClickListener {

	final StatisticsMainActivity activity;

	OpenOneClickListener(StatisticsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, StatisticsOneActivity.class);
		activity.startActivity(intent);
	}

}
