/*
 * Works out the pixel size an image should be decoded to for an ImageView, and how far a source
 * image should be scaled toward that size. The size method tries the view's laid-out size first,
 * then the target or layout parameters, then the view's max-size fields read by reflection, and
 * finally the screen. The two scale methods turn a source size and a target size into either an
 * integer sample factor or a float ratio.
 */
package com.a.a.c;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;

/**
 * 正在显示的视图和图片大小矫正工具类
 *
 */
public final class a {

	/**
	 * 计算ImageView当前真实的显示大小，如果获取不到则获取系统级别的最大显示
	 *
	 * @param imageView
	 *            - {@link ImageView}
	 * @param targetImageWidth
	 *            - 实际宽度
	 * @param targetImageHeight
	 *            - 实际高度
	 */
	public static ImageSize a(ImageView imageView,
			int targetImageWidth, int targetImageHeight, DisplayImageOptions options) {
		/* EXACTLY_CROP 时优先使用视图当前大小 */
		if (options.getImageScaleType() == ImageScaleType.EXACTLY) {
			// With EXACTLY the view's laid-out size wins. A width or height of 0 (not
			// measured yet) falls through to the per-axis fallback below.
			int currentWidth = imageView.getWidth();
			int currentHeight = imageView.getHeight();

			if (currentHeight > 0 && currentWidth > 0)
				return new ImageSize(currentWidth, currentHeight);
		}

		DisplayMetrics displayMetrics = imageView.getContext().getResources()
				.getDisplayMetrics();

		final ViewGroup.LayoutParams params = imageView.getLayoutParams();

		// Width is taken from the first usable source: a positive target, else the layout width
		// (MATCH_PARENT and WRAP_CONTENT are negative, so they fall through), else mMaxWidth, else
		// the screen width. For example, target 0 with MATCH_PARENT and no max width gives the
		// full screen width.
		int width = targetImageWidth <= 0 ? (params == null ? 0
				: params.width) : targetImageWidth;
		if (width <= 0)
			width = a(imageView, "mMaxWidth");
		if (width <= 0)
			width = displayMetrics.widthPixels;

		// Height follows the same chain, but each axis is chosen on its own, so a fixed height can
		// be paired with a screen-wide width.
		int height = targetImageHeight <= 0 ? (params == null ? 0 : params.height)
				: targetImageHeight;
		if (height <= 0)
			height = a(imageView, "mMaxHeight");
		if (height <= 0)
			height = displayMetrics.heightPixels;
		ImageSize imageSize = new ImageSize(width, height);

		return imageSize;
	}

	/**
	 * 通过反射获取ImageView的某个属性值
	 *
	 * @param object
	 *            - {@link ImageView}
	 * @param fieldName
	 *            - 字段名称
	 * @return 字段当前的值
	 */
	private static int a(Object object, String fieldName) {
		// Returns 0 when the field is missing, inaccessible or not an Integer, so callers can
		// treat 0 as no value and fall back.
		int value = 0;
		try {
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(object);
			// Only values strictly between 0 and Integer.MAX_VALUE count; Integer.MAX_VALUE is
			// treated as unset and gives 0.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
			}
		} catch (Exception e) {
			c.a(e);
		}
		return value;
	}

	/** 计算Scale */
	public static int a(ImageSize imageSize,
			ImageSize targetSize, ViewScaleType viewScaleType,
			boolean powerOfTwoScale) {
		int srcWidth = imageSize.getWidth();
		int srcHeight = imageSize.getHeight();
		final int targetWidth = targetSize.getWidth();
		final int targetHeight = targetSize.getHeight();

		// This is integer division, so both target sides must be positive or it throws
		// ArithmeticException, even on the power-of-two path. For 1000x800 into 300x300 the
		// results are 3 and 2.
		final int widthScale = srcWidth / targetWidth;
		final int heightScale = srcHeight / targetHeight;

		int scale = 1;
		switch (viewScaleType) {
		case FIT_INSIDE:
			if (powerOfTwoScale) {
				// FIT_INSIDE keeps halving while either side stays at or above its target.
				// 1000x800 into 300x300 becomes 500x400 and then stops, giving 2; the non-power
				// path gives max(3,2)=3.
				while ((srcWidth / 2 >= targetWidth)
						|| (srcHeight / 2 >= targetHeight)) {
					srcWidth /= 2;
					srcHeight /= 2;
					scale *= 2;
				}
			} else {
				scale = Math.max(widthScale, heightScale);
			}
			break;
		case CROP:
			if (powerOfTwoScale) {
				// CROP halves only while both sides stay at or above the target, so neither side
				// ends below it. The same example gives 2, and the non-power path gives
				// min(3,2)=2.
				while ((srcWidth / 2 >= targetWidth)
						&& (srcHeight / 2 >= targetHeight)) {
					srcWidth /= 2;
					srcHeight /= 2;
					scale *= 2;
				}
			} else {
				scale = Math.min(widthScale, heightScale);
			}
			break;
		}

		// A source smaller than the target divides to 0, which is clamped to 1.
		if (scale < 1) {
			scale = 1;
		}

		return scale;
	}

	/**
	 * 计算拉伸比
	 */
	public static float b(ImageSize imageSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOfTwoScale) {
		final int srcWidth = imageSize.getWidth();
		final int srcHeight = imageSize.getHeight();

		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();

		// These are float ratios: for 1200x600 into 300x300, widthRate is 4 and heightRate is 2.
		final float widthRate = (float) srcWidth / targetWidth;
		final float heightRate = (float) srcHeight / targetHeight;

		// Calculate scale-value
		float scale = 1;
		// One target side is replaced so the pair keeps the source aspect. FIT_INSIDE fits the
		// limiting side (height becomes 600/4=150, giving 300x150), while CROP fills the other
		// (width becomes 1200/2=600, giving 600x300).
		if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthRate >= heightRate)
				|| (viewScaleType == ViewScaleType.CROP && widthRate < heightRate)) {
			targetHeight = (int) (srcHeight / widthRate);
		} else {
			targetWidth = (int) (srcWidth / heightRate);
		}
		// Without power-of-two, the ratio applies only when both fitted sides are smaller, so it
		// only shrinks: 300/1200 gives 0.25 for FIT_INSIDE and 600/1200 gives 0.5 for CROP. With
		// power-of-two, any size that differs on both sides sets the ratio, which can exceed 1.
		if (!powerOfTwoScale && (targetWidth < srcWidth && targetHeight < srcHeight)
				|| (powerOfTwoScale && (targetWidth != srcWidth && targetHeight != srcHeight))) {
			scale = (float) targetWidth / srcWidth;
		}
		return scale;
	}
}
