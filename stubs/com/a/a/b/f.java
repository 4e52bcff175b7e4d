// Stands in for the image loader's configuration (short name com.a.a.b.f) and its builder f.a:
// built into universal-image-loader's ImageLoaderConfiguration. Its downloader takes the app's
// server file names (no scheme) through the request the display options carry (d.a): a server
// file is fetched by the app's own download (RequestFactory, FileDownloadRequest) into the
// request's directory, a local file (an upload's source) is read where it is.
package com.a.a.b;

import android.content.Context;

import com.cyviren.android.armisifamily.net.NetConfig;
import com.cyviren.android.armisifamily.net.RequestData;
import com.cyviren.android.armisifamily.net.RequestFactory;
import com.cyviren.android.armisifamily.net.ResultListener;
import com.cyviren.android.armisifamily.net.SessionController;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class f {
	final ImageLoaderConfiguration config;

	private f(ImageLoaderConfiguration config) {
		this.config = config;
	}

	public static class a {
		private final ImageLoaderConfiguration.Builder builder;

		public a(Context context) {
			builder = new ImageLoaderConfiguration.Builder(context).imageDownloader(new AppDownloader(context));
		}

		/** deny caching one image in several sizes in memory */
		public a a() {
			builder.denyCacheImageMultipleSizesInMemory();
			return this;
		}

		/** memory cache */
		public a a(com.a.a.a.b.a.c memoryCache) {
			builder.memoryCache(memoryCache);
			return this;
		}

		/** memory cache size in bytes */
		public a a(int size) {
			builder.memoryCacheSize(size);
			return this;
		}

		/** disk cache size in bytes */
		public a b(int size) {
			builder.diskCacheSize(size);
			return this;
		}

		/** disk cache file count */
		public a c(int count) {
			builder.diskCacheFileCount(count);
			return this;
		}

		/** write debug logs */
		public a b() {
			builder.writeDebugLogs();
			return this;
		}

		/** build */
		public f c() {
			return new f(builder.build());
		}
	}

	static final class AppDownloader extends BaseImageDownloader {
		AppDownloader(Context context) {
			super(context);
		}

		/**
		 * A server file is fetched first; the wait ends with the download, or when the request
		 * was not started, the connection carrying it stops, or 40 s pass.
		 */
		@Override
		protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
			if (!(extra instanceof d.a))
				return super.getStreamFromOtherSource(imageUri, extra);
			RequestData request = ((d.a) extra).request();
			if (request.getStatus() == 2) {
				final CountDownLatch done = new CountDownLatch(1);
				final boolean[] ok = new boolean[1];
				request.setListener(new ResultListener() {
					@Override
					public void onResult(boolean flag) {
						ok[0] = flag;
						done.countDown();
					}
				});
				SessionController connection = NetConfig.connectionManager;
				RequestFactory.createRequest(request);
				long end = System.currentTimeMillis() + 40000;
				try {
					boolean started = done.getCount() == 0 || request.getCode() != 0;
					while (started && !done.await(100, TimeUnit.MILLISECONDS))
						started = NetConfig.connectionManager == connection && System.currentTimeMillis() < end;
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
				if (!ok[0])
					throw new IOException("not downloaded: " + imageUri);
			}
			return new FileInputStream(request.getFullPath());
		}
	}
}
