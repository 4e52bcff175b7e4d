/*
 * Lists past multiple-intelligence results and reopens a chosen report. initData sets the batch
 * and the type, and createAdapter binds the records to the shared EQ and multiple-intelligence row
 * holder. A tap on a row sends a request for that record's report to the server.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;
import android.widget.AdapterView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.TestType;
import com.cyviren.android.armisifamily.busi.tasklist.HistoryEQMultIntelligenceViewHolder;
import com.cyviren.android.armisifamily.common.widget.ViewHolderAdapter;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;

import java.util.List;

public class AppraisalMultIntelligenceHistoryActivity extends
		AppraisalModuleHistoryActivity {

	@Override
	protected void initData() {
		testerInfo = (AppraisalSubject) getIntent().getExtras().getSerializable("TEST_BATCH");
		testType = TestType.MULTINTELLIGENCE;
	}

	@Override
	protected ViewHolderAdapter createAdapter(
			List historyRecord) {
		return new ViewHolderAdapter(
				HistoryEQMultIntelligenceViewHolder.class,
				historyRecord, this,
				R.layout.appraisal_multintelligence_history_item_layout);
	}

	@Override
	protected void onRecordClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter item at the tapped position is the record itself, as passed to
		// createAdapter.
		AppraisalTestRecord testRecord = (AppraisalTestRecord) parent
				.getAdapter().getItem(position);
		MessageHeader headerRequest = new MessageHeader();
		headerRequest.setOpr(2);
		headerRequest.setCmd("getCurrentTestReport");
		// pc holds the record's mapping names 1, 2 and 3 joined by commas, and data holds its
		// start time, status and progress in the same form, so a record with progress 100 ends
		// with ",100".
		headerRequest.setPc(testRecord.getMappingName(1) + ","
				+ testRecord.getMappingName(2) + ","
				+ testRecord.getMappingName(3));
		headerRequest.setData(testRecord.getStartTime() + "," + testRecord.getStatus() + "," + testRecord.getProgress());
		headerRequest.setV("1.1");
		// ReportOpenCallback is given the record so that the reply can be matched to the row that
		// was tapped.
		RequestHelper.send(this, headerRequest, new ReportOpenCallback(
				AppraisalMultIntelligenceHistoryActivity.this, testRecord));
	}
}
