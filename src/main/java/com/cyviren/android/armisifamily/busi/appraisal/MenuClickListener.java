/*
 * Click handler on the parent report screen that shows a downloading indicator and then asks the
 * activity to load the training task list.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

	final AppraisalParentReportActivity activity;
	MenuClickListener(AppraisalParentReportActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showLoading("正在下载..");
		activity.loadTrainTaskList();
	}

}
