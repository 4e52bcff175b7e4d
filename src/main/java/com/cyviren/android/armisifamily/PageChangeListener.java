/*
 * Keeps the guide in step with the horizontal scroll view. For each selected page it hides the
 * exit buttons and resets all four indicators, then highlights that page through showPage, using
 * the container child at that index.
 */
package com.cyviren.android.armisifamily;

import android.view.View;

import com.cyviren.android.armisifamily.common.AmsHorizontalScrollPageView;

class PageChangeListener implements AmsHorizontalScrollPageView.PageListener {
	final CyvirenFamilyAndroidActivity activity;
	PageChangeListener(CyvirenFamilyAndroidActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPageSelected(int pageNumber) {
		activity.evaluationButton.setVisibility(View.GONE);
		activity.viewAppButton.setVisibility(View.GONE);
		activity.firstStartNum2.setImageResource(R.drawable.firststart_normal);
		activity.firstStartNum3.setImageResource(R.drawable.firststart_normal);
		activity.firstStartNum4.setImageResource(R.drawable.firststart_normal);
		activity.firstStartNum1.setImageResource(R.drawable.firststart_normal);
		
	    View view = activity.pageContainer.getChildAt(pageNumber);
		activity.showPage(view,pageNumber);
	}
}
