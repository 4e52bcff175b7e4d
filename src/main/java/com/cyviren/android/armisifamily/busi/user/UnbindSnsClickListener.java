package com.cyviren.android.armisifamily.busi.user;

import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.cyviren.android.armisifamily.R;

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
     * Only QZone and SinaWeibo have a status label to reset; any other name leaves both labels
     * unchanged.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.unbindThirdParty(activity.platformName);
        platform.removeAccount();
        if(QZone.NAME.equals(activity.platformName)){
            activity.qqSpaceStatus.setText(R.string.not_yet_authorized);
        }else if(SinaWeibo.NAME.equals(activity.platformName)){
            activity.sinaWeiboStatus.setText(R.string.not_yet_authorized);
        }
    }
 
}
