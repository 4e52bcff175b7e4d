/*
 * Turns a successful share-info response into a share menu for the current shared task list. The
 * JSON becomes an AppSignInfo, and its remark and reason, with the list's title and id, fill a
 * UserInfo that goes to OneKeyShareLauncher.showShareMenu. A failure or a null response does
 * nothing.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.systemmanager.AppSignInfo;
import com.cyviren.android.armisifamily.common.OneKeyShareLauncher;
import com.cyviren.android.armisifamily.common.UserInfo;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

import org.json.JSONObject;

class ShareImageResultHandler implements ResponseCallback {
  final ShareInfoClickListener outer;

  ShareImageResultHandler(ShareInfoClickListener theouter) {
    outer = theouter;
  }

  @Override
  public void process(boolean isSuccess, Context context, Object obj, float result, int errorID,
      String erroDesc, int actionTag, Packet packet) {
    if (isSuccess && obj != null) {
      AppSignInfo signInfo = new AppSignInfo((JSONObject) obj);

      UserInfo userInfo = new UserInfo();
      userInfo.setProfile(signInfo);
      userInfo.setEnabled(true);
      userInfo.setAvatarUrl("MakeSTLImgShareTo3rd");
      // Example: remark "A ", title "Plan" and reason " B" give "A Plan B".
      userInfo.setNickname(signInfo.getRemark() + outer.owner.listEdit.sharedTaskList.getTitle() + signInfo.getReason());
      userInfo.setAccount(outer.owner.listEdit.sharedTaskList.getTaskListId() + ".jpg");
      // For list id 42 the account is "42.jpg" and this value "42,42.jpg"; setAccount has to run
      // first because this line reads it back.
      userInfo.setPhone(outer.owner.listEdit.sharedTaskList.getTaskListId() + "," + userInfo.getAccount());
      userInfo.setToken(outer.owner.listEdit.sharedTaskList.getTitle());

      OneKeyShareLauncher.showShareMenu(outer.owner.listEdit, userInfo);
    }
  }
}
