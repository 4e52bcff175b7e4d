/*
 * A ScrollView that passes every onSizeChanged call to an optional OnResizeListener after the
 * superclass handles it. With no listener set, it behaves like a plain ScrollView.
 */
package com.cyviren.android.armisifamily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 尺寸变化时通知监听者的ScrollView。
 *
 */
public class ResizeScrollView extends ScrollView {

    /**
     * At most one listener; setting another replaces it, and null stops callbacks.
     */
    private OnResizeListener resizeListener;

    public ResizeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.resizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) {
            resizeListener.onReSize(w, h, oldw, oldh);
        }
    }
}
