/*
 * Fills the activity's multi-dimension container with one inflated image view per drawableIds
 * entry, and tags each view with that entry's key. When a view is reported shown or hidden, its
 * tag moves onto multCircle. On show, the matching paramMap entry is bound and the key is saved
 * through IndexPrefs. Collapse state goes into the activity's pending flag.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ViewStateListener;

class CenterViewAdapter implements ViewStateListener {
	final AppIndexActivity activity;

	CenterViewAdapter(AppIndexActivity appIndexActivity,
			LayoutInflater layoutInflater) {
		this.activity = appIndexActivity;
		this.inflater = layoutInflater;
	}

	/**
	 * 布局填充器
	 */
	private final LayoutInflater inflater;

	@Override
	public void setViewVisible(View view, boolean b) {
		if (view != null) {
			Object tag = view.getTag();
			if (tag != null) {
				// The tag is copied before the visibility check, so multCircle carries the key of
				// the last view reported, whether shown or hidden.
				activity.multCircle.setTag(tag);
				if (!b) {
					activity.multCircle.setVisibility(View.GONE);
				} else {
					activity.multCircle.setVisibility(View.VISIBLE);
					if (view != null && activity.paramMap != null && tag != null) {
						IndexEntry entry = activity.paramMap.get(tag.toString());
						if (entry != null) {
							activity.bindMultDone(entry);
						}
						// Tags are the int keys set in setLayoutPadding, so parsing their string
						// form gives the same key back; a non-numeric tag would throw here.
						IndexPrefs.saveMultiDimension(activity,Integer.parseInt(tag.toString()));
					}
				}
			}
		}
	}

	@Override
	public void setLayoutPadding(LinearLayout linearLayout, int padding) {
		int size = activity.drawableIds.size();
		for (int i = 0; i < size; i++) {
			View view = inflater.inflate(
					R.layout.app_index_center_view, null);
			view.findViewById(R.id.app_index_center_view_text);
			ImageView img = (ImageView) view
					.findViewById(R.id.app_index_center_view_image);
			img.setBackgroundResource(activity.drawableIds.valueAt(i));
			view.setTag(activity.drawableIds.keyAt(i));
			activity.multContainer.addView(view);
		}
	}
	@Override
	public void setCollapsed(boolean b) {
		activity.pending=b;
	}
}
