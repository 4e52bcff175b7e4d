package com.cyviren.android.armisifamily.common;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
	final DeleteImageActivity activity;
	PagerChangeListener(DeleteImageActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int curIndex) {
		// Keeps currentIndex and currentZoomView on the selected page, so delete returns the page
		// shown. zoomViews must hold a ZoomableImageView at every page index.
		this.activity.currentIndex = curIndex;
		this.activity.currentZoomView = (ZoomableImageView) this.activity.zoomViews.get(curIndex);
	}
}
