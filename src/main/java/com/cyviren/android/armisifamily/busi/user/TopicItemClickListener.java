/*
 * Opens ViewTopicActivity for the tapped row of MyShareOrFavouriteActivity's topic list. It passes
 * the row's Topic object as the "topic" extra.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyviren.android.armisifamily.busi.topic.Topic;
import com.cyviren.android.armisifamily.busi.topic.ViewTopicActivity;

/**
 * Opens the tapped topic of MyShareOrFavouriteActivity's topic tab.
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final MyShareOrFavouriteActivity activity;

    TopicItemClickListener(MyShareOrFavouriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ViewTopicActivity.class);
        // The item at the tapped position is cast to Topic, so the list's adapter must hold Topic
        // rows; any other item type fails the cast.
        intent.putExtra("topic", (Topic) parent.getAdapter().getItem(position));
        activity.startActivity(intent);
    }
}
