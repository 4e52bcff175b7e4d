/*
 * Redirects touch events from the view it is attached to into the activity's multScrollView, and
 * returns whether that view consumed them.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.view.MotionEvent;
import android.view.View;

class FirstTouchListener implements View.OnTouchListener{

	final AppIndexActivity activity;
	FirstTouchListener(AppIndexActivity a){
		activity=a;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.multScrollView.onTouchEvent(event);
	}

}
