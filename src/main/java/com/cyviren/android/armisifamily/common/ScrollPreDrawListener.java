/*
 * Pre-draw hook that, just before the first draw, scrolls the horizontal view to center the start
 * item and selects it.
 */
package com.cyviren.android.armisifamily.common;

import android.view.ViewTreeObserver;

class ScrollPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        final AmsAutoHorizontalScrollView scrollView;

        ScrollPreDrawListener(AmsAutoHorizontalScrollView scrollRolledView) {
            this.scrollView = scrollRolledView;
        }

        @Override
        public boolean onPreDraw() {
            // Removed first so this runs only once.
            scrollView.scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
            int currentIndex = scrollView.startIndex;
            //skip to middle sets
            if (scrollView.startIndex < scrollView.childCount / 4) {
                currentIndex = scrollView.startIndex + scrollView.childCount / 2;
            }
            //scroll to middle child
            scrollView.scrollView.scrollTo(scrollView.itemWidth * currentIndex + scrollView.itemWidth / 2 - scrollView.viewportWidth / 2, scrollView.scrollView.getScrollY());
            scrollView.selectItem(currentIndex, true);
            // Returning false cancels the current draw pass, so the frame is drawn again at the
            // new scroll position.
            return false;
        }
    }
