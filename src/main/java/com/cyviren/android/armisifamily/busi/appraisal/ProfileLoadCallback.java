/*
 * Result callback for the module entry screen. It parses the packet into an AppraisalSubject,
 * stores it as the question state and refreshes the buttons, whatever isSuc says.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import com.cyviren.android.armisifamily.net.Packet;

class ProfileLoadCallback implements
		CustomClickListener.AppraisalResultCallback {
	final AppraisalModuleEnterActivity activity;
	ProfileLoadCallback(AppraisalModuleEnterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(boolean isSuc, Object obj, Packet packet) {
		activity.questionState = (AppraisalSubject) packet.parseObject(AppraisalSubject.class);
		activity.updateButtons();
	}
}
