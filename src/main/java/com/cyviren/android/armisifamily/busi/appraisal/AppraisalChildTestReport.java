/*
 * Base screen for a child's appraisal test report, with subclasses supplying reply handling, title
 * and the suggestion display. The report record, its analysis and an activity name come from the
 * saved state or the launching Intent. onCreate then picks a label table by the report's progress
 * and requests the result classification. applyTestResults sorts course items from a JSON array by
 * kind into strength and weakness label lists and hands them to showSuggestions. A click on a
 * number-tagged view resubmits the report's times, progress and score with that number as extra
 * info, and the share item requests share data.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklist.TaskList;
import com.cyviren.android.armisifamily.busi.traincourse.TrainingCourseItem;
import com.cyviren.android.armisifamily.busi.user.MyFocusTasklistViewActivity;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.UserInfo;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.request.MessageHeader;

import java.util.ArrayList;

import org.json.JSONArray;

public abstract class AppraisalChildTestReport extends ModuleActivity implements View.OnClickListener {
	/**
	 * testReport, evaluationAnalysis and activityName are read from the same Bundle or Intent keys
	 * in loadActivityData and written back in saveActivityData.
	 */
	protected AppraisalTestRecord testReport;
	protected EvaluationAnalysis evaluationAnalysis;
	protected String activityName;
	protected ImageView courseDetailButton;
	protected ImageView courseIntroButton;
	protected TextView upLeftText;
	protected TextView upText;
	protected TextView unLeftText;
	protected TextView unText;
	/**
	 * Grows by one TrainingCourseItem per array entry each time applyTestResults runs; nothing
	 * here clears it.
	 */
	protected ArrayList courseList;
	/**
	 * Label text looked up by a course item's label index; it stays null unless the report
	 * progress is 2 or 3.
	 */
	protected SparseArray labelMap = null;
	protected TaskList taskList;
	/**
	 * Both listeners are built when the field is initialized, with this activity as argument, and
	 * bindViews attaches them to the two image buttons.
	 */
	protected View.OnClickListener detailClickListener = new ReportLoadClickListener(
			this);
	protected View.OnClickListener introClickListener = new TaskListClickListener(
			this);

	/**
	 * Opens the focus task list for taskList at position 0; its result returns to onActivityResult
	 * with request code 11.
	 */
	protected void openTaskList() {
		Intent openTaskList = new Intent(this, MyFocusTasklistViewActivity.class);
		openTaskList.putExtra("clickItem", taskList);
		openTaskList.putExtra("position", 0);
		openTaskList.putExtra("taskListType", 3);
		startActivityForResult(openTaskList, 11);
	}

	/**
	 * The two image buttons must exist in contentView, since their listeners are set at once and a
	 * null lookup would throw.
	 */
	protected void bindViews(View contentView) {
		courseDetailButton = (ImageView) contentView
				.findViewById(R.id.app_child_rep_btn_course_detail);
		courseIntroButton = (ImageView) contentView
				.findViewById(R.id.app_child_rep_btn_course_intro);

		upLeftText = (TextView) contentView
				.findViewById(R.id.app_child_report_course_up_left);
		upText = (TextView) contentView
				.findViewById(R.id.app_child_report_course_up);
		unLeftText = (TextView) contentView
				.findViewById(R.id.app_child_report_course_un_left);
		unText = (TextView) contentView
				.findViewById(R.id.app_child_report_course_un);

		courseDetailButton.setOnClickListener(detailClickListener);
		courseIntroButton.setOnClickListener(introClickListener);

	}

	/**
	 * The clicked view's tag must be an integer string; tag "2" submits extrainfo 2, while a null
	 * or non-numeric tag throws.
	 */
	@Override
	public void onClick(View v) {
		int ex = Integer.parseInt(v.getTag().toString());
		submitReport(v.getContext(), testReport, ex);
	}

	/**
	 * Requests share info with data "1,4"; ShareImageResponseListener handles the reply.
	 */
	@Override
	protected void onNavigationRightCustomItemClicked(View v) {
		MessageHeader header = new MessageHeader();
		header.setCmd("GetAppShareInfo");
		header.setData("1,4");
		RequestHelper.send(AppraisalChildTestReport.this, header,
				new ShareImageResponseListener(this));
	}

	/**
	 * Builds the body by hand: with start 100, end 200, progress 3 and score 85 the inner object
	 * is {"<n1>":100,"<n4>":200,"<n3>":3,"<n6>":85}, where <nN> is testReport.getMappingName(N),
	 * and the data becomes {report:{...},extrainfo:ex}. Values appear as their plain string form,
	 * without quotes.
	 */
	public void submitReport(Context context, AppraisalTestRecord testReport,
			int ex) {
		MessageHeader header = new MessageHeader();
		header.setOpr(3);
		header.setCmd("getCurrentTestReportExtraInfo");

		StringBuffer extra = new StringBuffer();
		extra.append("{");
		extra.append("\"" + testReport.getMappingName(1) + "\":"
				+ testReport.getStartTime() + ",");
		extra.append("\"" + testReport.getMappingName(4) + "\":"
				+ testReport.getEndTime() + ",");
		extra.append("\"" + testReport.getMappingName(3) + "\":"
				+ testReport.getProgress() + ",");
		extra.append("\"" + testReport.getMappingName(6) + "\":"
				+ testReport.getScore());
		extra.append("}");

		header.setV("1.1");
		header.setData("{report:" + extra.toString() + ",extrainfo:" + ex + "}");

		RequestHelper.send(context, header, new ReportResponseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// courseList is created before super.onCreate, so it already exists while the base class
		// sets up.
		courseList = new ArrayList();
		super.onCreate(savedInstanceState);
		setBackButtonVisibility(true);
		setNavigationRightItemTitle(this
				.getString(R.string.appraisal_child_report_nav_share_title));
		setCustomButtonVisibility(true);

		// Both calls read testReport, so it must be set by now or they throw NullPointerException.
		loadLabelMap();
		loadClassification();
	}

	@Override
	protected void saveActivityData(Bundle outState) {
		outState.putSerializable("testReport", testReport);
		outState.putSerializable("evaluationAnalysis", evaluationAnalysis);
		outState.putSerializable("activityName", activityName);

		super.saveActivityData(outState);
	}

	@Override
	protected void loadActivityData(Bundle savedInstanceState) {
		// Saved state takes precedence over the Intent; with neither, the three fields stay null.
		if (savedInstanceState != null) {
			testReport = (AppraisalTestRecord) savedInstanceState
					.getSerializable("testReport");
			evaluationAnalysis = (EvaluationAnalysis) savedInstanceState
					.getSerializable("evaluationAnalysis");

			activityName = savedInstanceState.getString("activityName");
		} else {
			Intent i = getIntent();
			if (i != null) {
				testReport = (AppraisalTestRecord) i
						.getSerializableExtra("testReport");
				evaluationAnalysis = (EvaluationAnalysis) i
						.getSerializableExtra("evaluationAnalysis");
				activityName = i.getStringExtra("activityName");
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refills labelMap only if it is still null or empty; a loaded table is kept.
		loadLabelMap();
	}

	/**
	 * Progress 3 selects the EQ labels and 2 the multiple-intelligence labels; any other progress
	 * leaves labelMap as it was.
	 */
	public void loadLabelMap() {
		if (labelMap == null || labelMap.size() < 1) {
			if (testReport.getProgress() == 3) {
				labelMap = AppraisalLabels.getInstance().getEqLabels();
			} else if (testReport.getProgress() == 2) {
				labelMap = AppraisalLabels.getInstance()
						.getMultIntelligenceLabels();
			}
		}
	}

	/**
	 * Kind 4 labels go to up, kind 3 to upLeft and kind 1 to un, each followed by a comma; other
	 * kinds are only added to courseList. A label index missing from labelMap appends "null,".
	 */
	protected void applyTestResults(JSONArray jSONArray) {
		String up = "";
		String upLeft = "";
		String un = "";

		for (int i = 0; i < jSONArray.length(); i++) {
			TrainingCourseItem item = new TrainingCourseItem();
			item.parseJSonObjecttoThis(jSONArray.optJSONObject(i));
			courseList.add(item);
			if (item.getKind() == 4 || item.getKind() == 3) {
				if (item.getKind() == 4) {
					up += labelMap.get(item.getLabelIndex()) + ",";
				} else {
					upLeft += labelMap.get(item.getLabelIndex()) + ",";
				}

			} else if (item.getKind() == 1) {
				un += labelMap.get(item.getLabelIndex()) + ",";
			}
		}

		// Example: kind 4 labels A and B plus kind 1 label C give up "A,B,需要强化,优先发展", un
		// "C,需要提高,重点关注" and the strengths title "优势智能：". With no kind 4 but a kind 3 label D, up
		// becomes "D,需要强化,优先发展" under the potential-strengths title "潜在优势智能：".
		String upTitle = "";

		if (up.length() == 0) {
			if (upLeft.length() != 0) {
				up = upLeft;
				upTitle = "潜在优势智能：";
			} else {
				upTitle = "优势智能：";
			}
		} else {
			upTitle = "优势智能：";
		}

		// An empty side gets no suffix, so showSuggestions receives "" for it.
		if (up.length() != 0) {
			up += "需要强化,优先发展";
		}

		if (un.length() != 0) {
			un += "需要提高,重点关注";
		}
		showSuggestions(up, un, upTitle);
	}

	public void loadClassification() {
		MessageHeader header = new MessageHeader();
		header.setCmd("getTestResultClassification");
		// The report start time is the whole request data; ReportArrayResponseListener receives
		// the reply.
		header.setData(String.valueOf(testReport.getStartTime()));
		RequestHelper.send(this, header, new ReportArrayResponseListener(this));
	}

	protected abstract void onResponse(boolean error, Object data,
			Packet sourcePacket);

	protected abstract void onReportLoaded(String activityName, UserInfo user);

	protected abstract String getReportTitle();

	/**
	 * Receives the up and un strings and the title built in applyTestResults.
	 */
	protected abstract void showSuggestions(String up, String un,
			String upTitle);
}
