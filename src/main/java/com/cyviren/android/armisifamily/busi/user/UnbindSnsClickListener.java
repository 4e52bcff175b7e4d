package com.cyviren.android.armisifamily.busi.user;

import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;

/**
 * <p>
 * ClassName: UnbindSnsClickListener
 * </p>
 * <p>
 * Description: 解绑定第三方微博 
 * </p>
 *
 */
class UnbindSnsClickListener implements DialogInterface.OnClickListener{
    private final Platform platform;
    final BindSNSActivity activity;
    UnbindSnsClickListener(BindSNSActivity act,Platform p) {
        activity = act;
        platform = p;
    }
    
    /**
     * The activity's unbind call runs first, then the ShareSDK platform drops its stored account.
     * The status label is reset by the unbind's result callback, only when the unbind succeeded.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.unbindThirdParty(activity.platformName);
        platform.removeAccount();
    }
 
}
