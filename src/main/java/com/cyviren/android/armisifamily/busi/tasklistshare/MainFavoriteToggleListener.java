/*
 * Click handler on a row's favorite count view, which must be a TextView. The item comes from the
 * view's tag. A visibility value above zero leads to cancelFavor, otherwise doFavor runs. Views
 * without a tag are ignored.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;
import android.widget.TextView;

class MainFavoriteToggleListener implements View.OnClickListener {
    final CommunityListMainActivity activity;

    MainFavoriteToggleListener(CommunityListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            TextView textView = (TextView) v;
            ShareTaskList2 item = (ShareTaskList2) v.getTag();
            if (item.getVisibility() > 0) {
                activity.cancelFavor(item, textView);
            } else {
                activity.doFavor(item, textView);
            }
        }
    }
}
