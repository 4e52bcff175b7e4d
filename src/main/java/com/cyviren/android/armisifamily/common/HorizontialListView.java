package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * This listview shows items horizontally.
 */
public class HorizontialListView extends AdapterView {

	/**
	 * Listener which gets notified on data set changes.
	 */
	private DataSetObserver dataObserver = new ListDataObserver(this);

	/**
	 * Listener which handles the gestures found by the gesture detector.
	 */
	private GestureDetector.OnGestureListener gestureListener = new ListGestureListener(this);
	
	/**
	 * Whether this listview may be scrolled.
	 */
	public boolean scrollable = true;

	/**
	 * Index of first item currently shown by this listview.
	 */
	int leftIndex = -1;

	/**
	 * Index of the next item to be added on the right side.
	 */
	private int nextRightIndex = 0;

	/**
	 * Pixel coordinate of the left edge of the leftmost item.
	 */
	private int leftEdgeX = 0;

	/**
	 * The amount of pixels the listview is currently scrolled horizontally.
	 */
	protected int displayedX;

	/**
	 * The target amount of pixels the listview should be scrolled horizontally.
	 */
	protected int currentX;

	/**
	 * This is the maximum amount of pixels this listview can be scrolled horizontally.<br/>
	 * This variable is computed automatically when using onLayout method. 
	 */
	private int maxX = Integer.MAX_VALUE;

	/**
	 * Scroller object used to manage gestures.
	 */
	protected Scroller scroller;

	/**
	 * This queue stores already rendered views which can be recycled.
	 */
	private Queue recycler = new LinkedList();

	/**
	 * Listener which gets notified on selection changes.
	 */
	AdapterView.OnItemSelectedListener onItemSelectedListener;

	/**
	 * Listener which gets notified on click events.
	 */
	AdapterView.OnItemClickListener onItemClickListener;

	/**
	 * Gesture detector to get the gestures.
	 */
	private GestureDetector gestureDetector;

	/**
	 * The adapter holding and providing the data to be shown.
	 */
	protected ListAdapter adapter;

	/**
	 * Indicates whatever a scrollview reset is requested.
	 */
	boolean resetRequested = false;

	/**
	 * Indicates whatever we are flinging.
	 */
	boolean wasFlinging;

	/**
	 * Timestamp containing the time of last fling.
	 */
	public long lastFlingTime;

	@Override
	public Adapter getAdapter() {
		return getListAdapter();
	}

