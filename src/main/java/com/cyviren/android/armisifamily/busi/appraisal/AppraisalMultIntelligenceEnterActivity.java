/*
 * Sets up the multiple-intelligence start screen. loadData picks up the test batch and sets the
 * test type. initUI then applies this test's images and colours to the views of the shared enter
 * screen and wires its history, start and intro buttons.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.TestType;

public class AppraisalMultIntelligenceEnterActivity extends AppraisalModuleEnterActivity{

	@Override
	protected void loadData() {
		// The batch comes from the TEST_BATCH extra; getExtras is not null-checked, so the
		// launching intent must carry extras.
		questionState = (AppraisalSubject) getIntent().getExtras().getSerializable("TEST_BATCH");
		testType = TestType.MULTINTELLIGENCE;
	}

	@Override
	public void initUI(View view) {
		setNavigationTitle("多元智能测评");
		view.setBackgroundResource(R.drawable.etcp_duoyuanzhinengbejingdi);
		btnCustom.setOnClickListener(new HistoryButtonListener(this));
		tryVersionImage.setVisibility(View.VISIBLE);
		enterButton.setBackgroundResource(R.drawable.etcp_duoyuanzhinengkaishi);
		enterButton.setVisibility(View.VISIBLE);
		enterButton.setOnClickListener(new StartTestListener(this));
		
		topImage.setBackgroundResource(R.drawable.etcp_duoyuanzhineng);
		topImage.setOnClickListener(new IntroButtonListener(this));

		this.bottomLayout.setVisibility(View.VISIBLE);
		leftButtonText.setTextColor(getResources().getColor(R.color.appraisal_color15));
		rightButtonText.setTextColor(getResources().getColor(R.color.appraisal_color17));
		limitText.setTextColor(getResources().getColor(R.color.appraisal_color20));
		limitBackground.setBackgroundResource(R.drawable.etcp_duoyuanzhinengkaishitishi);
		
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.appraisal_enter_bottom);
		int childCount = layout.getChildCount();
		// Styles the bottom strip according to each child's tag. NUM_TYPE and untagged children
		// get text colour appraisal_color1, LINE_TYPE children get the divider image, and children
		// with any other tag keep their style. Each child that is styled is cast to TextView.
		for(int i = 0; i < childCount; i++){
			View child = layout.getChildAt(i);
			Object tag = child.getTag();
			if(tag != null && tag.toString().equals("NUM_TYPE")){
				((TextView)child).setTextColor(getResources().getColor(R.color.appraisal_color1));
			}else if(tag != null && tag.toString().equals("LINE_TYPE")){
				((TextView)child).setBackgroundResource(R.drawable.etcp_duoyuanzhinengjiangexian);
			}else if( tag == null){
				((TextView)child).setTextColor(getResources().getColor(R.color.appraisal_color1));
			}
		}
	}
}
