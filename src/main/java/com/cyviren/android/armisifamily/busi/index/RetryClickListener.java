/*
 * Forwards each click to the activity's openMultReport, the same action CenterRetryClickListener
 * performs.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final AppIndexActivity activity;
	RetryClickListener(AppIndexActivity a){
		activity=a;
	}

	@Override
	public void onClick(View v) {
			activity.openMultReport();
	}

}
