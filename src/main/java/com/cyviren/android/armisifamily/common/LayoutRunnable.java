/*
 * Runnable that requests a new layout pass of the HorizontialListView when it runs.
 */
package com.cyviren.android.armisifamily.common;

class LayoutRunnable implements Runnable {
	final HorizontialListView listView;
	LayoutRunnable(HorizontialListView listView){
		this.listView = listView;
	}
	public void run() {
		this.listView.requestLayout();
	}
}
