/*
 * Serializable holder for a list of share task items; clear empties the list and then drops it, so
 * getItems returns null afterwards.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import com.cyviren.android.armisifamily.common.Clearable;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareTaskList implements Clearable, Serializable {
	private ArrayList items;
	

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public void clear() {
		if (items != null)
		{
			items.clear();
			items = null;
		}
	}

}
