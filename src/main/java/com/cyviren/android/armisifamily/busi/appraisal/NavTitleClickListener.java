/*
 * Click handler on the parent report screen that requests share information with the
 * GetAppShareInfo command.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;

import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;

class NavTitleClickListener implements View.OnClickListener {

	final AppraisalParentReportActivity activity;
	NavTitleClickListener(AppraisalParentReportActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		
		MessageHeader header = new MessageHeader();
		header.setCmd("GetAppShareInfo");
		header.setData("1,3");
		// Passes itself so PullDownClickListener can reach the report activity through its
		// activity field when the reply arrives.
		RequestHelper.send(activity, header, new PullDownClickListener(this));
	}

}
