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
import com.cyviren.android.armisifamily.api.ApiRequest;
import com.cyviren.android.armisifamily.busi.user.model.PregnancyStatus;
import com.cyviren.android.armisifamily.common.AppSession;
import com.cyviren.android.armisifamily.common.DateUtils;
import com.cyviren.android.armisifamily.common.LoadingDialog;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.net.ApiClient;

/**
 * 评测报告
 *
 */
public class ReportAppraisalActivity extends ModuleActivity {
	LoadingDialog loadingDialog = null;
	TestReport testReport = null;// 测试报告
	RelativeLayout line4Layout = null;
	EvaluationAnalysis evaluationAnalysis = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setNavTitle(getString(R.string.appraisal_report_nav_title));
		this.showLeftButton(true);
		this.setRightButtonText("分享报告");
	}

	@Override
	protected void inflateContent(ViewGroup contentLayout) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View content = inflater.inflate(R.layout.appraisal_report_layout, contentLayout, false);
		contentLayout.addView(content);
		// The intent must carry both "evaluationAnalysis" and "testReport", because both are used
		// below with no null check.
		evaluationAnalysis = (EvaluationAnalysis) this.getIntent().getSerializableExtra("evaluationAnalysis");
		testReport = (TestReport) this.getIntent().getSerializableExtra("testReport");
		String activityName = (String) this.getIntent().getSerializableExtra("activityName");
		// Only an activityName of "doingAppraisalActivity" gives the back button
		// FinishAppraisalListener. Any other name, or none, keeps the default back behavior.
		if (activityName != null && activityName.equals("doingAppraisalActivity")) {
			leftButton.setOnClickListener(new com.cyviren.android.armisifamily.busi.appraisal.FinishAppraisalListener(this));
		}
		rightButton.setOnClickListener(new ShareClickListener(this));
		String time = DateUtils.format(testReport.getTestTime(), "yyyy-MM-dd");
		((TextView) content.findViewById(R.id.appraisal_report_name_value)).setText(AppSession.CurrentUser.getNickname());

		((TextView) content.findViewById(R.id.appraisal_report_time_value)).setText(time);
		((TextView) content.findViewById(R.id.appraisal_report_testType)).setText(evaluationAnalysis.getTestTypeName());
		// 设置评测报告的内容
		// 第6行
		((TextView) content.findViewById(R.id.appraisal_report_line6_text)).setText(evaluationAnalysis.getLine6Text());
		// 第7行
		((TextView) content.findViewById(R.id.appraisal_report_line7_text)).setText(evaluationAnalysis.getLine7Text());
		((TextView) content.findViewById(R.id.appraisal_report_line7_kwds)).setText(evaluationAnalysis.getLine7Keywords());
		// 第8行
		((TextView) content.findViewById(R.id.appraisal_report_line8_text)).setText(evaluationAnalysis.getLine8Text());
		((TextView) content.findViewById(R.id.appraisal_report_line8_kwds)).setText(evaluationAnalysis.getLine8Keywords());
		// 第9行
		((TextView) content.findViewById(R.id.appraisal_report_line9_text)).setText(evaluationAnalysis.getLine9Text());
		((ImageButton) content.findViewById(R.id.appraisal_report_download)).setOnClickListener(new DownloadClickListener(this));
		// 设置星星的数量
		LinearLayout xingxing = (LinearLayout) content.findViewById(R.id.appraisal_report_xingxing);
		// Adds one star image for each star after the first. A count of 4 adds 3 images, and a
		// count of 1 or less adds none.
		for (int i = 1; i < evaluationAnalysis.getStarCount(); i++) {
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
		// A status that matches none of the three values leaves the text as it was inflated from
		// the layout.
		if (AppSession.CurrentUser.getPregnancyStatus() == PregnancyStatus.BORNED.getValue()) {
			beiyun.setText("已出生");
		} else if (AppSession.CurrentUser.getPregnancyStatus() == PregnancyStatus.PREGNANCY.getValue()) {
			beiyun.setText("怀孕中");
		} else if (AppSession.CurrentUser.getPregnancyStatus() == PregnancyStatus.PREPARED_PREGNANT.getValue()) {
			beiyun.setText("备孕中");
		}
		// 第四行
		line4Layout = (RelativeLayout) content.findViewById(R.id.appraisal_report_line4);
		// Runs last, once line4Layout is assigned, and sends the test id of testReport as its only
		// argument.
		loadQuestionTypes();
	}

	public void loadQuestionTypes() {
		ApiRequest request = new ApiRequest();
		request.setRequestType(3);
		request.setMethodName("getQuestionsType");
		request.setCondition("ETQT2");
		request.setArguments(this.testReport.getTestId() + "");
		ApiClient.send(this, request, new ReportQuestionsCallback(this));
	}

	public void loadTrainTasks() {
		ApiRequest request = new ApiRequest();
		request.setRequestType(3);
		request.setMethodName("gainTrainTaskList");
		// The condition is the scores at indexes 4, 3, 6 and 9, in that order, joined by commas,
		// e.g. "12,8,15,7".
		request.setCondition(this.testReport.getScore(4) + "," + this.testReport.getScore(3) + "," + this.testReport.getScore(6) + "," + this.testReport.getScore(9));
		// The arguments are user id, test id, test type and test level, joined by commas in this
		// order.
		request.setArguments(AppSession.currentUserId() + "," + this.testReport.getTestId() + "," + this.testReport.getTestType() + "," + this.testReport.getTestLevel());
		ApiClient.send(this, request, new TrainTasksCallback(this));
	}
}
