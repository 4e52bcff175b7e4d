/*
 * Image size presets, each with its pixel width and file-name suffix, plus process-wide cached
 * values stored per size.
 */
package com.cyviren.android.armisifamily.common;

/**
 * 用于定义各类图片尺寸
 * 
 */
public interface ImageSize {

	public static enum ImageSizeEnum {
		Width_60x60(60),
		Width_180x180(180),
		Width_320x320(320),
		SourceImage(-1);

		private int size;

		ImageSizeEnum(int size) {
			this.size = size;
		}

		public int getSize() {
			return size;
		}

		/**
		 * Only 180 and 60 have their own suffix; Width_320x320 and SourceImage both get
		 * "_320x320".
		 */
		public final static String getSuffix(ImageSizeEnum size) {
			String result = "_320x320";
			if (size == Width_180x180) {
				result = "_180x180";
			} else if (size == Width_60x60) {
				result = "_60x60";
			}
			return result;
		}

		/**
		 * 获取该尺寸记录的缓存尺寸
		 * 
		 * @param size
		 * @return
		 */
		public final static int getCachedSize(int size) {
			// Sizes 180 and 320 have their own slots, and any other value, such as 60 or -1,
			// shares the default slot. Every slot starts at 0 and is static, so all callers see
			// the same values.
			int result = 0;
			switch (size) {
			case 180:
				result = cached180Size;
				break;
			case 320:
				result = cached320Size;
				break;
			default:
				result = cachedDefaultSize;
				break;
			}
			return result;
		}

		public final static void setCachedSize(int size, int result) {
			switch (size) {
			case 180:
				cached180Size = result;
				break;
			case 320:
				cached320Size = result;
				break;
			default:
				cachedDefaultSize = result;
				break;
			}
		}

		private static int cachedDefaultSize, cached180Size, cached320Size;

	}
}
