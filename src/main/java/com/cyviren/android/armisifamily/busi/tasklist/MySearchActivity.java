/*
 * Runs a four-tab search screen in which each tab has a pull-to-refresh list driven by its own
 * ShInterface module. onCreate inflates the layout and registers a one-shot global layout
 * listener, and init wires the buttons, the text box and the tabs. After the first layout pass,
 * onGlobalLayout measures the keyword panel, then builds and configures the four modules and runs
 * an empty search. Every search path (the search button, a tab change, a tapped result text) ends
 * in update, which sends the keyword only to the module of the current tab. While started, the
 * activity is registered with MenuManager, and onStop tears the session down when the stack of
 * registered activities is empty.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.net.NetConfig;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

public class MySearchActivity extends ActivityGroup implements ViewTreeObserver.OnGlobalLayoutListener {
	private TabHost tabhost;
	private View rootView = null;
	private View tab2, tab3,tab4,tab5;
	private Button btn_back,btn_search;
	ImageButton btn_cancel;	
	
	private RelativeLayout kwdsLay = null;
	
	private PullToRefreshView stlContainer; 
	private PullToRefreshView tlContainer;
	private PullToRefreshView taskContainer;
	private PullToRefreshView userContainer=null;
	private ListView stlListView;
	private ListView tlListView;
	private ListView taskListView;
	private ListView userListView;
	
	/**
	 * There is one search module per tab, in tab order 0 to 3. They stay null until onGlobalLayout
	 * creates them.
	 */
	private ShInterface shSharedTaskList;
	private ShInterface shMyTaskList;
	private ShInterface shTask;
	private ShInterface shUser;

	EditText text;
	/**
	 * Holds the last keyword taken from the text box or from a tapped result. update receives its
	 * keyword as an argument and does not read this field.
	 */
	String keyword;

	@Override
	protected void onStart() {
		super.onStart();
		// Each start registers the activity, and onStop removes it again, so the registration
		// follows visibility.
		MenuManager.getInstance(this).addActivity(this);
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The framework requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootView = LayoutInflater.from(this).inflate(R.layout.cst_search_layout,null);
		// onGlobalLayout removes this listener on its first call, so module setup runs once, after
		// kwdsLay has been given its real size.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		setContentView(rootView);
		
		// init runs after setContentView because the tabhost is looked up through the activity's
		// own findViewById.
		init(rootView);
	}

	public void init(View rootView) {
		text = (EditText) rootView.findViewById(R.id.cst_list_Search_txtcontent);// 文本输入框
		// These are the indicator views for the four tabs, handed to addTab below.
		tab2 = LayoutInflater.from(this).inflate(R.layout.tabmini2, null);
		tab3 = LayoutInflater.from(this).inflate(R.layout.tabmini3, null);
		tab4 = LayoutInflater.from(this).inflate(R.layout.tabmini4, null);
		tab5 = LayoutInflater.from(this).inflate(R.layout.tabmini5, null);
		btn_search = (Button) rootView.findViewById(R.id.cst_search_search);

		btn_cancel = (ImageButton) rootView
				.findViewById(R.id.cst_list_Search_btnSearch);// 文本输入框清除按钮
		btn_back = (Button) rootView.findViewById(R.id.cst_search_btn_back);// 返回按钮
		btn_back.setOnClickListener(new View.OnClickListener() {// 返回按钮监听器
					@Override
					public void onClick(View v) {
						MySearchActivity.this.onBackPressed();
					}
				});

		// ===================文本输入框清除按钮===========
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged, which hides this button again.
				text.setText("");
			}
		});

		btn_search.setOnClickListener(sousuo);
		Resources r = this.getResources();
		// setup() must be called before addTab on a TabHost that is not hosted by a TabActivity.
		tabhost = (TabHost) findViewById(R.id.tabhost);
		tabhost.setup();
		Drawable drawable = r.getDrawable(R.drawable.s_beijing);
		tabhost.setBackgroundDrawable(drawable);
		// 编写tab标签1
		tabhost.addTab(tabhost.newTabSpec("first").setIndicator(tab2)
				.setContent(R.id.my_search_stl_listView_container));
		// 编写tab标签2
		tabhost.addTab(tabhost.newTabSpec("second").setIndicator(tab3)
				.setContent(R.id.my_search_tl_listView_container));
		// 编写标签3
		tabhost.addTab(tabhost.newTabSpec("third").setIndicator(tab4)
				.setContent(R.id.my_search_task_listView_container));
		// 编写标签4
		tabhost.addTab(tabhost.newTabSpec("forth").setIndicator(tab5)
				.setContent(R.id.my_search_user_listView_container));
		text.addTextChangedListener(new TextWatcher() {
			String tmp;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Text that is blank or only whitespace hides the clear button. For example, "  "
				// trims to "" and gives GONE.
				tmp = text.getText().toString();
				if (tmp == null || "".equals(tmp.trim())) {
					btn_cancel.setVisibility(View.GONE);
				} else {
					btn_cancel.setVisibility(View.VISIBLE);
				}
				// Moves the caret to the end after every change, including the setText done when a
				// result is tapped.
				Selection.setSelection((Spannable) s, s.length());// 把光标设置到输入框尾部
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		// A tab switch hides the keyboard and sends the current text to the newly selected tab's
		// module. That module sends no request if the keyword equals its last one.
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
				keyword = text.getText().toString();
				update(keyword);
			}

		});// TabChangListener

		kwdsLay = (RelativeLayout)rootView.findViewById(R.id.my_search_list_kwds);
		
		stlContainer = (PullToRefreshView) rootView.findViewById(R.id.my_search_stl_listView_container);
		stlListView = (ListView) rootView.findViewById(R.id.my_search_stl_listView);
		
		tlContainer = (PullToRefreshView) rootView.findViewById(R.id.my_search_tl_listView_container);
		tlListView = (ListView) rootView.findViewById(R.id.my_search_tl_listView);
		
		taskContainer = (PullToRefreshView) rootView.findViewById(R.id.my_search_task_listView_container);
		taskListView = (ListView) rootView.findViewById(R.id.my_search_task_listView);
		
		userContainer= (PullToRefreshView) rootView.findViewById(R.id.my_search_user_listView_container);
		userListView= (ListView) rootView.findViewById(R.id.my_search_user_listView);
		
		tabhost.setCurrentTab(0);
	}

	/**
	 * Search button handler. It hides the keyboard and sends the untrimmed text in the box to the
	 * module of the current tab.
	 */
	private View.OnClickListener sousuo = new View.OnClickListener() {
		public void onClick(View v) {
			keyword = text.getText().toString();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
			update(keyword);
		}
	};
	
	@Override
	public void onGlobalLayout() {
		// The listener is unregistered first, so that later layouts, such as kwdsLay being shown
		// or hidden, do not rebuild the modules.
		rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		// The keyword panel's measured size is handed to every module as winX and winY.
		int x = kwdsLay.getWidth(); 
		int y = kwdsLay.getHeight();
		
		// All four modules get the same context, kwdsLay, size and result listener and differ only
		// in container and list. init() comes last because it uses the container and list view set
		// just before it.
		shSharedTaskList = new ShSharedTaskListModule();
		shSharedTaskList
			.setContext(MySearchActivity.this)
			.setContainer(stlContainer)
			.setListView(stlListView)
			.setWinX(x)
			.setWinY(y)
			.setKwdsLay(kwdsLay)
			.setClick(resultClickListener)
			.init();
		
		shMyTaskList = new ShMyTaskListModule();
		shMyTaskList
			.setContext(MySearchActivity.this)
			.setContainer(tlContainer)
			.setListView(tlListView)
			.setWinX(x)
			.setWinY(y)
			.setKwdsLay(kwdsLay)
			.setClick(resultClickListener)
			.init();
		
		shTask = new ShTaskModule();
		shTask
			.setContext(MySearchActivity.this)
			.setContainer(taskContainer)
			.setListView(taskListView)
			.setWinX(x)
			.setWinY(y)
			.setKwdsLay(kwdsLay)
			.setClick(resultClickListener)
			.init();
		
		shUser = new ShUserModule();
		shUser
			.setContext(MySearchActivity.this)
			.setContainer(userContainer)
			.setListView(userListView)
			.setWinX(x)
			.setWinY(y)
			.setKwdsLay(kwdsLay)
			.setClick(resultClickListener)
			.init();
		
		// A module's stored keyword starts as null, so "" counts as a new keyword and tab 0, the
		// current tab, loads its first page.
		update("");
	}
	
	/**
	 * Shared by all modules. v must be a TextView; its text becomes the keyword, is copied into
	 * the box and is searched on the current tab.
	 */
	private View.OnClickListener resultClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			btn_cancel.setVisibility(View.VISIBLE);
			TextView tv = (TextView)v;
			keyword = tv.getText().toString();
			text.setText(keyword);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
			update(keyword);
		}
	};

	/**
	 * Brings the clear button's visibility in line with the box, then hands the keyword to the
	 * current tab's module. An index outside 0 to 3 searches nothing.
	 */
	public void update(String keyword) {
		btn_cancel.setVisibility("".equals(text.getText().toString().trim()) ? View.GONE : View.VISIBLE);
		int cb = tabhost.getCurrentTab();
		switch (cb) {
		case 0:
			shSharedTaskList.search(keyword);
			break;
		case 1:
			shMyTaskList.search(keyword);
			break;
		case 2:
			shTask.search(keyword);
			break;
		case 3:
			shUser.search(keyword);
			break;
		}
		tabhost.setCurrentTab(cb);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// If this was the last registered activity, the activity finishes, closes the shared
		// connection if one exists, logs out and finishes all tracked activities.
		MenuManager adapter = MenuManager.getInstance(this);
		adapter.removeActivity(this);
		if (adapter.isStackEmpty()){
			finish();
			//退出应用程序时断开连接
			if(NetConfig.connectionManager != null){
				NetConfig.connectionManager.disconnect();
			}
			MenuManager.getInstance(this).logout();
			adapter.finishAllActivities();
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from MenuManager's tracking once it is destroyed.
		MenuManager.getInstance(this).removeFinishedActivity(this);
	}

}
