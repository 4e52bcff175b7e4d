/*
 * Opens the history screen from the entry screen. The entry activity's questionState goes with it
 * as the TEST_BATCH extra, and it is read when the button is clicked.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.view.View;

class HistoryClickListener implements View.OnClickListener {
    final AppraisalEqEnterActivity activity;

    HistoryClickListener(AppraisalEqEnterActivity appraisalEqEnterActivity) {
        this.activity = appraisalEqEnterActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), AppraisalRouter.activityFor(AppraisalRouter.RouteKey.EQ_TO_HISTORY));
        intent.putExtra("TEST_BATCH", activity.questionState);
        activity.startActivity(intent);
    }
}
