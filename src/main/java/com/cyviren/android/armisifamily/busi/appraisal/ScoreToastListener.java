/*
 * Shows the entry screen's question text as a centered toast, taken from its question state. It
 * relies on questionState having been set first, for example by ProfileLoadCallback.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.cyviren.android.armisifamily.common.ToastUtil;

class ScoreToastListener implements View.OnClickListener {
	final AppraisalModuleEnterActivity activity;
	ScoreToastListener(AppraisalModuleEnterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Toast toast = ToastUtil.makeText(v.getContext(), activity.questionState.getQuestion(),
				3);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
