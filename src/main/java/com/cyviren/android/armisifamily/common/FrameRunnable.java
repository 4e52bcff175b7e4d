/*
 * Runnable that passes the four stored bounds, in array order, to setFrame on the holder's owner;
 * all four entries must be non-null, since unboxing null throws.
 */
package com.cyviren.android.armisifamily.common;

class FrameRunnable implements Runnable {

        final ZoomableImageView.FrameHolder holder;
        private final Integer[] bounds;

        FrameRunnable(ZoomableImageView.FrameHolder holder, Integer[] bounds) {
            this.holder = holder;
            this.bounds = bounds;

        }

        @Override
        public void run() {
            holder.owner.setFrame(bounds[0], bounds[1], bounds[2], bounds[3]);
        }
    }
