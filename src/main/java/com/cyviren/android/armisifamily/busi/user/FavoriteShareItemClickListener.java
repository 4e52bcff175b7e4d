/*
 * Opens the community list editor for a tapped favorite row in MyFavoriteCollections. That
 * activity serves as both the intent context and the starter, and the share goes in as "clicklist"
 * with "needLoad" true.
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
class FavoriteShareItemClickListener implements AdapterView.OnItemClickListener {
    final MyFavoriteCollections owner;

    FavoriteShareItemClickListener(MyFavoriteCollections owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The share comes from the row's ViewHolder tag rather than from the adapter position. A
        // missing tag or a null favoriteItem starts nothing.
        if (view.getTag() != null) {
            ShareTaskList2 clickItem = ((MyFavoriteCollections.ViewHolder) view.getTag()).favoriteItem;
            if (clickItem != null) {
                Intent intent = new Intent(owner, CommunityListEditNew.class);
                intent.putExtra("clicklist", clickItem);
                intent.putExtra("needLoad", true);
                owner.startActivity(intent);
            }
        }
    }
}
