/*
 * Start button on the multiple-intelligence entry screen. It looks up saved in-progress answers
 * for that test in preferences. If any are found, a dialog offers retake or continue; otherwise
 * the doing screen opens for a fresh test.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.RouteKey;
import com.cyviren.android.armisifamily.prefs.PrefsHelper;
import com.cyviren.android.armisifamily.prefs.PrefsHelper.AppraiseRecordType;
import com.cyviren.android.armisifamily.prefs.PrefsHelper.PrefsName;
import com.cyviren.android.armisifamily.util.DialogHelper;

class StartTestListener implements View.OnClickListener {
	final AppraisalMultIntelligenceEnterActivity activity;
	StartTestListener(AppraisalMultIntelligenceEnterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		String prefValue = null;
		// Exceptions from the preference read are ignored, which leaves prefValue null, so the
		// fresh-start path runs.
		try {
			prefValue = PrefsHelper.loadAppraiseRecord(activity, PrefsName.AMS_APPRAISE, AppraiseRecordType.AMS_APPRAISE_DOING_RECORD_MULT);
		} catch (Exception e) {}
		if (prefValue != null && !"".equals(prefValue)){
			// 如果有未完成的显示对话框提醒。
			DialogHelper.createDialog(
					activity,
					"还有未完成的测评题目，需要继续完成吗？",
					null,
					"重新测评", "继续",
					new RetakeConfirmListener(this),
					new ContinueConfirmListener(this),
					android.R.drawable.ic_dialog_info)
				.show();
		} else {// 没有的话直接跳转到开始测评页面。
			Intent i = new Intent(v.getContext(),
					AppraisalRouter.activityFor(RouteKey.MULTINTELLIGENCE_TO_DOING));
			// These extras match RetakeConfirmListener, so a fresh start and a retake open the
			// doing screen identically.
			i.putExtra("TEST_BATCH", activity.questionState);
			i.putExtra("TEST_CONTINUE", false);
			activity.startActivity(i);
		}
	}
}
