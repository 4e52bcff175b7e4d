/*
 * Exit button handler on the multiple-intelligence doing screen. Instead of leaving at once, it
 * shows a yes/no confirmation dialog; only yes, through ExitConfirmYesListener, leaves, and no has
 * no listener.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.util.DialogHelper;

class ExitConfirmListener implements View.OnClickListener {
	final AppraisalMultIntelligenceDoingActivity activity;
	ExitConfirmListener(AppraisalMultIntelligenceDoingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(final View v) {
		final Context context = v.getContext();
		DialogHelper.createDialog(
				v.getContext(),
				"确认要退出，不继续测试吗？",
				null, "是", "否",
				new ExitConfirmYesListener(this, context), null,
				android.R.drawable.ic_dialog_info)
				.show();
	}
}
