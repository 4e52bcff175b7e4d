/*
 * Fetches the app's share info for the list screen, but only for a logged-in user; with current
 * user id 0 it shows a toast and opens LoginActivity instead. The request uses command
 * GetAppShareInfo with data "1,1", and ShareImageCallback, given this listener, handles the reply.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;

class ShareInfoClickListener2 implements View.OnClickListener {
  final CommunityListEditNew outer;

  ShareInfoClickListener2(CommunityListEditNew theouter) {
    outer = theouter;
  }

  @Override
  public void onClick(View v) {
    if (CacheHelper.getCurrentUserId() == 0) {
      ToastUtil.makeText(v.getContext(), "请先登录", 3).show();
      Intent i = new Intent(v.getContext(), LoginActivity.class);
      outer.startActivity(i);
    } else {
      // 获取应用分享信息
      MessageHeader header = new MessageHeader();
      header.setCmd("GetAppShareInfo");
      header.setData("1,1");
      RequestHelper.send(outer, header, new ShareImageCallback(this));
    }
  }
}
