/*
 * Click listener that passes every click, with the clicked view, to onMenuButtonClicked on the
 * ModuleActivity it was built with.
 */
package com.cyviren.android.armisifamily.common;

import android.view.View;

class MenuButtonClickListener implements View.OnClickListener {

        final ModuleActivity activity;

        MenuButtonClickListener(ModuleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onMenuButtonClicked(v);
        }
    }
