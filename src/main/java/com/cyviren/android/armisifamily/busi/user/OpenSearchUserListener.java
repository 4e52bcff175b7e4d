/*
 * Opens AddFamilySearchUser for a result. Request code 1 comes back to the add-family activity's
 * onActivityResult when the search screen returns.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;

class OpenSearchUserListener implements View.OnClickListener {
    final AddFamilyActivity activity;

    OpenSearchUserListener(AddFamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity,
                AddFamilySearchUser.class);
        activity.startActivityForResult(intent, 1);
    }
}
