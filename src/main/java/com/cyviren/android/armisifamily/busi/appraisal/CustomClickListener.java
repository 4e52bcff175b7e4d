/*
 * Static request builders for the appraisal flow: each fills a MessageHeader with an operation
 * code, a command name and comma-joined data, then hands it to RequestHelper together with a
 * callback that receives the reply. loadMaxBatch shows a loading indicator that
 * LoadingResultCallback later hides, and loadTesterNum writes the returned count into digit views.
 * startTest sends without using the reply, while loadQuestionNum and loadQuestions send identical
 * parameters under different commands.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;
import android.widget.TextView;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.RequestHelper;

public class CustomClickListener {

	public static void loadMaxBatch(ModuleActivity activity, String testTypeCode, final AppraisalResultCallback callback){
		activity.showLoading("正在加载..");
		Context context = activity.getApplicationContext();
		MessageHeader header = new MessageHeader();
		header.setOpr(2);
		header.setCmd("getEvalutionTestMaxBatcher");
		header.setData(testTypeCode);
		RequestHelper.send(context, header, new LoadingResultCallback(activity, callback));
	}
	
	public static void loadTesterNum(Context context, TextView[] numTvs, String testTypeCode){
		MessageHeader header = new MessageHeader();
		header.setOpr(3);
		header.setCmd("getTesterNum");
		header.setData(testTypeCode+"");
		RequestHelper.send(context, header, new DigitsTextCallback(numTvs));
	}
	
	/**
	 * start test
	 */
	public static void startTest(Context context, AppraisalSubject testBatch){
		MessageHeader header = new MessageHeader();
		header.setOpr(2);
		header.setCmd("startEvalutionTest");
		// Data is the current user id and the batch's time limit joined by a comma, e.g. user 17
		// with limit 30 gives "17,30".
		header.setData(CacheHelper.getCurrentUserId()+","+testBatch.getTimeLimit());
		RequestHelper.send(context, header, new NoOpCallback());
	}
	
	public static void loadQuestionNum(Context context, AppraisalSubject testBatch, final AppraisalResultCallback callback){
		MessageHeader header = new MessageHeader();
		header.setOpr(3);
		header.setCmd("getEvaluationQuestionNum");
		header.setPc(testBatch.getMappingName(4)+","+testBatch.getMappingName(8));
		header.setData(testBatch.getTimeLimit()+","+testBatch.getDifficulty());
		RequestHelper.send(context, header, new QuestionNumCallback(callback));
	}
	
	public static void loadQuestions(Context context, AppraisalSubject testBatch, final AppraisalResultCallback callback){
		MessageHeader header = new MessageHeader();
		header.setOpr(3);
		header.setCmd("getEvaluationTestQuestions");
		header.setPc(testBatch.getMappingName(4)+","+testBatch.getMappingName(8));
		header.setData(testBatch.getTimeLimit()+","+testBatch.getDifficulty());
		RequestHelper.send(context, header, new QuestionsCallback(callback));
	}
	
	/**
	 * The forwarding callbacks in this package call onResult only when the request succeeded with
	 * a non-null result, so from them success is always true and failures never reach the
	 * implementer.
	 */
	public interface AppraisalResultCallback{
		public void onResult(boolean success, Object value, Packet packet);
	}

}
