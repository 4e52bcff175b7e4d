/*
 * Closes the training course detail screen by running its back action; the detail callback posts
 * it after a failed or empty load.
 */
package com.cyviren.android.armisifamily.busi.traincourse;

class BackPressRunnable implements Runnable {
	final TrainingCourseDetailCallback callback;

	BackPressRunnable(TrainingCourseDetailCallback cb) {
		this.callback = cb;
	}

	@Override
	public void run() {
		callback.activity.onBackPressed();
	}

}
