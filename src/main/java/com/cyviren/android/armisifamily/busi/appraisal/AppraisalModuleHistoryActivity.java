/*
 * Base screen that lists past reports for one test type in pages of 12. The subclass sets testType
 * and testerInfo in initData and supplies the adapter. The records list is shared with that
 * adapter, and every load goes through requestHistory, whose HistoryLoadCallback is told whether
 * the first page was reloaded. Pulling down reloads from offset 0, pulling up asks for the page at
 * the current pageOffset, and row taps are forwarded to onRecordClick.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.TestType;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.widget.ViewHolderAdapter;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;
import com.cyviren.android.armisifamily.widget.PullToRefreshView.OnFooterRefreshListener;
import com.cyviren.android.armisifamily.widget.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史测评基类
 */
public abstract class AppraisalModuleHistoryActivity extends ModuleActivity implements OnItemClickListener,
		OnFooterRefreshListener,OnHeaderRefreshListener{
	
	protected TestType testType;//测试种类
	protected AppraisalSubject testerInfo;//测试小孩资料
	
	/**
	 * Start of the requested page in the limit clause. It is reset to 0 on a first-page reload and
	 * is not advanced in this class.
	 */
	int pageOffset = 0;//记录页的偏移值
	
	PullToRefreshView refreshView = null;
	ViewHolderAdapter historyAdapter = null;
	/**
	 * The same list instance is given to createAdapter, so filling it changes what the adapter
	 * shows.
	 */
	List records = new ArrayList();     //初始化历史记录
	private ListView listView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationTitle(getString(R.string.appraisal_history_nav_title));
		setBackButtonVisibility(true);
	}
	
	@Override
	protected void initLayout(ViewGroup moduleContainer) {
		// initData runs before anything else because requestHistory reads testType and testerInfo.
		initData();
		View view = LayoutInflater.from(this).inflate(R.layout.appraisal_module_history_layout, moduleContainer,
				false);
		moduleContainer.addView(view);
		
		refreshView = (PullToRefreshView) view.findViewById(R.id.history_appraisal_container);
		listView = (ListView) view.findViewById(R.id.history_appraisal_list);
		
		historyAdapter = createAdapter(records);
		listView.setAdapter(historyAdapter);
		listView.setOnItemClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		
		requestHistory(true,true);
	}

	/**
	 * 初始化历史测评数据
	 */
	protected abstract void initData();
	
	/**
	 * 创建适配器
	 * @param records2
	 * @return
	 */
	protected abstract ViewHolderAdapter createAdapter(List records2);

	/**
	 * 请求历史测评接口，并在回调函数中更新列表
	 * @param showProgress
	 * @param reloadFirstPage
	 */
	public void requestHistory(boolean showProgress,boolean reloadFirstPage) {
		if (showProgress) {
			showLoading("正在加载..");
		}
		
		if (reloadFirstPage) {
			pageOffset = 0;
		}
		
		AppraisalTestRecord testRecord = new AppraisalTestRecord();
		// Only the record's mapping names are used below, where they form the comma-separated Pc
		// list.
		testRecord.setProgress(testType.getValue());
		
		MessageHeader requestMsg = new MessageHeader();
		requestMsg.setOpr(3);
		requestMsg.setCmd("getHistoryEvaluationReport");
		requestMsg.setPc(testRecord.getMappingName(4)+","+testRecord.getMappingName(3)+","+testRecord.getMappingName(6));
		// The data is the user id, the tester's time limit and the tester's difficulty, joined by
		// commas.
		requestMsg.setData(""+CacheHelper.getCurrentUserId()+","+testerInfo.getTimeLimit()+","+testerInfo.getDifficulty());
		// The page size is fixed at 12; with a pageOffset of 24 the clause reads limit [24,12].
		requestMsg.setWhere("limit ["+pageOffset+",12]");
		
		RequestHelper.send(this, requestMsg, new HistoryLoadCallback(this,reloadFirstPage));
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull loads from the current offset without the loading dialog and keeps the
		// offset.
		requestHistory(false, false);
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull reloads from offset 0, also without the loading dialog.
		requestHistory(false,true);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		onRecordClick(parent, view, position, id);
	}

	/**
	 * 列表点击时的处理
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	protected abstract void onRecordClick(AdapterView<?> parent, View view,
			int position, long id);
}
