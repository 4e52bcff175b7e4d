// Stands in for the image loader's rounded-corner displayer (short name com.a.a.b.c.c):
// universal-image-loader's RoundedBitmapDisplayer with the given corner radius in pixels.
package com.a.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class c extends RoundedBitmapDisplayer {
	public c(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
