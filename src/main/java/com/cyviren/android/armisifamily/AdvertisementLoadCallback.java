/*
 * Receives the fetched app cover and shows it as a timed, optionally clickable and skippable ad.
 * When there is nothing to show, it goes straight to the business screen. Navigation here, and in
 * the tasks and listeners it creates, is guarded by hasNetIn, so only the first to fire moves on.
 */
package com.cyviren.android.armisifamily;

import android.os.Handler;
import android.view.View;

import com.cyviren.android.armisifamily.busi.systemmanager.AppCover;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.CallBack;
import com.cyviren.android.armisifamily.common.ImageSize;

/** 广告图片异步加载完成回调 */
class AdvertisementLoadCallback implements CallBack {
	final CyvirenFamilyAndroidActivity activity;
	private final AmsImageView adImageView;
	
	AdvertisementLoadCallback(CyvirenFamilyAndroidActivity activity,AmsImageView adImageView){
		this.activity = activity;
		this.adImageView = adImageView;
	}
	@Override
	public Object callBackFrom(Object obj) {
		return handleAdInfo((AppCover) obj);
	}

	public Object handleAdInfo(AppCover appCover) {
		if (appCover != null&&appCover.isShown()) {
			String imageInfo = appCover.getImageUrl();	
			/** 高度大于0时图片信息含点击地址与图片地址 */
			if (appCover.getHeight()>0){
				// With a positive height the image URL holds two space-separated parts: part 0 is
				// the click address kept in the tag, and part 1 is the image to show. Fewer than
				// two parts throws.
				String [] info =  imageInfo.split(" ");//压缩图(0)为点击后图片地址 拉伸图(1)为下载的压缩图
				String url = info[0];
				String jsonText = info[1];
				adImageView.setTag(url);
				int id = appCover.getCoverId();
				adImageView.displayImage(jsonText,ImageSize.ImageSizeEnum.SourceImage);
				adImageView.setOnClickListener(new AdClickListener(this,id));
			}else{		
				adImageView.displayImage(imageInfo, ImageSize.ImageSizeEnum.SourceImage);
			}
			/** 处理广告界面跳过 */
			if (appCover.isLinked()){
				activity.skipTextView.setVisibility(View.VISIBLE);
				activity.skipTextView.setOnClickListener(new SkipAdClickListener(this));
			}

			/** 广告显示预设时间后自动进入 */
			int adShowTime = (appCover.getSortOrder()) * 1000;
			// sortOrder is the display time in seconds; for example, 3 gives a 3000 ms delay
			// before AdTimeoutTask runs.
			new Handler().postDelayed(new AdTimeoutTask(this), adShowTime);
		} else if (!activity.hasNetIn) {
			/** 进入业务画面 */
			activity.hasNetIn = true;
			activity.turnToBusiActivity();
		}
		return null;
	}
	
}
