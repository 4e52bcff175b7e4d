/*
 * Task search module: results of the SearchTask command are parsed as Task and shown with
 * ShTaskViewHolder rows in search_task_item.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.widget.ViewHolderAdapter;

import java.util.ArrayList;

public class ShTaskModule extends ShModule {
	
	public ShTaskModule() {
		super("SearchTask",false);
	}
	
	@Override
	public ViewHolderAdapter getAdapter() {
		list = new ArrayList();
		return new ViewHolderAdapter(ShTaskViewHolder.class, list,
				context, R.layout.search_task_item);
	}
	
	@Override
	protected Class getModuleClassType() {
		return Task.class;
	}
	
	@Override
	public void initKwdsShow() {
	}
}
