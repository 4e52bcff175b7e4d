package com.cyviren.android.armisifamily.util;

public final class ImageNames {

	/** The drawable name an image name or URL stands for: its last path part without extension. */
	public static String toDrawableName(String image) {
		if (image == null) {
			return null;
		}
		String name = image.substring(image.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
