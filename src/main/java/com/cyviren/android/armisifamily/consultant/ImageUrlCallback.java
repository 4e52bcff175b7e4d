/*
 * Load callback bound to one head image URL. When ImagePagerAdapter creates the page it calls
 * onLoaded, which fetches that URL at 320x320 into the view.
 */
package com.cyviren.android.armisifamily.consultant;

import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.ImageSize;

/**
 * 图片载入回调<br/>
 * 将头像地址载入到imageView中
 */
class ImageUrlCallback implements AmsImageView.LoadCallback {

    final CyvirenConsultant consultant;

    private final String imageUrl;

    ImageUrlCallback(CyvirenConsultant consultant, String url)
    {
        this.consultant = consultant;
        this.imageUrl = url;

    }

    @Override
    public void onLoaded(AmsImageView imageView)
    {
        // 通过注册的图片展示将其展示到视图上
        imageView.displayImage(imageUrl, ImageSize.ImageSizeEnum.Width_320x320);
    }
}
