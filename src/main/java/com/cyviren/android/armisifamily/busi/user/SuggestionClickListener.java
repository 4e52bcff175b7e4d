package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;

class SuggestionClickListener implements View.OnClickListener {
    final PersonMoreMenuActivity activity;

    SuggestionClickListener(PersonMoreMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the suggestion screen. Like settings, no login is required.
        Intent intent = new Intent(activity, SuggestionActivity.class);
        activity.startActivity(intent);
    }
}
