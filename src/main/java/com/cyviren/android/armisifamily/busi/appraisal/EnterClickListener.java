/*
 * Starts a test from the entry screen. It chooses between a fresh start and a prompt, depending on
 * whether an unfinished test was saved in preferences.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.prefs.PrefsHelper;
import com.cyviren.android.armisifamily.util.DialogHelper;

class EnterClickListener implements View.OnClickListener {
    final AppraisalEqEnterActivity activity;

    EnterClickListener(AppraisalEqEnterActivity appraisalEqEnterActivity) {
        this.activity = appraisalEqEnterActivity;
    }

    @Override
    public void onClick(View v) {
        String testSubjectTemp = null;
        // Any exception while loading is swallowed and leaves testSubjectTemp null, which the
        // check below treats as no saved test.
        try {
            testSubjectTemp = PrefsHelper.loadAppraiseRecord(activity, PrefsHelper.PrefsName.AMS_APPRAISE, PrefsHelper.AppraiseRecordType.AMS_APPRAISE_DOING_RECORD_EQ);
        } catch (Exception e) {
        }
        // Null or empty means there is nothing to resume, so the test opens directly with
        // TEST_CONTINUE false and no dialog.
        if (testSubjectTemp == null || "".equals(testSubjectTemp)) {
            Intent intent = new Intent(activity, AppraisalRouter.activityFor(AppraisalRouter.RouteKey.EQ_TO_DOING));
            intent.putExtra("TEST_BATCH", activity.questionState);
            intent.putExtra("TEST_CONTINUE", false);
            activity.startActivity(intent);
            return;
        }
        // An unfinished test was saved: offer to restart or continue it
        DialogHelper.createDialog(activity, "还有未完成的测评题目，需要继续完成吗？", null, "重新测评", "继续", new ResumeRestartListener(this), new ResumeContinueListener(this), android.R.drawable.ic_dialog_info).show();
    }
}
