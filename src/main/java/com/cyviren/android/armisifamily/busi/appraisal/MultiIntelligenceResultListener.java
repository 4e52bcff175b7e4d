/*
 * Receives the reply to the multiple-intelligence batch request, parses it into an
 * AppraisalSubject and opens the screen the router maps to the multiple-intelligence enter route,
 * passing the subject as the test batch.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;

import com.cyviren.android.armisifamily.net.Packet;

class MultiIntelligenceResultListener implements CustomClickListener.AppraisalResultCallback {
  final AppraisalIndexMultiIntelligenceListener listener;

  MultiIntelligenceResultListener(AppraisalIndexMultiIntelligenceListener paramAppraisalIndexMultiIntelligenceListener) {
    listener = paramAppraisalIndexMultiIntelligenceListener;
  }

  @Override
  public void onResult(boolean flag, Object paramObject, Packet paramPacket) {
    AppraisalSubject localAppraisalSubject = (AppraisalSubject) paramPacket.parseObject(AppraisalSubject.class);
    // A packet that yields no subject opens nothing and leaves the index screen as it is.
    if (localAppraisalSubject != null) {
      Intent localIntent = new Intent(listener.activity, AppraisalRouter.activityFor(AppraisalRouter.RouteKey.MULTINTELLIGENCE_TO_ENTER));
      localIntent.putExtra("TEST_BATCH", localAppraisalSubject);
      listener.activity.startActivity(localIntent);
    }
  }
}
