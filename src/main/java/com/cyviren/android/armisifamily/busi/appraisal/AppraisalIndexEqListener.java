/*
 * Starts the EQ test from the appraisal index: it requests the current user's latest batch under a
 * key of user id and EQ type value joined by a comma, and EqResultListener handles the reply.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

class AppraisalIndexEqListener implements View.OnClickListener {
  final AppraisalIndexActivity activity;

  AppraisalIndexEqListener(AppraisalIndexActivity paramAppraisalIndexActivity) {
    activity = paramAppraisalIndexActivity;
  }

  @Override
  public void onClick(View paramView) {
    String str = String.valueOf(CacheHelper.getCurrentUserId()) + "," + AppraisalRouter.TestType.EQ.getValue();
    CustomClickListener.loadMaxBatch(activity, str, new EqResultListener(this));
  }
}
