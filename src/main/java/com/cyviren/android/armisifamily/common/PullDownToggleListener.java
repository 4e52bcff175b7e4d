/*
 * Click listener that flips the activity's isShowTile flag, shows or hides the button menu to
 * match, and sets btnPullDown's background to hq_xiala when tiles are shown and hq_shangshou when
 * hidden.
 */
package com.cyviren.android.armisifamily.common;

import android.view.View;

import com.cyviren.android.armisifamily.R;

class PullDownToggleListener implements View.OnClickListener {

        final ModuleActivity activity;

        PullDownToggleListener(ModuleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.isShowTile = !activity.isShowTile;
            activity.showButtonMenu(activity.isShowTile);
            // Set to hq_shangshou first; the branch below then sets the final drawable for the new
            // state.
            activity.btnPullDown.setBackgroundResource(R.drawable.hq_shangshou);
            if (activity.isShowTile) {
                activity.btnPullDown.setBackgroundResource(R.drawable.hq_xiala);
            } else
                activity.btnPullDown.setBackgroundResource(R.drawable.hq_shangshou);
        }
    }
