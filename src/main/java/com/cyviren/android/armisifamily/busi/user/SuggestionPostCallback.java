/*
 * Reports whether the suggestion post worked. On success it also calls onBackPressed to leave the
 * suggestion screen; on failure the screen stays so the input can be sent again.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

/**
 * 提交建议后的回调
 */
class SuggestionPostCallback implements ResponseCallback {
    final SuggestionActivity activity;

    SuggestionPostCallback(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(boolean success, Context context, Object data,
            float progress, int code, String notice, int type, Packet packet) {
        // Both toasts use the context argument of the callback rather than the activity.
        if (success) {
            ToastUtil
                    .makeText(context, R.string.suggestion_post_success,
                            3).show();
            activity.onBackPressed();
        } else {
            ToastUtil.makeText(context, R.string.suggestion_post_fail,
                    3).show();
        }
    }
}
