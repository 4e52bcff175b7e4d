/*
 * Clicking the EQ entry sends a batch request for the current user and the EQ test type through
 * loadMaxBatch. EqResultCallback then opens the next screen.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;

class EqClickListener implements View.OnClickListener{
	
	final AppraisalIndexView indexView;
	
	EqClickListener(AppraisalIndexView indexView){
		this.indexView = indexView;
	}
	
	@Override
	public void onClick(View v) {
		// The page's context is cast to ModuleActivity, so this page must be hosted by one or the
		// cast throws.
		ModuleActivity activity = ((ModuleActivity)indexView.context);
		
		// pc is "<userId>,<EQ type value>".
		String pc = new StringBuilder().append(CacheHelper.getCurrentUserId()).append(",").append(AppraisalRouter.TestType.EQ.getValue()).toString();
		CustomClickListener.loadMaxBatch(activity, pc, new EqResultCallback(this));
	}
}
