package com.cyviren.android.armisifamily.busi.appraisal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.net.OnResultReceivedListener;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.DateUtil;

import org.json.JSONArray;

/**
 * Result screen of the older test flow: one row with the date and stars of "currentTestReport",
 * then one for "historyTestReport" when the history list passed it. Without the latter the test
 * screen opened it, and the first row shows the server's report of that sitting.
 */
public class ResultAppraisalActivity extends ModuleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setNavigationTitle(getString(R.string.appraisal_report_nav_title));
		setBackButtonVisibility(true);
	}

	@Override
	protected void initLayout(ViewGroup contentLayout) {
		LinearLayout rows = new LinearLayout(this);
		rows.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(rows);

		AppraisalTestRecord current = (AppraisalTestRecord) getIntent().getSerializableExtra("currentTestReport");
		AppraisalTestRecord history = (AppraisalTestRecord) getIntent().getSerializableExtra("historyTestReport");
		if (history == null) {
			loadReportRow(rows, current);
		} else {
			addReportRow(rows, current);
		}
		addReportRow(rows, history);
	}

	/**
	 * From the test screen the record is the one built there: the row shows the report that the
	 * server computed for that sitting (its id), or the record itself when none comes.
	 */
	private void loadReportRow(final LinearLayout rows, final AppraisalTestRecord report) {
		if (report == null) {
			return;
		}
		MessageHeader request = new MessageHeader();
		request.setOpr(2);
		request.setCmd("getCurrentTestReport");
		request.setPc(report.getMappingName(2));
		request.setData(String.valueOf(report.getStartTime()));
		RequestHelper.send(this, request, new OnResultReceivedListener() {

			public void onFault(int resultCode, String requestInfo, String message) {
				addReportRow(rows, report);
			}

			public void onResponse(String response, String requestInfo) {
				AppraisalTestRecord computed = new AppraisalTestRecord();
				try {
					computed.parseJSonObjecttoThis(new JSONArray(response).getJSONObject(0));
				} catch (Exception e) {
					computed = report;
				}
				addReportRow(rows, computed);
			}
		});
	}

	private void addReportRow(LinearLayout rows, AppraisalTestRecord report) {
		if (report == null) {
			return;
		}
		View row = LayoutInflater.from(this).inflate(R.layout.appraisal_history_item_layout, rows, false);
		TextView timeText = (TextView) row.findViewById(R.id.history_appraisal_item_time);
		timeText.setText(DateUtil.format(report.getTestDate(), "yyyy-MM-dd"));
		LinearLayout starLayout = (LinearLayout) row.findViewById(R.id.history_appraisal_item_star);
		for (int i = 1; i <= report.getPassLevel(); i++) {
			ImageView star = new ImageView(this);
			star.setBackgroundResource(R.drawable.xingxing);
			star.setContentDescription(null);
			starLayout.addView(star);
		}
		rows.addView(row);
	}
}
