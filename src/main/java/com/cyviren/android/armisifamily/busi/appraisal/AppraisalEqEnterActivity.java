/*
 * Sets up the EQ entry screen on top of AppraisalModuleEnterActivity: loadData takes the batch
 * from the intent and fixes the test type, and initUI applies EQ artwork and colours and wires the
 * history, start and intro listeners.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;

public class AppraisalEqEnterActivity extends AppraisalModuleEnterActivity {

	@Override
	protected void loadData() {
		Bundle bundle = getIntent().getExtras();
		// The batch is read from the "TEST_BATCH" extra, the same key the doing and history
		// screens use.
		questionState = (AppraisalSubject) bundle.getSerializable("TEST_BATCH");
		testType = AppraisalRouter.TestType.EQ;
	}

	@Override
	public void initUI(View view) {
		setNavigationTitle("情商测评");
		view.setBackgroundResource(R.drawable.etcp_qingshangbeijingdi);
		btnCustom.setOnClickListener(new HistoryClickListener(this));
		
		tryVersionImage.setVisibility(View.VISIBLE);
		enterButton.setBackgroundResource(R.drawable.etcp_qingshangkaishi);
		enterButton.setVisibility(View.VISIBLE);
		enterButton.setOnClickListener(new EnterClickListener(this));
		
		topImage.setBackgroundResource(R.drawable.etcp_qingshang);	
		topImage.setOnClickListener(new IntroClickListener2(this));
		
		bottomLayout.setVisibility(View.VISIBLE);
		leftButtonText.setTextColor(getResources().getColor(R.color.appraisal_color16));
		rightButtonText.setTextColor(getResources().getColor(R.color.appraisal_color18));
		limitText.setTextColor(getResources().getColor(R.color.appraisal_color19));
		limitBackground.setBackgroundResource(R.drawable.etcp_qingshangkaishitishi);
		
		//设置颜色
		LinearLayout linear = (LinearLayout)view.findViewById(R.id.appraisal_enter_bottom);
		// Styles the bottom bar by each child's tag. Children tagged "NUM_TYPE" and untagged
		// children get colour 13 text, "LINE_TYPE" children get the divider image, and any other
		// tag is left as is. Each styled child is cast to TextView.
		int count = linear.getChildCount();
		for(int k =0; k<count;k++){
			View child = linear.getChildAt(k);
			Object object = child.getTag();
			if(object != null && object.toString().equals("NUM_TYPE")){
				TextView textView = (TextView)child;
				textView.setTextColor(getResources().getColor(R.color.appraisal_color13));
			}else if(object != null && object.toString().equals("LINE_TYPE")){
				TextView textView = (TextView)child;
				textView.setBackgroundResource(R.drawable.etcp_qingshangjiangexian);
			}else if(object == null){
				    TextView textView = (TextView)child;
					textView.setTextColor(getResources().getColor(R.color.appraisal_color13));
				
			}
			
		}
		
		
	}

}
