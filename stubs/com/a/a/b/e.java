// Stands in for the image loader singleton (short name com.a.a.b.e): hands each call on to
// universal-image-loader's ImageLoader.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class e {
	private static final e instance = new e();

	public static e a() {
		return instance;
	}

	/** init */
	public void a(f config) {
		ImageLoader.getInstance().init(config.config);
	}

	/** display the image at uri in view */
	public void a(String uri, ImageView view, d options) {
		ImageLoader.getInstance().displayImage(uri, view, options.options);
	}

	/** cancel the view's display task */
	public void a(ImageView view) {
		ImageLoader.getInstance().cancelDisplayTask(view);
	}

	/** drop the uri from the disk cache */
	public void a(String uri) {
		DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
	}

	/** clear the memory cache */
	public void b() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	/** drop the uri from the memory cache */
	public void b(String uri) {
		MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
	}
}
