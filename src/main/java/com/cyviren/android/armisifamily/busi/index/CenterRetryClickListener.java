/*
 * Forwards every click on the view it is set on to the index activity's openMultReport method, and
 * keeps no state of its own.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.view.View;

class CenterRetryClickListener implements View.OnClickListener {

    final AppIndexActivity activity;
	CenterRetryClickListener(AppIndexActivity a){
		activity=a;
	}

	@Override
	public void onClick(View v) {
			activity.openMultReport();
	}

}
