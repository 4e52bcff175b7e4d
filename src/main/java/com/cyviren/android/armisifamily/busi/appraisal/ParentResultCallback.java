/*
 * Handles the reply to the parent-test batch request by parsing the packet into an
 * AppraisalSubject. When that is non-null, it starts the parent entry screen with the object as an
 * extra. The success flag and data argument are not read.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;

import com.cyviren.android.armisifamily.busi.appraisal.CustomClickListener.AppraisalResultCallback;
import com.cyviren.android.armisifamily.net.Packet;

class ParentResultCallback implements AppraisalResultCallback {
	
	final ParentClickListener clickListener;
	
	ParentResultCallback(ParentClickListener clickListener){
		this.clickListener = clickListener;
	}

	@Override
	public void onResult(boolean success, Object data, Packet packet) {
		AppraisalSubject subject = (AppraisalSubject) packet.parseObject(AppraisalSubject.class);
		
		// A null parse result does nothing, so the user stays on the index page.
		if( subject != null ){
			// Unlike the other two callbacks, this one names AppraisalParentEnterActivity directly
			// instead of resolving it through AppraisalRouter.
			Intent intent = new Intent(clickListener.indexView.context, AppraisalParentEnterActivity.class);
			intent.putExtra("TEST_BATCH", subject);
			clickListener.indexView.context.startActivity(intent);
		}
	}
}
