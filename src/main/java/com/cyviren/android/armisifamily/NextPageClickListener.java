/*
 * A tap on the guide image advances one page; past the last page, showPage ignores the number.
 */
package com.cyviren.android.armisifamily;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
	final CyvirenFamilyAndroidActivity activity;
	NextPageClickListener(CyvirenFamilyAndroidActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int pageNumber = (Integer)v.getTag();
		activity.showPage(v,++pageNumber);
	    
	}
}
