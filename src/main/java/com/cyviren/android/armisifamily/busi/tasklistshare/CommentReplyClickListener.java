/*
 * Starts a new top-level comment on the shared task list. A logged-out user (id 0) gets a toast
 * and is sent to LoginActivity. A logged-in user opens AddCommentActivity with a placeholder
 * parent that carries only the list id, and the result comes back under the screen's requestCode.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.topic.AddCommentActivity;
import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;

class CommentReplyClickListener implements View.OnClickListener {
  final CommunityListEditComment outer;

  CommentReplyClickListener(CommunityListEditComment theouter) {
    outer = theouter;
  }

  @Override
  public void onClick(View v) {
    if (CacheHelper.getCurrentUserId() == 0) { // 未登录用户
      ToastUtil.makeText(outer, "请先登录", 3).show();
      Intent i = new Intent(v.getContext(), LoginActivity.class);
      outer.startActivity(i);
    } else { // 已登录用户
      long id = outer.stlId;
      Intent i = new Intent(outer, AddCommentActivity.class);
      TaskListComment comment = new TaskListComment();
      comment.setTaskListId(id);
      // A commentId of 0 sends fillComment down its top-level branch, which copies only taskListId
      // from this parent.
      comment.setCommentId(0L);
      comment.setUserId(0L);
      i.putExtra("parentComment", comment);
      i.putExtra("maxFloor", outer.maxFloor);
      i.putExtra("commentType", AddCommentActivity.CommentType.SHARED_TASK_LIST.getValue());
      outer.startActivityForResult(i, outer.requestCode);
    }
  }
}
