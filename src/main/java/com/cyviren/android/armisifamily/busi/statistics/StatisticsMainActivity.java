/*
 * First statistics page. It shows the user's app census figures in text views and has two image
 * buttons with their own click listeners. initLayout binds the views, wires the buttons and sends
 * GetAppCensusByUserId through requestStatistics; the reply goes to MainStatisticsCallback built
 * with this activity.
 */
package com.cyviren.android.armisifamily.busi.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.callback.RequestHelper;

/**
 * 统计模块第一个页面。
 * 
 *
 */
public class StatisticsMainActivity extends ModuleActivity {
	
	/**
	 * These fields have package access, so other classes in this package that are given this
	 * activity, such as its callback, can reach them.
	 */
	TextView executedTaskMonthText;
	TextView executedTaskTotalText;
	TextView executivePowerValueText;
	TextView executivePowerTotalText;
	TextView percentValueText;
	TextView activatedTasklistMonthText;
	TextView activatedTasklistTotalText;
	
	private ImageButton executeButton;
	private ImageButton familyButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDoBackFinished(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 请求统计数据
	 * @param cmd
	 * @param pc
	 * @param callback
	 */
	protected void requestStatistics(String cmd, String pc, ResponseCallback callback){
		// Every request sent through here uses opr 3. pc becomes the header data only when it is
		// non-null and non-empty, so null and "" both send no data.
		MessageHeader header = new MessageHeader();
		header.setOpr(3);
		header.setCmd(cmd);
		if (pc != null && pc.length() > 0) {
			header.setData(pc);
		}
		RequestHelper.send(this, header, callback);
	}

	@Override
	protected void initLayout(ViewGroup parent) {
		
		View v = LayoutInflater.from(this).inflate(R.layout.statistics_main, parent, false);
		parent.addView(v);
		
		setNavigationTitle(getString(R.string.statistics_main_nav_title));
		setMenuButtonVisibility(true);
		
		executedTaskMonthText = (TextView)v.findViewById(R.id.statistics_main_executed_task_month);
		executedTaskTotalText = (TextView)v.findViewById(R.id.statistics_main_executed_task_total);
		executivePowerValueText = (TextView)v.findViewById(R.id.statistics_main_executive_power_value);
		executivePowerTotalText = (TextView)v.findViewById(R.id.statistics_main_executive_power_value_total);
		percentValueText = (TextView)v.findViewById(R.id.statistics_main_percent_value);
		activatedTasklistTotalText = (TextView)v.findViewById(R.id.statistics_main_activated_tasklist_total);
		activatedTasklistMonthText = (TextView)v.findViewById(R.id.statistics_main_activated_tasklist_month);
		
		executeButton = (ImageButton)v.findViewById(R.id.statistics_main_execute);
		familyButton = (ImageButton)v.findViewById(R.id.statistics_main_family);
		
		executeButton.setOnClickListener(new OpenOneClickListener(this));
		familyButton.setOnClickListener(new OpenBabyClickListener(this));
		
		// Sent last, after every text view and button is bound. A null pc means the request
		// carries no data.
		requestStatistics("GetAppCensusByUserId", null, new MainStatisticsCallback(
				this));
	}
}
