/*
 * Bean for the app launch cover. setValuesWithMV fills it from a keyed map, and getProtoBeanDef
 * turns it back into ordered key/value items. Both use the same seven-field order. AppCoverHelper
 * caches instances and sends the cached coverId and status with the next fetch.
 */
package com.cyviren.android.armisifamily.busi.systemmanager;

import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.SortableItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * App启动封面.
 */
public class AppCover extends AbstractBean {

	private int sortOrder;
	private int coverId;
	private boolean isShown;
	private boolean isLinked;
	private String imageUrl;
	private int height;
	private int status;

	public int getCoverId() {
		return coverId;
	}

	public boolean isShown() {
		return isShown;
	}

	public boolean isLinked() {
		return isLinked;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public int getHeight() {
		return height;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getStatus() {
		return status;
	}

	public AppCover(JSONObject jonb) {
		super(jonb);
	}

	@Override
	public void setValuesWithMV(BeanMap jb, boolean proto) {
		// getMs() supplies the keys. Indexes 0 to 6 map to coverId, isShown, isLinked, sortOrder,
		// height, imageUrl and status, which is the same order as j = 1..7 in getProtoBeanDef.
		String[] str = getMs();
		coverId = jb.getInt(str[0]);
		isShown = jb.getBoolean(str[1]);
		isLinked = jb.getBoolean(str[2]);
		sortOrder = jb.getInt(str[3]);
		height = jb.getInt(str[4]);
		// A missing image URL stays null rather than empty.
		imageUrl = jb.getString(str[5], null);
		status = jb.getInt(str[6]);
	}

	@Override
	public List getProtoBeanDef() {
		List list = new WeakList(new ArrayList(7)).getList();
		String s2 = getMAlias();
		int i = 0; int j = 1;
		// i counts from 0 to 6, and j = i + 1 gives both the priority and the key suffix. For
		// example, the third item has priority 3, key "ACV3" and value isLinked.
		while(i < 7){
			SortableItem sitem = new SortableItem();
			list.add(sitem);
			sitem.priority = j;
			sitem.key = s2 + j;
			switch(j){
				case 1:
					sitem.value = coverId;
					break;
				case 2:
					sitem.value = isShown;
					break;
				case 3:
					sitem.value = isLinked;
					break;
				case 4:
					sitem.value = sortOrder;
					break;
				case 5:
					sitem.value = height;
					break;
				case 6:
					sitem.value = imageUrl;
					break;
				case 7:
					sitem.value = status;
					break;
			}
			i++;
			j++;
		}

		return list;
	}

	@Override
	public String getMAlias() {
		return "ACV";
	}
}
