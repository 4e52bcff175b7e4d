/*
 * Stops any running fling, then smooth-scrolls so item currentPage - 1 sits at the viewport center
 * and selects it; currentPage is one-based.
 */
package com.cyviren.android.armisifamily.common;

class ScrollToCenterRunnable implements Runnable {

        final AmsAutoHorizontalScrollView scrollView;

        ScrollToCenterRunnable(AmsAutoHorizontalScrollView scrollRolledView) {
            this.scrollView = scrollRolledView;
        }

        @Override
        public void run() {
            scrollView.scroller.forceFinished(true);
            // E.g. itemWidth 100, currentPage 3 and viewport 300 give 300 - 50 - 150 = 100,
            // centering item 2 (200 to 300) at 250.
            int offsetX = scrollView.itemWidth * scrollView.currentPage - scrollView.itemWidth / 2 - scrollView.viewportWidth / 2;
            // Scrolls only when the view is not already at that offset.
            if (offsetX - scrollView.scrollView.getScrollX() != 0)
                scrollView.scrollView.smoothScrollTo(offsetX, scrollView.scrollView.getScrollY());
            scrollView.selectItem(scrollView.currentPage - 1, true);
        }
    }
