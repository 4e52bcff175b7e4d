/*
 * Forwards the question-list reply to an AppraisalResultCallback, but only when the request
 * succeeded with a non-null result; otherwise the caller of loadQuestions is never told, so it
 * must not wait for a reply.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.appraisal.CustomClickListener.AppraisalResultCallback;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

class QuestionsCallback implements ResponseCallback {
	private final AppraisalResultCallback callback;
	QuestionsCallback(AppraisalResultCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void process(boolean success, Context context, Object result,
			float totalProgress, int subId, String subTotal, int totalSubCount,
			Packet packet) {
		if (success && result != null) {	
			callback.onResult(success, result, packet);
		}
	}

}
