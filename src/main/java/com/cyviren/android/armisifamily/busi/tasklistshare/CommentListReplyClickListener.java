/*
 * Handles the reply tap on a comment row. A logged-out user (current user id 0) only gets a login
 * toast. A logged-in user opens AddCommentActivity as a shared-task-list reply, and the result
 * returns to the holder's activity under its requestCode.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.topic.AddCommentActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;

class CommentListReplyClickListener implements View.OnClickListener {
  final com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEditComment.CommentViewHolder outer;

  CommentListReplyClickListener(com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEditComment.CommentViewHolder theouter) {
    outer = theouter;
  }

  @Override
  public void onClick(View v) {
    if (CacheHelper.getCurrentUserId() == 0) {
      ToastUtil.makeText(outer.activity, "请先登录", 3).show();
    } else {
      Intent i = new Intent(v.getContext(), AddCommentActivity.class);
      // The row's comment becomes parentComment, and fillComment treats it as a reply when its
      // commentId is non-zero.
      i.putExtra("parentComment", outer.comment);
      i.putExtra("maxFloor", outer.maxFloor);
      i.putExtra("commentType", AddCommentActivity.CommentType.SHARED_TASK_LIST.getValue());
      outer.activity.startActivityForResult(i, outer.requestCode);
    }
  }
}
