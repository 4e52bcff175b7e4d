/*
 * Redirects touch events from its view into the activity's eqScrollView, and returns that view's
 * consumption result as its own.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.view.MotionEvent;
import android.view.View;

class FourthTouchListener implements View.OnTouchListener {

	final AppIndexActivity activity;
	FourthTouchListener(AppIndexActivity a){
		activity=a;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.eqScrollView.onTouchEvent(event);
	}

}
