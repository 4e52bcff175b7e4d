/*
 * Click listener that passes every click, with the clicked view, to onBackButtonClicked on the
 * ModuleActivity it was built with.
 */
package com.cyviren.android.armisifamily.common;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {

        final ModuleActivity activity;

        BackButtonClickListener(ModuleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackButtonClicked(v);
        }
    }
