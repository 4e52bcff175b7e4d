// Stands in for the image loader's scale type (short name com.a.a.b.a.c): each value names the
// universal-image-loader ImageScaleType that does its work.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum c {
	EXACTLY_CROP(ImageScaleType.EXACTLY), EXACTLY_STRETCHED(ImageScaleType.EXACTLY_STRETCHED);

	public final ImageScaleType type;

	c(ImageScaleType type) {
		this.type = type;
	}
}
