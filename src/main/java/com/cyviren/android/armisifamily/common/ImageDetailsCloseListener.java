/*
 * Click listener that closes the ImageDetailsActivity it was built with by calling finish on any
 * click.
 */
package com.cyviren.android.armisifamily.common;

import android.view.View;

class ImageDetailsCloseListener implements View.OnClickListener {

        final ImageDetailsActivity activity;

        ImageDetailsCloseListener(ImageDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
