/*
 * Runs a five-tab keyword search: topics, stl, tl, tasks and users, each shown in a ListView
 * inside its own PullToRefreshView. Each list's adapter is created from a loader that is an inner
 * instance of one SearchLoaders object. Requests go through showTabResults or refreshTab, then the
 * matching loadX method, then that loader's load call with the current keyword field, which this
 * code only reads. When a scroll load has no usable keyword, the topic and stl tabs hide their
 * list and ask for a keyword tag cloud instead. tagCloudType records which of those two tabs
 * asked.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

/**
 * One instance serves as the refresh listener for all five containers, so both callbacks act on
 * whichever tab is current, not on the view that fired.
 */
public class MySearchActivity extends ActivityGroup implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	/**
	 * keyword
	 */
	String keyword;
	/**
	 * tab
	 */
	TabHost tabHost;
	EditText searchInput;
	View listSearchButton;
	private Button searchButton;
	private Button backButton;

	private View topicIndicator;
	private View stlIndicator;
	private View tlIndicator;
	private View taskIndicator;
	private View userIndicator;

	private ListView topicList;
	private ListView stlList;
	private ListView tlList;
	private ListView taskList;
	private ListView userList;

	private PullToRefreshView topicContainer;
	private PullToRefreshView stlContainer;
	private PullToRefreshView tlContainer;
	private PullToRefreshView taskContainer;
	private PullToRefreshView userContainer = null;

	/**
	 * Each loader is an inner-class instance, so it can only be created after loaderFactory
	 * exists; its Adapter is in turn an inner instance of that loader.
	 */
	private SearchLoaders.StlLoader stlLoader = null;
	private SearchLoaders.TopicLoader topicLoader = null;
	private SearchLoaders.TlLoader tlLoader = null;
	private SearchLoaders.TaskLoader taskLoader = null;
	private SearchLoaders.UserLoader userLoader = null;

	private ListAdapterBase topicAdapter = null;
	private ListAdapterBase stlAdapter = null;
	private ListAdapterBase userAdapter = null;

	private ListAdapterBase taskAdapter = null;
	private ListAdapterBase tlAdapter = null;

	private SearchLoaders loaderFactory = null;

	/**
	 * The shown code never reads this counter.
	 */
	int tabCounter = 0;
	/**
	 * Set to 0 by loadTopics and 1 by loadStl just before loadKeywordCloud, which sends it as the
	 * request data.
	 */
	int tagCloudType = 0;
	/**
	 * Holds the keyword tag cloud; loadKeywordCloud empties it, and refreshing tabs 2 to 4 hides
	 * it.
	 */
	RelativeLayout keywordLayout = null;

	/**
	 * search按钮click事件
	 */
	private View.OnClickListener searchClickListener = new SearchClickListener(this);

	/**
	 * 列表页keyword标签点击事件
	 */
	View.OnClickListener clickListener = new KeywordClickListener(this);

	/**
	 * 生命周期：初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws at runtime.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cst_search_layout);
		initViews();
	}

	/**
	 * 初始化界面
	 */
	public void initViews() {
		searchInput = (EditText) findViewById(R.id.cst_list_Search_txtcontent);
		topicIndicator = LayoutInflater.from(this).inflate(R.layout.tabmini,
				null);
		stlIndicator = LayoutInflater.from(this).inflate(R.layout.tabmini2,
				null);
		tlIndicator = LayoutInflater.from(this).inflate(R.layout.tabmini3,
				null);
		taskIndicator = LayoutInflater.from(this).inflate(R.layout.tabmini4,
				null);
		userIndicator = LayoutInflater.from(this).inflate(R.layout.tabmini5,
				null);
		searchButton = (Button) findViewById(R.id.cst_search_search);
		listSearchButton = findViewById(R.id.cst_list_Search_btnSearch);
		backButton = (Button) findViewById(R.id.cst_search_btn_back);
		backButton.setOnClickListener(new BackClickListener(this));
		listSearchButton.setOnClickListener(new ListSearchClickListener(this));
		searchButton.setOnClickListener(searchClickListener);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.setup(this.getLocalActivityManager());
		android.content.res.Resources r = this.getResources();
		tabHost.setBackgroundDrawable(r.getDrawable(R.drawable.s_beijing));
		// The order the tabs are added fixes the indexes 0 to 4 that refreshTab switches on and
		// that getCurrentTab returns.
		tabHost.addTab(tabHost
				.newTabSpec("first")
				.setIndicator(topicIndicator)
				.setContent(R.id.my_search_topic_listView_container));

		tabHost.addTab(tabHost
				.newTabSpec("second")
				.setIndicator(stlIndicator)
				.setContent(R.id.my_search_stl_listView_container));

		tabHost.addTab(tabHost
				.newTabSpec("third")
				.setIndicator(tlIndicator)
				.setContent(R.id.my_search_tl_listView_container));

		tabHost.addTab(tabHost
				.newTabSpec("forth")
				.setIndicator(taskIndicator)
				.setContent(R.id.my_search_task_listView_container));

		tabHost.addTab(tabHost
				.newTabSpec("fifth")
				.setIndicator(userIndicator)
				.setContent(R.id.my_search_user_listView_container));

		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		// 切换tab
		tabHost.setOnTabChangedListener(new SearchTabChangeListener(this));
		// 实例化loader
		loaderFactory = new SearchLoaders();
		// 话题listview
		this.topicContainer = (PullToRefreshView) findViewById(R.id.my_search_topic_listView_container);
		topicContainer.setOnHeaderRefreshListener(MySearchActivity.this);
		topicContainer.setOnFooterRefreshListener(MySearchActivity.this);
		this.topicList = (ListView) findViewById(R.id.my_search_topic_listView);
		// The adapter built here from the loader is the one passed back into every load call for
		// this tab.
		this.topicLoader = loaderFactory.new TopicLoader();
		this.topicAdapter = topicLoader.new Adapter(MySearchActivity.this);
		topicList.setAdapter(this.topicAdapter);

		// stl listview
		this.stlContainer = (PullToRefreshView) findViewById(R.id.my_search_stl_listView_container);
		stlContainer.setOnHeaderRefreshListener(MySearchActivity.this);
		stlContainer.setOnFooterRefreshListener(MySearchActivity.this);
		this.stlList = (ListView) findViewById(R.id.my_search_stl_listView);
		this.stlLoader = loaderFactory.new StlLoader();
		this.stlAdapter = stlLoader.new Adapter(MySearchActivity.this);
		stlList.setAdapter(this.stlAdapter);

		// tl listview
		this.tlContainer = (PullToRefreshView) findViewById(R.id.my_search_tl_listView_container);
		tlContainer.setOnHeaderRefreshListener(MySearchActivity.this);
		tlContainer.setOnFooterRefreshListener(MySearchActivity.this);
		this.tlList = (ListView) findViewById(R.id.my_search_tl_listView);
		this.tlLoader = loaderFactory.new TlLoader();
		this.tlAdapter = tlLoader.new Adapter(MySearchActivity.this);
		tlList.setAdapter(this.tlAdapter);

		// task listview
		this.taskContainer = (PullToRefreshView) findViewById(R.id.my_search_task_listView_container);
		taskContainer.setOnHeaderRefreshListener(MySearchActivity.this);
		taskContainer.setOnFooterRefreshListener(MySearchActivity.this);
		this.taskList = (ListView) findViewById(R.id.my_search_task_listView);
		this.taskLoader = loaderFactory.new TaskLoader();
		this.taskAdapter = taskLoader.new Adapter(MySearchActivity.this);
		taskList.setAdapter(this.taskAdapter);

		// user listview
		this.userContainer = (PullToRefreshView) findViewById(R.id.my_search_user_listView_container);
		userContainer.setOnHeaderRefreshListener(MySearchActivity.this);
		userContainer.setOnFooterRefreshListener(MySearchActivity.this);
		this.userList = (ListView) findViewById(R.id.my_search_user_listView);
		this.userLoader = loaderFactory.new UserLoader();
		this.userAdapter = userLoader.new Adapter(MySearchActivity.this);
		userList.setAdapter(this.userAdapter);

		// 拼写keywords layout布局
		keywordLayout = (RelativeLayout) findViewById(R.id.my_search_list_kwds);

		// 设置第一个tab为当前tab
		tabHost.setCurrentTab(0);
		// The topic adapter is still empty here, so this always reaches loadTopics(true, true).
		// With no keyword set yet, that shows the tag cloud rather than a list.
		refreshTab(0, true, true, true);
	}

	/**
	 * 请求特定keyword的列表
	 * 
	 * @param keyword
	 * @param type
	 * @param count
	 * @param initScroll
	 */
	public void showTabResults(String keyword, int type, int count,
			boolean initScroll) {
		// The in-list search button shows only while the input holds non-blank text after
		// trimming.
		listSearchButton.setVisibility("".equals(searchInput.getText().toString().trim()) ? View.GONE : View.VISIBLE);
		// Loading happens before the tab switch, and initScroll true lets a tab that already has
		// rows keep them without a new request.
		refreshTab(type, true, true, initScroll);
		tabHost.setCurrentTab(type);
	}

	/**
	 * 请求话题列表
	 * 
	 * @param isScroll
	 * @param showBanner
	 */
	public void loadTopics(boolean isScroll, boolean showBanner) {
		// Only the scroll path requires a non-blank keyword; the other path, used by a header
		// pull, loads even with a null or blank keyword.
		if (isScroll) {
			if (keyword != null && !"".equals(keyword.trim())) {
				this.topicLoader.load(this, isScroll, topicContainer,
						this.topicAdapter, this.topicList, keyword, showBanner);
			} else {
				// Tells loadKeywordCloud to ask for the topic cloud ("0") and hides the empty
				// topic list in its place.
				tagCloudType = 0;
				topicContainer.setVisibility(View.GONE);
				loadKeywordCloud();
			}
		} else {
			this.topicLoader.load(this, isScroll, topicContainer,
					this.topicAdapter, this.topicList, keyword, showBanner);
		}
	}

	/**
	 * 请求stl列表
	 * 
	 * @param isScroll
	 * @param showBanner
	 */
	public void loadStl(boolean isScroll, boolean showBanner) {
		if (isScroll) {
			if (keyword != null && !"".equals(keyword.trim())) {
				this.stlLoader.load(this, isScroll, stlContainer, this.stlAdapter,
						this.stlList, keyword, showBanner);
			} else {
				// Same fallback as topics, but requests cloud type "1".
				tagCloudType = 1;
				stlContainer.setVisibility(View.GONE);
				loadKeywordCloud();
			}
		} else {
			this.stlLoader.load(this, isScroll, stlContainer, this.stlAdapter,
					this.stlList, keyword, showBanner);
		}
	}

	/**
	 * 请求tl列表
	 * 
	 * @param isScroll
	 * @param showBanner
	 */
	public void loadTl(boolean isScroll, boolean showBanner) {
		// Unlike topics and stl, a blank keyword on the scroll path does nothing here: no request
		// and no tag cloud.
		if (isScroll) {
			if (keyword != null && !"".equals(keyword.trim())) {
				this.tlLoader.load(this, isScroll, tlContainer, this.tlAdapter,
						this.tlList, keyword, showBanner);
			}
		} else {
			this.tlLoader.load(this, isScroll, tlContainer, this.tlAdapter,
					this.tlList, keyword, showBanner);
		}
	}

	/**
	 * 请求任务列表
	 * 
	 * @param isScroll
	 * @param showBanner
	 */
	public void loadTasks(boolean isScroll, boolean showBanner) {
		// A current user id of 0 counts as not logged in: a login prompt appears and nothing
		// loads, whatever isScroll is.
		if (CacheHelper.getCurrentUserId() == 0) {
			Toast.makeText(this, "请先登录", 2).show();
		} else {
			if (isScroll) {
				if (keyword != null && !"".equals(keyword.trim())) {
					this.taskLoader.load(this, isScroll, taskContainer,
							this.taskAdapter, this.taskList, keyword,
							showBanner);
				}
			} else {
				this.taskLoader.load(this, isScroll, taskContainer,
						this.taskAdapter, this.taskList, keyword, showBanner);
			}
		}
	}

	/**
	 * 请求user列表
	 * 
	 * @param isScroll
	 * @param showBanner
	 */
	public void loadUsers(boolean isScroll, boolean showBanner) {
		if (isScroll) {
			if (keyword != null && !"".equals(keyword.trim())) {
				this.userLoader.load(this, isScroll, userContainer,
						this.userAdapter, this.userList, keyword, showBanner);
			}
		} else {
			this.userLoader.load(this, isScroll, userContainer, this.userAdapter,
					this.userList, keyword, showBanner);
		}
	}

	/**
	 * 请求特定tabHost的列表
	 * 
	 * @param type
	 * @param isScroll
	 * @param showBanner
	 * @param initScroll
	 */
	public void refreshTab(int type, Boolean isScroll, boolean showBanner,
			boolean initScroll) {
		// isScroll is a boxed Boolean and unboxed on use, so passing null throws
		// NullPointerException. Example: returning to tab 1 with initScroll true while stlAdapter
		// holds 20 rows fetches nothing.
		switch (type) {
		case 0:
			if (initScroll && this.topicAdapter.getCount() != 0) {

			} else {
				this.loadTopics(isScroll, showBanner);
			}
			break;
		case 1:
			if (initScroll && this.stlAdapter.getCount() != 0) {

			} else {
				this.loadStl(isScroll, showBanner);
			}
			break;
		case 2:
			// The tag cloud belongs only to tabs 0 and 1, so tabs 2 to 4 hide it before loading.
			keywordLayout.setVisibility(View.GONE);
			if (initScroll && this.tlAdapter.getCount() != 0) {

			} else {
				this.loadTl(isScroll, showBanner);
			}
			break;
		case 3:
			keywordLayout.setVisibility(View.GONE);
			if (initScroll && this.taskAdapter.getCount() != 0) {

			} else {
				this.loadTasks(isScroll, showBanner);
			}
			break;
		case 4:
			keywordLayout.setVisibility(View.GONE);
			if (initScroll && this.userAdapter.getCount() != 0) {

			} else {
				this.loadUsers(isScroll, showBanner);
			}
			break;
		// Any index outside 0 to 4 is ignored.
		default:
			break;
		}
	}

	/**
	 * 请求搜索页取关键词标签
	 */
	public void loadKeywordCloud() {
		// Earlier tags are removed at once, before the new request is even sent.
		keywordLayout.removeAllViews();
		MessageHeader apiRequest = new MessageHeader();
		apiRequest.setOpr(3);
		apiRequest.setCmd("GetSearchKeywordTagCloud");
		// The tab type goes out as text, so the topic tab sends "0" and the stl tab sends "1".
		apiRequest.setData(tagCloudType + "");
		apiRequest.setWhere("limit [0,9]");
		RequestHelper.send(this, apiRequest, new KeywordCloudCallback(this));
	}

	/**************** 下拉刷新、上拉加载回调监听接口 *******************/
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down reloads the current tab with isScroll false and initScroll false, so existing
		// rows and a blank keyword do not stop the request; no banner is shown.
		this.refreshTab(tabHost.getCurrentTab(), false, false, false);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up passes isScroll true, so it loads only with a non-blank keyword; on tabs 0 and 1
		// a blank keyword shows the tag cloud instead.
		this.refreshTab(tabHost.getCurrentTab(), true, false, false);
	}
}
