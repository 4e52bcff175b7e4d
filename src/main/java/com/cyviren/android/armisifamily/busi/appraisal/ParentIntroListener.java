/*
 * Intro button on the parent test's entry screen. It opens that test's intro screen with the entry
 * activity's question state as TEST_BATCH, while the entry screen stays open.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.RouteKey;

class ParentIntroListener implements View.OnClickListener {
	final AppraisalParentEnterActivity activity;
	ParentIntroListener(AppraisalParentEnterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(),
				AppraisalRouter.activityFor(RouteKey.PARENT_TO_INTRO));
		intent.putExtra("TEST_BATCH", activity.questionState);
		activity.startActivity(intent);
	}
}
