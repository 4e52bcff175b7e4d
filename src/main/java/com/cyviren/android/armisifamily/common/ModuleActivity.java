package com.cyviren.android.armisifamily.common;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.popuwindows.MenuActivity;

/**
 * ModuleActivity is the basic Activity class for all activities.<br/>
 * It contains various components which are compatible with most of the modules<br/>
 * The activity includes a customizable navigation menu and widget-views.
 *
 */
public abstract class ModuleActivity extends BaseViewActivity {

    protected ViewGroup menuGroup;
	private View tvNavTitleRelay = null;
    private TextView tvNavTitle = null;
    private TextView tvNavTitleMin = null;
    
    /**
     * @category Navigation Menu Widgets
     */
    protected Button btnMenu = null;
    
    /**
     * @category Navigation Menu Widgets
     */
    private Button btnSearch = null;
    
    /**
     * @category Navigation Menu Widgets
     */
    protected Button btnBack = null;
    
    /**
     * @category Navigation Menu Widgets
     */
    public ImageButton btnPullDown = null;
    /**
     * @category Navigation Menu Widgets
     */
    protected ViewGroup rootContentLayout = null;
    
    /**
     * @category Navigation Menu Widgets
     */
    protected ViewGroup navigationRightItem = null;
    
    /**
     * @category Navigation Menu Widgets
     */
    protected Button btnCustom = null;
    
    /**
     * @category Navigation Menu Widgets
     */
    protected RelativeLayout module_layout_nav = null;

