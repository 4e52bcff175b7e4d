package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyviren.android.armisifamily.busi.tasklist.Task;
import com.cyviren.android.armisifamily.busi.traincourse.TrainingCourseDetailActivity;

/**
 * Click listener for a task item; a task of type 2 opens the training course
 * whose id is stored in its link URL.
 */
class TaskTagClickListener implements AdapterView.OnItemClickListener {
    final MyFocusTasklistViewActivity activity;

    TaskTagClickListener(MyFocusTasklistViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (view.getTag() != null) {
            MyFocusTasklistViewActivity.TaskViewHolder holder = (MyFocusTasklistViewActivity.TaskViewHolder) view.getTag();
            if (holder != null) {
                Task task = holder.task;
                // Only tasks of type 2 react; untagged rows, tasks without a holder or item, and
                // other types do nothing.
                if (task != null && task.getType() == 2) {
                    String linkURL = task.getLinkURL();
                    if (linkURL != null && linkURL.length() > 0) {
                        // The link URL must hold a decimal long; "125" opens course 125, and any
                        // other text is ignored.
                        long id1;
                        try {
                            id1 = Long.parseLong(linkURL);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        Intent intent = new Intent(activity, TrainingCourseDetailActivity.class);
                        intent.putExtra("courseId", id1);
                        activity.startActivity(intent);
                    }
                }
            }
        }
    }
}
