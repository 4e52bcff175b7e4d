/*
 * Requests the task list for the current report with the command "GetTaskListWithId", sending
 * evaluationAnalysis.getDuration() as text.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;

import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.request.MessageHeader;

class TaskListClickListener implements View.OnClickListener {
    final AppraisalChildTestReport report;

    TaskListClickListener(AppraisalChildTestReport appraisalChildTestReport) {
        this.report = appraisalChildTestReport;
    }

    @Override
    public void onClick(View v) {
        MessageHeader messageHeader=new MessageHeader();
        messageHeader.setCmd("GetTaskListWithId");
        messageHeader.setData(String.valueOf(report.evaluationAnalysis.getDuration()));
        // The loading indicator is shown before sending; TaskListResponseListener hides it first,
        // whatever the outcome.
        report.showLoading("正在加载....");
        RequestHelper.send(report,messageHeader,new TaskListResponseListener(this));
    }
}
