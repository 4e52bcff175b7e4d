// Stands in for the image loader's configuration (short name com.a.a.b.f) and its builder f.a:
// built into universal-image-loader's ImageLoaderConfiguration.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class f {
	final ImageLoaderConfiguration config;

	private f(ImageLoaderConfiguration config) {
		this.config = config;
	}

	public static class a {
		private final ImageLoaderConfiguration.Builder builder;

		public a(Context context) {
			builder = new ImageLoaderConfiguration.Builder(context);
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
}
