/*
 * Receives the reply to the parent batch request, parses it into an AppraisalSubject and opens the
 * parent enter screen with it as the test batch.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;

import com.cyviren.android.armisifamily.net.Packet;

class ParentResultListener implements CustomClickListener.AppraisalResultCallback {
  final AppraisalIndexParentListener listener;

  ParentResultListener(AppraisalIndexParentListener paramAppraisalIndexParentListener) {
    listener = paramAppraisalIndexParentListener;
  }

  @Override
  public void onResult(boolean flag, Object paramObject, Packet paramPacket) {
    AppraisalSubject localAppraisalSubject = (AppraisalSubject) paramPacket.parseObject(AppraisalSubject.class);
    // When parsing gives null the click ends silently, with no screen opened and no message shown.
    if (localAppraisalSubject != null) {
      // Unlike the other tests, this targets the enter activity directly rather than through
      // AppraisalRouter.
      Intent localIntent = new Intent(listener.activity, AppraisalParentEnterActivity.class);
      localIntent.putExtra("TEST_BATCH", localAppraisalSubject);
      listener.activity.startActivity(localIntent);
    }
  }
}
