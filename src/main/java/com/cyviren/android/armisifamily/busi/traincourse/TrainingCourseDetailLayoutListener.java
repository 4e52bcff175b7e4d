/*
 * Forwards each global layout pass of the detail screen's image row to adjustImageHeight, which
 * resizes the images only once.
 */
package com.cyviren.android.armisifamily.busi.traincourse;

import android.view.ViewTreeObserver;

class TrainingCourseDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final TrainingCourseDetailActivity activity;


	TrainingCourseDetailLayoutListener(TrainingCourseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.adjustImageHeight();
	}

}
