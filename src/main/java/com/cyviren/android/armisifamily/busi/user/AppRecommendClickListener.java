/*
 * Click handler on the more-menu activity that starts AppRecommendActivity with an explicit
 * intent; it holds no state besides the activity it was constructed with.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.tasklist.AppRecommendActivity;

class AppRecommendClickListener implements View.OnClickListener {
    final PersonMoreMenuActivity activity;

    AppRecommendClickListener(PersonMoreMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AppRecommendActivity.class);
        activity.startActivity(intent);
    }
}
