/*
 * Answer screen for the parent test. loadQuestions reads the serialized test batch, and initUI
 * adds yes/no buttons whose touch listeners carry the chosen option. initListeners adds the
 * question view that showQuestion then fills. getScore and highlightOption turn the chosen option
 * into a score and a button state, and onSubmitResult opens the parent report once submission
 * succeeds.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.net.Packet;

import java.io.Serializable;

/**
 * 家长测评答题界面
 */
public class AppraisalParentDoingActivity extends
		AppraisalModuleDoingActivity {
    
	protected AmsImageView contentImage;
	
	protected TextView contentText;
	
	private ImageButton yesButton;
	private ImageButton noButton;
	
	@Override
	protected void loadQuestions() {
		// Expects the launching intent to carry the batch under "TEST_BATCH".
		tester = (AppraisalSubject) getIntent()
				.getExtras().getSerializable("TEST_BATCH");

		testType = AppraisalRouter.TestType.PARENT;
	}
	@Override
	public void initUI(View rootView) {
		setNavigationTitle("家长测评");
		
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout.LayoutParams rela = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		View answerContentView = inflater.inflate(R.layout.appraisal_doingtest_select_btn_yn_layout, null);
		RelativeLayout checkParent = (RelativeLayout) rootView.findViewById(R.id.doing_appraisal_check);
		yesButton = (ImageButton) answerContentView.findViewById(R.id.doing_appraisal_yes);
		noButton = (ImageButton) answerContentView.findViewById(R.id.doing_appraisal_no);
		// Each listener is created with the option value it reports, YES or NO.
		yesButton.setOnTouchListener(new ChoiceTouchListener((AppraisalRouter.AnswerOption.YES.getValue())));
		noButton.setOnTouchListener(new ChoiceTouchListener((AppraisalRouter.AnswerOption.NO.getValue())));
		checkParent.addView(answerContentView, rela);
		
	}
	
	@Override
	protected int getScore(int selectAnswer) {
		// The score is the question count of the matching named answer entry; any value other than
		// YES is scored with the "否" entry.
		if (selectAnswer == AppraisalRouter.AnswerOption.YES.getValue()) {
			return AppraisalRouter.findByName(answers, "是").getQuestionCount();
		}
		return AppraisalRouter.findByName(answers, "否").getQuestionCount();
	}
	
	@Override
	protected void highlightOption(int selectedAnswer) {
		// Both buttons are cleared first so that at most one stays selected; a value that is
		// neither YES nor NO leaves both cleared.
		yesButton.setSelected(false);
		noButton.setSelected(false);
		if (selectedAnswer == AppraisalRouter.AnswerOption.YES.getValue()) {
			yesButton.setSelected(true);
		} else if (selectedAnswer == AppraisalRouter.AnswerOption.NO.getValue()) {
			noButton.setSelected(true);
		}
	}
	
	@Override
	protected void initListeners() {
		// contentImage and contentText exist only after this runs, and showQuestion relies on
		// them.
		View testContent = LayoutInflater.from(this).inflate(R.layout.appraisal_parent_doing_content_layout, null);
		contentImage = (AmsImageView) testContent.findViewById(R.id.doing_appraisal_content_image);
		contentText = (TextView) testContent.findViewById(R.id.doing_appraisal_content_text);
		questionFlipper.addView(testContent);
	}
	
	@Override
	public void showQuestion(AppraisalSubject question) {
		// A null question leaves the previous content on screen.
		if (question != null) {
			contentImage.displayImage(question.getHint(), ImageSize.ImageSizeEnum.SourceImage);
			contentText.setText(question.getQuestion());
		}
	}
	
	@Override
	protected void showIntro() {
		btnBack.setOnClickListener(new ParentExitListener(this));
	}
	
	@Override
	protected void onSubmitResult(boolean success,
			Object errorObject, Packet packet, final AppraisalTestRecord testReport) {
		// On failure there is no navigation, so the screen stays where it is.
		if (!success) {
			return;
		}
		Intent intent = new Intent(
				AppraisalParentDoingActivity.this, AppraisalRouter.activityFor(AppraisalRouter.RouteKey.PARENT_TO_REPORTER));
		intent.putExtra("testReport", testReport);
		intent.putExtra("activityName", "doingAppraisalActivity");
		EvaluationAnalysis evaluationAnalysis = (EvaluationAnalysis) packet
				.parseObject(EvaluationAnalysis.class);
		intent.putExtra("evaluationAnalysis", (Serializable) evaluationAnalysis);
		
		startActivity(intent);
		// Finishing removes this screen, so going back from the report does not return to the
		// answered questions.
		finish();
	}
}
