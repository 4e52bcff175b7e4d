package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.view.View;

/**
 * Opens the test history for the current batch.
 */
class HistoryClickListener implements View.OnClickListener {
    final AppraisalEqEnterActivity activity;

    HistoryClickListener(AppraisalEqEnterActivity appraisalEqEnterActivity) {
        this.activity = appraisalEqEnterActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), AppraisalNavigator.activityFor(AppraisalNavigator.NavigationTarget.EQ_TO_HISTORY));
        // The history screen reads the batch from TEST_BATCH.
        intent.putExtra("TEST_BATCH", activity.testBatch);
        activity.startActivity(intent);
    }
}
