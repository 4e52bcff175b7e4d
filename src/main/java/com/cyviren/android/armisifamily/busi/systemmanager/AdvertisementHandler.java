/*
 * Turns page-load messages from the advertisement web client into loading-indicator calls on the
 * owning AdvertisementView: a what of 0 shows the indicator, and every other value hides it.
 */
package com.cyviren.android.armisifamily.busi.systemmanager;

import android.content.Context;
import android.os.Message;

import com.cyviren.android.armisifamily.net.ContextHandler;

class AdvertisementHandler extends ContextHandler {

    final AdvertisementView advertisementView;

    AdvertisementHandler(AdvertisementView view, Context context) {
        super(context);
        advertisementView = view;
    }

    @Override
    public void handleResult(Message msg) {
        switch (msg.what) {
            // A what of 0 is LoadState.start; finish (1), err (2) and unknown codes all hide the
            // indicator.
            case 0:
                advertisementView.showLoading("正在加载...");
                break;
            case 1:
            case 2:
            default:
                advertisementView.hideLoading();
                break;
        }
    }
}
