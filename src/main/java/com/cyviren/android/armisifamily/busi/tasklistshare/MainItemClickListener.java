/*
 * Item click handler for the main list. It reads the row's ViewHolder from the clicked view's tag
 * and opens the edit screen with the holder's item. A row whose view carries no holder is skipped.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MainItemClickListener implements AdapterView.OnItemClickListener {
    final CommunityListMainActivity activity;

    MainItemClickListener(CommunityListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CommunityListMainActivity.ViewHolder holder = (CommunityListMainActivity.ViewHolder) view.getTag();
        if (holder == null) {
            return;
        }
        Intent intent = new Intent(view.getContext(), CommunityListEditNew.class);
        intent.putExtra("clicklist", holder.item);
        activity.startActivity(intent);
    }
}
