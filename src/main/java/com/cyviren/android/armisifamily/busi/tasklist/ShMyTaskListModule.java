/*
 * Task-list search module: it sends the "SearchTaskList" command, binds rows with
 * ShMyTaskListViewHolder on cst_my_items, parses results as TaskList and never shows the keyword
 * panel.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.widget.ViewHolderAdapter;

import java.util.ArrayList;

public class ShMyTaskListModule extends ShModule {
	public ShMyTaskListModule() {
		super("SearchTaskList", false);
	}

	@Override
	public ViewHolderAdapter getAdapter() {
		// The adapter and the module share this list, so the rows loadData adds show up after
		// notifyDataSetChanged.
		list = new ArrayList<Object>();
		return new ViewHolderAdapter(ShMyTaskListViewHolder.class, list,
				context, R.layout.cst_my_items);
	}

	@Override
	protected Class getModuleClassType() {
		return TaskList.class;
	}

	@Override
	public void initKwdsShow(){
	}
}
