/*
 * Runs when an update fails: hides the activity's loading indicator, then shows a failure toast
 * with the handler's context.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.os.Message;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.ContextHandler;

// 更新失败
class UpdateFailHandler extends ContextHandler {
    final UserDetailsInfoSimpleActivity activity;

    UpdateFailHandler(UserDetailsInfoSimpleActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleResult(Message message) {
        // Loading is hidden first so the indicator does not stay up after the failure.
        activity.hideLoading();
        ToastUtil.showToast(getContext(), "更新失败", 5);
    }
}
