/*
 * Runs the multiple-intelligence questionnaire screen on top of the shared test activity,
 * supplying only the parts that differ for this test type. initUI adds a five-button answer bar
 * and builds lookup tables keyed by intelligence codes 201 to 209. initListeners adds the question
 * view to the flipper, and showQuestion fills that view for each question. Each button reports its
 * AnswerOption value through a touch listener; getScore turns that value into a score from the
 * answers list, and highlightOption marks the chosen button. After submission, onSubmitResult
 * opens the report screen with the record and the server's analysis, then closes this screen.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.AnswerOption;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.RouteKey;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.TestType;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.ImageSize.ImageSizeEnum;
import com.cyviren.android.armisifamily.net.Packet;

import org.json.JSONException;
import org.json.JSONObject;

public class AppraisalMultIntelligenceDoingActivity extends
		AppraisalModuleDoingActivity {

	protected AmsImageView contentImage;
	protected TextView contentText;
	protected ImageView contentLeftImage;

	private ImageButton yesButton;
	private ImageButton noButton;
	private ImageButton minYesButton;
	private ImageButton notSureButton;
	private ImageButton minNoButton;
	/**
	 * Drawable ids for the left-side icon, keyed by the code that AppraisalSubject.getPosition
	 * returns.
	 */
	private SparseIntArray iconResIds;
	/**
	 * Display names and descriptions of each intelligence, keyed by the same 201 to 209 codes as
	 * iconResIds.
	 */
	SparseArray titles;
	SparseArray descriptions;

	@Override
	protected void loadQuestions() {
		// Reads the batch that the enter screen passed under TEST_BATCH; getExtras is not checked
		// for null here, so the launching intent must carry extras.
		tester = (AppraisalSubject) getIntent().getExtras().getSerializable(
				"TEST_BATCH");
		testType = TestType.MULTINTELLIGENCE;
	}

	@Override
	public void initUI(View view) {
		setNavigationTitle("多元智能测评");
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		View btnLayout = inflater.inflate(
				R.layout.appraisal_doingtest_select_btn_mult_layout, null);
		RelativeLayout checkLayout = (RelativeLayout) view
				.findViewById(R.id.doing_appraisal_check);
		// The answer bar is stretched to fill the check area in both directions.
		checkLayout.addView(btnLayout, lp);
		questionFlipper.setBackgroundResource(R.drawable.etcp_duoyuanzhinengbejingdi);
		mainButton.setBackgroundResource(R.drawable.dyzn_yindaoyu);

		yesButton = (ImageButton) btnLayout
				.findViewById(R.id.doing_appraisal_mult_yes);
		minYesButton = (ImageButton) btnLayout
				.findViewById(R.id.doing_appraisal_mult_min_yes);
		notSureButton = (ImageButton) btnLayout
				.findViewById(R.id.doing_appraisal_mult_notsure);
		minNoButton = (ImageButton) btnLayout
				.findViewById(R.id.doing_appraisal_mult_min_no);
		noButton = (ImageButton) btnLayout
				.findViewById(R.id.doing_appraisal_mult_no);
		// Each listener carries the numeric AnswerOption value of its button, and that value later
		// reaches getScore and highlightOption.
		yesButton.setOnTouchListener(new ChoiceTouchListener(AnswerOption.YES
				.getValue()));
		minYesButton
				.setOnTouchListener(new ChoiceTouchListener(AnswerOption.MIN_YES
						.getValue()));
		notSureButton
				.setOnTouchListener(new ChoiceTouchListener(AnswerOption.NOT_SUER
						.getValue()));
		minNoButton
				.setOnTouchListener(new ChoiceTouchListener(AnswerOption.MIN_NO
						.getValue()));
		noButton.setOnTouchListener(new ChoiceTouchListener(AnswerOption.NO
				.getValue()));
		/*
		 * * Icon resource ID map. *
		 */
		iconResIds = new SparseIntArray(9);
		// For a position with no entry, SparseIntArray.get returns 0; showQuestion passes that to
		// setBackgroundResource, so the icon is left without a background.
		iconResIds.put(201, R.drawable.etcp_yuyan);
		iconResIds.put(202, R.drawable.etcp_renzhilijieleixing);
		iconResIds.put(203, R.drawable.etcp_neixing);
		iconResIds.put(204, R.drawable.etcp_renji);
		iconResIds.put(205, R.drawable.etcp_zhiti);
		iconResIds.put(206, R.drawable.etcp_yinyuejiezou);
		iconResIds.put(207, R.drawable.etcp_zhuliluoji);
		iconResIds.put(208, R.drawable.etcp_ziranguancha);
		iconResIds.put(209, R.drawable.etcp_shijuekongjian);

		titles = new SparseArray<String>(9);
		titles.put(201, "言语语言智能");
		titles.put(202, "认知理解智能");
		titles.put(203, "自我内省智能");
		titles.put(204, "人际交往智能");
		titles.put(205, "身体运动智能");
		titles.put(206, "节奏音乐智能");	
		titles.put(207, "数理逻辑智能");
		titles.put(208, "自然观察智能");
		titles.put(209, "视觉空间智能");

		descriptions = new SparseArray<String>(9);


		descriptions.put(
				201,
				"是指有效地运用口头语言及文字的能力，即指听说读写能力，表现为个人能够顺利而高效地利用语言描述事件、表达思想并与人交流的能力。");
		descriptions
				.put(202,
						"是指指个体出生后，在适应环境的活动中，其认知发展与自然、空间、数理能力相关的智能。");

		descriptions
				.put(203,
						"是指自我认识和有自知之明并据此做出适当行为的能力。这项智能能够认识自己的长处和短处，意识到自己的内在爱好、情绪、意向、脾气和自尊，喜欢独立思考的能力。");

		descriptions
				.put(204,
						"是指能很好地理解别人和与人交往的能力。这项智能善于察觉他人的情绪、情感，体会他人的感觉感受，辨别不同人际关系的暗示以及对这些暗示做出适当反应的能力。");

		descriptions
				.put(205,
						"是指善于运用整个身体来表达思想和情感、灵巧地运用双手制作或操作物体的能力。包括特殊的身体技巧，如平衡、协调、敏捷、力量、弹性和速度以及由触觉所引起的能力。");

		descriptions
				.put(206,
						"是指能够敏锐地感知音调、旋律、节奏、音色等能力。这项智能对节奏、音调、旋律或音色的敏感性强，与生俱来就拥有音乐的天赋，具有较高的表演、创作及思考音乐的能力。");

		descriptions
				.put(207,
						"是指有效地计算、测量、推理、归纳、分类，并进行复杂数学运算的能力。");

		descriptions
				.put(208,
						"是指善于观察自然界中的各种事物，对物体进行辨认和分类的能力。这项智能有着强烈的好奇心和求知欲，有着敏锐的观察能力，能了解各种事物的细微差别。");

		descriptions
				.put(209,
						"是指准确感知视觉空间及周围一切事物，并且能把所感觉到的形象以图画的形式表现出来的能力。这项智能对色彩、线条、形状、形式、空间关系很敏感。");
	}

	@Override
	protected int getScore(int answer) {
		// Each option is scored by the question count of a named entry in answers: YES uses
		// "完全符合", MIN_YES uses "符合", NOT_SUER uses "较符合", MIN_NO uses "一般", and NO uses "较不符合".
		// For example, if the "符合" entry holds 3, a MIN_YES answer scores 3; any value that
		// matches no option scores 0.
		return answer == AnswerOption.YES.getValue() ? AppraisalRouter.findByName(answers,
				"完全符合").getQuestionCount() : answer == AnswerOption.NO
				.getValue() ? AppraisalRouter.findByName(answers, "较不符合")
				.getQuestionCount() : answer == AnswerOption.MIN_YES.getValue() ? AppraisalRouter.findByName(
				answers, "符合").getQuestionCount()
				: answer == AnswerOption.MIN_NO.getValue() ? AppraisalRouter.findByName(
						answers, "一般").getQuestionCount()
						: answer == AnswerOption.NOT_SUER.getValue() ? AppraisalRouter.findByName(
								answers, "较符合").getQuestionCount() : 0;
	}

	@Override
	protected void highlightOption(int answer) {
		// All five buttons are cleared first so that at most one stays selected; an answer that
		// matches no option leaves every button cleared.
		yesButton.setSelected(false);
		noButton.setSelected(false);
		minYesButton.setSelected(false);
		minNoButton.setSelected(false);
		notSureButton.setSelected(false);

		if (answer == AnswerOption.YES.getValue()) {
			yesButton.setSelected(true);
		} else if (answer == AnswerOption.NO.getValue()) {
			noButton.setSelected(true);
		} else if (answer == AnswerOption.MIN_YES.getValue()) {
			minYesButton.setSelected(true);
		} else if (answer == AnswerOption.MIN_NO.getValue()) {
			minNoButton.setSelected(true);
		} else if (answer == AnswerOption.NOT_SUER.getValue()) {
			notSureButton.setSelected(true);
		}
	}

	@Override
	protected void initListeners() {
		// Creates the views that showQuestion writes into; showQuestion does not check them for
		// null, so this must run before any question is shown.
		View contentview = LayoutInflater.from(this).inflate(
				R.layout.appraisal_multintelligence_doing_content_layout, null);

		contentLeftImage = (ImageView) contentview
				.findViewById(R.id.doing_appraisal_content_left_image);
		contentImage = (AmsImageView) contentview
				.findViewById(R.id.doing_appraisal_content_image);
		contentText = (TextView) contentview
				.findViewById(R.id.doing_appraisal_content_text);
		contentText.setTextColor(getResources()
				.getColor(R.color.appraisal_color25));
		questionFlipper.addView(contentview);
	}

	@Override
	public void showQuestion(final AppraisalSubject question) {


		if (question == null)
			return;
		
		// The hint is treated as an image reference and shown at source size above the question
		// text.
		contentImage.displayImage(question.getHint(),ImageSizeEnum.SourceImage);

		contentText.setText(question.getQuestion());
		contentLeftImage.setBackgroundResource(iconResIds.get(question
				.getPosition()));
		// A new listener is attached for each question, so a tap on the icon acts on the question
		// currently shown.
		contentLeftImage.setOnClickListener(new IntroClickListener(this,question));

		
	}

	@Override
	protected void showIntro() {
		// Only wires the back button to ExitConfirmListener; this class shows no intro view at
		// this step.
		btnBack.setOnClickListener(new ExitConfirmListener(this));
	}

	@Override
	protected void onSubmitResult(boolean success, Object data,
			Packet response, AppraisalTestRecord testRecord) {
		// The response body is parsed as the evaluation analysis that the report screen receives
		// below.
		EvaluationAnalysis evaluationAnalysis = (EvaluationAnalysis) response
				.parseObject(EvaluationAnalysis.class);

		Intent reportIntent = new Intent(
				AppraisalMultIntelligenceDoingActivity.this,
				AppraisalRouter.activityFor(RouteKey.MULTINTELLIGENCE_TO_REPORTER));
		// The test date comes from the analysis creation time, taken as epoch milliseconds, so the
		// report shows the server's time rather than the device's.
		testRecord.setTestDate(new java.util.Date(evaluationAnalysis.getCreateTime()));
		reportIntent.putExtra("testReport", testRecord);
		reportIntent.putExtra("activityName", "doingAppraisalActivity");
		reportIntent.putExtra("evaluationAnalysis", evaluationAnalysis);
		// data is optional; optLong gives 0 when tasklistId is absent, and malformed JSON is only
		// logged, so the report opens without that extra.
		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data.toString());
				long tasklistId = jsonObject.optLong("tasklistId");
				reportIntent.putExtra("tasklistId", tasklistId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		startActivity(reportIntent);
		// Finishing here means that pressing back on the report does not return to the finished
		// test.
		finish();

	}

}
