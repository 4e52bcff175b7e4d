/*
 * Once an AmsImageView reports that it has loaded, asks it to load the stored URL at the 320x320
 * size under the stored cache key.
 */
package com.cyviren.android.armisifamily.common;

class ImageLoadCallback implements AmsImageView.LoadCallback {
	final DeleteImageActivity activity;
	private final String imageUrl;
	private final String cacheKey;
	ImageLoadCallback(DeleteImageActivity activity, final String imageUrl, final String cacheKey){
		this.activity = activity;
		this.imageUrl = imageUrl;
		this.cacheKey = cacheKey;
	}
	@Override
	public void onLoaded(AmsImageView imageView) {
		imageView.loadImage(imageUrl, cacheKey, ImageSize.ImageSizeEnum.Width_320x320, 1);
	}
}
