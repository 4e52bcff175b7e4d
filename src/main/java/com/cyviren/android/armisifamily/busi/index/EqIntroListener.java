/*
 * Handles an appraisal result by parsing the packet into an AppraisalSubject. When one is
 * produced, it opens the screen routed for EQ_TO_INTRO with the batch as TEST_BATCH and BACK_PATH
 * set to appIndex. The success flag and arg1 are not consulted; only a null batch stops the
 * navigation.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.content.Intent;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter;
import com.cyviren.android.armisifamily.busi.appraisal.CustomClickListener;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalSubject;
import com.cyviren.android.armisifamily.net.Packet;

class EqIntroListener implements CustomClickListener.AppraisalResultCallback {

	final AppIndexActivity activity;
		
	EqIntroListener(AppIndexActivity a){
		activity=a;
	}
	

	@Override
	public void onResult(boolean success, Object arg1,
			Packet reponse) {
		AppraisalSubject batch = (AppraisalSubject) reponse
				.parseObject(AppraisalSubject.class);
		if (batch != null) {
			    Intent showInfo = new Intent(activity,AppraisalRouter.activityFor(AppraisalRouter.RouteKey.EQ_TO_INTRO));		 
			    showInfo.putExtra("TEST_BATCH",batch);			    	
			    showInfo.putExtra("BACK_PATH","appIndex");
			    activity.startActivity(showInfo);
		  }
	   }

}
