/*
 * Turns gesture callbacks into horizontal scrolling on its view. Each touch stops the running
 * scroller. Drags and flings set the view's stepSize to +1 or -1 by direction, then pass the
 * distance to scrollByDistance with true for flings and false for drags.
 */
package com.cyviren.android.armisifamily.common;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HorizontalScrollGestureListener implements GestureDetector.OnGestureListener {
	final AmsHorizontalScrollCFView scrollView;

	HorizontalScrollGestureListener(AmsHorizontalScrollCFView view) {
		super();
		this.scrollView = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// A new touch stops any running animation and resets the direction to forward.
		scrollView.scroller.forceFinished(true);
		scrollView.stepSize = 1;
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		scrollView.scroller.forceFinished(true);
		// Start X minus end X. A swipe from 300 to 100 gives 200 and stepSize 1, and the reverse
		// gives -200 and stepSize -1.
		float distance = e1.getX() - e2.getX();
		if (distance > 0) {
			scrollView.stepSize = 1;
		} else {
			scrollView.stepSize = -1;
		}
	
		scrollView.scrollByDistance((int) distance, 0, true);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		scrollView.scroller.forceFinished(true);

		if (distanceX > 0) {
			scrollView.stepSize = 1;
		} else {
			scrollView.stepSize = -1;
		}
		// While a snap target exists, the drag is cancelled except near the edges: backward while
		// the final X is under one item width, or forward past contentWidth - viewWidth -
		// itemWidth.
		if (scrollView.snapTarget != null) {
			int currentX = scrollView.scroller.getFinalX();
			if ((scrollView.stepSize < 0 && currentX < scrollView.itemWidth)
					|| (scrollView.stepSize > 0 && currentX > scrollView.contentWidth
							- scrollView.viewWidth - scrollView.itemWidth)) {

			} else {
				scrollView.cancelDrag();
			}
		}

		scrollView.scrollByDistance((int) distanceX, 0, false);
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		scrollView.scroller.forceFinished(true);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

}
