package com.cyviren.android.armisifamily.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Resource look-ups by name or id, and the short texts lists show for times and counts.
 */
public final class ResourceUtil {

	/** The id of the named resource of the given type ("drawable", ...), 0 when there is none. */
	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** A dimension resource in whole pixels. */
	public static int getDimension(Context context, int id) {
		return context.getResources().getDimensionPixelSize(id);
	}

	/** The picture behind a content or file uri; null when it can't be decoded. */
	public static Bitmap decodeBitmap(Context context, Uri uri) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	/** A time as list rows show it, e.g. "05-01 10:30"; null gives "". */
	public static String formatTime(Date date) {
		return date == null ? "" : DateUtil.format(date, "MM-dd HH:mm");
	}

	public static String formatDate(Date date) {
		return date == null ? "" : DateUtil.format(date, "yyyy-MM-dd");
	}

	public static String toFriendlyText(int count) {
		return String.valueOf(count);
	}
}
