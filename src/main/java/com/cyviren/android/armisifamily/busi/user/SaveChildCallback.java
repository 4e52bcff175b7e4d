/*
 * Handles the save-child response delivered as a message. Success requires both a successful
 * packet and code 3004.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.os.Message;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.Packet;

// 保存的回调
class SaveChildCallback extends ContextHandler {
    final ChildInfoView owner;
    private final Context context;

    SaveChildCallback(ChildInfoView owner, Context context, Context context2) {
        super(context);
        this.owner = owner;
        this.context = context2;
    }

    @Override
    public void handleResult(Message message) {
        // message.obj must be a Packet, or the cast throws.
        Packet packet = (Packet) message.obj;
        // Any other code shows the failure toast, even when success is set.
        if (packet.getData().success && packet.getCode() == 3004) {
            ToastUtil.makeText(context, "更新宝宝成功！",
                    3).show();
        } else {
            ToastUtil.makeText(context, "更新宝宝失败！",
                    3).show();
        }
    }
}
