/*
 * Horizontal scroll view with a rubber-band edge effect and a direction callback. handleTouch runs
 * before the base scrolling on each touch. At either scroll edge, drags shift the single child by
 * half the finger movement, and on release the child springs back to its saved bounds. Each
 * release also reports to the ScrollListener the change between this target position and the
 * previous one.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

/**
 * <p>
 * ClassName: AmsHorizontalScrollView
 * </p>
 * 
 */
public class AmsHorizontalScrollView extends HorizontalScrollView {

	/**
	 * ContentView是HorizontalScrollView的唯一子View
	 */
	private View contentView;

	/**
	 * 记录用户首次点击的位置
	 */
	private float lastX;

	/**
	 * 记录view原始的位置
	 */
	private Rect originalRect = new Rect();

	private ScrollListener scrollListener;

	/**
	 * Target position reported on the previous release; it starts at 0.
	 */
	private int lastScrollX = 0;

	private int targetScrollX = 0;

	public AmsHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * XML文件初始化完毕之后会调用此方法
	 */
	@Override
	protected void onFinishInflate() {
		// 获取contentView
		if (getChildCount() > 0)
			contentView = getChildAt(0);

		System.out.println("getChildCount():" + getChildCount());
	}

	/**
	 * 处理HorizontalScrollView的触屏事件,使其滚动一些距离
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView == null)
			return super.onTouchEvent(ev);
		else {
			handleTouch(ev);

			return super.onTouchEvent(ev); // 让HorizontalScrollView继续处理触屏事件
		}
	}

	public void handleTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastX = ev.getX(); // 记录用户首次点击的位置
			break;
		}

		case MotionEvent.ACTION_UP: {
			if (isContentMoved()) { // 如果发生了位移恢复原来的布局,产生回弹动画
				restoreContentPosition();
			}
			// 处理用户滑动
			if (scrollListener != null) {
				// CacheHelper.defaultCount is added to every target, so after the first release
				// the delta equals the change in scrollX, while the first release also includes
				// that offset. A delta of 0 is reported as ScrollToLeft.
				targetScrollX = getScrollX()+CacheHelper.defaultCount;
				float deltaX = (targetScrollX-lastScrollX);
				// 右滑动
				if (deltaX > 0) {
					scrollListener
							.onScroll(ScrollListener.ScrollDirection.ScrollToRight, lastScrollX,targetScrollX, deltaX);
				} else {
					scrollListener
							.onScroll(ScrollListener.ScrollDirection.ScrollToLeft, lastScrollX,targetScrollX, deltaX);
				}
				lastScrollX = targetScrollX;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float lastX2 = lastX;
			float currentX = ev.getX();
			// Positive when the finger moves left; a 40 px move right gives -40 and shifts the
			// content 20 px right.
			int dX = (int) (lastX2 - currentX);
			lastX = currentX;
			if (isAtEdge()) { // 如果当前已经滑动到了边界,则触发移动.
				// 保存原始位置
				if (originalRect.isEmpty()) {
					// 保存原始的位置
					originalRect.set(contentView.getLeft(),
							contentView.getTop(), contentView.getRight(),
							contentView.getBottom());
					// The first move at an edge only records the bounds, so the shift starts with
					// the next move.
					break;
				}
				// 开始移动
				contentView.layout(contentView.getLeft() - dX / 2,
						contentView.getTop(), contentView.getRight() - dX / 2,
						contentView.getBottom());
			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * contentView位置恢复,并加上回弹的动画
	 */
	public void restoreContentPosition() {
		TranslateAnimation trans = new TranslateAnimation(
				contentView.getLeft(), originalRect.left,
				contentView.getTop(), originalRect.top);
		// 动画时间
		trans.setDuration(200);
		// 动画启动
		contentView.startAnimation(trans);
		// 恢复最终位置.
		contentView.layout(originalRect.left, originalRect.top,
				originalRect.right, originalRect.bottom);
		// 将保存的原始位置清空
		originalRect.setEmpty();
	}

	/**
	 * 判断贴图是否发生了移动
	 * 
	 * @return
	 */
	public boolean isContentMoved() {
		if (originalRect.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断HorizontalScrollView是否滚动到了边界
	 * 
	 * @return
	 */
	public boolean isAtEdge() {
		// 获得HorizontalScrollView的最大可滚动距离
		int offset = contentView.getMeasuredWidth() - getWidth();
		// 获得滚动条的位置
		int scrollX = getScrollX();
		// If the content is narrower than the view, offset is negative and every position counts
		// as an edge.
		if (scrollX <= 0 || scrollX >= offset) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 注册滚动事件监听器
	 * 
	 * @param sl
	 */
	public void setScrollListener(ScrollListener sl) {
		scrollListener = sl;
	}

}
