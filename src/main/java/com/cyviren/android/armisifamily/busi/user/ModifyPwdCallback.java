/*
 * Reports the password change result. On success it shows the success string and closes the
 * activity's password dialog. On failure it shows the server's notice text and leaves the dialog
 * open for another try.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

/**
 * 密码修改后的回调
 */
class ModifyPwdCallback implements ResponseCallback {
    final SettingActivity activity;

    ModifyPwdCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(boolean success, Context context, Object data,
            float progress, int code, String notice, int type, Packet packet) {
        if (success) {
            ToastUtil
                    .makeText(activity,
                            R.string.modify_pwd_dialog_update_success,
                            3).show();
            activity.pwdDialog.dismiss();
        } else {
            // The notice string from the response is shown as given.
            ToastUtil.makeText(activity, notice, 3)
                    .show();
        }
    }
}
