/*
 * Maps a scrolled pixel range to item indices and reloads the AmsImageView registered at each of
 * those indices. Views sit in a SparseArray keyed by item index, which callers fill through
 * getViews. Each item is taken to occupy stride pixels, the start offset plus the spacing.
 */
package com.cyviren.android.armisifamily.common;

import android.util.SparseArray;

/**
 * 追踪图片滚动，重新加载滚动范围内的图片
 */
public class ImageScrollListener implements ScrollListener {

	private float startOffset;
	private float spacing;
	private float stride;
	private SparseArray views;

	public ImageScrollListener(float start, float space, int cap) {
		startOffset = start;
		spacing = space;
		stride = startOffset + spacing;
		views = new SparseArray(cap);
	}

	public SparseArray getViews() {
		if (views == null) {
			views = new SparseArray();
		}
		return views;
	}

	public void onScroll(ScrollDirection direction, float start, float end,
			float offset) {
		if (views != null) {
			// Example: start 20 and space 80 give a stride of 100, so a scroll from 250 to 560
			// maps to indices 2 through 5, and each of them is reloaded. When both ends fall
			// within the same stride, nothing is reloaded.
			int min = (int) (start / stride);
			int j = min;

			int max = (int) (end / stride);
			int i = max;
			if (max > min) {
				for (; j <= i; j++) {
					AmsImageView view = (AmsImageView) views.get(j);
					if (view != null) {
						view.reloadImage();
					}
				}
			}
		}
	}

	public void clear() {
		if (views != null) {
			int size = views.size();
			for (int index = 0; index < size; index++) {
				AmsImageView imageView = (AmsImageView) views.valueAt(index);
				imageView.clear();
			}
			views.clear();
		}
		// After clear, onScroll does nothing and getViews builds a new empty array.
		views = null;
	}

	public void loadVisibleImages() {
		// Reloads indices 0 up to defaultCount / stride, capped at the number of stored views.
		// Lookups go by key, so a missing index is skipped, and views must not be null here.
		int limit = (int) (CacheHelper.defaultCount / stride) + 1;
		int size = views.size();
		if (limit > size) {
			limit = size;
		}
		for (int index = 0; index < limit; index++) {
			AmsImageView view = (AmsImageView) views.get(index);
			if (view != null) {
				view.reloadImage();
			}
		}
	}

}
