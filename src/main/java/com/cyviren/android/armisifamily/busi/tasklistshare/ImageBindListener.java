/*
 * Defers showing a share-detail image until the AmsImageView reports it has loaded. At that point
 * it displays the URL captured at construction at the 320x320 width size.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.ImageSize;

class ImageBindListener
    implements com.cyviren.android.armisifamily.common.AmsImageView.LoadCallback
{

    ImageBindListener(ShareTaskDetailActivity sharetaskdetailactivity, String s)
    {
        activity = sharetaskdetailactivity;
        imageUrl = s;
    }

    public void onLoaded(AmsImageView amsimageview)
    {
        amsimageview.displayImage(imageUrl, ImageSize.ImageSizeEnum.Width_320x320);
    }

    private final String imageUrl;
    final ShareTaskDetailActivity activity;
}
