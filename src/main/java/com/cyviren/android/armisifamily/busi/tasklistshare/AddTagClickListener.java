/*
 * Opens the tag picker activity with the page's currently selected tags and waits for its result
 * under request code 2, which SharedTaskListView.onActivityResult checks.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

class AddTagClickListener implements View.OnClickListener
{
	final SharedTaskListView page;
	
	AddTagClickListener(SharedTaskListView parent)
	{
		this.page = parent;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(page.context,CommunityListTagActivity.class);
		i.putExtra("addTag", false);
		ShareTaskList list = new ShareTaskList();
		list.setItems(page.selectedTags);
		i.putExtra("labels", list);
		page.host.startActivityForResult(i,2);
	}
}
