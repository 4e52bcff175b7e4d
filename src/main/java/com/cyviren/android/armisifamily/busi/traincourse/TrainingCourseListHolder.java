/*
 * Serializable wrapper that carries a list of course items through an intent extra; clear empties
 * the list and drops the reference, so getItems returns null afterwards.
 */
package com.cyviren.android.armisifamily.busi.traincourse;

import com.cyviren.android.armisifamily.common.Clearable;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainingCourseListHolder implements Clearable,Serializable {
	private ArrayList items;

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}
	

	@Override
	public void clear() {
		if (this.items!=null){
			this.items.clear();
			this.items=null;
		}
		
	}

}
