/*
 * Handles the reply to the EQ batch request by parsing the packet into an AppraisalSubject. When
 * that yields an object, it opens the EQ entry screen with it. The success flag and data argument
 * are not read.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.RouteKey;
import com.cyviren.android.armisifamily.busi.appraisal.CustomClickListener.AppraisalResultCallback;
import com.cyviren.android.armisifamily.net.Packet;

class EqResultCallback implements AppraisalResultCallback {
	
	final EqClickListener clickListener;
	
	EqResultCallback(EqClickListener clickListener){
		this.clickListener = clickListener;
	}

	@Override
	public void onResult(boolean success, Object data, Packet packet) {
		AppraisalSubject subject = (AppraisalSubject) packet.parseObject(AppraisalSubject.class);
		
		// A null parse result does nothing, so the user stays on the index page.
		if( subject != null ){
			// The target screen is resolved through AppraisalRouter, and the batch travels under
			// "TEST_BATCH".
			Intent intent = new Intent(clickListener.indexView.context, AppraisalRouter.activityFor(RouteKey.EQ_TO_ENTER));
			intent.putExtra("TEST_BATCH", subject);
			clickListener.indexView.context.startActivity(intent);
		}
	}
}
