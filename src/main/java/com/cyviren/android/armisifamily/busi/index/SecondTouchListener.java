/*
 * Redirects touch events from its view into the activity's multScrollView, and returns whether
 * that scroll view consumed them.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.view.MotionEvent;
import android.view.View;

class SecondTouchListener implements View.OnTouchListener {


final AppIndexActivity activity;
SecondTouchListener(AppIndexActivity a){
	activity=a;
}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.multScrollView.onTouchEvent(event);
	}

}
