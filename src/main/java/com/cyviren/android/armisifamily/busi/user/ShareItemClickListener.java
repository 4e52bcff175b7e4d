/*
 * Opens a tapped shared task list in CommunityListEditNew. The item is read back from the list's
 * own adapter at the tapped position and passed as the clicklist extra, with needLoad set to true.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEditNew;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final MyShareOrFavouriteActivity activity;

    ShareItemClickListener(MyShareOrFavouriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter's items must be ShareTaskList2 for this cast, and putExtra needs that type
        // to be Serializable or Parcelable.
        ShareTaskList2 list2 = (ShareTaskList2) parent
                .getAdapter().getItem(position);

        Intent intent = new Intent(activity, CommunityListEditNew.class);

        intent.putExtra("clicklist", list2);
        intent.putExtra("needLoad", true);
        activity.startActivity(intent);
    }
}
