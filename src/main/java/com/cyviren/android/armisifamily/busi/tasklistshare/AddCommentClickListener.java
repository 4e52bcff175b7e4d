/*
 * Handles the add-comment button on the shared list screen. A logged-out user gets a login toast
 * and the login screen. A logged-in user gets the comment editor, started for a result with a
 * placeholder parent comment that carries only the list id, plus the owner's current highest floor
 * and the shared-list comment type.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.topic.AddCommentActivity;
import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;

class AddCommentClickListener implements View.OnClickListener {

	final CommunityListEdit owner;

	AddCommentClickListener(CommunityListEdit owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// A current user id of 0 is treated as logged out.
		if(CacheHelper.getCurrentUserId() == 0){
			ToastUtil.makeText(owner, "请先登录", 3).show();
			Intent i = new Intent(v.getContext(), LoginActivity.class);
			owner.startActivity(i);
		}else{
			long taskListId = owner.sharedTaskList.getTaskListId();
			Intent i = new Intent(owner, AddCommentActivity.class);
			TaskListComment c = new TaskListComment();
			c.setTaskListId(taskListId);
			c.setCommentId(0);
			c.setUserId(0);
			i.putExtra("parentComment", c);
			// maxFloor is raised by LoadCommentsCallback from loaded comments, so the editor
			// receives the highest floor number seen so far.
			i.putExtra("maxFloor", owner.maxFloor);
			i.putExtra("commentType", AddCommentActivity.CommentType.SHARED_TASK_LIST.getValue());
			// The editor's result returns to the owner under owner.requestCode.
			owner.startActivityForResult(i, owner.requestCode);
		}
	}
}
