/*
 * Gates a header action behind login. With no current user (id 0) it shows a toast and starts
 * LoginActivity from the list screen; otherwise it calls the screen's checkDownloaded.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;

class LoginGatedOpenListener implements View.OnClickListener {
  final CommunityListEdit.HeaderHolder outer;

  LoginGatedOpenListener(CommunityListEdit.HeaderHolder theouter) {
    outer = theouter;
  }

  @Override
  public void onClick(View v) {
    if (CacheHelper.getCurrentUserId() == 0) {
      ToastUtil.makeText(v.getContext(), "请先登录", 3).show();
      Intent i = new Intent(v.getContext(), LoginActivity.class);
      outer.listEdit.startActivity(i);
    } else {
      outer.listEdit.checkDownloaded();
    }

  }
}
