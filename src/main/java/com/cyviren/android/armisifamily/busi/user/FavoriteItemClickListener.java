/*
 * Opens the community list editor for a tapped favorite row in MyFocusView. The share goes in as
 * "clicklist", and "needLoad" is set to true.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEditNew;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;

/**
 * Click listener for the favorite share list.
 */
class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final MyFocusView owner;

    FavoriteItemClickListener(MyFocusView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The share is read from the row's ItemViewHolder tag, which
        // FavoriteShareListAdapter.getView sets, rather than from the adapter position. A row
        // without a tag, or with a holder whose share is null, starts nothing.
        if (view.getTag() != null) {
            ShareTaskList2 clickItem = ((MyFocusView.ItemViewHolder) view.getTag()).shareItem;
            if (clickItem != null) {
                Intent intent = new Intent(owner.context, CommunityListEditNew.class);
                intent.putExtra("clicklist", clickItem);
                intent.putExtra("needLoad", true);
                owner.context.startActivity(intent);
            }
        }
    }
}