	@Override
	public void setAdapter(Adapter adapter) {
		setListAdapter((ListAdapter) adapter);
	}

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Initialize and reset this listview
	 */
	private synchronized void initView() {
		// leftIndex is the index of the next item to add on the left, one before the first child,
		// so -1 means nothing lies to the left.
		leftIndex = -1;
		nextRightIndex = 0;
		leftEdgeX = 0;
		displayedX = 0;
		currentX = 0;
		// The scroll limit stays unbounded until fillRight measures the last adapter item.
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), gestureListener);
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.onItemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public ListAdapter getListAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Sets the data behind this listview.<br/>
	 * The adapter passed to this method provide the views representing the data shown by this listview.
	 * 
	 * @param adapter The adapter providing the views representing data shown by this listview
	 */
	public void setListAdapter(ListAdapter adapter) {
		// The old adapter is unregistered so its data changes no longer relayout this list. A null
		// adapter throws at the register call.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		this.adapter.registerDataSetObserver(dataObserver);
		relayoutAll();
	}

	/**
	 * Relayouts this listview
	 */
	final synchronized void relayoutAll() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	/**
	 * Selection is not supported; does nothing.
	 */
	@Override
	public void setSelection(int position) {
	}

	private int parentHeight;
	private int parentWidth;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// These are the raw measure specs, not pixel sizes. They are passed on as parent specs
		// when measuring children.
		parentHeight = heightMeasureSpec;
		parentWidth = widthMeasureSpec;
	}	

	/**
	 * Adds child in horizontial way.
	 * 
	 * @param child The view to be added to the viewgroup
	 * @param viewPos The relative horizontial position to add child 
	 */
	private void addAndMeasureChild(final View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			// A child without layout params fills the parent.
			params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		}

		// A viewPos of -1 appends on the right, and 0 prepends on the left.
		addViewInLayout(child, viewPos, params);

		// Measure child
		int childHeightSpec = ViewGroup.getChildMeasureSpec(parentHeight, getPaddingTop() + getPaddingBottom(), params.height
				);
		int childWidthSpec = ViewGroup.getChildMeasureSpec(parentWidth, getPaddingLeft() + getPaddingRight(), params.width
				);

		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	protected synchronized void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (adapter != null) {
			if (resetRequested) {
				// displayedX is saved before initView zeroes it and then becomes the target, so
				// the rebuilt children reappear at the same scroll position.
				int offset = displayedX;
				initView();
				removeAllViewsInLayout();
				currentX = offset;
				resetRequested = false;
			}
			// While a fling runs, the scroller position is the scroll target.
			if (scroller.computeScrollOffset()) {
				currentX = scroller.getCurrX();
			}

			// Keeps the target within 0..maxX and stops a fling at either end.
			if (currentX < 0) {
				currentX = 0;
				scroller.forceFinished(true);
			}
			if (currentX > maxX) {
				currentX = maxX;
				scroller.forceFinished(true);
			}
			// dx is how far the children move. Scrolling from 0 to 30 gives dx = -30, which shifts
			// the children 30 px left.
			int dx = displayedX - currentX;

			// Remove all views which are not shown anymore, add all views which are (re)appearing
			removeOffscreenChildren(dx);
			// Removal runs first so the recycler holds views that fillSides can reuse. Positioning
			// runs last so old and new children all move by dx.
			fillSides(dx);
			positionChildren(dx);
			// This updates only after filling, because fillRight computes maxX from the old
			// displayedX.
			displayedX = currentX;
			if (!scroller.isFinished()) {
				// While the scroller is still running, another LayoutRunnable is posted.
				post(new LayoutRunnable(this));
			}
		}
	}

	/**
	 * Fills out view to both sides.
	 * 
	 * @param dx X-Axis Offset
	 */
	private void fillSides(final int dx) {
		View child = getChildAt(getChildCount() - 1);
		fillRight(child != null ? child.getRight() : 0, dx);
		child = getChildAt(0);
		fillLeft(child != null ? child.getLeft() : 0, dx);
	}

	/**
	 * Adds item views to the right side of the listview.
	 * 
	 * @param rightEdge Rightmost pixel position of the current rightmost view
	 * @param offset X-Axis Offset
	 */
	private void fillRight(int rightEdge, final int offset) {
		// offset is added because the existing children have not been moved yet. Filling stops at
		// the view's width or the end of the adapter.
		while (rightEdge + offset < getWidth() && nextRightIndex < adapter.getCount()) {
			final View newChild = adapter.getView(nextRightIndex, (View) recycler.poll(), this);
			addAndMeasureChild(newChild, -1);
			rightEdge += newChild.getMeasuredWidth();
			if (nextRightIndex == adapter.getCount() - 1) {
				// This runs only when the last item is added. For example, displayedX 0, right
				// edge 900 and width 480 give maxX 420.
				maxX = displayedX + rightEdge - getWidth();
			}
			nextRightIndex++;
		}
	}

	/**
	 * Adds item views to the left of the listview.
	 * 
	 * @param leftEdge Leftmost pixel position of the current leftmost view
	 * @param offset X-Axis Offset
	 */
	private void fillLeft(int leftEdge, final int offset) {
		// Fills while a gap remains left of the first child and earlier items exist.
		while (leftEdge + offset > 0 && leftIndex >= 0) {
			final View newChild = adapter.getView(leftIndex, (View) recycler.poll(), this);
			addAndMeasureChild(newChild, 0);
			leftEdge -= newChild.getMeasuredWidth();
			leftIndex--;
			// leftEdgeX follows the new leftmost child's left edge for positionChildren.
			leftEdgeX -= newChild.getMeasuredWidth();
		}
	}

	/**
	 * Removes all view which are not in sight anymore.
	 * 
	 * @param offset X-Axis Offset
	 */
	private void removeOffscreenChildren(final int offset) {
		View leftChild = getChildAt(0);
		// A child fully left of the view after the shift is recycled. leftIndex steps forward so
		// that item is re-added when it scrolls back.
		while (leftChild != null && leftChild.getRight() + offset <= 0) {
			leftEdgeX += leftChild.getMeasuredWidth();
			recycler.offer(leftChild);
			removeViewInLayout(leftChild);
			leftIndex++;

			leftChild = getChildAt(0);
		}

		View rightChild = getChildAt(getChildCount() - 1);
		while (rightChild != null && rightChild.getLeft() + offset >= getWidth()) {
			recycler.offer(rightChild);
			removeViewInLayout(rightChild);
			// nextRightIndex steps back so the removed item is fetched again when it reappears.
			nextRightIndex--;

			rightChild = getChildAt(getChildCount() - 1);
		}
	}

	/**
	 * Places the views represented by this listview in relation to their relative horizontal position.
	 * 
	 * @param offset X-Axis Offset
	 */
	private void positionChildren(final int offset) {
		int childCount = getChildCount();
		if (childCount > 0) {

			// Children are placed back to back from the shifted left edge with no gaps.
			leftEdgeX += offset;
			int childLeft = leftEdgeX;
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				int top = getPaddingTop();
				child.layout(childLeft, top, childLeft + width, top + child.getMeasuredHeight());
				childLeft += width;
			}
		}
	}

	/*******************************************************************
	// GESTURE DETECTION METHODS
	 *******************************************************************/

	/**
	 * Callback method to be invoked when the list should be fling by the specified amount of pixels.
	 * 
	 * @param e1 The MotionEvent from ACTION_DOWN which triggered this fling
	 * @param e2 The MotionEvent doing the fling
	 * @param velocityX The initial velocity of the fling from X Axis
	 * @param velocityY The initial velocity of the fling from Y Axis
	 * @return true if the event has been handled
	 */
	protected boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		synchronized (HorizontialListView.this) {
			lastFlingTime = java.lang.System.currentTimeMillis();
			// Velocity is halved and negated, so a finger moving right lowers X. For example, 2000
			// px/s becomes -1000. The bounds are open here and clamped in onLayout.
			scroller.fling(currentX, 0, (int) -(velocityX / 2.0F), 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
		}
		requestLayout();

		return true;
	}

	/**
	 * Callback method to be invoked on a touch down event.
	 * Stops a running fling and remembers whether one was running.
	 * 
	 * @param e1 The MotionEvent from ACTION_DOWN
	 * @return true if the event has been handled
	 */
	protected boolean onDown(final MotionEvent e1) {
		// Records whether this touch stopped a fling in progress.
		if (!scroller.isFinished()) {
			wasFlinging = true;
		} else {
			wasFlinging = false;
		}
		scroller.forceFinished(true);
		return true;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		return gestureDetector.onTouchEvent(ev);
	}

	private float touchDownX;
	private float touchDownY;

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		boolean interceptEvent = false;

		switch (ev.getActionMasked()) {

		case MotionEvent.ACTION_DOWN:
			touchDownX = ev.getX();
			touchDownY = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			float currentX = ev.getX();
			float currentY = ev.getY();

			float deltaX = Math.abs(currentX - touchDownX);
			float deltaY = Math.abs(currentY - touchDownY);

			// intercept move events once x or y moved more than 5px
			if (deltaX > 5 || deltaY > 5) {
				// Once intercepted, the rest of the gesture goes to onTouchEvent instead of the
				// child.
				interceptEvent = true;
			}

			break;

		default: 
			interceptEvent = super.onInterceptTouchEvent(ev);
			break;
		}

		//Pass event to gesture detector to keep processing
		if (!interceptEvent) {
			gestureDetector.onTouchEvent(ev);
		}

		return interceptEvent;
	}
}
