/*
 * Forwards each click to the index activity's onMultEnterClick and holds only the activity
 * reference.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.view.View;

class ExtraClickListener implements View.OnClickListener {

    final AppIndexActivity activity;
	ExtraClickListener(AppIndexActivity a){
		activity=a;
	}

	@Override
	public void onClick(View v) {
			activity.onMultEnterClick();
	}

}
