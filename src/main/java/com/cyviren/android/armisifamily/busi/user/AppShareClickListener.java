/*
 * On click, builds a GetAppShareInfo request and sends it through RequestHelper. The reply goes to
 * AppShareCallback, which reads this listener's activity field to show the share menu.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;

class AppShareClickListener implements View.OnClickListener {
    final PersonMoreMenuActivity activity;

    AppShareClickListener(PersonMoreMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        MessageHeader request = new MessageHeader();
        request.setCmd("GetAppShareInfo");
        request.setData("1,2");
        RequestHelper.send(activity, request, new AppShareCallback(this));

    }
}
