/*
 * Handles the back press on the EQ intro screen: when the launching intent's extras mark the
 * screen as opened from the app index it just closes, otherwise it returns to the EQ enter screen
 * carrying the same test batch.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class AppraisalEqIntroBackListener implements View.OnClickListener {
  final AppraisalEqIntroActivity activity;

  AppraisalEqIntroBackListener(AppraisalEqIntroActivity paramactivity) {
    activity = paramactivity;
  }

  @Override
  public void onClick(View paramView) {
    Bundle localBundle = activity.getIntent().getExtras();
    // With no extras at all the click does nothing and the screen stays open.
    if (localBundle != null) {
      Serializable localSerializable = localBundle.getSerializable("BACK_PATH");
      if ((localSerializable != null) && (localSerializable.toString().equals("appIndex"))) {
        activity.finish();
      } else {
        Intent localIntent = new Intent(paramView.getContext(), AppraisalRouter.activityFor(AppraisalRouter.RouteKey.EQ_TO_ENTER));
        localIntent.putExtra("TEST_BATCH", activity.testBatch);
        localIntent.setFlags(131072);
        activity.startActivity(localIntent);
        activity.finish();
      }
    }
  }
}
