/*
 * Shows the static intro page for the multiple-intelligence test, with a back button and a go
 * button whose listeners receive this activity.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.BaseViewActivity;

import java.io.Serializable;

public class AppraisalMultIntelligenceIntroActivity extends BaseViewActivity {

	protected AppraisalSubject testBatch;

	/**
	 * testBatch stays null when the intent has no extras or no TEST_BATCH entry.
	 */
	protected void readTestBatchArgument() {
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			Serializable subject = bundle.getSerializable("TEST_BATCH");

			if (subject != null) {
				testBatch = (AppraisalSubject) subject;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android rejects window
		// features once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.appraisal_multintelligence_intro_layout);
		setupViews();
	}

	protected void setupViews() {
		// The batch is read before the buttons are wired, so testBatch is already set by the time
		// either listener can fire.
		readTestBatchArgument();
		ImageButton backBtn = (ImageButton) this
				.findViewById(R.id.intro_appraisal_back);
		backBtn.setOnClickListener(new BackButtonListener(this));

		ImageButton goBtn = (ImageButton) this
				.findViewById(R.id.intro_appraisal_go);
		goBtn.setOnClickListener(new IntroNextListener(this));
	}

}
