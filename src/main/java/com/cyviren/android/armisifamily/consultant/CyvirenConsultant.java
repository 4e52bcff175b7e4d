/*
 * Screen that requests the consultant list when its layout is built. It turns each consultant into
 * a pager page with a head image, a name centred between two lines and a description, then starts
 * cycling through the pages. Page views and head images go into parallel lists that
 * ImagePagerAdapter shares. The handler and scrollTask fields are shared with AutoScrollTask and
 * ItemTouchListener, which pause and resume the cycle. clear stops the cycle and releases the
 * adapter and the lists.
 */
package com.cyviren.android.armisifamily.consultant;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsViewPager;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.widget.ImagePagerAdapter;
import com.cyviren.android.armisifamily.request.MessageHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾问简介<br /> 展示顾问的头像和介绍
 */
public class CyvirenConsultant extends ModuleActivity {
	// 页卡视图集合
	List viewList = new ArrayList();

	// 图片视图集合
	List imageViews = new ArrayList();

	// 图片展示viewpager
	AmsViewPager viewPager;

	// 以及绑定的图片适配器
	ImagePagerAdapter pagerAdapter = null;

	// 自动滚动的Handler
	Handler handler = new Handler();

	// 自动滚动的任务
	Runnable scrollTask = null;

	// 顾问的个数
	int itemCount = 0;

	// 内容集合
	private List contents;

	// 屏幕的宽度
	int screenWidth = 0;

	// 屏幕的高度
	int screenHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置标题导航栏
		setBackButtonVisibility(true);
		setNavigationTitle(getString(R.string.navigationTitle_Consultant));
	}

	/**
	 * 初始化布局
	 * 
	 * @param rootLayout
	 *            根布局
	 */
	@Override
	protected void initLayout(ViewGroup rootLayout) {
		// 获取对应的视图
		View consultantView = LayoutInflater.from(this).inflate(R.layout.consultantviewlayout, null);
		rootLayout.addView(consultantView);

		float margin = getResources().getDimension(R.dimen.dimen_0_100);
		// 加载对应的Layout布局
		viewPager = (AmsViewPager) consultantView.findViewById(R.id.consultant_ContentScrollView);
		screenWidth = getWindowsWidth();
		screenHeight = getWindowsHeight();
		// 调整Viewpager的距离
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) this.viewPager.getLayoutParams();
		// The top margin is 1.2 times the dimen_0_100 value, so 100 px gives 120.
		rl.topMargin = (int) (margin * 1.2);
		// 开始加载顾问的信息
		loadConsultants();
	}

	/**
	 * 开始加载顾问的数据
	 */
	private void loadConsultants() {
		showLoading("正在加载..");
		// 对顾问内容的请求
		MessageHeader header = new MessageHeader();
		header.setCmd("GetConsultantsInfos");
		header.setOpr(3);
		// The response arrives in ConsultantLoadListener, which hides the loading indicator and
		// calls showConsultants.
		RequestHelper.send(this, header, new ConsultantLoadListener(this));
	}

	/**
	 * 动态创建顾问视图<br/>
	 * 展示服务的顾问
	 * 
	 * @param data 顾问集合
	 */
	final void showConsultants(List data) {
		if (data != null) {
			// AutoScrollTask uses itemCount to wrap around, so it must equal the number of pages
			// added below.
			itemCount = data.size();
			// 首次加载尚未获取时
			// 保存本地固定字符串所占的像素
			int strFixLocLenth = 0;
			for (int n = 0; n < itemCount; n++) {
				// -----初始化一个顾问视图项
				// 取出对应的顾问
				Consultant item = (Consultant) data.get(n);
				View view = LayoutInflater.from(this).inflate(R.layout.consultantitemview, null);
				LinearLayout.LayoutParams viewParas = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.FILL_PARENT);
				TextView descriptTxtView = (TextView) view.findViewById(R.id.consultantDescriptTextView);
				descriptTxtView.setText(item.getDescription());
				//立即取出控件本身的左边距
				if(strFixLocLenth==0)
					strFixLocLenth=descriptTxtView.getPaddingLeft();
				View leftLineView = view.findViewById(R.id.consultantLeftLineView);
				View rightLineView = view.findViewById(R.id.consultantRightLineView);
				// 设置RelativeLayout的宽度,使背景的线条,
				View parent = (View) leftLineView.getParent();
				parent.getLayoutParams().width = width;
				String name = item.getName();
				
				TextView nameTxtView = (TextView) view.findViewById(R.id.consultantMiddleNameTextView);
				nameTxtView.setText(name);
				// 左线条的起始位置
				int totalLineLength = 0;
				//获得字串所需要占的宽度
				int nameLenth=(int) nameTxtView.getPaint().measureText(name);
				totalLineLength = width/2 -nameLenth/2;
				//nameTxtView的宽度
				nameTxtView.setWidth(nameLenth);
				totalLineLength = totalLineLength - strFixLocLenth;
				// 左线条
				RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) leftLineView.getLayoutParams();
				llp.width = totalLineLength;
				llp.setMargins(10, 0, 10, 0);
				// 右边线
				RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) rightLineView.getLayoutParams();
				rlp.width = totalLineLength;
				rlp.setMargins(10, 0, 10, 0);
				AmsImageView headView = (AmsImageView) view.findViewById(R.id.consultant_headImageView);
				// 取出头像地址
				final String url = item.getImageUrl();
				// The image is fetched only when ImagePagerAdapter creates this page and calls the
				// callback.
				headView.setLoadCallback(new ImageUrlCallback(this, url));
				view.setOnClickListener(new ItemClickListener(this));
				// Touch pauses auto-scroll. The listener returns false, so the click listener
				// still receives events.
				view.setOnTouchListener(new ItemTouchListener(this));
				// -----初始化结束
				view.setLayoutParams(viewParas);
				// viewList and imageViews stay index-aligned: page n and its head image share
				// position n.
				viewList.add(view);
				imageViews.add(headView);
			}
			// 开始自动滚动
			scrollTask = new AutoScrollTask(this);
			this.handler.post(scrollTask);
		}
	}

	/**
	 * 清理视图<br/>
	 * 每个页卡视图都需要调用这类来清理<br/>
	 * 至于用什么方法,由由页卡自己即可
	 */
	@Override
	public void clear() {
		// 移除自动播放操作
		handler.removeCallbacks(scrollTask);
		// Callbacks are removed first, so the task stops touching the pager before the views are
		// released.
		super.clear();
		if (pagerAdapter != null) {
			// clearViews also empties viewList and imageViews, because the adapter holds these
			// same lists.
			pagerAdapter.clearViews();
			pagerAdapter = null;
		}
		if (viewList != null) {
			viewList.clear();
			viewList = null;
		}
		if (contents != null) {
			contents.clear();
			contents = null;
		}
	}

}
