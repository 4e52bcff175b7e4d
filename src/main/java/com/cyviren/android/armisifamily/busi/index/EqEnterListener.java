/*
 * Handles the result of an appraisal request by parsing the response packet into an
 * AppraisalSubject. When parsing yields one, it starts the activity that AppraisalRouter gives for
 * EQ_TO_ENTER and passes the batch as TEST_BATCH. Only the parse result decides this: the success
 * flag and arg1 are not read, and a null batch starts nothing.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.content.Intent;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter;
import com.cyviren.android.armisifamily.busi.appraisal.CustomClickListener;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalSubject;
import com.cyviren.android.armisifamily.net.Packet;

class EqEnterListener implements CustomClickListener.AppraisalResultCallback {

	final AppIndexActivity activity;
	
	EqEnterListener(AppIndexActivity a){
		activity=a;
	}
	
	@Override
	public void onResult(boolean success, Object arg1,
			Packet reponse) {
		AppraisalSubject batch = (AppraisalSubject) reponse
				.parseObject(AppraisalSubject.class);

		if (batch != null) {
				Intent intent = new Intent(activity,AppraisalRouter.activityFor(AppraisalRouter.RouteKey.EQ_TO_ENTER));;	
				intent.putExtra("TEST_BATCH",batch);
				activity.startActivity(intent);
		}
	}

}
