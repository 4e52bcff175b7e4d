/*
 * Response callback that parses a loaded task list into a TaskList and opens
 * TaskListDetailActivity with it and the list type given at construction. A failed reply is
 * dropped silently.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.content.Context;
import android.content.Intent;

import com.cyviren.android.armisifamily.busi.tasklist.TaskList;
import com.cyviren.android.armisifamily.busi.tasklist.TaskListDetailActivity;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 启动任务清单详情
 */
class TaskListDetailLauncher implements ResponseCallback {
	
	final NoticeCenterActivity activity;
	
	/**
	 * Passed through unchanged as the taskListType extra of the launched intent.
	 */
	private final int taskListType;

	TaskListDetailLauncher(NoticeCenterActivity activity, int taskListType) {
		this.activity = activity;
		this.taskListType = taskListType;
	}

	@Override
	public void process(boolean opResult, final Context context,
			Object message, float percent, final int successStatusCode,
			final String errCode, final int localErrCode, final Packet packet) {
		
		if (opResult) {
			
			// Success requires a JSONObject payload; any other type fails this cast with
			// ClassCastException.
			JSONObject data = (JSONObject) message;
            
            TaskList taskList = new TaskList();
            // The TaskList starts empty and is filled only from this JSON.
            taskList.parseJSonObjecttoThis(data);
            Intent intent = new Intent(activity, TaskListDetailActivity.class);
            intent.putExtra("taskList", taskList);
            intent.putExtra("taskListType", taskListType);
            activity.startActivity(intent);
		}
	}
}
