/*
 * Handles a click for a TrainingCourseIntroActivity: when that activity holds a clicked item, it
 * opens MyFocusTasklistViewActivity with the item under the extra key "clickItem" and closes the
 * activity.
 */
package com.cyviren.android.armisifamily.busi.traincourse;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.user.MyFocusTasklistViewActivity;

class IntroItemClickListener implements View.OnClickListener {


    final TrainingCourseIntroActivity activity;

    IntroItemClickListener(TrainingCourseIntroActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // With no clicked item set, the click does nothing and the activity stays open.
        if (activity.clickedItem != null) {
            Intent intent = new Intent(activity, MyFocusTasklistViewActivity.class);
            intent.putExtra("clickItem", activity.clickedItem);
            activity.startActivity(intent);
            // Finishing after startActivity drops this activity from the back stack, so Back from
            // the list does not return here.
            activity.finish();
        }
    }
}
