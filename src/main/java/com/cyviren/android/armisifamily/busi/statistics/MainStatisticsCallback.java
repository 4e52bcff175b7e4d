/*
 * Copies the home statistics summary from a server response into the seven text views of
 * StatisticsMainActivity, converting each number with String.valueOf.
 */
package com.cyviren.android.armisifamily.busi.statistics;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

import org.json.JSONObject;

/**
 * 首页请求回调
 */
class MainStatisticsCallback implements ResponseCallback {

	final StatisticsMainActivity activity;

	MainStatisticsCallback(StatisticsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void process(boolean isSuccess, Context context, Object data,
			float persent, int size, String msg, int occ, Packet packet) {
		// A failed request or null data leaves the previous texts in place.
		if (!isSuccess || data == null) {
			return;
		}

		// This cast is unchecked, so data must already be a parsed JSONObject, not JSON text.
		JSONObject obj = (JSONObject) data;

		// All seven values come from this one summary, so they always reflect a single response.
		StatisticsSummary summary = new StatisticsSummary(obj);

		activity.executedTaskMonthText.setText(String.valueOf(summary.getExecutedTaskMonth()));

		activity.executedTaskTotalText.setText(String.valueOf(summary.getExecutedTaskTotal()));

		activity.activatedTasklistMonthText.setText(String.valueOf(summary
				.getActivatedTasklistMonth()));

		activity.activatedTasklistTotalText.setText(String.valueOf(summary
				.getActivatedTasklistTotal()));

		activity.executivePowerValueText.setText(String.valueOf(summary.getExecutivePowerValue()));

		activity.executivePowerTotalText.setText(String.valueOf(summary.getExecutivePowerTotal()));

		activity.percentValueText.setText(String.valueOf(summary.getPercentValue()));

	}

}
