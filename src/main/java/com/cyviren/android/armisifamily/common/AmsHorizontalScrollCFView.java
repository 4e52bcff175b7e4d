/*
 * Horizontal row that moves only through its own Scroller and snaps the child nearest the centre
 * into place. dispatchTouchEvent hands every event to a GestureDetector and always returns true
 * without calling the base class, so children never see touches directly. Each time the Scroller
 * goes idle, computeScroll either searches for the nearest child or, once that child is centred,
 * calls finishDrag. finishDrag hides the child, inserts a placeholder and reports its tag to the
 * callback. skipCallback starts true, so the first settle does no snapping and no callback.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * <p>
 * ClassName: AmsHorizontalScrollCFView
 * </p>
 * 
 */
public class AmsHorizontalScrollCFView extends HorizontalScrollView {
	int stepSize = 1;

	private LinearLayout container = null;

	private CallBack callback;

	int currentIndex = 0;

	GestureDetector gestureDetector = null;

	private boolean idle = true;

	private boolean skipCallback = true;

	int itemWidth = 0;

	private int targetIndex = 0;

	private int edgeCount = 0;

	int contentWidth = 0;

	View snapTarget = null;

	int viewWidth = 0;

	private AccelerateDecelerateInterpolator interpolator;

	Scroller scroller = null;

	private View placeholder = null;

	public AmsHorizontalScrollCFView(Context context, AttributeSet attrs) {
		super(context, attrs);
		interpolator = new AccelerateDecelerateInterpolator();
		this.gestureDetector = new GestureDetector(new HorizontalScrollGestureListener(this));
		this.setSmoothScrollingEnabled(false);
		this.scroller = new Scroller(context, interpolator);
	}

	public AmsHorizontalScrollCFView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		interpolator = new AccelerateDecelerateInterpolator();
		this.gestureDetector = new GestureDetector(new HorizontalScrollGestureListener(this));
		this.setSmoothScrollingEnabled(false);
		this.scroller = new Scroller(context, interpolator);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!gestureDetector.onTouchEvent(ev)) {
			int actionMasked = ev.getAction() & MotionEvent.ACTION_MASK;
		}
		return true;
	}

	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			idle = false;
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else {
			scroller.forceFinished(true);
			// The idle flag makes the settling logic run once per scroll rather than on every
			// frame after the Scroller finishes.
			if (!idle) {
				idle = true;
				if (!skipCallback) {
					if (snapTarget == null) {
						snapToNearestChild();
					} else {
						int[] location = new int[2];
						snapTarget.getLocationOnScreen(location);
						// A snap is done when the target's on-screen centre equals the view's
						// centre; otherwise the search runs again and may pick a different child.
						if (location[0] + itemWidth / 2 == viewWidth / 2) {
							finishDrag();
						} else {
							snapToNearestChild();
						}
					}
				}
				skipCallback = false;
			}
		}
		super.computeScroll();
	}

	public void snapToNearestChild() {
		int midDistance = 0;
		boolean found = false;
		int scrollX;
		View currentView;
		// The container is refreshed here, so finishDrag, cancelDrag and getPageCount rely on this
		// having run at least once.
		container = ((LinearLayout) getChildAt(0));
		int childCount = container.getChildCount();
		int viewCenter = viewWidth / 2;
		int nearIndex = 0;
		while (nearIndex < childCount) {
			currentView = container.getChildAt(nearIndex);
			int[] arrayOfInt = new int[2];
			currentView.getLocationOnScreen(arrayOfInt);
			scrollX = arrayOfInt[0];
			// Only children whose on-screen left edge lies strictly between 0 and viewWidth are
			// candidates. With viewWidth 720 and itemWidth 200, a left edge at 300 gives a
			// distance of 360 - 400 = -40, so scrollX grows by 40.
			if (scrollX > 0) {
				if (scrollX < viewWidth) {
					int distance = viewCenter - (scrollX + itemWidth / 2);
					if (!found || Math.abs(distance) < Math.abs(midDistance)) {
						found = true;
						midDistance = distance;
						targetIndex = nearIndex;
						snapTarget = currentView;
					}
				}
			}
			nearIndex++;
		}
		int l = scroller.getFinalX();
		int t = scroller.getFinalY();
		// nextDistance is the scroll position the snap would reach. If it falls outside
		// 0..contentWidth-viewWidth, or lands on one of the edgeCount items at either end, the
		// target is clamped to the first or last item that may be centred.
		int nextDistance = l - midDistance;
		if (nextDistance < 0) {
			int distance = edgeCount * itemWidth + itemWidth / 2 - viewCenter;
			// A duration of 1 ms makes each snap an immediate jump, after which computeScroll
			// checks the centring again.
			scroller.startScroll(l, t, distance - l, 0, 1);
			targetIndex = edgeCount;
			snapTarget = container.getChildAt(targetIndex);
		} else if (nextDistance >= 0 && nextDistance <= contentWidth - viewWidth) {
			if (targetIndex < edgeCount) {
				int distance = edgeCount * itemWidth + itemWidth / 2 - viewCenter;
				scroller.startScroll(l, t, distance - l, 0, 1);
				targetIndex = edgeCount;
				snapTarget = container.getChildAt(targetIndex);
			} else if (targetIndex >= childCount - edgeCount) {
				int distance = contentWidth - edgeCount * itemWidth - itemWidth / 2 - viewCenter;
				scroller.startScroll(l, t, distance - l, 0, 1);
				targetIndex = getPageCount() - edgeCount - 1;
				snapTarget = container.getChildAt(targetIndex);
			} else {
				scroller.startScroll(l, t, -midDistance, 0, 1);
			}
		} else if (nextDistance > contentWidth - viewWidth) {
			int distance = contentWidth - edgeCount * itemWidth - itemWidth / 2 - viewCenter;
			scroller.startScroll(l, t, distance - l, 0, 1);
			targetIndex = getPageCount() - edgeCount - 1;
			snapTarget = container.getChildAt(targetIndex);
		}
		invalidate();
	}

	public void scrollByDistance(int distance, int sc, boolean flat) {
		// The drag distance is doubled, and flat mode rounds it down to whole items: distance 130
		// with itemWidth 200 gives 260 and then 200. A move that would leave
		// 0..contentWidth-viewWidth scrolls by 0 horizontally.
		int scrollX = distance * 2;
		int l = scroller.getFinalX();
		int t = scroller.getFinalY();
		int dx = 0;
		if (l + scrollX >= 0 && l + scrollX <= contentWidth - viewWidth) {
			if (flat) {
				currentIndex = scrollX / itemWidth;
				dx = currentIndex * itemWidth;

			} else {
				dx = scrollX;
			}
		}

		scroller.startScroll(l, t, dx, sc);
		invalidate();

	}

	public void finishDrag() {
		container.removeView(placeholder);
		// Only a tagged child is hidden, replaced by the placeholder and reported.
		Object tag = snapTarget.getTag();
		if (tag != null) {
			snapTarget.setVisibility(View.GONE);
			container.addView(placeholder, targetIndex);
		}
		if (!skipCallback && callback != null && tag != null) {
			callback.callBackFrom(tag.toString());
		}
	}

	public void cancelDrag() {
		container.removeView(placeholder);
		if (snapTarget.getTag() != null) {
			snapTarget.setVisibility(View.VISIBLE);
		}
		// Clearing snapTarget makes the next settle start a fresh search.
		snapTarget = null;
	}

	public int getPageCount() {
		return container.getChildCount();
	}
}
