package com.cyviren.android.armisifamily.busi.appraisal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.util.DateUtil;

/**
 * Result screen of the older test flow: one row with the date and stars of "currentTestReport",
 * then one for "historyTestReport" when the history list passed it.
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

		addReportRow(rows, (AppraisalTestRecord) getIntent().getSerializableExtra("currentTestReport"));
		addReportRow(rows, (AppraisalTestRecord) getIntent().getSerializableExtra("historyTestReport"));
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
