/*
 * Clicking the multi-intelligence entry sends a batch request for the current user and the
 * multi-intelligence test type through loadMaxBatch. MultIntelligenceResultCallback handles the
 * reply.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;

class MultIntelligenceClickListener implements View.OnClickListener{
	
	final AppraisalIndexView indexView;
	
	MultIntelligenceClickListener(AppraisalIndexView indexView){
		this.indexView = indexView;
	}
	
	@Override
	public void onClick(View v) {
		ModuleActivity activity = ((ModuleActivity)indexView.context);
		
		// pc is "<userId>,<multi-intelligence type value>". The cast above requires the page's
		// context to be a ModuleActivity.
		String pc = new StringBuilder().append(CacheHelper.getCurrentUserId()).append(",").append(AppraisalRouter.TestType.MULTINTELLIGENCE.getValue()).toString();
		CustomClickListener.loadMaxBatch(activity, pc, new MultIntelligenceResultCallback(this));
	}
	
}
