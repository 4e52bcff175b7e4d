/*
 * Opens a user profile for a comment row, using the comment's likeCount value as the user id;
 * AddCommentActivity.fillComment stores the poster's user id in that field.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

class CommentListShareClickListener implements View.OnClickListener {
  final com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEditComment.CommentViewHolder outer;

  CommentListShareClickListener(com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEditComment.CommentViewHolder theouter) {
    outer = theouter;
  }

  @Override
  public void onClick(View v) {
    long avatarId = outer.comment.getLikeCount();
    CacheHelper.openUserInfo(v.getContext(), avatarId);
  }
}
