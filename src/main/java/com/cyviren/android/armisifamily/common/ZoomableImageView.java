package com.cyviren.android.armisifamily.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * AmsImageView that shows its image centred in a container of viewWidth x viewHeight and lets the
 * user zoom it with two fingers and drag it while zoomed, by moving the view's own frame. A frame
 * smaller than the fitted one springs back to it.
 */
public class ZoomableImageView extends AmsImageView {
	private static final int MAX_SCALE = 4;
	private static final int ANIMATION_STEPS = 10;
	private Activity activity;
	private int viewWidth;
	private int viewHeight;
	// the centred frame the image fits in: left, top, right, bottom
	private int fitLeft, fitTop, fitRight, fitBottom;
	private boolean zooming;
	private boolean dragging;
	// set once a gesture has zoomed or dragged, so its release is no click
	private boolean moved;
	private float startDistance;
	private float lastX, lastY;
	private int startLeft, startTop, startRight, startBottom;

	public ZoomableImageView(Context context) {
		super(context);
	}

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Activity activity) {
		this.activity = activity;
	}

	public void setViewWidth(int viewWidth) {
		this.viewWidth = viewWidth;
	}

	public void setViewHeight(int viewHeight) {
		this.viewHeight = viewHeight;
	}

	public void setBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
		layoutImage();
	}

	/**
	 * Fits the image into the container keeping its aspect ratio and centres it. Does nothing while
	 * the image or the container size is still unknown.
	 */
	public void layoutImage() {
		Drawable d = getDrawable();
		if (d == null || viewWidth <= 0 || viewHeight <= 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}
		int w = viewWidth;
		int h = w * d.getIntrinsicHeight() / d.getIntrinsicWidth();
		if (h > viewHeight) {
			h = viewHeight;
			w = h * d.getIntrinsicWidth() / d.getIntrinsicHeight();
		}
		fitLeft = (viewWidth - w) / 2;
		fitTop = (viewHeight - h) / 2;
		fitRight = fitLeft + w;
		fitBottom = fitTop + h;
		setFrame(fitLeft, fitTop, fitRight, fitBottom);
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		return super.setFrame(l, t, r, b);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// without a container size set by the owner, the first layout gives it
		if (viewWidth <= 0 || viewHeight <= 0) {
			viewWidth = right - left;
			viewHeight = bottom - top;
		}
		// the parent's layout pass (e.g. after a new image) puts the image back to its fitted frame
		if (!zooming && !dragging) {
			layoutImage();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			dragging = getWidth() > fitRight - fitLeft;
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				startDistance = distance(event);
				startLeft = getLeft();
				startTop = getTop();
				startRight = getRight();
				startBottom = getBottom();
				zooming = startDistance > 10f;
				dragging = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (zooming && event.getPointerCount() >= 2) {
				zoom(distance(event) / startDistance);
				moved = true;
			} else if (dragging) {
				moved = moved || event.getRawX() != lastX || event.getRawY() != lastY;
				drag((int) (event.getRawX() - lastX), (int) (event.getRawY() - lastY));
				lastX = event.getRawX();
				lastY = event.getRawY();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			zooming = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			zooming = false;
			dragging = false;
			if (getWidth() < fitRight - fitLeft) {
				new FrameHolder(this).animateTo(fitLeft, fitTop, fitRight, fitBottom);
			}
			break;
		}
		if (getParent() != null && (event.getPointerCount() > 1 || getWidth() > fitRight - fitLeft)) {
			// the pager must not take a pinch or a drag of the zoomed image for a page swipe
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (moved && event.getAction() == MotionEvent.ACTION_UP) {
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		} else {
			super.onTouchEvent(event);
		}
		return true;
	}

	private void zoom(float scale) {
		int fitWidth = fitRight - fitLeft;
		int w = (int) ((startRight - startLeft) * scale);
		if (w > fitWidth * MAX_SCALE) {
			return;
		}
		int h = (int) ((startBottom - startTop) * scale);
		int cx = (startLeft + startRight) / 2;
		int cy = (startTop + startBottom) / 2;
		setFrame(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
	}

	private void drag(int dx, int dy) {
		int l = getLeft() + dx;
		int t = getTop() + dy;
		int w = getWidth();
		int h = getHeight();
		// the image may not leave a gap on a side where it is larger than the container
		if (w > viewWidth) {
			l = Math.min(0, Math.max(viewWidth - w, l));
		} else {
			l = getLeft();
		}
		if (h > viewHeight) {
			t = Math.min(0, Math.max(viewHeight - h, t));
		} else {
			t = getTop();
		}
		setFrame(l, t, l + w, t + h);
	}

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Moves its owner's frame to a target in a few steps, one FrameRunnable per step posted to the
	 * owner.
	 */
	static class FrameHolder {
		final ZoomableImageView owner;

		FrameHolder(ZoomableImageView owner) {
			this.owner = owner;
		}

		void animateTo(int l, int t, int r, int b) {
			int l0 = owner.getLeft(), t0 = owner.getTop(), r0 = owner.getRight(), b0 = owner.getBottom();
			for (int i = 1; i <= ANIMATION_STEPS; i++) {
				Integer[] bounds = { l0 + (l - l0) * i / ANIMATION_STEPS, t0 + (t - t0) * i / ANIMATION_STEPS,
						r0 + (r - r0) * i / ANIMATION_STEPS, b0 + (b - b0) * i / ANIMATION_STEPS };
				owner.postDelayed(new FrameRunnable(this, bounds), i * 20);
			}
		}
	}
}
