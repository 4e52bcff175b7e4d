/*
 * Shows the shared task list items passed in an Intent as swipeable pages, one image and title
 * view per item, opening at a chosen index. initLayout inflates the layout and sets the height
 * field. It then calls readIntentData, which for a non-empty list makes buildScrollViews fill
 * scrollImages and scrollViews in item order, before ImagePagerAdapter wraps both lists. clear
 * releases the adapter's views and drops the list, pager and map.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsViewPager;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.common.widget.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 共享清单详细页
 */
public class ShareTaskDetailActivity extends ModuleActivity {
	
	/**
	 * Stays 0 when the Intent gives no index or the list is missing or empty.
	 */
	private int initialIndex = 0;
	private AmsViewPager viewPager;
	private Map shareTaskMap;
	private List shareTaskList;
	/**
	 * Reset to false in initLayout so that readIntentData applies the "index" entry.
	 */
	private boolean indexLocked;
	
	/**
	 * Grows in step with scrollImages, so entry i of each belongs to item i of shareTaskList and
	 * to pager page i.
	 */
	List scrollViews = new ArrayList();		// 每个清单项的view集合
	private List scrollImages = new ArrayList();
	private ImagePagerAdapter pagerAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initLayout(ViewGroup viewGroup) {
		LayoutInflater inflater = LayoutInflater.from(this);
	    View shareTask_detail = inflater.inflate(R.layout.sharetasklist_detail, viewGroup, false);
	    viewGroup.addView(shareTask_detail);
	    
		// 设置导航标题
		setNavigationTitle(getString(R.string.sharetasklist_strings_detail));
        setMenuButtonVisibility(false);
        setNavigationVisibility(false);
        
        indexLocked = false;
	    viewPager = (AmsViewPager)shareTask_detail.findViewById(R.id.shareList_detail_viewFlipper);
	    // 可以监听到手势的view
	    viewPager.setOnClickListener(new ShareDetailBackListener(this));
	    
	    // The height field must be set before readIntentData, because buildScrollViews sizes every
	    // image with it; e.g. an 800 pixel tall display gives 760.
	    int h = getWindow().getWindowManager().getDefaultDisplay().getHeight();
	    height = h  - 40;
	    
	    this.readIntentData();
	    
	    // 当前手机窗口
		int width = this.getWindowsWidth();
		// This local height shadows the field, so the pager adapter gets the window height while
		// the item images keep the field value set above.
		int height = this.getWindowsHeight();
		
	    // 将共享清单的item信息添加到页面
	    pagerAdapter = new ImagePagerAdapter(scrollImages, scrollViews, this, width, height);
	    // 绑定页面数据
	    viewPager.setAdapter(pagerAdapter);
	    // 绑定监听事件
	    viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	    
	    this.setNeedFinished(true);
	    
	    viewPager.setCurrentItem(initialIndex, false);
	}
	
	// 从Intent获取共享清单信息
	private void readIntentData() {
		// 获取Intent传递过来的信息
		shareTaskMap = (Map)this.getIntent().getSerializableExtra("shareTask");
		// A missing map gives a null list, which leads to the error toast below.
		shareTaskList = shareTaskMap == null ? null : (List) shareTaskMap.get("shareTaskList");
		
		// The empty check below chooses between a toast and building the views and reading the
		// index.
		if (shareTaskList == null || shareTaskList.size() <= 0) {
			ToastUtil.makeText(this, "数据加载错误，请浏览其他清单", 3).show();
			return;
		}
		
		this.buildScrollViews();
		
		// 获取选择清单的index值
		if (!indexLocked && shareTaskMap.containsKey("index")) {
			// The index is parsed from its string form, so an Integer 2 or the string "2" both
			// give 2; a non-numeric value throws NumberFormatException.
			initialIndex = Integer.valueOf(shareTaskMap.get("index").toString());
		}
	}
	
	/**
	 * 为每个共享清单项构建一个View
	 */
	private List buildScrollViews() {
		for (int i = 0; i < shareTaskList.size(); i++) {
	        // item 共享清单父节点View
	    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, height);
		    
	    	ShareTaskItem shareTaskItem = (ShareTaskItem) shareTaskList.get(i);
	    	String remark = shareTaskItem.getDescription();
	    	View view = LayoutInflater.from(this).inflate(R.layout.image_text_scroll, null);
	    	AmsImageView item_image = (AmsImageView)view.findViewById(R.id.image_text_scroll_image);
	    	item_image.setLayoutParams(params);
	    	TextView item_remark = (TextView)view.findViewById(R.id.image_text_scroll_content);
	    	item_remark.setText(shareTaskItem.getTitle());
	    	// The title is shown as text, while the description goes only to the image's load
	    	// callback.
	    	item_image.setLoadCallback(new ImageBindListener(this, remark));
	    	item_image.setOnClickListener(new ShareDetailBackButtonListener(this));
	    	item_remark.setOnClickListener(new ShareDetailNavBackListener(this));
	    	
	    	this.scrollImages.add(item_image);
	        scrollViews.add(view);
		}
		
		return scrollViews;
	}
	
	@Override
	public void clear() {
		super.clear();
		
		// The adapter releases its views before the references are dropped; each step is guarded,
		// so calling clear again or before initLayout does no harm.
		if (pagerAdapter != null) {
			pagerAdapter.clearViews();
			pagerAdapter = null;
		}
		
		if (shareTaskList != null) {
			shareTaskList.clear();
			shareTaskList = null;
		}
		
		if (viewPager != null) {
			viewPager = null;
		}
		
		shareTaskMap = null;
	}

}
