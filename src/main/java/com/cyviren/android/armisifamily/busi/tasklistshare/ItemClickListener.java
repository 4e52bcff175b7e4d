/*
 * Opens the detail screen for a tapped list row, passing the row's item under the clicklist extra.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
{
	final SharedTaskListView page;
	
	ItemClickListener(SharedTaskListView parent) {
		this.page = parent; 
	}
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		SharedTaskListView.ViewHolder holder = (SharedTaskListView.ViewHolder) v.getTag();
		// Only a row whose tag is a ViewHolder filled by the adapter opens the screen; a null tag
		// is ignored.
		if (holder != null) {
			Intent intent = new Intent(v.getContext(),CommunityListEditNew.class);
			intent.putExtra("clicklist", holder.item);
			this.page.host.startActivity(intent);
		}
	}
}
