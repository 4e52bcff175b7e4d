/*
 * Horizontal scroll view that snaps to one of four pages on finger release, chosen by half-page
 * thresholds, and tells a PageListener which page was picked. initPages sets the page width from
 * CacheHelper.defaultCount and the maximum scroll. It must run before the first release, because
 * scrollToPage calls the listener without a null check.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

/**
 * <p>
 * ClassName: AmsHorizontalScrollPageView
 * </p>
 * 
 */
public class AmsHorizontalScrollPageView extends HorizontalScrollView {

	private Scroller scroller;

	private int maxScrollX = 0;

	private int pageWidth = 0;

	private int currentPage;

	private int targetScrollX = 0;

	public AmsHorizontalScrollPageView(Context context, AttributeSet attrs) {

		super(context, attrs);
		scroller = new Scroller(context);
	}

	public AmsHorizontalScrollPageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);

	}

	public AmsHorizontalScrollPageView(Context context) {
		this(context, null);
		scroller = new Scroller(context);
	}

	public void computeScroll() {
		// 先判断scroller滚动是否完成
		if (scroller.computeScrollOffset()) {
			// 这里调用View的scrollTo()完成实际的滚动
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// 必须调用该方法，否则不一定能看到滚动效果
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 如果返回true,事件被当前view消化,不会交给子view的ontouch()处理
		// 如果返回false,进入子view的ontouch()处理
		super.dispatchTouchEvent(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				// 手指松开的时候,根据当前的滚动值,定位到应该处于的页面
				int scrollX = getScrollX();
				// With pageWidth 720 the limits are 1800, 1080 and 360, so scrollX 1100 selects
				// page 2 and 300 selects page 0.
				if (scrollX >= (pageWidth * 3 - pageWidth / 2)) {
					scrollToPage(3);
				} else if (scrollX >= (pageWidth * 2 - pageWidth / 2)) {
					scrollToPage(2);
				} else if (scrollX >= (pageWidth / 2)) {
					scrollToPage(1);
				} else {
					scrollToPage(0);
				}
				break;
	
			default:
				break;
			}
		return true;
	}

	public void fling(int velocityX) {
		// Flings travel at a quarter of the measured speed, so 4000 px/s becomes 1000.
		super.fling(velocityX / 4);
	}

	public void initPages(int pageCount, PageListener listener) {
		pageWidth = CacheHelper.defaultCount;
		maxScrollX = pageWidth * pageCount;
		this.listener = listener;
		currentPage = 0;
	}

	/**
	 * 滚动到指定页面
	 * 
	 */
	public void scrollToPage(int pageIndex) {
		targetScrollX = pageWidth * pageIndex;

		// The target is clamped to 0..maxScrollX, but currentPage and the listener still get the
		// requested index.
		if (targetScrollX < 0) {
			targetScrollX = 0;
		}
		if (targetScrollX > maxScrollX) {
			targetScrollX = maxScrollX;
		}

		smoothScrollTo(targetScrollX, getScrollY());

		currentPage = pageIndex;
		listener.onPageSelected(currentPage);
	}

	private PageListener listener;

	public interface PageListener {

		/**
		 * 选择页面时调用
		 * 
		 * @param index
		 *            选择的页面,从0开始
		 */
		void onPageSelected(int index);
	}
}
