/*
 * Turns horizontal swipes on the guide image into page changes, using the page number in the
 * view's tag and the down point stored on the activity.
 */
package com.cyviren.android.armisifamily;

import android.view.MotionEvent;
import android.view.View;

class FirstStartTouchListener implements View.OnTouchListener {
	final CyvirenFamilyAndroidActivity activity;
	FirstStartTouchListener(CyvirenFamilyAndroidActivity activity){
		this.activity = activity;
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 float currentX = event.getX();
		 float currentY = event.getY(); 
		 int pageNumber = (Integer)v.getTag();
		 switch(event.getAction()){
		 	case MotionEvent.ACTION_DOWN:
		 		activity.touchDownX = currentX;
		 		activity.touchDownY = currentY;
		 		break;
		 	case MotionEvent.ACTION_UP:
		 	case MotionEvent.ACTION_CANCEL:
		 		// A down point with x or y exactly 0 disables swipe handling. A move of more than
		 		// 10 px left (down at 200, up at 150) advances; a move of more than 10 px right
		 		// resets the indicator and steps back, but never below page 0.
		 		if (activity.touchDownX!=0 && activity.touchDownY!=0){
		 			if (activity.touchDownX-currentX >10){//左移
		 				activity.showPage(v,++pageNumber);
		 				return true;
		 			}else if (currentX - activity.touchDownX >10){//右移
		 				activity.resetPageNumbers(pageNumber);
		 		     	if (pageNumber!=0) activity.showPage(v,--pageNumber);
		 		     	return true;
		 			}
		 		}
		 		break;
		 
		 }
		 
		// Returning false for taps and short moves lets the click listener advance the page.
		return false;
	}
}
