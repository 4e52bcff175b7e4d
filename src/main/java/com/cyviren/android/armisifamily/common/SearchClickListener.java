/*
 * Click listener that starts MySearchActivity from the ModuleActivity it was built with, using an
 * explicit intent that carries no extras, on every click.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.tasklist.MySearchActivity;

class SearchClickListener implements View.OnClickListener {

        final ModuleActivity activity;

        SearchClickListener(ModuleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, MySearchActivity.class);
            activity.startActivity(intent);
        }
    }
