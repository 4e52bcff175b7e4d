/*
 * Starts the parent test from the appraisal index: it requests the current user's latest batch
 * under a key of user id and parent type value joined by a comma, and ParentResultListener handles
 * the reply.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

class AppraisalIndexParentListener implements View.OnClickListener {
  final AppraisalIndexActivity activity;

  AppraisalIndexParentListener(AppraisalIndexActivity paramAppraisalIndexActivity) {
    activity = paramAppraisalIndexActivity;
  }

  @Override
  public void onClick(View paramView) {
    String str = String.valueOf(CacheHelper.getCurrentUserId()) + "," + AppraisalRouter.TestType.PARENT.getValue();
    CustomClickListener.loadMaxBatch(activity, str, new ParentResultListener(this));
  }
}
