/*
 * History list for the parent test: records are shown through HistoryParentViewHolder. Tapping one
 * sends a getCurrentTestReport request, and the reply goes to HistoryItemClickListener together
 * with the tapped record.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklist.HistoryParentViewHolder;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.widget.ViewHolderAdapter;
import com.cyviren.android.armisifamily.request.MessageHeader;

import java.util.List;

/**
 * 家长测评历史记录展示界面
 */
public class AppraisalParentHistoryActivity extends
		AppraisalModuleHistoryActivity {

	@Override
	protected void initData() {
		testerInfo = (AppraisalSubject) getIntent()
				.getExtras().getSerializable("TEST_BATCH");
		testType = AppraisalRouter.TestType.PARENT;
	}

	@Override
	protected ViewHolderAdapter createAdapter(List records) {
		return new ViewHolderAdapter(HistoryParentViewHolder.class,
				records, this, R.layout.appraisal_parent_history_item_layout);
	}

	@Override
	protected void onRecordClick(AdapterView<?> parent, View view,
			int position, long id) {
		AppraisalTestRecord record = (AppraisalTestRecord) ((Adapter) parent
				.getAdapter()).getItem(position);
		MessageHeader msgHead = new MessageHeader();
		msgHead.setOpr(2);
		msgHead.setCmd("getCurrentTestReport");
		// pc joins the record's mapping names 1 to 3 with commas, for example "a,b,c"; data joins
		// the start time, status and progress the same way.
		msgHead.setPc(record.getMappingName(1) + ","
				+ record.getMappingName(2) + "," + record.getMappingName(3));
		msgHead.setData(record.getStartTime() + ","
				+ record.getStatus() + "," + record.getProgress());
		msgHead.setV("1.1");
		RequestHelper.send(this, msgHead, new HistoryItemClickListener(this, record));
	}
}
