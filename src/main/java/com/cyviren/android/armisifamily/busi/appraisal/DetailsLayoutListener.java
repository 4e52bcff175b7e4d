/*
 * Click handler on the parent intro screen that, depending on the batch's difficulty value, either
 * blocks entry with a centred toast showing the batch's question text or opens the parent entry
 * screen with the batch and an activityName extra.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.RouteKey;
import com.cyviren.android.armisifamily.common.ToastUtil;

class DetailsLayoutListener implements View.OnClickListener {

	final AppraisalParentIntroActivity activity;
	
	DetailsLayoutListener(AppraisalParentIntroActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int testState = activity.batch.getDifficulty();
		Toast toast = ToastUtil.makeText(v.getContext(), activity.batch.getQuestion(), 5);
		toast.setGravity(Gravity.CENTER, 0, 0);
		Intent intent = new Intent(v.getContext(), AppraisalRouter.activityFor(RouteKey.PARENT_TO_ENTER));
		intent.putExtra("TEST_BATCH", activity.batch);
		intent.putExtra("activityName", "IntroAppraisalActivity");
		// Difficulty -4, -3 or -2 only shows the toast; -1 and every other value, e.g. 0, opens
		// the entry screen and finishes the intro.
		switch (testState) {
		case -4:
			toast.show();
			break;
		case -3:
			toast.show();
			break;
		case -2:
			toast.show();
			break;
		case -1:
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
			activity.startActivity(intent);
			activity.finish();
			break;
		}
		
		
	}

}
