/*
 * Handles the reply tap on a comment row. A logged-out user (id 0) only sees a login toast. A
 * logged-in user opens AddCommentActivity for a shared-task-list reply, using the owning screen's
 * maxFloor and requestCode.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.topic.AddCommentActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;

class ListReplyClickListener implements View.OnClickListener {
  final com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEdit.CommentHolder outer;

  ListReplyClickListener(com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEdit.CommentHolder theouter) {
    outer = theouter;
  }

  @Override
  public void onClick(View v) {
    if (CacheHelper.getCurrentUserId() == 0) {
      ToastUtil.makeText(outer.owner, "请先登录", 3).show();
    } else {
      Intent i = new Intent(v.getContext(), AddCommentActivity.class);
      // This row's comment is the parent, so a non-zero commentId makes the new comment a reply to
      // it.
      i.putExtra("parentComment", outer.comment);
      i.putExtra("maxFloor", outer.owner.maxFloor);
      i.putExtra("commentType", AddCommentActivity.CommentType.SHARED_TASK_LIST.getValue());
      outer.owner.startActivityForResult(i, outer.owner.requestCode);
    }
  }
}
