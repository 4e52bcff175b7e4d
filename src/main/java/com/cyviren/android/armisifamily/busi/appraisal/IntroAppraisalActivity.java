/*
 * Intro screen without a title bar that opens the test. Its back button closes it, and its go
 * button opens DoingAppraisalActivity with an activityName extra so that screen sends its back
 * button through the quit confirmation.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.cyviren.android.armisifamily.R;

public class IntroAppraisalActivity extends ActivityGroup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.appraisal_intro_layout);

		// The buttons are looked up here because the content view has already been set.
		initButtons();
	}

	protected void initButtons() {
		ImageButton backButton = (ImageButton) findViewById(R.id.intro_appraisal_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		ImageButton goButon = (ImageButton) findViewById(R.id.intro_appraisal_go);
		goButon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = null;
				intent = new Intent(IntroAppraisalActivity.this, DoingAppraisalActivity.class);

				intent.putExtra("activityName", "IntroAppraisalActivity");

				startActivity(intent);
			}
		});
	}
}
