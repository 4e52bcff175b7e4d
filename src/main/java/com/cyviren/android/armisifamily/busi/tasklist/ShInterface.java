/*
 * Defines a per-tab search module: chained setters returning ShModule configure it, init() wires
 * it, and search() runs a keyword query.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyviren.android.armisifamily.widget.PullToRefreshView;

public interface ShInterface {

	public void init();

	public void search(String keyWord);
	
	public ShModule setContext(Context context);
	
	public ShModule setContainer(PullToRefreshView container);
	
	public ShModule setListView(ListView listView);
	
	public ShModule setKwdsLay(RelativeLayout kwdsLay);

	public ShModule setWinX(int x);

	public ShModule setWinY(int y);

	public ShModule setClick(android.view.View.OnClickListener click);
}
