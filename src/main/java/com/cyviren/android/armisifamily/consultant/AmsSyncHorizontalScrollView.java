/*
 * Horizontal scroll view that scrolls by hand on each move. When the scroll sits at either end, it
 * drags its first child past the edge and snaps the child back on release. originalRect holds the
 * child's bounds from the start of an over-drag and is empty otherwise; release uses that to
 * decide whether to restore.
 */
package com.cyviren.android.armisifamily.consultant;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

/**
 * 同步水平滚动视图  <br/>
 */
public class AmsSyncHorizontalScrollView extends HorizontalScrollView
{

    private float lastX;

    private View child;

    private Rect originalRect = new Rect();

    public AmsSyncHorizontalScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        // Only the first child is tracked, and the edge and bounce logic relies on it.
        if (getChildCount() > 0)
        {
            // 如果有子View,就取出来
            child = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        boolean flag = false;
        if (ev == null)
        {
            flag = super.onTouchEvent(ev);
        }
        else
        {
            handleTouch(ev);
            flag = super.onTouchEvent(ev);
        }
        return flag;
    }

    /**
     * 处理手指触摸的情况
     * 
     * @param ev {@link MotionEvent}
     */
    private void handleTouch(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger moving from x 200 to 150 gives deltaX 50, scrolling 50 px further right.
                int deltaX = (int) (lastX - ev.getX());
                float x = ev.getX();
                // This manual scroll comes in addition to the superclass handling that
                // onTouchEvent runs afterwards.
                scrollBy(deltaX, 0);
                lastX = x;
                if (isAtEdge())
                {
                    // Bounds are recorded only on the first over-edge move, so release restores
                    // the resting position.
                    if (originalRect.isEmpty())
                    {
                        originalRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                    }
                    // The child follows the finger, for example deltaX -30 at the left edge shifts
                    // it 30 px right.
                    child.layout(child.getLeft() - deltaX, child.getTop(), child.getRight() - deltaX, child.getBottom());
                }
                break;

            case MotionEvent.ACTION_UP:
                if (hasMoved())
                {
                    animateBack();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 回弹动画
     */
    private void animateBack()
    {
        TranslateAnimation anim = new TranslateAnimation(child.getLeft(), 0, originalRect.left, 0);
        anim.setDuration(50);
        child.setAnimation(anim);
        child.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        // Emptying the rect lets the next over-drag record fresh bounds.
        originalRect.setEmpty();
    }

    /**
     * 是否已经移动
     * 
     * @return boolean value
     */
    private boolean hasMoved()
    {
        return originalRect.isEmpty() == false;
    }

    /**
     * 是否已经在水平视图在视图的边缘
     * 
     * @return boolean value
     */
    private boolean isAtEdge()
    {
        // offset is the largest scrollX. A child 1200 wide in a 1000 wide view gives 200, so
        // scrollX 0 or 200 counts as an edge.
        int offset = child.getMeasuredWidth() - getWidth();
        int scrollX = getScrollX();
        return scrollX == 0 || offset == scrollX;
    }
}
