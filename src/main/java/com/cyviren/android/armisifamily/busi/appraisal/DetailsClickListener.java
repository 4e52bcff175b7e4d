/*
 * Click handler on the parent test intro screen that opens the parent entry screen, passing the
 * intro's batch as TEST_BATCH.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.RouteKey;

class DetailsClickListener implements View.OnClickListener {

	final AppraisalParentIntroActivity activity;
	
	DetailsClickListener(AppraisalParentIntroActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), AppraisalRouter.activityFor(RouteKey.PARENT_TO_ENTER));
		intent.putExtra("TEST_BATCH", activity.batch);
		// Reuses an entry activity already in the task instead of stacking a new one; finish then
		// drops the intro from the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
		activity.finish();
	}

}
