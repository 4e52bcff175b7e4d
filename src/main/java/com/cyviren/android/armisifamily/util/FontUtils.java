package com.cyviren.android.armisifamily.util;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The custom font of count texts, read from the asset fonts/count.ttf; without that asset the
 * view keeps its font.
 */
public final class FontUtils {

	private static Typeface font;

	public static void applyFont(TextView view) {
		if (font == null) {
			try {
				font = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/count.ttf");
			} catch (RuntimeException e) {
				return;
			}
		}
		view.setTypeface(font);
	}
}
