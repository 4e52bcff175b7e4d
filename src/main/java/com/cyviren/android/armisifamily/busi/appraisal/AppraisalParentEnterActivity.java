/*
 * Overview screen for the parent test. loadData reads the batch from the intent and sets the test
 * type. initUI sets the title, hooks up the history, start and intro listeners, and restyles the
 * bottom statistics row.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;

/**
 * 家长测评概览界面
 */
public class AppraisalParentEnterActivity extends
		AppraisalModuleEnterActivity {
   
    @Override
	protected void loadData() {
		questionState = (AppraisalSubject) getIntent().getExtras()
				.getSerializable("TEST_BATCH");
		testType = AppraisalRouter.TestType.PARENT;
	}
    
    /**
     * 初始化UI
     */
    @Override
	public void initUI(View rootView) {
		setNavigationTitle("家长测评");
		btnCustom.setOnClickListener(new ParentHistoryListener(this));
		
		ImageButton startBtn = (ImageButton) rootView
				.findViewById(R.id.appraisal_enter_button);
		startBtn.setBackgroundResource(R.drawable.startanniu);
		startBtn.setVisibility(View.VISIBLE);
		startBtn.setOnClickListener(new ParentStartListener(this));
		
		ImageView topImg = (ImageView) rootView
				.findViewById(R.id.appraisal_enter_img_top);
		topImg.setBackgroundResource(R.drawable.biaotibufen);
		topImg.setOnClickListener(new ParentIntroListener(this));
		LinearLayout linear=(LinearLayout) rootView
				.findViewById(R.id.appraisal_enter_bottom);
		// Children tagged "NUM_TYPE" or untagged get the text color, "LINE_TYPE" children get the
		// divider background, and any other tag is left unchanged; every child styled this way is
		// cast to TextView.
		int childCount = linear.getChildCount();
		
		for(int i=0;i<childCount;i++){
			View childAt = linear.getChildAt(i);
			Object tag = childAt.getTag();
			if(tag!=null&&tag.toString().equals("NUM_TYPE")){
				((TextView)childAt).setTextColor(getResources().getColor(R.color.appraisal_color3));
			}else if (tag!=null && tag.toString().equals("LINE_TYPE")){
				((TextView)childAt).setBackgroundResource(R.drawable.cepingrenshujiangexian);
			}else if (tag == null){
				((TextView)childAt).setTextColor(getResources().getColor(R.color.appraisal_color3));
			}
		}
		// INVISIBLE hides the bottom layout while keeping its space in the layout.
		bottomLayout.setVisibility(View.INVISIBLE); 
		limitText.setTextColor(getResources().getColor(R.color.appraisal_color3));
	}
    
}
