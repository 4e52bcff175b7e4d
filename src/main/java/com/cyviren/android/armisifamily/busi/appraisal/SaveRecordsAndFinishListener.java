/*
 * Dialog button handler that saves the doing screen's chosen answers to preferences, under the key
 * for the current test type, and then finishes the screen.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.DialogInterface;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.TestType;
import com.cyviren.android.armisifamily.prefs.PrefsHelper;
import com.cyviren.android.armisifamily.prefs.PrefsHelper.AppraiseRecordType;
import com.cyviren.android.armisifamily.prefs.PrefsHelper.PrefsName;

/**
 * 保存已选答案后退出activity。
 */
class SaveRecordsAndFinishListener implements
		DialogInterface.OnClickListener {
	final AppraisalModuleDoingActivity activity;
	SaveRecordsAndFinishListener(AppraisalModuleDoingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		// With no question list, nothing is saved and the screen stays open.
		if (activity.questions != null) {
			String result = "";
			for (int i=0;i<activity.questions.size();i++) {
				int selected = ((AppraisalSubject) activity.questions.get(i)).getSelected();
				// Unanswered questions (selected 0) are skipped. So answers 2, 0 and 4 are saved
				// as "2,4," with a trailing comma and no record of which questions they belong to.
				if (selected != 0) {
					result = result + selected + ",";
				}
			}
			// 显然不用担心result为null的问题。
			if (result != null && !"".equals(result)) {
				// A test type that matches none of the three saves nothing but still finishes the
				// screen.
				if (activity.testType.equals(TestType.MULTINTELLIGENCE)) {
					PrefsHelper.saveAppraiseRecord(activity, PrefsName.AMS_APPRAISE, AppraiseRecordType.AMS_APPRAISE_DOING_RECORD_MULT, result);
				} else if (activity.testType.equals(TestType.EQ)) {
					PrefsHelper.saveAppraiseRecord(activity, PrefsName.AMS_APPRAISE, AppraiseRecordType.AMS_APPRAISE_DOING_RECORD_EQ, result);
				} else if (activity.testType.equals(TestType.PARENT)) {
					PrefsHelper.saveAppraiseRecord(activity, PrefsName.AMS_APPRAISE, AppraiseRecordType.AMS_APPRAISE_DOING_RECORD_PARENT, result);
				}
			}
			activity.finish();
		}
	}
}
