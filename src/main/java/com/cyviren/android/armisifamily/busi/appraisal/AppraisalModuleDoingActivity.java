/*
 * Base activity that steps a child through a question bank one page at a time and then submits the
 * answers. Subclasses load the bank in loadQuestions and render each page in showQuestion. Taps on
 * options arrive through ChoiceTouchListener and horizontal flings arrive through onFling, and
 * both lead into chooseOption or previousQuestion. Those two methods move questionIndex,
 * furthestIndex and movedForward together. When the last question is answered, chooseOption sets
 * finished and calls submitReport, which clears the stored in-progress record for the test type,
 * serialises the answers built by buildResults and sends them with a DoingRequestCallback.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.TestType;
import com.cyviren.android.armisifamily.prefs.PrefsHelper;
import com.cyviren.android.armisifamily.prefs.PrefsHelper.AppraiseRecordType;
import com.cyviren.android.armisifamily.prefs.PrefsHelper.PrefsName;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.util.AppSessionHolder;
import com.cyviren.android.armisifamily.util.DialogHelper;
import com.cyviren.android.armisifamily.util.IdGenerator;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//测评作答基类
public abstract class AppraisalModuleDoingActivity extends ModuleActivity implements OnGestureListener,OnTouchListener {
	protected ViewFlipper questionFlipper;      //页面滑动实现
	private ImageButton continueButton;         //页面做完后出现的继续答题按钮
	protected ImageButton mainButton;   	    //main_button
	
	protected AppraisalSubject tester;          //测试信息
	/**
	 * Elements are cast to AppraisalSubject wherever they are read, and each subject's selected
	 * value is where the chosen option is kept.
	 */
	protected List questions;              	    //题库
	protected List answers;                	    //答案
	protected boolean testContinue = false;     //测试是否继续
	
	private GestureDetector gestureDetector;    //手势检测器
	/**
	 * Measured in pixels along X between the fling's first and last events, so the finger must
	 * travel more than 20 horizontally.
	 */
	private int minFlingDistance = 20;          //最小的，能被认为是激活了FLING手势的距离 .
	/**
	 * With 0, any non-zero horizontal velocity passes the check in onFling, so in practice only
	 * the distance decides.
	 */
	private int minFlingSpeed = 0;              //最小的，能被认为是激活了FLING手势的速度 .
	
	protected TestType testType;
	
	/**
	 * Compared with questionIndex in chooseOption; equality there means the last question has just
	 * been answered.
	 */
	int questionCount = 0;                      //题目总数
	/**
	 * One more than the 0-based index of the furthest question ever displayed; forward flings are
	 * allowed only while questionIndex is below it.
	 */
	private int furthestIndex = 0;              //做到的最远index
	/**
	 * Once chooseOption sets this on the last answer, every later chooseOption call skips its
	 * work, so a second tap cannot submit again.
	 */
	private boolean finished = false;           //是否全部做完

	/**
	 * In forward mode this is the 1-based number of the displayed question; after a backward page
	 * it equals the displayed question's 0-based index. Example: showing questions[2], it is 3
	 * after moving forward and 2 after moving back.
	 */
	int questionIndex = 0;                      //题的index
	
	TextView indexText;                         //显示index
	TextView totalText;                         //显示总数
	
	private ImageView tipImage;

	private LinearLayout pageLayout;
	RelativeLayout mainFirst;
	RelativeLayout mainSecond;
	
	/**
	 * Records which of the two questionIndex conventions is in effect. The fling handlers and
	 * chooseOption add or subtract 1 to switch between them before paging.
	 */
	private boolean movedForward = true;        //向前翻页还是向后翻页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackButtonVisibility(true);
		finished = false;
	}
	
	/**
	 * 获取intent信息
	 */
	public void readIntentExtras(){
		Intent intent = getIntent();
		// A missing TEST_CONTINUE key yields false. The flag is set before loadQuestions runs, so
		// the subclass can consult it while building the bank.
		testContinue = intent.getExtras().getBoolean("TEST_CONTINUE");

		loadQuestions();
	}


	@Override
	protected void initLayout(ViewGroup moduleContainer) {
		View view = LayoutInflater.from(this).inflate(R.layout.appraisal_module_doing_layout,
				moduleContainer, false);
		moduleContainer.addView(view);
		// Runs before any view field below is looked up, so loadQuestions cannot use
		// questionFlipper, indexText or the other views.
		readIntentExtras();
		
		// Only an exact IntroAppraisalActivity value in the activityName extra triggers showIntro,
		// which likewise runs before the view fields are assigned.
		String whereFrom = (String) getIntent().getSerializableExtra("activityName");
		//如果是从引导页跳转来
		if(whereFrom != null && whereFrom.equals("IntroAppraisalActivity")){
			//显示引导页
			showIntro();
		}
		
		//获取题目容器
		questionFlipper = (ViewFlipper)view.findViewById(R.id.doing_appraisal_viewFlipper);
		// Touches on the flipper go to onTouch, which feeds them to gestureDetector so that
		// onFling can page between questions.
		questionFlipper.setOnTouchListener(this);
		
		gestureDetector = new GestureDetector(this);
		
//		答题页面序号
		indexText = (TextView)view.findViewById(R.id.doing_appraisal_element);
//		答题页面总数
		totalText = (TextView)view.findViewById(R.id.doing_appraisal_subhead);
//		答题页面提示图片
		tipImage = (ImageView) view.findViewById(R.id.doing_appraisal_comeon_img);
//		答题列表分页指示
		pageLayout = (LinearLayout) view.findViewById(R.id.doing_appraisal_page);
//		答题结束按钮
		mainButton = (ImageButton) view.findViewById(R.id.doing_appraisal_main_img);
		mainFirst = (RelativeLayout) view.findViewById(R.id.doing_appraisal_main_first);
		mainSecond = (RelativeLayout) view.findViewById(R.id.doing_appraisal_main_second);//文字
		
		// initUI runs after the shared views are bound, and initListeners after continueButton is
		// bound, so subclasses can use all of them.
		initUI(view);
		
		// Looks up the same view id as mainButton, so both fields refer to one button.
		continueButton = (ImageButton) view.findViewById(R.id.doing_appraisal_main_img);
		
		initListeners();
		continueButton.setOnClickListener(new DoingLoadClickListener(this));
	}
	
	/**
	 * 显示引导页代码
	 */
	protected abstract void showIntro();

	/**
	 * 显示题目
	 * @param question
	 */
	protected abstract void showQuestion(AppraisalSubject question);

	/**
	 * 加载题目
	 */
	protected abstract void loadQuestions();

	@Override
	protected void saveActivityData(Bundle outState){
		// Only questionIndex is saved; furthestIndex, movedForward and finished start from their
		// initial values in a recreated instance.
		outState.putInt("questionIndex", questionIndex);
		super.saveActivityData(outState);
	}
	
	@Override
	protected void loadActivityData(Bundle savedInstanceState){
		if (savedInstanceState != null) {
			questionIndex = savedInstanceState.getInt("questionIndex");
		}
		super.loadActivityData(savedInstanceState);
	}
	
	
	@Override
	public void onBackPressed(){
		// When the continue button is visible the activity closes at once. Otherwise the user is
		// asked whether to save the record, and the two listeners handle the yes and no answers.
		if(continueButton.isShown()){
			this.finish();
			return;
		}
		DialogHelper.createDialog(this, "是否保存测试记录？", null, "是", "否", new SaveRecordsAndFinishListener(this), new FinishClickListener(this), android.R.drawable.ic_dialog_info).show();
	}
	@Override
	public boolean onDown(MotionEvent e) {
		// A clickable flipper keeps receiving the rest of the gesture even though this method
		// returns false; onFling clears the flag again.
		questionFlipper.setClickable(true);
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		 questionFlipper.setClickable(false);
	     //如果手势是从右到左
	     if (e1.getX() - e2.getX() > minFlingDistance
	         && Math.abs(velocityX) > minFlingSpeed) {
	    	 // A forward fling is allowed only over questions already answered. In backward mode
	    	 // questionIndex is first raised by 1 and movedForward set. Then the stored answer of
	    	 // the displayed question is replayed through chooseOption, which shows the next page.
	    	 if (questionIndex < furthestIndex){
	    		if (!movedForward){
	    			questionIndex++;
	    			movedForward = true;
	    		}
	    		AppraisalSubject tempQuestion = (AppraisalSubject) (questions.get((questionIndex-1)<0?0:(questionIndex-1)));

	    		chooseOption(tempQuestion.getSelected());
	    	}else if(questionIndex == furthestIndex){
	    		Toast toast = ToastUtil.makeText(this, "当前问题还没有作答，请选择！", 3);
				toast.setGravity(Gravity.TOP, 0, 0);
				toast.show();
	    	}
	     } else if (e2.getX() - e1.getX() > minFlingDistance
	          && Math.abs(velocityX) > minFlingSpeed) {
	    	 // Backward fling: in forward mode questionIndex is lowered by 1 to switch to the
	    	 // backward convention before previousQuestion uses it.
	    	 if (movedForward){
	    		 questionIndex--;
	    	 }
	    	 previousQuestion();
	     }
	    return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
	
    /**
     * Stores selected for the displayed question and then either advances one page or submits if
     * that question is the last. Example with questionCount 10 and questionIndex 3 in forward
     * mode: questions[2] gets the choice, questions[3] is shown labelled 4, and questionIndex
     * becomes 4. With questionIndex 10 the choice goes to questions[9] and submitReport runs.
     */
    protected void chooseOption(int selected) {
    	// After finishing, or with an index past the count, the call only resets movedForward.
    	if (finished || (questionIndex > questionCount)){
    		
    	}else{
    		// Converts from the backward convention so that questionIndex - 1 points at the
    		// displayed question.
    		if (!movedForward){
    			questionIndex++;
    		}
    		AppraisalSubject question = (AppraisalSubject) (questions.get((questionIndex-1)<0?0:(questionIndex-1)));
    		
    		// When revisiting, the next question's earlier answer is highlighted, and a selected
    		// of 0 leaves the stored answer unchanged.
    		if (questionIndex < furthestIndex){
		    	highlightOption(((AppraisalSubject) (questions.get(questionIndex))).getSelected());
		    	
		    	if (selected != 0){
		    		question.setSelected(selected);
		    	}
	    	}else{
	    		// At the frontier the value is stored as given, even 0.
	    		question.setSelected(selected);
	    	}

	    	
	    	//选择为最后一题的时候
	    	if (questionIndex == questionCount){
	    		// Returns before movedForward is reset, and finished blocks every later call.
	    		highlightOption(selected);

	    		finished = true;
	    		//提交测评报告到报告页面
	    		submitReport();
	    		return;
	    	}else{
	    		//jump to next question index
		    	 //根据问题选择的数量决定是否显示tipImage
	    		if ((questionIndex+1) == (int)questionCount/2){
			    	 tipImage.setBackgroundResource(R.drawable.guobantishi);
			    	 tipImage.setVisibility(View.VISIBLE);
			    	 pageLayout.setVisibility(View.GONE);
		    	 }else if ((questionIndex+1) == (int)questionCount/5*4){
		    		 tipImage.setBackgroundResource(R.drawable.duobantishi);
			    	 tipImage.setVisibility(View.VISIBLE);
			    	 pageLayout.setVisibility(View.GONE);
		    	 }else{
		    		 tipImage.setVisibility(View.GONE);
				     pageLayout.setVisibility(View.VISIBLE);
		    	 }
		    	 
		    	showQuestion((AppraisalSubject) (questions.get(questionIndex>=0?questionIndex:0)));
		    	// The label is 1-based, so questions[questionIndex] is shown as number
		    	// questionIndex + 1.
		    	indexText.setText(""+(questionIndex+1));
		    	totalText.setText(""+questionCount);
		    	
		    	// The increment restores the forward convention for the page just shown, and
		    	// furthestIndex grows only when this page is new ground.
		    	questionIndex++;
		    	if (questionIndex > furthestIndex){
		    		furthestIndex = questionIndex;
		    	}
	    	}
    	}
    	movedForward = true;
    }
    
    /**
     * Shows the page before the displayed one, reading questionIndex in the backward convention.
     * Example: on entry with 3, it shows questions[2] labelled 3, then questionIndex becomes 2. At
     * 0 nothing is shown, so the first page is never left backwards.
     */
    private void previousQuestion() {
   		 //根据问题选择的数量决定是否显示tipImage
    	if (questionIndex > 0){
    		AppraisalSubject question = (AppraisalSubject) (questions.get((questionIndex-1)<0?0:(questionIndex-1)));
    		highlightOption(question.getSelected());

    		// Uses the same tip thresholds as chooseOption, compared here with the 1-based number
    		// of the page being shown.
    		if (questionIndex == (int)questionCount/2){
		    	 tipImage.setBackgroundResource(R.drawable.guobantishi);
		    	 tipImage.setVisibility(View.VISIBLE);
		    	 pageLayout.setVisibility(View.GONE);
	    	 }else if (questionIndex == (int)questionCount/5*4){
	    		 tipImage.setBackgroundResource(R.drawable.duobantishi);
		    	 tipImage.setVisibility(View.VISIBLE);
		    	 pageLayout.setVisibility(View.GONE);
	    	 }else{
	    		 tipImage.setVisibility(View.GONE);
			     pageLayout.setVisibility(View.VISIBLE);
	    	 }
	    	 
    		//jump to previous question
	    	showQuestion(question);
	    	indexText.setText(""+(questionIndex));
	    	totalText.setText(""+questionCount);
	    	questionIndex--;
    	}
    	// Set even when nothing moved, so the next forward step adds 1 back.
    	movedForward = false;
	}
    
    /**
     * Handles touches on one option view. Pressing clears the highlight and marks the view
     * selected, and releasing passes optionIndex to chooseOption. Returning false leaves the event
     * to the view's own handling.
     */
    protected class ChoiceTouchListener implements OnTouchListener {
        private int optionIndex;
        public ChoiceTouchListener(int optionIndex){
        	this.optionIndex = optionIndex;
        }

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	        	highlightOption(0);
	        	v.setSelected(true);
	        	break;
	        case MotionEvent.ACTION_UP:
	        	v.setSelected(false);
	        	chooseOption(this.optionIndex);
	        	break;
	        default:
	        	break;
	        }
			return false;
		}
    	
    }
    
    /**
     * 提交测评报告
     */
    public void submitReport(){
    	showLoading("正在生成报告..");
		
		// Only the in-progress record of the matching type is removed; any other test type removes
		// nothing.
		if (testType.equals(TestType.MULTINTELLIGENCE)){
			PrefsHelper.removeAppraiseRecord(this, PrefsName.AMS_APPRAISE, AppraiseRecordType.AMS_APPRAISE_DOING_RECORD_MULT);
		}else if(testType.equals(TestType.EQ)){
			PrefsHelper.removeAppraiseRecord(this, PrefsName.AMS_APPRAISE, AppraiseRecordType.AMS_APPRAISE_DOING_RECORD_EQ);
		}else if(testType.equals(TestType.PARENT)){
			PrefsHelper.removeAppraiseRecord(this, PrefsName.AMS_APPRAISE, AppraiseRecordType.AMS_APPRAISE_DOING_RECORD_PARENT);
		}
		
		
		// The request body is JSON text built by hand. It is an object holding reusltList, which
		// has four record fields, and results, an array with one object per question. All values
		// are appended without quotes.
		StringBuffer resultsBuffer = new StringBuffer();//结果集开始
		AppraisalTestRecord testRecord = new  AppraisalTestRecord();//测试信息
		testRecord.setStartTime(IdGenerator.generateId(AppSessionHolder.getSession()));
		testRecord.setEndTime(CacheHelper.getCurrentUserId());
		testRecord.setScore(tester.getDifficulty());
		testRecord.setProgress(tester.getTimeLimit());
		testRecord.setTestDate(new Date());
		
		resultsBuffer.append("{");
		resultsBuffer.append("\"reusltList\":{");
		resultsBuffer.append("\""+testRecord.getMappingName(1)+"\":"+testRecord.getStartTime()+",");
		resultsBuffer.append("\""+testRecord.getMappingName(4)+"\":"+testRecord.getEndTime()+",");
		resultsBuffer.append("\""+testRecord.getMappingName(3)+"\":"+testRecord.getProgress()+",");
		resultsBuffer.append("\""+testRecord.getMappingName(6)+"\":"+testRecord.getScore());
		
		resultsBuffer.append("},");//结果集结束
		
		resultsBuffer.append("\"results\":[");		
		

		List scoreResults = buildResults();
        // Commas go only between elements, because the loop breaks after the last object. Two
        // results give {..},{..}, and an empty list leaves results as [].
        for (int i=0;i<scoreResults.size();i++){
        	AppraisalScoreInfo scoreResult= (AppraisalScoreInfo) scoreResults.get(i);
			resultsBuffer.append("{");

			resultsBuffer.append("\""+scoreResult.getMappingName(2)+"\":"+CacheHelper.getCurrentUserId()+",");
			resultsBuffer.append("\""+scoreResult.getMappingName(3)+"\":"+scoreResult.getScore()+",");
			resultsBuffer.append("\""+scoreResult.getMappingName(4)+"\":"+scoreResult.getRank()+",");
			resultsBuffer.append("\""+scoreResult.getMappingName(5)+"\":"+scoreResult.getTotal()+",");
			resultsBuffer.append("\""+scoreResult.getMappingName(6)+"\":"+scoreResult.getLevel());
			
			resultsBuffer.append("}");
			if (i==scoreResults.size()-1){
				break;
			}
			resultsBuffer.append(",");
		}
		
		resultsBuffer.append("]").append("}");//results结束
		
		// Sent with opr 2, command userSubmitEvaluation and version 1.1, and testRecord is handed
		// to the callback along with this activity.
		MessageHeader requestMsg = new MessageHeader();
		requestMsg.setOpr(2);
		requestMsg.setCmd("userSubmitEvaluation");
		requestMsg.setV("1.1");			
		requestMsg.setData(resultsBuffer.toString());
		
		RequestHelper.send(this, requestMsg, new DoingRequestCallback(this,testRecord)) ;
	}
	
	/**
	 * 根据题库生成结果集
	 * @return
	 */
	private List buildResults(){
		List scoreResults = new ArrayList();
		for (int i=0;i<questions.size();i++){
			AppraisalSubject question = (AppraisalSubject) questions.get(i);
			AppraisalScoreInfo scoreResult = new AppraisalScoreInfo();
			
			scoreResult.setScore(question.getSequence());
			scoreResult.setTotal(question.getDifficulty());
			scoreResult.setTimestamp(CacheHelper.getCurrentUserId());
			scoreResult.setRank(question.getMaxScore()*getScore(question.getSelected()));
			
			scoreResult.setLevel(question.getOptionCount());

			scoreResults.add(scoreResult);
		}
		return scoreResults;
	}
	/**
	 * 提交报告后的处理
	 * @param isSuccess
	 * @param content
	 * @param resultList
	 * @param testRecord
	 */
	protected abstract void onSubmitResult(boolean isSuccess,Object content,Packet resultList,AppraisalTestRecord testRecord) ;

	/**
	 * 获取响应分数 
	 * @param selectedChoice
	 * @return
	 */
	protected abstract int getScore(int selectedChoice); 
	
	/**
	 * 初始化事件监听器
	 */
	protected abstract void initListeners();

	/**
	 * 高亮所选的答案
	 * @param selected
	 */
	protected abstract void highlightOption(int selected);

	/**
	 * 初始化界面元素
	 * @param view
	 */
	protected abstract void initUI(View view);
}
