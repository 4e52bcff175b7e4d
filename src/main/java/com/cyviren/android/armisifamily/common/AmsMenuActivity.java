/*
 * Shows one of four feature modules at a time inside the base layout, switched by a bottom bar of
 * four menu buttons. onCreate reads the starting menu from the launch extras, builds and
 * initialises every module, and picks the current one; initLayout then adds that module's view.
 * Menu clicks, login results and redirects change currentMenu, then call highlightMenu and
 * switchModule to swap the content view, title and search button. Service connection and activity
 * results are forwarded to the current module.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Messenger;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalIndexView;
import com.cyviren.android.armisifamily.busi.tasklistshare.SharedTaskListView;
import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.busi.user.MyFocusView;
import com.cyviren.android.armisifamily.busi.user.PersonSettingView;

public class AmsMenuActivity extends ModuleActivity implements ActivityHost{
	private MenuButtons menuButtons;
	private ViewActivityContract currentModule;
	MenuManager.MenuModule currentMenu;
	/**
	 * Modules keyed by their MenuModule code. initModules fills this once, and each read casts the
	 * value to ViewActivityContract.
	 */
	private SparseArray modules;
	private ViewGroup contentContainer;
	/**
	 * True only from the start of onCreate until super.onCreate returns, and only when a non-zero
	 * intent type was passed. After that it stays false, so later setLoadingVisible calls pass
	 * false.
	 */
	private boolean launchedFromIntent;
	private int intentType = 0;
	private View.OnClickListener menu1Listener = new ShareTaskClickListener2(this);
	private View.OnClickListener menu4Listener = new PersonCenterClickListener2(this);
	private View.OnClickListener menu2Listener = new MyFavoriteClickListener2(this);
	private View.OnClickListener menu3Listener = new EvaluationClickListener2(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		modules = new SparseArray();
		Intent i = this.getIntent();
		Bundle bundle = i.getExtras();
		launchedFromIntent = false;
		if(bundle != null){
			intentType = bundle.getInt("MSG_CS_Intent_Type", 0);
			//compute current menu
			int fromNo = bundle.getInt(
					MenuManager.getInstance((Context) this).getFromMenuType(), -1);
			// Only a positive menu code selects a module; a missing code (-1) or zero falls back
			// to ShareTaskList.
			if(fromNo > 0){
				currentMenu = MenuManager.MenuModule.fromCode(fromNo);
			}else currentMenu = MenuManager.MenuModule.ShareTaskList;
		}else currentMenu = MenuManager.MenuModule.ShareTaskList; 
		
		// A non-zero intent type binds the service and shows the loading state. Type 1004 also
		// replaces the menu from the extras with PersonCenter.
		if(intentType != 0){
			this.doBindService();
			launchedFromIntent = true;
			if(intentType == 1004){
				currentMenu = MenuManager.MenuModule.PersonCenter;
			}
		}
		// initLayout dereferences currentModule, so this has to run before the layout is built.
		this.initModules();
		
		super.onCreate(savedInstanceState);
		launchedFromIntent = false;
		this.setMenuButtonVisibility(true);
		this.setDoBackFinished(true);
		currentModule.restoreState(savedInstanceState);
		currentModule.setTitleResId(intentType);
		this.setNavigationTitle(currentModule.getPageTitle());
		if(currentModule.isActive()){
			this.setSearchButtonVisibility(true); 
		}else{
			this.setSearchButtonVisibility(false);
		}
	}


	@Override
	protected void initLayout(ViewGroup viewGroup) {
		this.contentContainer = viewGroup;
		// Only the current module's view is added. contentContainer is kept so that switchModule
		// can swap views later.
		viewGroup.addView(currentModule.getContentView());
	}
	
	@Override
	protected void setMenuButtonVisibility(boolean visible) {
		// The menu button is always hidden. When visible is true, the back button is hidden too
		// and the bottom buttons are rebound and highlighted.
		btnMenu.setVisibility(View.GONE);
		if (visible) {
			btnBack.setVisibility(View.GONE);
			menuGroup.setVisibility(View.VISIBLE);
				this.bindMenuButtons(menuGroup,this.currentMenu);
		} else {
			menuGroup.setVisibility(View.GONE);
		}
	}

	private void initModules(){
		
		ViewActivityContract sharedTaskL = new SharedTaskListView(this, this);
		modules.append(MenuManager.MenuModule.ShareTaskList.getCode(),
				sharedTaskL);
		
		ViewActivityContract personC = new PersonSettingView(this, this);
		modules.append(MenuManager.MenuModule.PersonCenter.getCode(), personC);
		
		ViewActivityContract myF = new MyFocusView(this, this);
		modules.append(MenuManager.MenuModule.MyFavorite.getCode(), myF);

		ViewActivityContract evaluation = new AppraisalIndexView(this,this);
		modules.append(MenuManager.MenuModule.Evalution.getCode(), evaluation);
		int size = modules.size();
		// Every module builds its views up front, not just the visible one, so switching later
		// only swaps views.
		for(int i = 0; i<size; i++){
			int key = modules.keyAt(i);
			((ViewActivityContract)modules.get(key)).initViews();
		}
		
		this.currentModule = (ViewActivityContract)modules.get(this.currentMenu.getCode());
		this.currentModule.setLoadingVisible(launchedFromIntent);
		
		// Any starting menu other than the shared task list needs login. When the user is not
		// logged in, LoginActivity is started and its result comes back through onActivityResult.
		if(this.currentMenu != MenuManager.MenuModule.ShareTaskList){
			this.ensureLoggedIn(currentMenu);
		}
		
	}

	@Override
	protected void onStart() {
		
		super.onStart();
		
		if(this.currentModule != null){
			// Runs on every start, including returns from other activities such as the login
			// screen.
			this.currentModule.closeAll();
		}
	}

	@Override
	protected void serviceConnectedDoSomething(Messenger aService,Messenger from_server) {
		super.serviceConnectedDoSomething(aService, from_server);
		if(this.currentModule != null){
			currentModule.serviceConnected(aService, from_server);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(this.currentModule != null){
			currentModule.onResultReceived(requestCode, resultCode, data);
			// The current module sees every result first. Only results for the menu request code
			// used by ensureLoggedIn, with RESULT_OK, can redirect to another menu.
			if(requestCode == MenuManager.getInstance((Context) this).getMenuCode()){
				if(resultCode == RESULT_OK){
					if(data != null){
						int redirectMenuType = data.getIntExtra("backToFirstMenu", -1);
						// A backToFirstMenu code of 0 or more switches the module. -1, the default
						// when the extra is absent, keeps the current one.
						if(redirectMenuType >= 0){
							this.currentMenu = MenuManager.MenuModule.fromCode(redirectMenuType);
							this.highlightMenu(currentMenu);
							this.switchModule(true);
						}
					}
					currentModule.setLoadingVisible(launchedFromIntent);
				}
			}
		}
	}

    private void bindMenuButtons(View parent, MenuManager.MenuModule currentModule){
    	// A fresh holder is made on every call. highlightMenu reads it, so this must run before
    	// any highlight.
    	menuButtons = new MenuButtons();
    	menuButtons.menu3Button = (Button)parent.findViewById(R.id.module_menu_buttom_menu3_btn);
    	menuButtons.menu2Button = (Button)parent.findViewById(R.id.module_menu_buttom_menu2_btn);
    	menuButtons.menu4Button = (Button)parent.findViewById(R.id.module_menu_buttom_menu4_btn);
    	menuButtons.menu1Button = (Button)parent.findViewById(R.id.module_menu_buttom_menu1_btn);
    	
    	this.highlightMenu(currentModule);
    	menuButtons.menu1Button.setClickable(true);
    	menuButtons.menu1Button.setOnClickListener(menu1Listener );
		menuButtons.menu4Button.setClickable(true);
		menuButtons.menu4Button.setOnClickListener(menu4Listener);
		menuButtons.menu2Button.setClickable(true);
		menuButtons.menu2Button.setOnClickListener(menu2Listener);
		menuButtons.menu3Button.setClickable(true);
		menuButtons.menu3Button.setOnClickListener(menu3Listener);
    }
    
    void switchModule(boolean set){
    	
    	// Callers set currentMenu first. The old view is removed, and the new module's view is
    	// added to the container saved by initLayout.
    	View oldView = currentModule.getContentView();
    	this.contentContainer.removeView(oldView);
    	
  		currentModule = (ViewActivityContract)modules.get(currentMenu.getCode());
		if(set){
    		currentModule.setLoadingVisible(launchedFromIntent);
		}
		
		if(currentModule.isActive()){
			this.setSearchButtonVisibility(true); 
		}else{
			this.setSearchButtonVisibility(false);
		}

		this.contentContainer.addView(currentModule.getContentView());
		this.setNavigationTitle(currentModule.getPageTitle());
    }
    
    
    boolean ensureLoggedIn(MenuManager.MenuModule menu){
    	// Returns true with no side effects when logged in. Otherwise it starts LoginActivity with
    	// the target menu code and returns false, leaving any switch to onActivityResult.
    	boolean logged = CacheHelper.isLoggedIn();
    	if(logged){
        	return true;
        }else{
        	Intent lIntent = new Intent(this, LoginActivity.class);
        	lIntent.putExtra(MenuManager.getInstance((Context) this).getFromMenuType(), 
					menu.getCode());
        	this.startActivityForResult(lIntent, 
        			MenuManager.getInstance((Context) this).getMenuCode());
        	return false;
        }
    }
    

    @Override
    public void showLoading(String message){
    	super.showLoading(message);
    }
    
    private static class MenuButtons implements Clearable{
		private Button menu3Button;
    	private Button menu2Button;
    	private Button menu4Button;
    	private Button menu1Button;
		@Override
		public void clear() {
			// Drops the button references so the holder no longer keeps the views.
			menu3Button = null;
			menu2Button = null;
			menu4Button = null;
			menu1Button = null;
		}
    }
	final void highlightMenu(MenuManager.MenuModule menu) {
		// First resets each bound button to its normal icon and grey text, then gives the selected
		// one its pressed icon and white text. That second step requires the selected button to be
		// bound.
		if(menuButtons.menu1Button != null){
			menuButtons.menu1Button.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.cd_qinziku_nor, 0, 0);
			menuButtons.menu1Button.setBackgroundDrawable(null);
			menuButtons.menu1Button.setTextColor(getResources().getColor(R.color.traincourse_color9));
		}
		if(menuButtons.menu3Button != null){
			menuButtons.menu3Button.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.cd_baobaoceping_nor, 0, 0);
			menuButtons.menu3Button.setBackgroundDrawable(null);
			menuButtons.menu3Button.setTextColor(getResources().getColor(R.color.traincourse_color9));
		}
		if(menuButtons.menu2Button != null){
			menuButtons.menu2Button.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.cd_wodeshoucang_nor, 0, 0);
			menuButtons.menu2Button.setTextColor(getResources().getColor(R.color.traincourse_color9));
		}
		if(menuButtons.menu4Button != null){
			menuButtons.menu4Button.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.cd_gengduo_nor, 0, 0);
			menuButtons.menu4Button.setBackgroundDrawable(null);
			menuButtons.menu4Button.setTextColor(getResources().getColor(R.color.traincourse_color9));
		}
		switch (menu) {
		case Evalution:
			menuButtons.menu3Button.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.cd_baobaoceping_pre, 0, 0);
			menuButtons.menu3Button.setTextColor(Color.WHITE);
			break;
		case MyFavorite:
			menuButtons.menu2Button.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.cd_wodeshoucang_pre, 0, 0);
			menuButtons.menu2Button.setTextColor(Color.WHITE);
			break;
		case PersonCenter:
			menuButtons.menu4Button.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.cd_gengduo_pre, 0, 0);
			menuButtons.menu4Button.setTextColor(Color.WHITE);
			break;
		case ShareTaskList:
			menuButtons.menu1Button.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.cd_qinziku_pre, 0, 0);
			menuButtons.menu1Button.setTextColor(Color.WHITE);
			break;
		// Any other MenuModule value leaves all buttons in the normal state.
		default:
			break;
		}
	}

}
