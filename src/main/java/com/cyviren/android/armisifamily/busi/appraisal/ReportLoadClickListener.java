/*
 * Opens the task list from a child test report. A list already loaded is reused; otherwise it is
 * requested with the analysis duration as request data, loading is shown, and the reply goes to
 * TaskListCallback.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;

import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.request.MessageHeader;

class ReportLoadClickListener implements View.OnClickListener {
	final AppraisalChildTestReport activity;
	ReportLoadClickListener(AppraisalChildTestReport report) {
		activity = report;
	}
	@Override
	public void onClick(View v) {
		// 已有任务列表时直接打开，否则先请求。
		if (activity.taskList != null) {
			activity.openTaskList();
		} else {
			MessageHeader header = new MessageHeader();
			header.setCmd("GetTaskListWithId");
			header.setData(String.valueOf(activity.evaluationAnalysis.getDuration()));
			activity.showLoading("正在加载....");
			RequestHelper.send(activity, header, new TaskListCallback(this));
		}
	}
}
