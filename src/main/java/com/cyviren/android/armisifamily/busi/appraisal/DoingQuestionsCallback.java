/*
 * Last step of loading a test. It parses questions and answer types from the JSON reply into the
 * activity, and for a resumed test restores the saved answers. It then selects the starting
 * option, swaps from the first panel to the question panel and hides the loading indicator. Any
 * exception during parsing or restoring ends in an error toast instead.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.TestType;
import com.cyviren.android.armisifamily.busi.appraisal.CustomClickListener.AppraisalResultCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.prefs.PrefsHelper;
import com.cyviren.android.armisifamily.prefs.PrefsHelper.AppraiseRecordType;
import com.cyviren.android.armisifamily.prefs.PrefsHelper.PrefsName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class DoingQuestionsCallback implements AppraisalResultCallback{
	
	final DoingLoadResultCallback loadCallback;
	
	DoingQuestionsCallback(DoingLoadResultCallback loadCallback){
		this.loadCallback = loadCallback;
	}
	
	@Override
	public void onResult(boolean success, Object data, Packet packet) {
		try{
			// data is read as a JSONObject with "questions" and "answertypes" arrays. A missing
			// key or a different type throws into the catch at the end.
			JSONObject dataObj = ((JSONObject)data);
			JSONArray questionArray = dataObj.getJSONArray("questions");
			
			// Both lists are replaced with new ones, so a reload does not add to earlier results.
			loadCallback.clickListener.activity.questions = new ArrayList<AppraisalSubject>();
			for(int i=0; i<questionArray.length(); i++){
				JSONObject questionObj = questionArray.getJSONObject(i);
				
				AppraisalSubject question = new AppraisalSubject();
				
				question.parseJSonObjecttoThis(questionObj);
				
				loadCallback.clickListener.activity.questions.add(question);
			}
			
			JSONArray answerArray = dataObj.getJSONArray("answertypes");
			loadCallback.clickListener.activity.answers = new ArrayList<AnswerType>();
			
			for(int i=0; i<answerArray.length(); i++){
				JSONObject answerObj = answerArray.getJSONObject(i);
				
				AnswerType answer = new AnswerType();
				answer.parseJSonObjecttoThis(answerObj);
				
				loadCallback.clickListener.activity.answers.add(answer);
			}
			
			// With no questions nothing further happens here. The first panel and the loading
			// indicator stay as they were.
			if (loadCallback.clickListener.activity.questions != null && loadCallback.clickListener.activity.questions.size() > 0) {
				//继续测试
				if( loadCallback.clickListener.activity.testContinue ){
					// The saved record is chosen by test type. A type outside the three leaves
					// qsString null, and read errors are swallowed with the same effect, so the
					// test starts fresh.
					String qsString = null;
					try{
						if( loadCallback.clickListener.activity.testType.equals(TestType.MULTINTELLIGENCE) ){
							qsString = PrefsHelper.loadAppraiseRecord(loadCallback.clickListener.activity, PrefsName.AMS_APPRAISE, 
									AppraiseRecordType.AMS_APPRAISE_DOING_RECORD_MULT);	
						}else if( loadCallback.clickListener.activity.testType.equals(TestType.EQ)){
							qsString = PrefsHelper.loadAppraiseRecord(loadCallback.clickListener.activity, PrefsName.AMS_APPRAISE, 
									AppraiseRecordType.AMS_APPRAISE_DOING_RECORD_EQ);	
						}else if( loadCallback.clickListener.activity.testType.equals(TestType.PARENT)){
							qsString = PrefsHelper.loadAppraiseRecord(loadCallback.clickListener.activity, PrefsName.AMS_APPRAISE, 
									AppraiseRecordType.AMS_APPRAISE_DOING_RECORD_PARENT);	
						}
					}catch(Exception e){}
					
					if (qsString != null && !"".equals(qsString)) {
						// The record is a comma list of chosen scores in question order. For
						// example, "3,1,4" marks the first three questions, sets questionIndex to
						// 3 and re-selects option 4. A record longer than the question list, or a
						// non-numeric item, throws into the error toast.
						String[] qss = qsString.split(",");
						
						for(int i=0; i<qss.length; i++){
							int score = Integer.parseInt(qss[i]);
							((AppraisalSubject)loadCallback.clickListener.activity.questions.get(i)).setSelected(score);
						}

						loadCallback.clickListener.activity.questionIndex = qss.length;
						
						loadCallback.clickListener.activity.chooseOption(Integer.parseInt(qss[qss.length - 1]));
						Toast toast = ToastUtil.makeText(loadCallback.clickListener.activity, "请继续您上次的测试", 3);
						toast.setGravity(Gravity.TOP, 0, 0);
						toast.show();
					}else {
						// A resumed test without a saved record starts like a new one, at option
						// 0.
						loadCallback.clickListener.activity.chooseOption(0);
					}
				}else {
					loadCallback.clickListener.activity.chooseOption(0);
				}
				// The flipper is reset to its first child before the panels are swapped.
				loadCallback.clickListener.activity.questionFlipper.setDisplayedChild(0);
				((AppraisalModuleDoingActivity)loadCallback.clickListener.activity).mainFirst.setVisibility(View.GONE);
				((AppraisalModuleDoingActivity)loadCallback.clickListener.activity).mainSecond.setVisibility(View.VISIBLE);
				loadCallback.clickListener.activity.hideLoading();
			}

		}catch(Exception e){
			Toast toast = ToastUtil.makeText(loadCallback.clickListener.activity, "获取测试题目异常，请稍后再试！", 3);
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.show();
		}
	}
}
