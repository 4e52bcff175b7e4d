package com.cyviren.android.armisifamily;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.a.a.a.b.a.c;
import com.a.a.b.e;
import com.a.a.b.f;
import com.cyviren.android.armisifamily.cache.CacheDao;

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
	    // Built in Application.onCreate so the configuration is in place before any activity
	    // displays an image.
	    f config = new f.a(context)

	            .a()
	            .a(new c(2 * 1024 * 1024))//2M
	            .a(2 * 1024 * 1024) // 2 Mb
	            .b(50 * 1024 * 1024) // 50 Mb
	            .c(1000)
	            .b()
	            .c();
	    //Initialize ImageLoader with configuration.
	    e.a().a(config);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		try {
            Log.i("CyvirenFamilyApplication", "MMClear");
			// Exceptions are only logged, so onLowMemory never throws.
			e.a().b();
		}catch(Exception ex) {
            Log.i("CyvirenFamilyApplication", "MMClear err:" + ex);
		}
	}
}
