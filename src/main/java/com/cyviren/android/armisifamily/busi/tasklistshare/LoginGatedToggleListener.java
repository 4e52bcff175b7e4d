/*
 * Toggles the favourite state from the header behind a login check. A logged-out user (id 0) is
 * sent to LoginActivity. For a logged-in user, collectButton's selected state decides the call:
 * removeFavor when it is selected, addFavor when it is not.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;

class LoginGatedToggleListener implements View.OnClickListener {
  final CommunityListEdit.HeaderHolder outer;

  LoginGatedToggleListener(CommunityListEdit.HeaderHolder theouter) {
    outer = theouter;
  }

  @Override
  public void onClick(View v) {
    if (CacheHelper.getCurrentUserId() == 0) {
      ToastUtil.makeText(v.getContext(), "请先登录", 3).show();
      Intent i = new Intent(v.getContext(), LoginActivity.class);
      outer.listEdit.startActivity(i);
    } else {
      if (outer.collectButton.isSelected()) {
        outer.listEdit.removeFavor();
      } else {
        outer.listEdit.addFavor();
      }
    }
  }
}
