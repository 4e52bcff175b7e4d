/*
 * Handles the task list reply. It stores the parsed list on the report screen and, when that
 * screen already holds courses, opens the course intro with them. Otherwise it shows a toast.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;
import android.content.Intent;

import com.cyviren.android.armisifamily.busi.tasklist.TaskList;
import com.cyviren.android.armisifamily.busi.traincourse.TrainingCourseIntroActivity;
import com.cyviren.android.armisifamily.busi.traincourse.TrainingCourseListHolder;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

class TaskListResponseListener implements ResponseCallback {
    final TaskListClickListener clickListener;

    TaskListResponseListener(TaskListClickListener taskListClickListener) {
        this.clickListener = taskListClickListener;
    }

    @Override
    public void process(boolean result, Context ctx, Object resultInfo, float rate, int status, String info, int errorCode, Packet packet) {

        // Hidden before anything else so the indicator clears even on failure.
        clickListener.report.hideLoading();
        if (result && resultInfo != null) {
            // Stored before the course check, so it is kept even when the toast path follows.
            clickListener.report.taskList=(TaskList)packet.parseObject(TaskList.class);

            // courseList is not filled here; it is whatever the report screen already holds, and
            // only a non-empty list leads to the intro screen.
            if (clickListener.report.courseList.size() > 0) {
                Intent intent= new Intent(clickListener.report, TrainingCourseIntroActivity.class);
                TrainingCourseListHolder trainingCourseListHolder=new TrainingCourseListHolder();
                trainingCourseListHolder.setItems(clickListener.report.courseList);
                intent.putExtra("ETTestResultClassificationListObj", trainingCourseListHolder);
                intent.putExtra("clickItem",clickListener.report.taskList);
                // The record's progress is sent as the testType extra.
                intent.putExtra("testType", clickListener.report.testReport.getProgress());
                intent.putExtra("courseIntro",clickListener.report.getReportTitle());
                clickListener.report.startActivity(intent);
                return;
            }
        }
        // Reached on a failed reply or an empty course list; the return above keeps the toast from
        // showing after a launch.
        ToastUtil.makeText(clickListener.report, "暂时还没有相关的亲子游戏", 3).show();



    }
}
