// The extra that AmsImageView hands to the image loader's downloader (universal-image-loader's
// DisplayImageOptions.extraForDownloader): the app's request for the image, with the size and
// crop it asks for. ServerFileImageDownloader fetches the image through that request.
package com.cyviren.android.armisifamily.common;

import com.cyviren.android.armisifamily.net.RequestData;

public class ImageRequestOptions {
	private final RequestData request;
	private int width;
	private int height;
	private ImageSize.ImageSizeEnum size;
	private boolean crop;
	private String cropUrl;

	public ImageRequestOptions(RequestData request) {
		this.request = request;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSize(ImageSize.ImageSizeEnum size) {
		this.size = size;
	}

	public void setCrop(boolean crop) {
		this.crop = crop;
	}

	public void setCropUrl(String cropUrl) {
		this.cropUrl = cropUrl;
	}

	/** the url the request loads */
	public String getFileName() {
		return request.getFileName();
	}

	/** the app's request for the image (status 1: a local file to upload, 2: a server file) */
	RequestData getRequest() {
		return request;
	}
}
