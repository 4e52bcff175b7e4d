/*
 * Redraws and lays out the HorizontialListView again when its adapter's data changes or is
 * invalidated.
 */
package com.cyviren.android.armisifamily.common;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver{
	final HorizontialListView listView;
	ListDataObserver(HorizontialListView listView){
		this.listView = listView;
	}
	@Override
	public void onChanged() {
		// resetRequested is set under the list view's monitor, the same lock that guards currentX
		// in ListGestureListener.
		synchronized(this.listView){
			this.listView.resetRequested = true;
		}
		this.listView.invalidate();
		this.listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		// Invalidation lays out every child again before redrawing, instead of flagging a reset.
		this.listView.relayoutAll();
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
