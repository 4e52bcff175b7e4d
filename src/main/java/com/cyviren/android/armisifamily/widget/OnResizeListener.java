package com.cyviren.android.armisifamily.widget;

/**
 * this interface is used to listen for size changed events of ResizeLinearLayout and ResizeScrollView
 */
public interface OnResizeListener {

    /**
     * Receives the new width and height, then the previous ones, in pixels.
     */
    public void onReSize(int w, int h, int oldw, int oldh);
}
