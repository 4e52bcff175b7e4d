/*
 * Opens a user profile for a comment row, reading the user id from the comment's likeCount field;
 * fillComment in AddCommentActivity stores the poster's id there.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

class ListShareClickListener implements View.OnClickListener {
  final com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEdit.CommentHolder outer;

  ListShareClickListener(com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEdit.CommentHolder theouter) {
    outer = theouter;
  }

  @Override
  public void onClick(View v) {
    long avatarId = outer.comment.getLikeCount();
    CacheHelper.openUserInfo(v.getContext(), avatarId);
  }
}
