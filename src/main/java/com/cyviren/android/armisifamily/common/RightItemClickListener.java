/*
 * Click listener that passes every click, with the clicked view, to
 * onNavigationRightCustomItemClicked on the ModuleActivity it was built with.
 */
package com.cyviren.android.armisifamily.common;

import android.view.View;

class RightItemClickListener implements View.OnClickListener {

        final ModuleActivity activity;

        RightItemClickListener(ModuleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onNavigationRightCustomItemClicked(v);
        }
    }
