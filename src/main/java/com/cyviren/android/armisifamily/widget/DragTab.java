/*
 * Two-option switch widget: a sliding indicator TextView, betweenTab, sits over a left and a right
 * label, shows the chosen label's text and is moved by changing its left margin. Touch moves pass
 * the finger's horizontal displacement to dragTo. dragTo clamps the margin between 0 and maxLeft
 * and updates the state once the indicator passes a third of the tab width. On release the
 * indicator snaps to the end for that state and the listener is told. The three child views are
 * found in onFinishInflate, so the widget must be inflated from XML that contains them.
 */
package com.cyviren.android.armisifamily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;

public class DragTab extends FrameLayout {

	/**
	 * tab的TextView
	 */
	private TextView leftTab;

	/**
	 * between TextView
	 */
	private TextView betweenTab;

	private TextView rightTab;

	/**
	 * 最右边的Margin
	 */
	private int maxLeft;

	/**
	 * Finger x at ACTION_DOWN; moves are measured as displacement from it, not as absolute
	 * positions.
	 */
	private int downX;

	/**
	 * 1 leftTab 2 rightTab
	 */
	private int state = -1;

	/**
	 * TAB的宽度
	 */
	private int tabWidth;

	/**
	 * 当前的Left
	 */
	private int currentLeft;

	/**
	 * Marks a leftward drag that started from the right end; it is set when the indicator is found
	 * at maxLeft, cleared at 0 and kept in between.
	 */
	private boolean reverse;

	/**
	 * Optional; when null, the notification on release is skipped.
	 */
	private OnTabStateListener listener;

	/**
	 * Called on ACTION_UP with the state the indicator snapped to.
	 */
	public interface OnTabStateListener {

		/**
		 * Tab选择事件
		 * 
		 * @param state
		 *            1 leftTab 2 rightTab
		 */
		void onTabSelected(int state);
	}

	public DragTab(Context context) {
		super(context);
	}

	public DragTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Changes state without moving the indicator; dragTo uses this while the finger is still down.
	 */
	public void setState(int state) {
		setState(state, false);
	}

	/**
	 * Does nothing if the state is unchanged. Otherwise the chosen side's label is hidden and its
	 * text copied onto the indicator, and with b true the indicator jumps to margin 0 for state 1
	 * or maxLeft for state 2. Any other value is stored but changes no view.
	 */
	public void setState(int state, boolean b) {
		if (this.state != state) {
			this.state = state;
			if (state == 1) {
				leftTab.setVisibility(View.INVISIBLE);
				rightTab.setVisibility(View.VISIBLE);
				betweenTab.setText(leftTab.getText());
				if (b)
					setMargin(0);
			} else if (state == 2) {
				rightTab.setVisibility(View.INVISIBLE);
				leftTab.setVisibility(View.VISIBLE);
				betweenTab.setText(rightTab.getText());
				if (b)
					setMargin(maxLeft);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Computed for every event; on ACTION_DOWN it still uses the previous downX but is not
		// read there.
		int moveX = (int) event.getX() - downX;
		switch (action) {

			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getX();
				break;

			case MotionEvent.ACTION_MOVE:
				dragTo(moveX);
				break;

			case MotionEvent.ACTION_UP:
				// On release, the slider snaps to the end that matches the state, and the state is
				// reported to the listener when one is set.
				if (state == 1) {
					// animateTo sets the final margin; this check skips the animation when the
					// indicator already sits at that end.
					if (currentLeft != 0)
						animateTo(-currentLeft, 0);
					if (listener != null)
						listener.onTabSelected(1);
				} else if (state == 2) {
					if (currentLeft != maxLeft)
						animateTo(currentLeft, maxLeft);
					if (listener != null)
						listener.onTabSelected(2);
				}
				break;
		}

		// Always consuming the event keeps this view receiving the MOVE and UP events of the same
		// gesture.
		return true;
	}

	/**
	 * 以一个动画进行切换
	 * 
	 * @param fromXDelta
	 *            开始点
	 * @param toLeft
	 *            结束点
	 */
	private void animateTo(int fromXDelta, int toLeft) {
		// With RELATIVE_TO_SELF 0 as the start and ABSOLUTE fromXDelta as the end, the 100 ms
		// animation shifts betweenTab by fromXDelta pixels; setMargin then moves its laid-out
		// position to toLeft at once.
		TranslateAnimation tAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.ABSOLUTE, fromXDelta,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		tAnimation.setStartOffset(0);
		tAnimation.setDuration(100);
		tAnimation.setFillBefore(false);
		betweenTab.startAnimation(tAnimation);
		setMargin(toLeft);
	}

	@Override
	protected void onFinishInflate() {
		leftTab = (TextView) findViewById(R.id.left_tab_textview);
		rightTab = (TextView) findViewById(R.id.right_tab_textview);
		betweenTab = (TextView) findViewById(R.id.between_tab_textview);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) betweenTab
				.getLayoutParams();
		// The indicator's parent must be a LinearLayout for this cast, and its width must be an
		// exact pixel size; MATCH_PARENT or WRAP_CONTENT would give a negative constant here.
		tabWidth = layoutParams.width;

		// Dividing by 1.0 and truncating leaves the tab width unchanged, so a 150 px tab lets the
		// indicator travel from 0 to 150.
		maxLeft = (int) (tabWidth / 1.0);
	}

	/**
	 * 设置between的leftMargin
	 * 
	 * @param leftMargin
	 *            margin
	 */
	private void setMargin(int leftMargin) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) betweenTab
				.getLayoutParams();
		layoutParams.leftMargin = leftMargin;
		// Setting the params again triggers a new layout pass that applies the margin.
		betweenTab.setLayoutParams(layoutParams);
	}

	/**
	 * 拖动到指定点
	 * 
	 * @param x
	 *            LeftMargin
	 */
	private void dragTo(int x) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) betweenTab
				.getLayoutParams();
		// Position before this move is applied, so the state check below runs one event behind the
		// new margin.
		currentLeft = betweenTab.getLeft();
		// A displacement at or beyond the full travel pins the indicator to the right end.
		if (maxLeft <= x) {
			layoutParams.leftMargin = maxLeft;
		} else if (x <= 0) {
			// A leftward drag uses reverse to choose its origin: from the right end the margin is
			// maxLeft + x, so maxLeft 150 and x = -40 give 110; from the left end x itself is
			// used, which clamps to 0.
			if (currentLeft == maxLeft) {
				reverse = true;
			} else if (currentLeft == 0) {
				reverse = false;
			}
			if (reverse) {
				layoutParams.leftMargin = maxLeft + x;
				if (layoutParams.leftMargin <= 0) // 修正最左边
					layoutParams.leftMargin = 0;
			} else {
				layoutParams.leftMargin = x;
				if (layoutParams.leftMargin <= 0) // 修正最左边
					layoutParams.leftMargin = 0;
			}
		} else if (x > 0 && maxLeft > x) {
			// A rightward drag sets the margin to the displacement itself, so x = 80 gives 80,
			// unless the indicator already sits at the right end.
			layoutParams.leftMargin = x;
			if ((currentLeft == maxLeft)) // 如果还是在最右边(反复移动漏洞)
				layoutParams.leftMargin = maxLeft;
		}
		// From a third of the tab width the state becomes 2, below it 1; with tabWidth 150 the
		// boundary is a left of 50 by integer division.
		if (tabWidth / 3 <= currentLeft)
			setState(2);
		else if (tabWidth / 3 >= currentLeft)
			setState(1);
		betweenTab.setLayoutParams(layoutParams);
	}
}
