/*
 * On confirmation, reopens the entry screen and closes the test screen.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final ExitConfirmClickListener parent;
    private final Context context;

    ExitDialogListener(ExitConfirmClickListener exitConfirmClickListener, Context context) {
        this.parent = exitConfirmClickListener;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int witch) {
        Intent intent = new Intent(context, AppraisalRouter.activityFor(AppraisalRouter.RouteKey.EQ_TO_ENTER));
        // REORDER_TO_FRONT brings an existing entry activity forward instead of stacking a new
        // instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        parent.activity.startActivity(intent);
        // finish runs after startActivity, so the test screen is removed rather than left behind
        // the entry screen.
        parent.activity.finish();
    }
}
