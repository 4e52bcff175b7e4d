/*
 * Intro screen for the parent test: it shows a title-less layout, reads the test batch from the
 * intent and wires the back and go buttons to listeners that receive this activity.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.BaseViewActivity;

/**
 * 家长测评介绍界面
 */
public class AppraisalParentIntroActivity extends
		BaseViewActivity {
    
    protected AppraisalSubject batch;
	
	protected void loadBatch(){
		batch = (AppraisalSubject)getIntent().getExtras()
				.getSerializable("TEST_BATCH");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.appraisal_parent_intro_layout);
		initViews();
	}
	
	protected void initViews(){
		// The batch is loaded before the listeners are attached, so it is set before any button
		// can be pressed.
		loadBatch();
		ImageButton btnBack = (ImageButton) findViewById(R.id.intro_appraisal_back);
		btnBack.setOnClickListener(new DetailsClickListener(this));
		ImageButton btnGo = (ImageButton) findViewById(R.id.intro_appraisal_go);
		btnGo.setOnClickListener(new DetailsLayoutListener(this));
	}
	
}
