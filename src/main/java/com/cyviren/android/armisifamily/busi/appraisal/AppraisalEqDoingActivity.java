/*
 * Drives the EQ test screen on top of AppraisalModuleDoingActivity. It reads the test batch from
 * the launching intent, builds a five-button answer panel and a question view inside the shared
 * flipper, and shows each question with an icon chosen by its position code. Each answer button
 * carries an AnswerOption value. getScore turns that value into a score looked up by answer name
 * in answers, and highlightOption marks the matching button. When submission succeeds, the parsed
 * analysis and the test record go to the report page and this screen closes.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.net.Packet;

/**
 *情商做题页
 * */
public class AppraisalEqDoingActivity extends AppraisalModuleDoingActivity{

	/**
	 * 测试题目
	 */
	protected AmsImageView contentImage;
	/**
	 * 测试题目
	 */
	protected TextView contentText;
	/**
	 * 测试题目左上图标
	 */
	protected ImageView contentLeftImage;
	
	// choice buttons
	private ImageButton yesButton;
	private ImageButton noButton;
	private ImageButton minYesButton;
	private ImageButton notSureButton;
	private ImageButton minNoButton;
	
	/**
	 * Icon drawable per question position code (301–308); SparseIntArray.get returns 0 for any
	 * other code.
	 */
	private SparseIntArray iconResByChoice;
    /**
     * Dimension names keyed by the same 301–308 codes as iconResByChoice.
     */
    SparseArray titleByChoice;
    /**
     * Dimension descriptions keyed by the same 301–308 codes.
     */
    SparseArray descriptionByChoice;

	@Override
	protected void loadQuestions() {
		
		// Reads the serialized batch stored under the "TEST_BATCH" key; testType then fixes this
		// screen to the EQ route.
		Bundle extras = getIntent().getExtras();
		
		tester = (AppraisalSubject)extras.getSerializable("TEST_BATCH");
		testType = AppraisalRouter.TestType.EQ;
	}

    @Override
	public void initUI(View view) {
		setNavigationTitle("情商测评");
		
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    	
		// The panel is inflated with no parent, so it is given explicit match-parent params when
		// it is added to checkLayout.
		View choiceView = inflater.inflate(R.layout.appraisal_doingtest_select_btn_mult_layout, null); 
		RelativeLayout checkLayout = (RelativeLayout) view.findViewById(R.id.doing_appraisal_check);
    	checkLayout.addView(choiceView, layoutParams );   

    	questionFlipper.setBackgroundResource(R.drawable.etcp_qingshangbeijingdi);
    	mainButton.setBackgroundResource(R.drawable.qs_yindaoyu);
    	
    	yesButton = (ImageButton) choiceView.findViewById(R.id.doing_appraisal_mult_yes);
    	minYesButton = (ImageButton) choiceView.findViewById(R.id.doing_appraisal_mult_min_yes);
    	notSureButton = (ImageButton) choiceView.findViewById(R.id.doing_appraisal_mult_notsure);
    	minNoButton = (ImageButton) choiceView.findViewById(R.id.doing_appraisal_mult_min_no);
    	noButton = (ImageButton) choiceView.findViewById(R.id.doing_appraisal_mult_no);
    	    	
    	// Each listener carries the AnswerOption value that getScore and highlightOption later
    	// compare against, so a button's meaning comes only from this value.
    	yesButton.setOnTouchListener(new ChoiceTouchListener(AppraisalRouter.AnswerOption.YES.getValue()));
		minYesButton.setOnTouchListener(new ChoiceTouchListener(AppraisalRouter.AnswerOption.MIN_YES.getValue()));
		notSureButton.setOnTouchListener(new ChoiceTouchListener(AppraisalRouter.AnswerOption.NOT_SUER.getValue()));
		minNoButton.setOnTouchListener(new ChoiceTouchListener(AppraisalRouter.AnswerOption.MIN_NO.getValue()));
		noButton.setOnTouchListener(new ChoiceTouchListener(AppraisalRouter.AnswerOption.NO.getValue()));

    	// The capacity of 9 is only an initial size; eight codes are stored.
    	iconResByChoice = new SparseIntArray(9);
        iconResByChoice.put(301, R.drawable.etcp_zixinxin);            
        iconResByChoice.put(302, R.drawable.etcp_dulixing);
        iconResByChoice.put(303, R.drawable.etcp_zerengan);
        iconResByChoice.put(304, R.drawable.etcp_wentijiejue);
        iconResByChoice.put(305, R.drawable.etcp_qingxuguanli);
        iconResByChoice.put(306, R.drawable.etcp_tonglixin);
        iconResByChoice.put(307, R.drawable.etcp_renjihezuo);
        iconResByChoice.put(308, R.drawable.etcp_liyiguifan);
        
        //维度名称池
		titleByChoice = new SparseArray(9);
		titleByChoice.put(301, "自信心情商");
        titleByChoice.put(302, "独立性情商");
        titleByChoice.put(303, "责任感情商");
        titleByChoice.put(304, "问题解决情商");
        titleByChoice.put(305, "情绪管理情商");
        titleByChoice.put(306, "同理心情商");
        titleByChoice.put(307, "人际交往情商");
        titleByChoice.put(308, "礼仪规范情商");
        
        //维度介绍池
		  descriptionByChoice = new SparseArray(9);
		  descriptionByChoice.put(301, "是幼儿对自身行为能力与价值的客观认识和充分估价的一种体验，是幼儿相信自己有力量、有能力，并在此基础上形成对自己的信心。");
		  descriptionByChoice.put(302,"是指幼儿不受他人影响、不依赖他人，根据自己的认识和信念，凭借自己的力量而非外界力量, 自觉而主动地从事某些行为的个性特征。");
		  descriptionByChoice.put(303,"是幼儿对自身应承担的责任，在道德实践活动中的感受和负责行为的认识，包括对己责任、家庭责任、团体责任及社会责任四种。");
		  descriptionByChoice.put(304,"是指面对人际困难和挫折时，儿童能独立的利用有效资源对问题进行分析，并处理的能力。");
		  descriptionByChoice.put(305,"是指情绪的觉察、表达、调整和运用的能力。");
		  descriptionByChoice.put(306,"是指在人际交往过程中，能够体会他人的情绪和想法、理解他人的立场和感受，并站在他人的角度思考和处理问题。");
		  descriptionByChoice.put(307,"是指能很好地理解别人和与人交往的能力。");
		  descriptionByChoice.put(308,"是幼儿在社会交往中，以社会共同认可的方式来表现约束自己尊敬他人的行为标准。");
    	
	}
    
    

