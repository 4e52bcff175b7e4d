// Stands in for the image loader's memory cache (short name com.a.a.a.b.a.c): universal-image-loader's
// LruMemoryCache of the given size in bytes.
package com.a.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class c extends LruMemoryCache {
	public c(int maxSize) {
		super(maxSize);
	}
}
