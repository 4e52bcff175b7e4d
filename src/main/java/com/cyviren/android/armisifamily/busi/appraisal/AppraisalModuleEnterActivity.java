/*
 * Base entry screen for one test type. It binds the shared header, button and limit views, then
 * lets the subclass fill questionState and testType in loadData. After that, updateButtons
 * switches the screen between its three states and initTesterNum loads the tester counts. Each
 * time the screen starts, onStart requests the max batch for the current user and test type and
 * hands the reply to a ProfileLoadCallback.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.TestType;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;

/**
 * 	测评入口基类
 */

public abstract class AppraisalModuleEnterActivity extends ModuleActivity{
	
	protected ImageView tryVersionImage;//体验版
	protected ImageButton enterButton;	//进入测试
	/**
	 * Its difficulty value selects the screen state in updateButtons, and its hint and max score
	 * supply the texts.
	 */
	protected AppraisalSubject questionState;//测试信息
	protected TestType testType;    //测试种类
	protected ImageView topImage;       //顶部图片
	protected ImageView limitBackground;//超时图片背景
	protected RelativeLayout bottomLayout;//底部layout
	protected TextView limitText;		//超时文本
	protected TextView leftButtonText;	//底部按钮左文本
	protected TextView rightButtonText;	//底部按钮右文本
	
	/**
	 * Holds eight slots, filled in initTesterNum.
	 */
	protected TextView[] testerNumViews = null;	//显示测评人数
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// The key is the user id and the test type value joined by a comma, for example 12,3, so
		// testType must already be non-null here.
		CustomClickListener.loadMaxBatch(this, ""+CacheHelper.getCurrentUserId()+","+testType.getValue(),
				new ProfileLoadCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackButtonVisibility(true);//显示左上角的返回按钮
		setNavigationRightItemTitle("历史测评");
	}

	@Override
	protected void initLayout(ViewGroup moduleContainer) {
		View view = LayoutInflater.from(this).inflate(R.layout.appraisal_module_enter_layout, moduleContainer,
				false);
		moduleContainer.addView(view);

		tryVersionImage = (ImageView) view.findViewById(R.id.appraisal_enter_img_top_tryVerson);//顶部中间的图片
		enterButton = (ImageButton) view.findViewById(R.id.appraisal_enter_button);     //测评按钮
		topImage = (ImageView) view.findViewById(R.id.appraisal_enter_img_top);      //顶部图片
		bottomLayout = (RelativeLayout) view.findViewById(R.id.appraisal_btn_under); //底部布局
		leftButtonText = (TextView) view.findViewById(R.id.appraisal_btn_under_left);//左侧文本
		rightButtonText = (TextView) view.findViewById(R.id.appraisal_btn_under_right);//右侧文本
		limitBackground = (ImageView) view.findViewById(R.id.appraisal_enter_limit_bg);//超时图片背景
		limitText = (TextView) view.findViewById(R.id.appraisal_enter_limit_text);   //超时文本
		
		// loadData runs first because updateButtons reads questionState and initTesterNum reads
		// testType.
		loadData();
		
		initUI(view);
		
		initTesterNum(view);
		
		updateButtons();
	}
	
	
	@Override
	public void onBackPressed(){
		// Closes immediately, with no confirmation.
		this.finish();
	}
	
	/**
	 *HOOK函数 加载数据
	 */
	protected abstract void loadData();
	
	/**
	 *HOOK函数 初始化UI界面
	 * @param view
	 */
	protected abstract void initUI(View view);

	/**
	 * 更新界面文本并判断道适时状态
	 */
	final void updateButtons() {				
		// A status of 0 or more shows the remaining-count texts with the enter button. A status of
		// -1 shows the limit message in place of the button and bottom bar. Anything below -1
		// shows only the enter button, wired to a ScoreToastListener. The first branch sets no
		// click listener and leaves bottomLayout's visibility unchanged.
		int testStatus = questionState.getDifficulty();
		
		if (testStatus >= 0){
			limitBackground.setVisibility(View.GONE);
			limitText.setVisibility(View.GONE);
			
			enterButton.setVisibility(View.VISIBLE);
			
			leftButtonText.setText("本阶段"+questionState.getHint()+"剩余测评次数：");
			rightButtonText.setText(questionState.getMaxScore() + "次");
		}else if(testStatus == -1) {
			enterButton.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			limitBackground.setVisibility(View.VISIBLE);
			limitText.setVisibility(View.VISIBLE);
			limitText.setText(questionState.getHint());
		} else{
			
	        bottomLayout.setVisibility(View.GONE);
	        limitBackground.setVisibility(View.GONE);
	        limitText.setVisibility(View.GONE);
			
			enterButton.setVisibility(View.VISIBLE);
			enterButton.setOnClickListener(new ScoreToastListener(this));
        }
	}
	/**
	 * 初始化测评人数
	 * @param view
	 */
	public void initTesterNum(View view){
		
		testerNumViews = new TextView[8];
		testerNumViews[0] = (TextView) view.findViewById(R.id.appraisal_enter_bottom_num1);
		testerNumViews[1] = (TextView) view.findViewById(R.id.appraisal_enter_bottom_num2);
		testerNumViews[2] = (TextView) view.findViewById(R.id.appraisal_enter_bottom_num3);
		testerNumViews[3] = (TextView) view.findViewById(R.id.appraisal_enter_bottom_num4);
		testerNumViews[4] = (TextView) view.findViewById(R.id.appraisal_enter_bottom_num5);
		testerNumViews[5] = (TextView) view.findViewById(R.id.appraisal_enter_bottom_num6);
		testerNumViews[6] = (TextView) view.findViewById(R.id.appraisal_enter_bottom_num7);
		testerNumViews[7] = (TextView) view.findViewById(R.id.appraisal_enter_bottom_num8);
		
		// The counts are requested for the test type's value, and the eight views are passed along
		// to be filled.
		CustomClickListener.loadTesterNum(this,testerNumViews,""+testType.getValue());
	}
}
