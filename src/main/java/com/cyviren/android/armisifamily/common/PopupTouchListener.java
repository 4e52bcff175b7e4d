/*
 * Dismisses the photo popup when a touch is released above the top of its photo_pop_layout panel,
 * and consumes every touch event.
 */
package com.cyviren.android.armisifamily.common;

import android.view.MotionEvent;
import android.view.View;

import com.cyviren.android.armisifamily.R;

class PopupTouchListener implements View.OnTouchListener {
	final BaseViewActivity activity;
	private final View anchorView;
	PopupTouchListener(BaseViewActivity activity, final View anchorView){
		this.activity = activity;
		this.anchorView = anchorView;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {		
		int height = this.anchorView.findViewById(R.id.photo_pop_layout).getTop();
		int y=(int) event.getY();
		if(event.getAction()==MotionEvent.ACTION_UP){
		    // Example: with the panel top at 600, a release at y 300 dismisses the popup, while a
		    // release at y 700 keeps it open.
		    if(y<height){
		    	this.activity.popTakePicOrAlbum.dismiss();
		    }
		}		
		return true;
	}
}
