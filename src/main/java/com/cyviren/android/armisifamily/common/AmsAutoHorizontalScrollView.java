/*
 * Horizontal strip of equal-width items that scrolls endlessly by jumping half its content when a
 * drag nears either end, and tracks the item under the viewport centre as a 1-based page. The
 * owner calls bindContainer with the item row and a ViewStateListener. The first window focus then
 * measures the first item, counts the items, records the viewport width and registers a pre-draw
 * listener; until then itemWidth is 0 and touches are ignored. A touch release posts a settle task
 * 300 ms later, and selectItem swaps which item is hidden while reporting its state to the
 * listener.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import java.lang.reflect.Field;

/**
 * <p>
 * ClassName: AmsAutoHorizontalScrollView
 * </p>
 * 
 */
public class AmsAutoHorizontalScrollView extends HorizontalScrollView {
	private View selectedView;

	private float downX = 0;

	private int selectedIndex = 0;

	int currentPage = 0;

	int viewportWidth;

	int itemWidth;

	int childCount;

	int startIndex;

	private LinearLayout container;

	private ViewStateListener listener;

	OverScroller scroller = null;

	private boolean moved = false;

	private boolean needInit = true;

	private final Handler handler = new Handler();

	HorizontalScrollView scrollView;

	private Runnable settleTask = new ScrollToCenterRunnable(this);

	public AmsAutoHorizontalScrollView(Context context) {
		super(context);
		initScroller();
	}

	public AmsAutoHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	public AmsAutoHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initScroller();
	}

	/**
	 * 反射设置
	 */
	public void initScroller() {
		// Swaps the base class's private mScroller for an OverScroller by reflection; on failure
		// the trace is printed and the base class keeps its own scroller.
		try {
			scroller = new OverScroller(getContext());
			Field mScrollerField = HorizontalScrollView.class
					.getDeclaredField("mScroller");
			mScrollerField.setAccessible(true);
			mScrollerField.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void bindContainer(LinearLayout container,
			ViewStateListener listener) {
		this.scrollView = this;
		this.container = container;
		this.listener = listener;
	}

	private void notifyPageChanged() {
		listener.setLayoutPadding(container, 0);
		listener.setLayoutPadding(container, 0);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int scrollX = scrollView.getScrollX();
		if (itemWidth == 0) {
			return false;
		}
		// This gives the page of the item under the viewport centre: width 720, scrollX 300 and
		// itemWidth 200 give (360+300)/200+1 = 4.
		currentPage = (viewportWidth / 2 + scrollX) / itemWidth + 1;
		Log.i("MotionEvent", event.getAction() + "");
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
			handler.postDelayed(settleTask, 300);
			moved = false;
			break;
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			moved = false;
			break;

		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - downX;
			// Only the first move of a gesture calls selectItem with false, so the hidden item
			// becomes visible again before dragging.
			if (!moved) {
				selectItem(selectedIndex, false);
				moved = true;
			}
			// Near the start while dragging right, the view jumps forward by half the content;
			// near the end while dragging left, it jumps back by half. With itemWidth 200 and 10
			// items, the jump is 1000 px and the page shifts by 5.
			if ((dx > 0 && scrollX <= itemWidth)) {
				scrollView.scrollBy(itemWidth * childCount / 2, 0);
				currentPage = currentPage + childCount / 2;
			} else if ((dx < 0 && scrollX >= itemWidth * childCount / 2
					- itemWidth)) {
				scrollView.scrollBy(-itemWidth * childCount / 2, 0);
				currentPage = currentPage - childCount / 2;
			}
			listener.setCollapsed(true);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	public void computeScroll() {
		super.computeScroll();
	}

	public void observePreDraw() {
		scrollView.getViewTreeObserver().addOnPreDrawListener(
				new ScrollPreDrawListener(this));
	}

	public void fling(int velocityX) {
		super.fling(velocityX);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// needInit makes this run once, and only after bindContainer has supplied a listener;
		// UNSPECIFIED specs measure the first item at its natural width.
		if (listener != null && needInit) {
			needInit = false;
			notifyPageChanged();
			int widthSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			int heightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			View itemView = this.container.getChildAt(0);
			itemView.measure(widthSpec, heightSpec);
			this.itemWidth = itemView.getMeasuredWidth();
			this.childCount = container.getChildCount();
			this.viewportWidth = scrollView.getWidth();
			observePreDraw();
		}
	}

	void selectItem(int index, boolean param) {
		this.selectedIndex = index;
		if (selectedView != null) {
			selectedView.setVisibility(View.VISIBLE);
		}
		selectedView = container.getChildAt(selectedIndex);
		if (param && selectedView != null) {
			selectedView.setVisibility(View.INVISIBLE);
		}
		if (listener != null) {
			listener.setViewVisible(selectedView, param);
		}
		if (param) {
			listener.setCollapsed(!param);
		}
	}
}
