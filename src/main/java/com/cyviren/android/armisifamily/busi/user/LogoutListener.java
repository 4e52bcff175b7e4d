/*
 * On confirmation, sends a logout request, wipes the cached current user and shows a notice. It
 * then finishes the settings screen with a result that carries the share task list menu code.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;

/**
 * 退出的监听器
 */
class LogoutListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    LogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessageHeader msgHeader = new MessageHeader();
        msgHeader.setCmd("Logout");
        // The request is sent first, but the local logout below does not wait for its reply.
        RequestHelper.send(activity, msgHeader, new LogoutCallback(this));
        // 清空用户信息缓存
        if (CacheHelper.isLoggedIn()) {
            UserInfo user = CacheHelper.getCurrentUser(activity);
            user.clear();
            CacheHelper.setCurrentUser(null, activity);
        }
        // A blank UserInfo is saved in either case, so the stored user is replaced even when no
        // one was logged in.
        CacheHelper.saveUserInfo(new UserInfo(), activity);

        ToastUtil
                .makeText(activity, "已经退出登录", 3)
                .show();
        Intent intent = activity.getIntent();
        // The menu code goes back to the caller in the result intent under the backToFirstMenu
        // extra.
        intent.putExtra("backToFirstMenu",
                MenuManager.MenuModule.ShareTaskList.getCode());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
