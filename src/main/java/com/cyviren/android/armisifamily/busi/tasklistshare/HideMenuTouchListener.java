/*
 * Hides the popup menu of the list edit screen on any touch and clears its menuVisible flag, so
 * the flag and the view stay in step.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.MotionEvent;
import android.view.View;

class HideMenuTouchListener implements View.OnTouchListener {
	final CommunityListEditNew listEdit;
	
	HideMenuTouchListener(CommunityListEditNew listEdit)
	{
		this.listEdit = listEdit;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		listEdit.menuVisible = false;					
		listEdit.popupMenuView.setVisibility(View.GONE);

		// Returning false leaves the touch unconsumed, so the touched view still handles it as
		// usual.
		return false;
	}
}
