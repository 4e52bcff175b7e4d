// Stands in for the image loader's display options (short name com.a.a.b.d), with its builder d.b
// and the extra d.a that carries the app's request: built into universal-image-loader's
// DisplayImageOptions.
package com.a.a.b;

import android.os.Handler;

import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.net.RequestData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class d {
	final DisplayImageOptions options;
	private final com.a.a.b.a.c scaleType;
	private final a extra;

	private d(b builder) {
		options = builder.builder.build();
		scaleType = builder.scaleType;
		extra = builder.extra;
	}

	/** the image scale type */
	public com.a.a.b.a.c l() {
		return scaleType;
	}

	/** the extra handed to the downloader */
	public a o() {
		return extra;
	}

	/** The extra for the downloader: the app's request with the size and crop it asks for. */
	public static class a {
		private final RequestData request;
		private int width;
		private int height;
		private ImageSize.ImageSizeEnum size;
		private boolean crop;
		private String cropUrl;

		public a(RequestData request) {
			this.request = request;
		}

		public void a(int width) {
			this.width = width;
		}

		public void b(int height) {
			this.height = height;
		}

		public void a(ImageSize.ImageSizeEnum size) {
			this.size = size;
		}

		public void a(boolean crop) {
			this.crop = crop;
		}

		public void a(String cropUrl) {
			this.cropUrl = cropUrl;
		}

		/** the url the request loads */
		public String h() {
			return request.getFileName();
		}

		/** the app's request for the image (status 1: a local file to upload, 2: a server file) */
		RequestData request() {
			return request;
		}
	}

	public static class b {
		private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		private com.a.a.b.a.c scaleType;
		private a extra;

		/** cache in memory */
		public b b() {
			builder.cacheInMemory(true);
			return this;
		}

		/** cache on disk */
		public b a() {
			builder.cacheOnDisk(true);
			return this;
		}

		public b a(Handler handler) {
			builder.handler(handler);
			return this;
		}

		public b a(BitmapDisplayer displayer) {
			builder.displayer(displayer);
			return this;
		}

		public b a(a extra) {
			this.extra = extra;
			builder.extraForDownloader(extra);
			return this;
		}

		public b a(com.a.a.b.a.c scaleType) {
			this.scaleType = scaleType;
			builder.imageScaleType(scaleType.type);
			return this;
		}

		/** build */
		public d c() {
			return new d(this);
		}
	}
}
