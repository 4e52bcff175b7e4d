/*
 * Opens MyFocusTasklistViewActivity for a tapped task list row in MyFavoriteCollections, which
 * serves as both the intent context and the starter. The TaskList at the tapped position goes in
 * as the "clickItem" extra, and a null item starts nothing.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyviren.android.armisifamily.busi.tasklist.TaskList;

/**
 * Click listener for the task list items; opens the task list view.
 */
class FavoriteTaskItemClickListener implements AdapterView.OnItemClickListener {
    final MyFavoriteCollections owner;

    FavoriteTaskItemClickListener(MyFavoriteCollections owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TaskList clickItem = (TaskList) adapterView.getItemAtPosition(position);
        if (clickItem != null) {
            Intent intent = new Intent(owner, MyFocusTasklistViewActivity.class);
            intent.putExtra("clickItem", clickItem);
            owner.startActivity(intent);
        }
    }
}
