/*
 * Clicking the parent-test entry sends a batch request for the current user and the parent test
 * type through loadMaxBatch. ParentResultCallback opens the next screen.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;

class ParentClickListener implements View.OnClickListener{
	
	final AppraisalIndexView indexView;
	
	ParentClickListener(AppraisalIndexView indexView){
		this.indexView = indexView;
	}
	
	@Override
	public void onClick(View v) {
		ModuleActivity activity = ((ModuleActivity)indexView.context);
		
		// pc is "<userId>,<parent type value>". The cast above requires the page's context to be a
		// ModuleActivity.
		String pc = new StringBuilder().append(CacheHelper.getCurrentUserId()).append(",").append(AppraisalRouter.TestType.PARENT.getValue()).toString();
		CustomClickListener.loadMaxBatch(activity, pc, new ParentResultCallback(this));
	}
}
