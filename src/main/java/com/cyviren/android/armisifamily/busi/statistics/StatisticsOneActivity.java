/*
 * Trend page for the current month. It sets up the back button, title and a month button, binds
 * two StatisticsOneView charts, and then requests the month's activated task lists and finished
 * tasks, each handled by its own callback built with this activity.
 */
package com.cyviren.android.armisifamily.busi.statistics;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.util.ResourceUtil;

import java.util.Calendar;

public class StatisticsOneActivity extends ModuleActivity {

	int [] trendValues = {
			0,10,20,30,40,50,60	
	};
	
	StatisticsOneView activatedTasklistPic;
	StatisticsOneView activatedTaskPic;
	
	@Override
	protected void initLayout(ViewGroup parent) {
		
		View v = LayoutInflater.from(this).inflate(R.layout.statistics_one, parent, false);
		parent.addView(v);
		
		// 显示返回按钮
		setBackButtonVisibility(true);
		setNavigationTitle(getString(R.string.statistics_executed_trend_nav_title));
		// 显示当前月份的按钮
		int btnbgId = ResourceUtil.getResourceId(this, "drawable",
				"tj_yuefendiban");
		btnCustom.setBackgroundResource(btnbgId);
		btnCustom.setVisibility(View.VISIBLE);
		
		Calendar cal = Calendar.getInstance();
	    // Calendar.MONTH is zero-based, so November's 10 becomes 11 and the button reads 11月.
	    int month = cal.get(Calendar.MONTH) + 1;
	    btnCustom.setText(new StringBuilder().append(month).append("月").toString());
		btnCustom.setGravity(Gravity.RIGHT);
		
		activatedTasklistPic = (StatisticsOneView)v.findViewById(R.id.statistics_one_activated_tasklist_pic);
		activatedTaskPic = (StatisticsOneView)v.findViewById(R.id.statistics_one_activated_task_pic);
		
		// Called last so both chart views are bound before either request is sent.
		loadTrendData();
	}
	
	/**
	 * 加载趋势统计数据，并且展现出来。
	 */
	private void loadTrendData(){
		
		//激活任务清单
		MessageHeader header = new MessageHeader();
		// One header serves both requests: the opr 3 set here stays on it, and only the command
		// changes before the second send.
		header.setCmd("GetCurMonthTaskListActivated");
		header.setOpr(3);
		RequestHelper.send(this, header,
				new OneActivityFirstCallback(this));
		
		//执行任务	
		header.setCmd("GetCurMonthTaskFinished");
		RequestHelper.send(this, header,
				new OneActivitySecondCallback(this));
	}
}
