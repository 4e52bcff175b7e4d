/*
 * A ListView that takes a touch gesture away from its children once the finger has travelled
 * clearly more vertically than horizontally.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class AmsListView extends ListView{
	private float lastX, lastY;
	private float verticalDistance,horizontalDistance;
	 public AmsListView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    public AmsListView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	   
		@Override
		public boolean onTouchEvent(android.view.MotionEvent ev) {
			return super.onTouchEvent(ev);
		};
		@Override
		public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
			return super.dispatchTouchEvent(ev);
		}
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			switch(ev.getAction()){
				case MotionEvent.ACTION_DOWN:
					// Each gesture starts with zeroed distances and uses the down point as its
					// reference.
					this.verticalDistance = 0; 
					this.horizontalDistance = 0;
					this.lastX = ev.getX();
					this.lastY = ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					float moveX = ev.getX();
					float moveY = ev.getY();
					float deltax = moveX - this.lastX;
					float deltay = moveY - this.lastY;
					this.horizontalDistance += Math.abs(deltax);
					this.verticalDistance += Math.abs(deltay);
					this.lastX = moveX;
					this.lastY = moveY;
					// Intercepts once total horizontal travel is more than 150 px below total
					// vertical travel. For example, 40 across and 200 down gives 40 < 50, so true
					// hands the rest of the gesture to this list's onTouchEvent.
					if(horizontalDistance < (verticalDistance - 150)){
						return true;
					}else return false;
			}
			return false;
		}
}
