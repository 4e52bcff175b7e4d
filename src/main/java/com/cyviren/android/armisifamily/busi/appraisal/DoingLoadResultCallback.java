/*
 * Second step of loading a test. It stores the question count on the activity and shows position 1
 * of that total. It then requests the questions, handing the reply to DoingQuestionsCallback.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import com.cyviren.android.armisifamily.busi.appraisal.CustomClickListener.AppraisalResultCallback;
import com.cyviren.android.armisifamily.net.Packet;

class DoingLoadResultCallback implements AppraisalResultCallback {
	
	final DoingLoadClickListener clickListener;
	
	DoingLoadResultCallback(DoingLoadClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	@Override
	public void onResult(boolean success, Object data, Packet packet) {
		
		// QuestionNumCallback passes only successful, non-null results. data must be an integer
		// string; otherwise the result is ignored.
		int count;
		try {
			count = Integer.parseInt(data.toString());
		} catch (NumberFormatException e) {
			return;
		}
		// The counter starts at 1 and the total shows the count, e.g. a reply of "20" shows 1 and
		// 20.
		clickListener.activity.questionCount = count;
		((AppraisalModuleDoingActivity)clickListener.activity).indexText.setText("1");
		clickListener.activity.totalText.setText(new StringBuilder().append(clickListener.activity.questionCount).toString());
		
		// The next request is sent only after the count is stored, so the question step can rely
		// on questionCount being set.
		CustomClickListener.loadQuestions(clickListener.activity, clickListener.activity.tester, new DoingQuestionsCallback(this));
	}
}
