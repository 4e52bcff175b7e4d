/*
 * Writes a Bitmap as a compressed image file into the directory named by NetConfig.appName.
 */
package com.cyviren.android.armisifamily.common;

import android.graphics.Bitmap;

import com.cyviren.android.armisifamily.net.NetConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtil {
	
	public static String getImageDir() {
		return NetConfig.appName;
	}

	public static void saveBitmap(Bitmap bitmap, String filename,
			Bitmap.CompressFormat format, int quality) throws IOException {
		String imageDir = getImageDir();
		// ensure the image dir ends with the file separator
		String imageDirWithSlash = imageDir;
		// A separator is appended only when one is missing, so directory "photos" and file "a.jpg"
		// give "photos/a.jpg", as does directory "photos/".
		if (!imageDir.endsWith(File.separator)) {
			imageDirWithSlash += File.separator;
		}
		imageDir = imageDirWithSlash + filename;
		File file = new File(imageDir);

		FileOutputStream fos = new FileOutputStream(file);
		BufferedOutputStream bos = new BufferedOutputStream(fos);
		try {
			bitmap.compress(format, quality, bos);
			bos.flush();
		} finally {
			// Closing the buffered stream also closes the file stream beneath it, and this runs
			// even if compress throws.
			bos.close();
		}
	}

}
