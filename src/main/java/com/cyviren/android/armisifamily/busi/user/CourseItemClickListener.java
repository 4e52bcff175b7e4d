/*
 * Opens the task list viewer for a tapped row of MyFocusView's course list. The TaskList at that
 * position goes in as the "clickItem" extra, and the owner page's context starts the activity.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyviren.android.armisifamily.busi.tasklist.TaskList;

/**
 * Click listener for the course list.
 */
class CourseItemClickListener implements AdapterView.OnItemClickListener {
    final MyFocusView owner;

    CourseItemClickListener(MyFocusView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // getItemAtPosition returns whatever the course adapter holds at that position, and the
        // cast expects a TaskList there; a null item starts nothing.
        TaskList clickItem = (TaskList) adapterView.getItemAtPosition(position);
        if (clickItem != null) {
            Intent intent = new Intent(owner.context, MyFocusTasklistViewActivity.class);
            intent.putExtra("clickItem", clickItem);
            owner.context.startActivity(intent);
        }
    }
}
