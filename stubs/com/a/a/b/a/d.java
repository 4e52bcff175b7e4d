// Stands in for the image loader's image size (short name com.a.a.b.a.d): a width and a height.
package com.a.a.b.a;

public final class d {
	private final int width;
	private final int height;

	public d(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** width */
	public int a() {
		return width;
	}

	/** height */
	public int b() {
		return height;
	}
}
