/*
 * Handles the restart choice of the resume prompt. It opens the test screen with TEST_CONTINUE
 * false, the same extras EnterClickListener sends on a first start, so the test screen receives
 * identical input.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.DialogInterface;
import android.content.Intent;

class ResumeRestartListener implements DialogInterface.OnClickListener {
    final EnterClickListener parent;

    ResumeRestartListener(EnterClickListener enterClickListener) {
        this.parent = enterClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int witch) {
        Intent intent = new Intent(parent.activity, AppraisalRouter.activityFor(AppraisalRouter.RouteKey.EQ_TO_DOING));
        intent.putExtra("TEST_BATCH", parent.activity.questionState);
        intent.putExtra("TEST_CONTINUE", false);
        parent.activity.startActivity(intent);
    }
}
