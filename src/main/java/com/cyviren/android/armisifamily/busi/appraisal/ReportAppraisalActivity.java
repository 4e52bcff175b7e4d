/*
 * Shows an appraisal report from two intent extras, an evaluation analysis and a test record.
 * initLayout fills in the user's nickname, the test date, the test code, the report text lines, a
 * star row sized by grade and a pregnancy-status label. The back button gets its own listener only
 * when the caller names doingAppraisalActivity, and btnCustom always gets NavTitleClickListener.
 * Once the views are filled, initLayout sends a getQuestionsType request keyed on the record's
 * progress. loadTrainTaskList builds a second request from the same record and the cached user.
 * Both requests go through RequestHelper, with a listener object built on this activity as the
 * reply handler.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.busi.user.UserInfo.PregnancyStatus;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.common.LoadingDialog;
import com.cyviren.android.armisifamily.callback.RequestHelper;

/**
 * 评测报告
 *
 */
public class ReportAppraisalActivity extends AppraisalParentReportActivity {
	LoadingDialog loadingDialog = null;

	/**
	 * Calls super.onCreate first, then sets the report title, shows the back button and sets the
	 * right navigation item's text.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setNavigationTitle(getString(R.string.appraisal_report_nav_title));
		this.setBackButtonVisibility(true);
		this.setNavigationRightItemTitle("分享报告");
	}

	@Override
	protected void initLayout(ViewGroup contentLayout) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View content = inflater.inflate(R.layout.appraisal_report_layout, contentLayout, false);
		contentLayout.addView(content);
		// Both extras are required: evaluationAnalysis and testReport are dereferenced below
		// without a null check, so a missing extra throws NullPointerException.
		evaluationAnalysis = (EvaluationAnalysis) this.getIntent().getSerializableExtra("evaluationAnalysis");
		testReport = (AppraisalTestRecord) this.getIntent().getSerializableExtra("testReport");
		String activityName = (String) this.getIntent().getSerializableExtra("activityName");
		// Only an activityName of "doingAppraisalActivity" gives the back button
		// ReportEnterClickListener. Any other name, or none, keeps the default back behavior.
		if (activityName != null && activityName.equals("doingAppraisalActivity")) {
			btnBack.setOnClickListener(new ReportEnterClickListener(this));
		}
		btnCustom.setOnClickListener(new NavTitleClickListener(this));
		// The pattern asks for a four-digit year, a two-digit month and a two-digit day, joined by
		// hyphens.
		String time = DateUtil.format(testReport.getTestDate(), "yyyy-MM-dd");
		((TextView) content.findViewById(R.id.appraisal_report_name_value)).setText(CacheHelper.getCurrentUser(this).getNickname());

		((TextView) content.findViewById(R.id.appraisal_report_time_value)).setText(time);
		((TextView) content.findViewById(R.id.appraisal_report_testType)).setText(evaluationAnalysis.getCode());
		// 设置评测报告的内容
		// 第6行
		((TextView) content.findViewById(R.id.appraisal_report_line6_text)).setText(evaluationAnalysis.getTitle());
		// 第7行
		((TextView) content.findViewById(R.id.appraisal_report_line7_text)).setText(evaluationAnalysis.getSuggestion());
		((TextView) content.findViewById(R.id.appraisal_report_line7_kwds)).setText(evaluationAnalysis.getSummary());
		// 第8行
		((TextView) content.findViewById(R.id.appraisal_report_line8_text)).setText(evaluationAnalysis.getEvaluation());
		((TextView) content.findViewById(R.id.appraisal_report_line8_kwds)).setText(evaluationAnalysis.getAdvice());
		// 第9行
		((TextView) content.findViewById(R.id.appraisal_report_line9_text)).setText(evaluationAnalysis.getDescription());
		((ImageButton) content.findViewById(R.id.appraisal_report_download)).setOnClickListener(new MenuClickListener(this));
		// 设置星星的数量
		LinearLayout xingxing = (LinearLayout) content.findViewById(R.id.appraisal_report_xingxing);
		// Adds one star image for each star after the first, which the layout holds. A count of 4
		// adds 3 images, and a count of 1 or less adds none.
		for (int i = 1; i < evaluationAnalysis.getGrade(); i++) {
			ImageView imageView = new ImageView(this);
			RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			l.setMargins(1, 0, 0, 0);
			imageView.setLayoutParams(l);
			imageView.setBackgroundResource(R.drawable.pingcebaogaoxingxingda);
			imageView.setContentDescription(null);
			xingxing.addView(imageView);
		}
		// 设置孕期
		TextView beiyun = (TextView) content.findViewById(R.id.appraisal_report_beiyun);
		// Only the three listed statuses set a label, and any other value leaves the TextView with
		// its layout text. Each branch reads the current user from CacheHelper again.
		if (CacheHelper.getCurrentUser(this).getPregnancyStatus() == PregnancyStatus.BORNED.getValue()) {
			beiyun.setText("已出生");
		} else if (CacheHelper.getCurrentUser(this).getPregnancyStatus() == PregnancyStatus.PREGNANCY.getValue()) {
			beiyun.setText("怀孕中");
		} else if (CacheHelper.getCurrentUser(this).getPregnancyStatus() == PregnancyStatus.PREPARED_PREGNANT.getValue()) {
			beiyun.setText("备孕中");
		}
		// 第四行
		reportLayout = (RelativeLayout) content.findViewById(R.id.appraisal_report_line4);
		reportViews = new ReportViews();
		// Runs last, once reportLayout is assigned, and sends the progress of testReport as its only
		// argument.
		loadQuestionTypes();
	}

	/**
	 * Sends the record's progress as text, so a progress of 2 sends "2". The reply goes to a
	 * SearchClickListener built on this activity, and testReport must already be set, as
	 * initLayout does before calling this.
	 */
	public void loadQuestionTypes() {
		MessageHeader request = new MessageHeader();
		request.setOpr(3);
		request.setCmd("getQuestionsType");
		request.setPc("ETQT2");
		request.setData(this.testReport.getProgress() + "");
		RequestHelper.send(this, request, new SearchClickListener(this));
	}

	/**
	 * Builds the request from the same testReport and the cached user id, so testReport must be
	 * set first. Numbers are joined in decimal, so user 17, progress 2, score 80 and name2 "a"
	 * give "17,2,80,a".
	 */
	public void loadTrainTaskList() {
		MessageHeader request = new MessageHeader();
		request.setOpr(3);
		request.setCmd("gainTrainTaskList");
		// The condition is the mapping names at indexes 4, 3, 6 and 9, in that order, joined by
		// commas.
		request.setPc(this.testReport.getMappingName(4) + "," + this.testReport.getMappingName(3) + "," + this.testReport.getMappingName(6) + "," + this.testReport.getMappingName(9));
		// The arguments are user id, progress, score and name2, joined by commas in this order.
		request.setData(CacheHelper.getCurrentUserId() + "," + this.testReport.getProgress() + "," + this.testReport.getScore() + "," + this.testReport.getName2());
		// The reply goes to a BackClickListener built on this activity.
		RequestHelper.send(this, request, new BackClickListener(this));
	}
}
