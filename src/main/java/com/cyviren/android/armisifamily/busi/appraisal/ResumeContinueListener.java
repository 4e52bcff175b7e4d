/*
 * Handles the continue choice of the resume prompt. It opens the test screen with TEST_CONTINUE
 * true; ResumeRestartListener differs only in passing false.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.DialogInterface;
import android.content.Intent;

class ResumeContinueListener implements DialogInterface.OnClickListener {
    final EnterClickListener parent;

    ResumeContinueListener(EnterClickListener enterClickListener) {
        this.parent = enterClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int witch) {
        Intent intent = new Intent(parent.activity, AppraisalRouter.activityFor(AppraisalRouter.RouteKey.EQ_TO_DOING));
        intent.putExtra("TEST_BATCH", parent.activity.questionState);
        intent.putExtra("TEST_CONTINUE", true);
        parent.activity.startActivity(intent);
    }
}
