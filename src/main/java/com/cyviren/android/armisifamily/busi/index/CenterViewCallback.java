/*
 * Adapts ViewStateListener callbacks to the index activity's EQ panel. setLayoutPadding fills
 * eqContainer with one inflated item for each multTitles entry and tags each item with that
 * entry's key. setViewVisible later reads the tag back to show or hide eqCircle and to bind the
 * matching extraMap entry. The tag is the only link between the two, so items must be built before
 * visibility changes have any effect.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ViewStateListener;

class CenterViewCallback implements ViewStateListener {
	final AppIndexActivity activity;
	
	private final LayoutInflater inflater;
	
	CenterViewCallback(AppIndexActivity a,LayoutInflater inf){
		activity=a;
		inflater=inf;
	}
	

	@Override
	public void setViewVisible(View v, boolean visible) {
		// A null view or an untagged view returns early, so only items tagged in setLayoutPadding
		// reach the code below.
		Object value = v != null ? v.getTag() : null;
		if(null == v || value == null) {
		  return;	
		}
		
		activity.eqCircle.setTag(value);
		if (!visible) {
			activity.eqCircle.setVisibility(View.GONE);
		} else {
			activity.eqCircle.setVisibility(View.VISIBLE);
			if(activity.extraMap != null && value != null) {
			IndexEntry dt = activity.extraMap.get(value.toString());
			activity.bindEqDone(dt);
			// The tag text must parse as a decimal integer, or parseInt throws
			// NumberFormatException. For example, a tag of 3 looks up extraMap key "3" and stores
			// dimension 3.
			IndexPrefs.saveEqDimension(activity, Integer.parseInt(value.toString()));
			}
		}
	}

	@Override
	public void setCollapsed(boolean collapsed) {

		
	}

	@Override
	public void setLayoutPadding(LinearLayout l, int padding) {
		// Items are appended to eqContainer without clearing it first, and they follow the order
		// of multTitles indexes.
		final int count = activity.multTitles.size();
		for(int i=0;i<count;i++) {
			View v = inflater.inflate(R.layout.app_index_center_view, null);
			TextView textV = (TextView) v.findViewById(R.id.app_index_center_view_text);
			ImageView imgV = (ImageView) v.findViewById(R.id.app_index_center_view_image);
			imgV.setBackgroundResource(R.drawable.sy_qingshangyuan);
			textV.setText(activity.multTitles.valueAt(i)+"");
			// The key is stored as the tag so that setViewVisible and RecommendCallback can match
			// this item by number.
			v.setTag(activity.multTitles.keyAt(i));
			activity.eqContainer.addView(v);
		}		
	}
	
}
