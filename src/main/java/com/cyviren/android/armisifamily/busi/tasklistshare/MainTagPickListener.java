/*
 * Opens the tag picker from the main screen with the activity's selected labels, wrapped in a
 * ShareTaskList, and addTag set to false. It is started for a result under request code 2, the
 * same code the essence screen uses.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

class MainTagPickListener implements View.OnClickListener {
    final CommunityListMainActivity activity;

    MainTagPickListener(CommunityListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                activity, CommunityListTagActivity.class);
        intent.putExtra("addTag", false);
        ShareTaskList lstAll = new ShareTaskList();
        lstAll.setItems(activity.selectedLabels);
        intent.putExtra("labels", lstAll);
        activity.startActivityForResult(intent, 2);
    }
}
