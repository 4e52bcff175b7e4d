/*
 * Turns gestures on a HorizontialListView into scrolling and item clicks. Down and fling go
 * straight to the list view, scrolls shift currentX and request a layout, and a confirmed tap is
 * matched to the child under it.
 */
package com.cyviren.android.armisifamily.common;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ListGestureListener extends GestureDetector.SimpleOnGestureListener{
	final HorizontialListView listView;
	ListGestureListener(HorizontialListView listView){
		this.listView = listView;
	}
	@Override
	public boolean onDown(MotionEvent event) {
        return this.listView.onDown(event);
    }
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.listView.onFling(e1, e2, velocityX, velocityY);
    }
	
	@Override
	public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float deltaX, float deltaY) {
    	// GestureDetector reports deltaX as the previous x minus the current x, so dragging the
    	// finger 30 pixels to the left adds 30 to currentX, with any fraction truncated. The
    	// update holds the list view's lock, which ListDataObserver shares.
    	synchronized(this.listView){
    		this.listView.currentX += (int)deltaX;
    	}
    	this.listView.requestLayout();
    	return true;
    }
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// A tap that comes during a fling is not treated as a click and is reported as unhandled.
		if(this.listView.wasFlinging) {
			return false;
		}
        
        Rect viewRect = new Rect();

        for (int i = 0; i < this.listView.getChildCount(); i++) {
        	View child = this.listView.getChildAt(i);
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getTop();
            int bottom = child.getBottom();  
        	viewRect.set(left, top, right, bottom);  
            // Child i maps to adapter position leftIndex + 1 + i, so with leftIndex 4 the third
            // child (i = 2) is position 7, and its item id is read from the adapter. The click and
            // selection listeners both receive it, and only the first child that contains the tap
            // counts.
            if (viewRect.contains((int) e.getX(), (int) e.getY())) {
                if (this.listView.onItemClickListener != null) {
                	this.listView.onItemClickListener.onItemClick(this.listView, child, this.listView.leftIndex
                            + 1 + i, this.listView.adapter.getItemId(this.listView.leftIndex + 1
                            + i));
                }

                if (this.listView.onItemSelectedListener != null) {
                	this.listView.onItemSelectedListener.onItemSelected(this.listView, child, this.listView.leftIndex
                            + 1 + i, this.listView.adapter.getItemId(this.listView.leftIndex + 1
                            + i));
                }

                break;
            }
        }
		// Returns true even when no child contains the tap.
		return true;
	}
}
