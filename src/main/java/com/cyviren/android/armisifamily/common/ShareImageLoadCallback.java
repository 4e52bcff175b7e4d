/*
 * Response callback for the share screen's image request. On success it swaps the loading message,
 * keeps the returned object's text as the share URL, loads the full image with a progress listener
 * and a click-to-enlarge handler, and enables the custom share button. On failure it hides loading
 * and shows action1 as a toast.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ImageSize.ImageSizeEnum;
import com.cyviren.android.armisifamily.net.Packet;

class ShareImageLoadCallback implements ResponseCallback {

	final AmsShareActivity shareActivity;

	ShareImageLoadCallback(AmsShareActivity shareActivity) {
		super();
		this.shareActivity = shareActivity;
	}

	@Override
	public void process(boolean success, Context context, Object obj,
			float x, int y, String action1, int action2, Packet packetData) {
		// 请求完成后,先取消加载进度条
		if (success) {
			// The new "downloading" indicator is later hidden by ShareImageProgressListener when
			// the image finishes or fails.
			shareActivity.hideLoading();
			shareActivity.showLoading("正在下载图片...");
			// A null result keeps any earlier shareUrl.
			if (obj != null) {
				shareActivity.shareUrl = obj.toString();
			}
			shareActivity.imageView.loadCroppedImage(shareActivity.shareItem.getAccount(), ImageSizeEnum.SourceImage);
			shareActivity.imageView.setListener(new ShareImageProgressListener(this));
			//添加点击图片切换界面，查看图片大图
			shareActivity.imageView.setOnClickListener(new ShareImageClickListener(this));
			
			//只有在图片请求成功的情况下，才允许点击分享平台的按钮
			shareActivity.btnCustom.setEnabled(true);
		} else {
			shareActivity.hideLoading();
			ToastUtil.makeText(shareActivity, action1, 5).show();
		}

	}
}
