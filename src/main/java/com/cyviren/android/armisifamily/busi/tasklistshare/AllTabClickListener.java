/*
 * Handles a click on the all tab. It shows the all tab's underline and hides the hot tab's, shows
 * or hides the tag selection panel on alternate clicks, and sets the page's listMode to its
 * modeHot value, which later requests read.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

class AllTabClickListener implements View.OnClickListener {
	final SharedTaskListView page;
	
	AllTabClickListener(SharedTaskListView parent)
	{
		this.page = parent;
	}
	
	@Override
	public void onClick(View v) {
		this.page.hotLine.setVisibility(View.GONE);
		this.page.allLine.setVisibility(View.VISIBLE);
		
		if(this.page.tagSelectsPanel.getVisibility() == View.VISIBLE) {
			this.page.tagSelectsPanel.setVisibility(View.GONE);
		} else {
			this.page.tagSelectsPanel.setVisibility(View.VISIBLE);
		}
		this.page.listMode = this.page.modeHot;
	}
}
