/*
 * Handles a click on the hot tab. It shows the hot underline, hides the all underline and the tag
 * panel, and sets listMode to the page's modeNew value.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

class HotTabClickListener implements View.OnClickListener {
	
	final SharedTaskListView page;
	
	HotTabClickListener(SharedTaskListView parent)
	{
		this.page = parent;
	}
	
	@Override
	public void onClick(View v) {
		this.page.allLine.setVisibility(View.GONE);
		this.page.hotLine.setVisibility(View.VISIBLE);
		this.page.tagSelectsPanel.setVisibility(View.GONE);
		this.page.listMode = page.modeNew;
	}
}
