/*
 * Shows the EQ test history through the shared history activity. Records are rendered by
 * HistoryEQMultIntelligenceViewHolder. Tapping one sends a report request, and
 * EqReportResponseListener handles the reply together with the tapped record.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklist.HistoryEQMultIntelligenceViewHolder;
import com.cyviren.android.armisifamily.common.widget.ViewHolderAdapter;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;

import java.util.List;

/**
 * 情商历史记录页面
 * */
public class AppraisalEqHistoryActivity extends AppraisalModuleHistoryActivity {

	@Override
	protected void initData() {
		Bundle extras = getIntent().getExtras();
		testerInfo = (AppraisalSubject) extras.getSerializable("TEST_BATCH");
		testType = AppraisalRouter.TestType.EQ;
	}

	@Override
	protected ViewHolderAdapter createAdapter(List allTestRecords) {
		
		ViewHolderAdapter adapter = new ViewHolderAdapter(HistoryEQMultIntelligenceViewHolder.class, 
				allTestRecords, this,
				R.layout.appraisal_multintelligence_history_item_layout);
		return adapter;
	}

	@Override
	protected void onRecordClick(AdapterView parent, View view, int position,
			long rowid) {
		// The tapped record comes from the list's own adapter at the clicked position.
		Adapter adapter = (Adapter) parent.getAdapter();
		AppraisalTestRecord preTestRecord = (AppraisalTestRecord) adapter
				.getItem(position);
		// 请求历史记录报告数据
		MessageHeader messageHeader = new MessageHeader();
		// The request header joins mapping names 1, 2 and 3 with commas into pc, and the record's
		// start time, status and progress into data. For example, status 2 and progress 10 give
		// "<startTime>,2,10".
		messageHeader.setOpr(2);
		messageHeader.setCmd("getCurrentTestReport");
		String pc = preTestRecord.getMappingName(1) + ","
				+ preTestRecord.getMappingName(2) + ","
				+ preTestRecord.getMappingName(3);
		messageHeader.setPc(pc);
		messageHeader.setData(preTestRecord.getStartTime() + ","
				+ preTestRecord.getStatus() + "," + preTestRecord.getProgress());
		messageHeader.setV("1.1");

		RequestHelper.send(this, messageHeader, new EqReportResponseListener(
				this, preTestRecord));
	}
}
