/*
 * On the first pre-draw pass only, records the measured width of the tag layout as the activity's
 * maximum row width; addTagFlagA makes later passes skip this.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class TagListPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
	final CommunityListTagActivity activity;
	private final RelativeLayout relLayout;
	
	TagListPreDrawListener(CommunityListTagActivity parent, RelativeLayout parentLayout) {
		this.activity = parent;
		this.relLayout = parentLayout;
	}
	
	/* (non-Javadoc)
	 * @see android.view.ViewTreeObserver.OnPreDrawListener#onPreDraw()
	 */
	@Override
	public boolean onPreDraw() {
		if (!this.activity.addTagFlagA) {
			this.activity.maxRowWidth = this.relLayout.getMeasuredWidth();
			this.activity.addTagFlagA = true;
		}
		// Returning true lets each draw go ahead.
		return true;
	}
}
