/*
 * Opens the comment page for the shared task list being edited, passing its task list id to
 * CommunityListEditComment under the extra key "stlID".
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

// 打开清单评论页的监听器
class CommentClickListener implements View.OnClickListener {
	final CommunityListEditNew	listEdit;
	
	CommentClickListener(CommunityListEditNew listEdit)
	{
		this.listEdit = listEdit;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(listEdit, CommunityListEditComment.class);						
		intent.putExtra("stlID", listEdit.sharedTaskList.getTaskListId());
		listEdit.startActivity(intent);
	}
}
