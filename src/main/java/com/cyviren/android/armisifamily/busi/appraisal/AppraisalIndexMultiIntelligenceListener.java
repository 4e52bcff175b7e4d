/*
 * Starts the multiple-intelligence test from the appraisal index: it requests the current user's
 * latest batch under a key of user id and that test's type value joined by a comma, and
 * MultiIntelligenceResultListener handles the reply.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

class AppraisalIndexMultiIntelligenceListener implements View.OnClickListener {
  final AppraisalIndexActivity activity;

  AppraisalIndexMultiIntelligenceListener(AppraisalIndexActivity paramAppraisalIndexActivity) {
    activity = paramAppraisalIndexActivity;
  }

  @Override
  public void onClick(View paramView) {
    String str = String.valueOf(CacheHelper.getCurrentUserId()) + "," + AppraisalRouter.TestType.MULTINTELLIGENCE.getValue();
    CustomClickListener.loadMaxBatch(activity, str, new MultiIntelligenceResultListener(this));
  }
}