    boolean isShowTile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // menuIntent is assigned before the base onCreate runs, so it already exists there.
        menuIntent = new Intent(this, MenuActivity.class);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_layout);
        // layout() must follow setContentView because it looks up views in module_layout.
        // Subclasses build their content here, before their own onCreate code after super runs.
        initLayout(layout());
    }

    protected boolean getNeedShowTitle() {
        return isShowTile;
    }

    public void setNeedShowTitle(boolean state) {
        isShowTile = state;
    }

    /**
     * Initializes navigation menu components.
     * 
     * @return Root content layout of this activity
     */
    private ViewGroup layout() {
        // Each view below is expected in module_layout. A missing id fails with a null dereference
        // at its first use.
        module_layout_nav = (RelativeLayout) findViewById(R.id.module_layout_nav);
        tvNavTitleRelay = findViewById(R.id.module_layout_title);
        tvNavTitle = (TextView) findViewById(R.id.module_layout_nav_title);
        tvNavTitleMin = (TextView) findViewById(R.id.module_layout_nav_title_min);
        
        tvNavTitleRelay.setOnClickListener(new PullDownToggleListener(this));

        btnPullDown = (ImageButton) findViewById(R.id.module_layout_pull_down);
        btnPullDown.setBackgroundDrawable(StateDrawables.createThreeStateDrawable(this, R.drawable.hq_xiala, R.drawable.hq_shangshou, R.drawable.hq_shangshou));
        btnPullDown.setVisibility(View.GONE);
        btnPullDown.setOnClickListener(new TileMenuToggleListener(this));

        btnMenu = (Button) findViewById(R.id.module_layout_menu);
        btnMenu.setOnClickListener(new MenuButtonClickListener(this));

        btnSearch = (Button) findViewById(R.id.module_layout_search);
        btnSearch.setOnClickListener(new SearchClickListener(this));

        btnBack = (Button) findViewById(R.id.module_layout_back);
        btnBack.setVisibility(View.GONE);
        btnBack.setOnClickListener(new BackButtonClickListener(this));

        rootContentLayout = (ViewGroup) findViewById(R.id.module_layout_content);
        navigationRightItem = (ViewGroup) findViewById(R.id.module_layout_nav_right_item);
        btnCustom = (Button) findViewById(R.id.module_layout_right_custom_item);
        btnCustom.setVisibility(View.GONE);
        btnCustom.setOnClickListener(new RightItemClickListener(this));
        
        menuGroup = (ViewGroup) findViewById(R.id.module_menu_buttom);
        
        return rootContentLayout;
    }

    protected abstract void initLayout(ViewGroup viewParent);

    @Override
    protected boolean hasInitMenu() {
        return false;
    }
    
    @Override
    public void setDoBackFinished(boolean finished) {
    	super.setDoBackFinished(finished);
    }

    /**
     * Get root content layout of this activity
     * @return root content layout of this activity
     */
    public ViewGroup getRootContentView() {
        return rootContentLayout;
    }

    /**
     * Set text of title of this activity.
     * 
     * @param title
     */
    protected void setNavigationTitle(String title) {
        tvNavTitle.setText(title);
    }

    /**
     * Set text of min title of this activity.
     * The main title is set to text size 18.
     * 
     * @param title
     * @see #setNavigationTitle(String)
     */
    protected void setNavigationMinTitle(String title) {
        // Showing the min title shrinks the main title to 18, in the TextView default unit.
        tvNavTitle.setTextSize(18);
        tvNavTitleMin.setVisibility(View.VISIBLE);
        tvNavTitleMin.setText(title);
    }

    protected void setNavigationTitleColor(int color) {
        tvNavTitle.setTextColor(color);
        tvNavTitleMin.setTextColor(color);
    }

    /**
     * Set the visibility of the menu group.
     * The menu button is always hidden. If visible, the back button gets hidden and the menu group is shown
     * with the menu of the module type passed in the intent; otherwise the menu group gets hidden.
     * 
     * @param visible
     * @see #setBackButtonVisibility(boolean)
     */
    protected void setMenuButtonVisibility(boolean visible) {
        // The menu button is hidden whatever the argument is.
        btnMenu.setVisibility(View.GONE);
        if (visible) {
        	btnBack.setVisibility(View.GONE);
        	menuGroup.setVisibility(View.VISIBLE);
        	
        	final Bundle extras = getIntent().getExtras();
			
        	MenuManager.MenuModule menuModule = MenuManager.MenuModule.ShareTaskList;
			if(extras != null) {
				// When the extra is missing, the ShareTaskList code is used.
				menuModule = MenuManager.MenuModule.fromCode(extras.getInt("menuModuleType",  MenuManager.MenuModule.ShareTaskList.getCode()));
			}
			
			MenuManager.getInstance(this).bindMenuView(menuGroup, menuModule);
        }
        else {
        	menuGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Set the visibility of the back button.
     * If visible, the menu button and the menu group get hidden and the activity is set to finish;
     * otherwise the menu group is shown.
     * 
     * @param visible
     */
    protected void setBackButtonVisibility(boolean visible) {
        btnBack.setVisibility((visible) ? View.VISIBLE : View.GONE);
        if (visible) {
            btnMenu.setVisibility(View.GONE);
            setNeedFinished(true);
            menuGroup.setVisibility(View.GONE);
        }
        else {
            // Hiding the back button shows the menu group.
            menuGroup.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Set the visibility of the search button.
     * If the custom button is also visible, the custom button also gets invisible.
     * 
     * @param visible
     */
    protected void setSearchButtonVisibility(boolean visible) {
        btnSearch.setVisibility((visible) ? View.VISIBLE : View.GONE);
        if (visible) {
        	// Search and custom buttons are never shown together by this setter and
        	// setCustomButtonVisibility.
        	btnCustom.setVisibility(View.GONE);
        }
    }
    
    /**
     * Set the visibility of drop down button pointed down
     * 
     * @param visible
     */
    protected void setPullDownButtonVisibility(boolean visible) {
    	btnPullDown.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    /**
     * Set the visibility of the custom button.
     * If the search button is also visible, the search button also gets invisible.
     * 
     * @param visible
     */
    protected void setCustomButtonVisibility(boolean visible) {
        btnCustom.setVisibility((visible) ? View.VISIBLE : View.GONE);
        if (visible) {
        	btnSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the menu button gets clicked; does nothing.
     * 
     * @param view
     */
    final void onMenuButtonClicked(View view) {
    }

    /**
     * Implements the movement of the main view.
     * Slides the main view back so the content is shown and disables the menu buttons.
     */
    @Override
    protected void scrollToContent() {
    	MenuManager.getInstance(this).setButtonsClickable(false);
        // The content slides to -width, while scrollToMenu uses -width/3. With width 900, these
        // are -900 and -300.
        new ContentSlideTask(contentViewLayoutParams.leftMargin, -width).execute();
    }

    @Override
    protected void scrollToMenu() {
    	MenuManager.getInstance(this).setButtonsClickable(true);
        new ContentSlideTask(contentViewLayoutParams.leftMargin, -width/3).execute();
    }

    /**
     * Fires every time the refresh button gets clicked; does nothing by default.
     * 
     * @param view
     */
    protected void onRefreshButtonClicked(View view) {

    }
    
    /**
     * Fires every time the back button gets clicked.
     * 
     * @param view
     */
    public void onBackButtonClicked(View view) {
    	onBackPressed();
    }

    /**
     * Fires every time the "custom_item" button gets clicked; does nothing by default.
     * 
     * @param view
     */
    protected void onNavigationRightCustomItemClicked(View view) {

    }

    /**
     * Set the title for the navigation menu right button
     * The visibility will also be set 
     * 
     * @param title
     * @see #setCustomButtonVisibility(boolean)
     */
    public void setNavigationRightItemTitle(String title) {
        // This is setCustomButtonVisibility(true) with a new label.
        btnSearch.setVisibility(View.GONE);
        btnCustom.setText(title);
        btnCustom.setVisibility(View.VISIBLE);
    }

    /**
     * Set the visibility of the navigation menu.
     * A visible request shows the navigation menu; otherwise it gets hidden.
     * 
     * @param visible
     */
    protected void setNavigationVisibility(boolean visible) {
    	module_layout_nav.setVisibility((visible) ? View.VISIBLE : View.GONE);
        if (visible) {
        	module_layout_nav.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pick a picture from camera or album
     */
    @Override
    public void pickPicture() {
        super.pickPicture();
        popTakePicOrAlbum.showAtLocation(rootContentLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    protected void showButtonMenu(boolean b) {

    }

    @Override
    public void clear() {
        super.clear();
        // The nav bar's parent and all its descendants have their background callbacks detached.
        // No view is removed from the hierarchy.
        ViewGroup parent = (ViewGroup) module_layout_nav.getParent();
        int count = parent.getChildCount();
        if (parent.getBackground() != null) {
            // Clearing the callback drops the drawable's reference to its view.
            parent.getBackground().setCallback(null);
        }
        for (int i = 0; i < count; i++) {
            removeChildView(parent.getChildAt(i));
        }
    }

    protected void removeChildView(View view) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup viewParent = (ViewGroup) view;

                if (viewParent.getBackground() != null) {
                    viewParent.getBackground().setCallback(null);
                }

                int count = viewParent.getChildCount();
                for (int i = 0; i < count; i++) {
                    removeChildView(viewParent.getChildAt(i));
                }
            } else {
                if (view.getBackground() != null) {
                    view.getBackground().setCallback(null);
                }
            }
        }
    }

    protected void initOperationTips() {

    }
    
    private boolean isFirstWindowFocusChanged = true;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	// Runs only on the first focus change, whether focus was gained or lost.
    	if (isFirstWindowFocusChanged){
    		initOperationTips();
    		isFirstWindowFocusChanged = false;
    	}
    	
    }

    /**
     * Implements the movement of the main view as a ASyncTask.
     * The moving speed will be calculated depending on the starting-margin and the target-margin.
     */
    class ContentSlideTask extends AsyncTask<Integer, Integer, Integer> {

        private int step = 1;
        /**
         * True when the task is moving to the right.
         */
        private boolean movingRight;
        private int targetX;

        protected ContentSlideTask(int from, int to) {
            super();
            // The step is one fifteenth of the distance. From 0 to -900 this gives -60, about 15
            // steps.
            step = (to - from) / 15;
            if (from > to) {
                movingRight = false;
            } else {
                movingRight = true;
            }

            // Distances under 15 px give a zero step, so ±30 is used instead. With from == to, the
            // first step overshoots and the target is returned at once.
            if (step == 0) {
                if (movingRight) {
                    step = 30;
                } else {
                    step = -30;
                }
            }
            this.targetX = to;
        }

        /**
         * Calculates the movement of the main view, starting at its current left margin.
         * 
         * @returns the X value of the target position.
         * 
         */
        @Override
        protected Integer doInBackground(Integer... params) {
            // This starts from the current margin rather than from, which only sets the direction
            // and step size.
            int x = contentViewLayoutParams.leftMargin;

            do {
                x += step;
                // An overshoot snaps to the target, which is applied in onPostExecute rather than
                // through publishProgress.
                if ((movingRight && x >= targetX) || (!movingRight && x <= targetX)) {
                    // reached the target
                    x = targetX;
                    break;
                }

                publishProgress(x);

                try {
                    // 10 ms per step makes a full slide last about 150 ms.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (true);

            return x;
        }

        // Sets the parameters for every x step, the animation moves
        @Override
        protected void onProgressUpdate(Integer... values) {
            contentViewLayoutParams.leftMargin = values[0];
        }

        // sets the final parameters after the animation has finished.
        @Override
        protected void onPostExecute(Integer result) {
            contentViewLayoutParams.leftMargin = result;
        }
    }

	/**
	 * Returns null when there are no extras or no "ACTIVITY_NAME".
	 */
	protected String getFromActivityName() {
    	final Bundle extras = getIntent().getExtras();
    	if (extras != null) {
    		String name = extras.getString("ACTIVITY_NAME");
    		return name;
    	}
    	return null;
    }
	
	public void setFromActivityName(Intent intent, String name) {
		intent.putExtra("ACTIVITY_NAME", name);
	}
}
