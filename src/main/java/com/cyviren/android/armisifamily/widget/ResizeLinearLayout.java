/*
 * A LinearLayout that passes every onSizeChanged call to an optional OnResizeListener after the
 * superclass handles it. With no listener set, it behaves like a plain LinearLayout.
 */
package com.cyviren.android.armisifamily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 尺寸变化时通知监听者的LinearLayout。
 *
 */
public class ResizeLinearLayout extends LinearLayout {

    /**
     * At most one listener; setting another replaces it, and null stops callbacks.
     */
    private OnResizeListener resizeListener;

    public void setOnResizeListener(OnResizeListener resizeListener) {
        this.resizeListener = resizeListener;
    }

    public ResizeLinearLayout(Context context) {
        super(context);
    }

    public ResizeLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) {
            resizeListener.onReSize(w, h, oldw, oldh);
        }
    }
}
