/*
 * Reply handler for the training task list. It hides the loading indicator on both paths. On
 * success it parses a TaskList from the packet, stores it on the owner's activity before calling
 * openTaskList, and otherwise shows a toast saying there are no related parent-child games yet.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.tasklist.TaskList;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

class TaskListCallback implements ResponseCallback {

	final ReportLoadClickListener owner;
	
	TaskListCallback(ReportLoadClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void process(boolean success, Context context, Object result,
			float totalProgress, int subId, String subTotal, int totalSubCount,
			Packet packet) {
		owner.activity.hideLoading();
		if(success && result != null){
			TaskList taskList = (TaskList) packet.parseObject(TaskList.class);
			owner.activity.taskList = taskList;
			owner.activity.openTaskList();
		}else {
			ToastUtil.makeText(owner.activity, "暂时还没有相关的亲子游戏",3).show();
		}	
	}

}