	@Override
	protected int getScore(int position){
		
		int score = 0;
		// Maps each option to the answer with the name given here and returns that answer's score.
		// For example, MIN_YES looks up the answer named "符合" and NOT_SUER looks up "较符合". A
		// position matching none of the five options returns 0.
		if(position == AppraisalRouter.AnswerOption.YES.getValue()){
			score = AppraisalRouter.findByName(answers, "完全符合").getScore();
		}else if(position == AppraisalRouter.AnswerOption.NO.getValue()){
			score = AppraisalRouter.findByName(answers, "较不符合").getScore();
		}else if(position == AppraisalRouter.AnswerOption.MIN_YES.getValue()){
			score = AppraisalRouter.findByName(answers, "符合").getScore();
		}else if(position == AppraisalRouter.AnswerOption.MIN_NO.getValue()){
			score = AppraisalRouter.findByName(answers, "一般").getScore();
		}else if(position == AppraisalRouter.AnswerOption.NOT_SUER.getValue()){
			score = AppraisalRouter.findByName(answers, "较符合").getScore();
		}
		
		return score;

	}

	@Override
	protected void highlightOption(int position) {
		// Every button is cleared first, so at most one stays selected; an unknown position leaves
		// none selected.
		yesButton.setSelected(false);
		noButton.setSelected(false);
		minYesButton.setSelected(false);
		minNoButton.setSelected(false);
		notSureButton.setSelected(false);
		
		if(position == AppraisalRouter.AnswerOption.YES.getValue()){
			yesButton.setSelected(true);
		}else if(position == AppraisalRouter.AnswerOption.NO.getValue()){
			noButton.setSelected(true);
		}else if(position == AppraisalRouter.AnswerOption.MIN_YES.getValue()){
			minYesButton.setSelected(true);
		}else if(position == AppraisalRouter.AnswerOption.MIN_NO.getValue()){
			minNoButton.setSelected(true);
		}else if(position == AppraisalRouter.AnswerOption.NOT_SUER.getValue()){
			notSureButton.setSelected(true);
		}
	}
	
	
	@Override
	protected void initListeners() {
		// Inflates the question body and adds it to questionFlipper. showQuestion dereferences the
		// three fields set here, so it needs this method to have run first.
		View view = LayoutInflater.from(this).inflate(
				R.layout.appraisal_multintelligence_doing_content_layout, null);
		
		contentLeftImage = (ImageView) view.findViewById(R.id.doing_appraisal_content_left_image);
		contentImage = (AmsImageView) view.findViewById(R.id.doing_appraisal_content_image);
		contentText = (TextView) view.findViewById(R.id.doing_appraisal_content_text);
		
		contentText.setTextColor(getResources().getColor(R.color.appraisal_color25));
		// 将题目内容View 加入到viewFlipper
		questionFlipper.addView(view);
	}

	@Override
	public void showQuestion(AppraisalSubject question) {
		// A null question leaves the previous content on screen.
		if (question != null) {
			contentImage.displayImage(question.getHint(), ImageSize.ImageSizeEnum.SourceImage);
			contentText.setText(question.getQuestion());
			// A position outside 301–308 yields resource 0, which clears the icon's background.
			contentLeftImage.setBackgroundResource(iconResByChoice.get(question.getPosition()));
			//注册介绍slide
			contentLeftImage.setOnClickListener(new SubjectIntroClickListener(this, question));
		}
	}
    
    
	   // 返回菜单
	@Override
	protected void showIntro(){
		 // On this screen the back button opens the exit confirmation handled by
		 // ExitConfirmClickListener.
		 btnBack.setOnClickListener(new ExitConfirmClickListener(this));
	}
    
    //收到情商测评报告后的处理
    @Override
	protected void onSubmitResult(boolean success, Object data,
			Packet packet, AppraisalTestRecord report) {
		// A failed submit opens no report. data is not read; the report comes from the packet
		// alone. Its create time replaces the record's start time before both go to the report page.
		if (!success) {
			return;
		}
		EvaluationAnalysis eqReport = (EvaluationAnalysis) packet.parseObject(EvaluationAnalysis.class);
		//跳转到对应的报告页面
		Intent doingIntent = new Intent(this, AppraisalRouter.activityFor(AppraisalRouter.RouteKey.EQ_TO_REPORTER));
		// The record's start time is overwritten with the create time from the parsed report
		// before the record is attached.
		report.setStartTime(eqReport.getCreateTime());
		doingIntent.putExtra("testReport", report);
		doingIntent.putExtra("activityName", "doingAppraisalActivity");
		// 携带报告分析对象，然后跳转到报告页面
		doingIntent.putExtra("evaluationAnalysis", eqReport);

		this.startActivity(doingIntent);
		// finish removes the test screen from the back stack, so leaving the report does not
		// return to an already submitted test.
		this.finish();
	}
}
