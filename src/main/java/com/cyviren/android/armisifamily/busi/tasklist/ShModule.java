/*
 * Base class for search modules that page keyword results from the server into a ListView inside a
 * PullToRefreshView. After the setters have run, init() hooks up the pull listeners, builds the
 * adapter and records the element class. search() starts a fresh load only when the keyword
 * changes. A header pull reloads from offset 0, and a footer pull fetches the next 8 rows with the
 * same keyword. loadData sends the request, and its callback resets the dialog or pull view,
 * replaces or appends rows, and switches between the keyword panel and the list.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.LoadingDialog;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.common.widget.ViewHolderAdapter;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

import java.util.List;

public abstract class ShModule implements ShInterface,
		com.cyviren.android.armisifamily.widget.PullToRefreshView.OnFooterRefreshListener,
		com.cyviren.android.armisifamily.widget.PullToRefreshView.OnHeaderRefreshListener {

	protected Context context = null;
	protected PullToRefreshView container = null;
	protected ViewHolderAdapter adapter = null;
	protected ListView listView = null;
	protected RelativeLayout kwdsLay = null;
	protected List list = null;
	/**
	 * Offset of the next page. It is set to 0 on init or refresh and grows by 8 after each
	 * non-empty page.
	 */
	int from = 0;
	Class tClass = null;
	LoadingDialog loadingDialog = null;
	/**
	 * The last keyword passed to search(). It is null until the first search and is reused by the
	 * pull handlers.
	 */
	private String keyword = null;
	private String cmd = null;
	/**
	 * When false, showKwds does nothing, so an empty result leaves the list visible.
	 */
	private boolean isShowKwds = false;

	protected View.OnClickListener click = null;

	protected int winX = 0;
	protected int winY = 0;

	protected ShModule() {
	}

	/**
	 * cmd is the server command name sent with every request from this module.
	 */
	public ShModule(String cmd, boolean isShowKwds) {
		this.cmd = cmd;
		this.isShowKwds = isShowKwds;
	}

	@Override
	public void init() {

		//设置监听器
		container.setOnHeaderRefreshListener(this);
		container.setOnFooterRefreshListener(this);
		// 获得适配器
		adapter = this.getAdapter();
		
		//将适配器注入listview
		listView.setAdapter(adapter);
		
		//从抽象方法中获得列表对象类型
		tClass = this.getModuleClassType();
		
	}

	public void loadData(final LoadState state, String keyword) {
		// An init load shows a loading dialog that the callback cancels. A refresh only resets the
		// offset, and more keeps it, so pages follow on from each other.
		if (state == LoadState.init) {
			from = 0;
			loadingDialog = LoadingDialog.create(context, "", "正在加载..");
			loadingDialog.show();
		}else if (state == LoadState.refresh) {
			from = 0;
		}else if (state == LoadState.more){
			
		}
		final MessageHeader mh = new MessageHeader();
		mh.setOpr(3);
		mh.setCmd(cmd);
		mh.setData(AbstractBean.encode(keyword)); // 编码查询关键字
		// For example, after two non-empty pages from is 16, and the next more request sends
		// "limit [16,8]".
		mh.setWhere("limit [" + this.from + ",8]"); // from, Counts
		RequestHelper.send(context, mh, new ResponseCallback() {

			@Override
			public void process(boolean result, Context context, Object obj,
					float ratio, int pos, String jobId, int cmd, Packet packet) {
				Toast toast = null;
				// The dialog or pull view is reset first, whatever the outcome.
				if (state == LoadState.init) {
					loadingDialog.cancel();
				}else if (state == LoadState.refresh) {
					container.resetHeaderView();
				}else if (state == LoadState.more){
					container.resetFooterView();
				}
				
				if(result){
					// Rows are parsed as tClass instances. A null or empty result counts as no
					// data.
					List nl = packet.parseListFromData(tClass);
					if (nl != null && nl.size() > 0) {
						if (state == LoadState.init) {
							list.clear();
						}else if (state == LoadState.refresh) {
							list.clear();
						}else if (state == LoadState.more){
						}
						from += 8;
						list.addAll(nl);
						adapter.notifyDataSetChanged();
						hideKwds();
					} else {
						// An empty first or refreshed page clears the rows and shows the keyword
						// panel. An empty more page keeps the existing rows.
						if (state == LoadState.init) {
							list.clear();
							loadingDialog.cancel();
							toast = ToastUtil.makeText(context, "没有数据", 3);
							showKwds();
						}else if (state == LoadState.refresh) {
							list.clear();
							container.resetHeaderView();
							toast = ToastUtil.makeText(context, "没有数据", 3);
							showKwds();
						}else if (state == LoadState.more){
							container.resetFooterView();
							toast = ToastUtil.makeText(context, "没有更多数据", 3);
						}
						adapter.notifyDataSetChanged();
						
						toast.show();
					}
				}	
				else {
					ToastUtil.makeText(context, "数据异常，请稍后再试", 3).show();
				}
			}

		});
	}
	
	final void showKwds()
	{
		if (isShowKwds) {
			kwdsLay.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			container.setVisibility(View.GONE);
		}
		
	}
	
	final void hideKwds()
	{
		kwdsLay.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		container.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void search(String keyword) {
		// A null or repeated keyword sends nothing, but the field is still overwritten, so two
		// calls with "a" load once.
		if (keyword != null && !keyword.equals(this.keyword)) {
			loadData(LoadState.init, keyword);
		}
		
		this.keyword = keyword;
	}

	/**
	 * 获取容器适配器
	 */
	public abstract ViewHolderAdapter getAdapter();

	/**
	 * 获取列表类类型
	 */
	protected abstract Class getModuleClassType();
	
	public abstract void initKwdsShow();

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Uses the stored keyword, so pull gestures repeat the last search.
		loadData(LoadState.more, this.keyword);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadData(LoadState.refresh, this.keyword);
	}
	
	@Override
	public ShModule setContext(Context context) {
		this.context = context;
		return this;
	}

	@Override
	public ShModule setContainer(PullToRefreshView container) {
		this.container = container;
		return this;
	}

	@Override
	public ShModule setListView(ListView listView) {
		this.listView = listView;
		return this;
	}

	@Override
	public ShModule setKwdsLay(RelativeLayout kwdsLay) {
		this.kwdsLay = kwdsLay;
		return this;
	}
	@Override
	public ShModule setWinX(int x) {
		this.winX = x;
		return this;
	}

	@Override
	public ShModule setWinY(int y) {
		this.winY = y;
		return this;
	}

	@Override
	public ShModule setClick(android.view.View.OnClickListener click) {
		this.click = click;
		return this;
	}

	/**
	 * Tells loadData which kind of load to do. It decides whether the offset is reset, which UI
	 * the callback resets, and whether rows are replaced.
	 */
	public enum LoadState {
		init(0), refresh(1), more(2);
		private int value;

		private LoadState(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

	}
}
