/*
 * On click, shows a loading indicator and starts the test for the activity's tester. It then
 * requests the question count, whose reply DoingLoadResultCallback handles.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;

class DoingLoadClickListener implements View.OnClickListener{
	
	final AppraisalModuleDoingActivity activity;
	
	DoingLoadClickListener(AppraisalModuleDoingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showLoading("正在加载..");
		// startTest is sent before the count request, and nothing here waits for its result.
		CustomClickListener.startTest(v.getContext(), activity.tester);
		CustomClickListener.loadQuestionNum(v.getContext(), activity.tester, new DoingLoadResultCallback(this));
	}
}
