/*
 * Configures the shared Universal Image Loader instance with the project's downloader and cache
 * limits, then initialises the cache database, when the application is created. When the system
 * reports low memory, it clears the image memory cache.
 */
package com.cyviren.android.armisifamily;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.cyviren.android.armisifamily.cache.CacheDao;
import com.cyviren.android.armisifamily.common.ServerFileImageDownloader;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Application：初始化图片加载与缓存 */
public class CyvirenFamilyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Context applicationContext = getApplicationContext();
		//初始化ImageLoader
        initImageLoader(applicationContext);
		//初始化缓存DB
		CacheDao.getInstance().init(applicationContext);
	}

	private void initImageLoader(Context context) {
	    // Sets a 2 MB LRU memory cache that keeps one size per image, and a 50 MB disk cache
	    // capped at 1000 files. ImageLoader must be initialised before any display call.
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).imageDownloader(new ServerFileImageDownloader(context))

	            .denyCacheImageMultipleSizesInMemory()
	            .memoryCache(new LruMemoryCache(2 * 1024 * 1024))//2M
	            .memoryCacheSize(2 * 1024 * 1024) // 2 Mb
	            .diskCacheSize(50 * 1024 * 1024) // 50 Mb
	            .diskCacheFileCount(1000)
	            .writeDebugLogs()
	            .build();
	    //Initialize ImageLoader with configuration.
	    ImageLoader.getInstance().init(config);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Clearing is best effort; a failure is only logged.
		try {
            Log.i("CyvirenFamilyApplication", "MMClear");
			ImageLoader.getInstance().clearMemoryCache();
		}catch(Exception ex) {
            Log.i("CyvirenFamilyApplication", "MMClear err:" + ex);
		}
	}
}
