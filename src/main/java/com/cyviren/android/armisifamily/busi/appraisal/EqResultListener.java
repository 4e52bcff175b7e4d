/*
 * Receives the reply to the EQ batch request, parses it into an AppraisalSubject and opens the EQ
 * enter screen with it as the test batch.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;

import com.cyviren.android.armisifamily.net.Packet;

class EqResultListener implements CustomClickListener.AppraisalResultCallback {
  final AppraisalIndexEqListener listener;

  EqResultListener(AppraisalIndexEqListener paramAppraisalIndexEqListener) {
    listener = paramAppraisalIndexEqListener;
  }

  @Override
  public void onResult(boolean flag, Object paramObject, Packet paramPacket) {
    AppraisalSubject localAppraisalSubject = (AppraisalSubject) paramPacket.parseObject(AppraisalSubject.class);
    // If the packet does not parse into a subject, no screen is opened and the index stays as it
    // is.
    if (localAppraisalSubject != null) {
      Intent localIntent = new Intent(listener.activity, AppraisalRouter.activityFor(AppraisalRouter.RouteKey.EQ_TO_ENTER));
      localIntent.putExtra("TEST_BATCH", localAppraisalSubject);
      listener.activity.startActivity(localIntent);
    }
  }
}
