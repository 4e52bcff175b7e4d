/*
 * One-shot global-layout listener that sizes the activity's zoom view from the visible window area
 * once layout has run.
 */
package com.cyviren.android.armisifamily.common;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.Window;

class ImageDetailsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        final ImageDetailsActivity activity;

        ImageDetailsLayoutListener(ImageDetailsActivity imageDetailsActivity) {
            this.activity = imageDetailsActivity;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onGlobalLayout() {
            // savedIndex 0 means not yet measured; it takes the top of the visible display frame,
            // so a windowHeight of 1280 with top 50 gives a view height of 1230.
            if (activity.savedIndex == 0) {
                Rect bounds = new Rect();
                Window window = activity.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(bounds);
                activity.savedIndex = bounds.top;
                activity.zoomView.setViewHeight(activity.windowHeight - activity.savedIndex);
                activity.zoomView.setViewWidth(activity.windowWidth);
            }
            // Removed after the first callback whether or not measuring happened, so later layouts
            // never resize the zoom view again.
            activity.zoomView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
