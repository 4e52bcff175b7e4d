/*
 * Handles the back button on the multiple-intelligence intro screen. It reads the extras of the
 * intent that launched the screen, then either just closes the screen or returns to the entry
 * screen with the current test batch.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.RouteKey;

class BackButtonListener implements View.OnClickListener {
	final AppraisalMultIntelligenceIntroActivity activity;
	BackButtonListener(AppraisalMultIntelligenceIntroActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = activity.getIntent().getExtras();
		// With no extras at all, the click does nothing and the screen stays open.
		if (bundle == null) {
			return;
		}
		Object backpath = bundle.getSerializable("BACK_PATH");
		// 看看是否从appIndex进入。
		if (backpath != null && backpath.toString().equals("appIndex")) {
			// 直接退出。
			activity.finish();
		} else {
			// 跳转到入口页面，已存在时移到前台。
			Intent intent = new Intent(v.getContext(),
					AppraisalRouter.activityFor(RouteKey.MULTINTELLIGENCE_TO_ENTER));
			intent.putExtra("TEST_BATCH", activity.testBatch);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
