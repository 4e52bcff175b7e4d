/*
 * Shows two leaderboards, influence and execution, each in a pull-to-refresh list whose header
 * holds the top three and whose rows continue from fourth place. initLayout inflates the layout,
 * builds the influence list, sends the first request and wires the two tab buttons.
 * currentRankingType decides which refresh view, header and adapter every request targets.
 * refreshRanking and loadMoreRanking both build a MessageHeader for that type and pass it to
 * requestRanking, which sets the paging window and hands the reply to a RankingDataCallback.
 * Header and row values go through setRankingValue, which adds a colored label only for execution.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute.AvatarSize;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.ResourceUtil;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;
import com.cyviren.android.armisifamily.widget.PullToRefreshView.OnFooterRefreshListener;
import com.cyviren.android.armisifamily.widget.PullToRefreshView.OnHeaderRefreshListener;

import java.util.List;

public class RankingActivity extends ModuleActivity implements
		OnFooterRefreshListener, OnHeaderRefreshListener {
	
	/**
	 * Read from a dimension resource at the end of initLayout and passed by bindHeaderAvatars as
	 * the size of each of the three header avatars.
	 */
	private int headerAvatarWidth;			//排行榜的排行包括头像的宽度
	/**
	 * Half of the inner avatar width resource, e.g. 80 gives 40; each list row passes it to
	 * setAvatar, while the header passes a full width.
	 */
	private int listAvatarHalfWidth;  		//排行榜列表头像内宽的一半

	// 排行榜列表
	ListAdapterBase influenceAdapter = null;
	/**
	 * One adapter per ranking type. The execution adapter, refresh view and header are assigned
	 * only in setupExecutionList and stay null until it runs.
	 */
	ListAdapterBase executionAdapter = null;
	// 下拉刷新控件
	PullToRefreshView influenceRefreshView = null;
	PullToRefreshView executionRefreshView = null;
	// Ranking header view
	private View influenceHeaderView = null;
	private View executionHeaderView = null;
	// 当前选中的排行信息(默认是影响力)
	RankingType currentRankingType = RankingType.INFLUENCE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置导航标题
		setNavigationTitle(getString(R.string.ranking_nav_title));
		// 显示菜单按钮
        setMenuButtonVisibility(true);
		setDoBackFinished(true);
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		
	};

	/**
	 * setupInfluenceList must run before refreshRanking, because the default INFLUENCE type makes
	 * requestRanking read the influence adapter, refresh view and header, and call getCount on the
	 * adapter.
	 */
	@Override
	protected void initLayout(ViewGroup viewGroup) {
		// 从xml读取view
		View rankingView = LayoutInflater.from(this).inflate(
				R.layout.ranking_layout, viewGroup, true);

		// init influence ranking list
		setupInfluenceList(rankingView);

		// 加载排行榜
		this.refreshRanking();

		// 设置排行榜菜单事件
		Button influenceTab = (Button) rankingView
				.findViewById(R.id.ranking_menu_influence);
		// The influence tab starts selected to match the default currentRankingType.
		influenceTab.setSelected(true);
		
		Button executionTab = (Button) rankingView
				.findViewById(R.id.ranking_menu_execution);

		// set bottom line
		View influenceBottomLine = rankingView.findViewById(R.id.ranking_menu_nav_item_influence_bottom_line);
		View executionBottomLine = rankingView.findViewById(R.id.ranking_menu_nav_item_execution_bottom_line);

		// set tabs clicked listener
		View.OnClickListener influenceTabListener = new InfluenceTabListener(this, influenceBottomLine,
				executionBottomLine, executionTab);
		influenceTab.setOnClickListener(influenceTabListener);

		// Unlike the influence listener, this one also receives rankingView, the root view that
		// setupExecutionList looks its views up in.
		View.OnClickListener executionTabListener = new ExecutionTabListener(this,
				influenceBottomLine, executionBottomLine, influenceTab,
				rankingView);
		executionTab.setOnClickListener(executionTabListener);

        headerAvatarWidth = ResourceUtil.getDimension(this, R.dimen.ranking_header_view_item_user_avatar_width);
        listAvatarHalfWidth = ResourceUtil.getDimension(this, R.dimen.ranking_list_view_item_user_avatar_pic_inner_width) / 2;
	}

	// init influence ranking list
	private void setupInfluenceList(View rankingView) {
		// Builds the influence header with three podium slots and stores a RankingViewHolder as
		// its tag. Slot indexes 0, 1 and 2 hold first, second and third place, and
		// bindHeaderAvatars reads the slots back by those indexes.
		influenceRefreshView = (PullToRefreshView) rankingView
				.findViewById(R.id.ranking_list_view_container_influence);
		ListView influenceList = (ListView) rankingView
				.findViewById(R.id.ranking_list_view_influence);

		influenceHeaderView = LayoutInflater.from(this).inflate(
				R.layout.ranking_header_view, influenceList, false);
		// setPadding takes raw pixels, so this padding does not scale with screen density.
		influenceHeaderView.setPadding(0, 12, 0, 8);
		RankingViewHolder holder = new RankingViewHolder();
		influenceHeaderView.setTag(holder);
		
		// Ranking header first step
		View firstStepItem = influenceHeaderView
				.findViewById(R.id.ranking_header_view_item1st);
		// Ranking header second step
		View secondStepItem = influenceHeaderView
				.findViewById(R.id.ranking_header_view_item2nd);
		// Ranking header third step
		View thirdStepItem = influenceHeaderView
				.findViewById(R.id.ranking_header_view_item3rd);

		// 当前第一排行榜 中第一名nickName
		TextView firstStepNickName =  (TextView) firstStepItem
				.findViewById(R.id.ranking_header_view_item_user_nick_name);
		// set trophy jin
		ImageView firstStepTrophy = (ImageView) firstStepItem
				.findViewById(R.id.ranking_header_view_item_tropy);
		firstStepTrophy.setImageResource(R.drawable.phb_jin);
		// 当前第一排行榜 中第一名影响力
		TextView firstStepValueInfluence = (TextView) firstStepItem
				.findViewById(R.id.ranking_header_view_item_value_influence);
		// hidden execution value
		View firstStepValueExecution = (View) firstStepItem
				.findViewById(R.id.ranking_header_view_item_value_execution);
		// The header layout holds both value views; the influence header hides the execution one
		// with INVISIBLE, which keeps its space in the layout.
		firstStepValueExecution.setVisibility(View.INVISIBLE);
		// 头像
		AmsUserAvatarAttribute firstStepmAvatarView = (AmsUserAvatarAttribute) firstStepItem.findViewById(R.id.ranking_header_view_item_user_avatar);
		// 当前第一排行榜 中第二名nickName
		TextView secondStepNickName =  (TextView) secondStepItem
				.findViewById(R.id.ranking_header_view_item_user_nick_name);
		// set trophy yin
		ImageView secondStepTrophy = (ImageView) secondStepItem
				.findViewById(R.id.ranking_header_view_item_tropy);
		secondStepTrophy.setImageResource(R.drawable.phb_yin);
		// 当前第一排行榜 中第二名influence
		TextView secondStepValueInfluence = (TextView) secondStepItem
				.findViewById(R.id.ranking_header_view_item_value_influence);
		// hidden execution value
		View secondStepValueExecution = (View) secondStepItem
				.findViewById(R.id.ranking_header_view_item_value_execution);
		secondStepValueExecution.setVisibility(View.INVISIBLE);
		
		// 当前第一排行榜 中第三名nickName
		TextView thirdStepNickName =  (TextView) thirdStepItem
				.findViewById(R.id.ranking_header_view_item_user_nick_name);
		// set trophy tong
		ImageView thirdStepTrophy = (ImageView) thirdStepItem
				.findViewById(R.id.ranking_header_view_item_tropy);
		thirdStepTrophy.setImageResource(R.drawable.phb_tong);
		//头像
		AmsUserAvatarAttribute secondStepmAvatarView = (AmsUserAvatarAttribute) secondStepItem.findViewById(R.id.ranking_header_view_item_user_avatar);
		
		// 当前第一排行榜 中第三名influence
		TextView thirdStepValueInfluence = (TextView) thirdStepItem
				.findViewById(R.id.ranking_header_view_item_value_influence);
		// hidden execution value
		View thirdStepValueExecution = (View) thirdStepItem
				.findViewById(R.id.ranking_header_view_item_value_execution);
		thirdStepValueExecution.setVisibility(View.INVISIBLE);
		AmsUserAvatarAttribute thirdStepmAvatarView = (AmsUserAvatarAttribute) thirdStepItem.findViewById(R.id.ranking_header_view_item_user_avatar);
		
		// set view component
		holder.nickNameViews = new TextView[3];
		holder.valueViews = new TextView[3];
		holder.avatarViews = new AmsUserAvatarAttribute[3];
		//第一步第一个人
		holder.nickNameViews[0] = firstStepNickName;
		holder.valueViews[0] = firstStepValueInfluence;
		holder.avatarViews[0] = firstStepmAvatarView;
		
		//第二步的第二个人
		holder.nickNameViews[1] = secondStepNickName;
		holder.valueViews[1] = secondStepValueInfluence;
		holder.avatarViews[1] = secondStepmAvatarView;
		
		//第三步的第三个人
		holder.nickNameViews[2] = thirdStepNickName;
		holder.valueViews[2] = thirdStepValueInfluence;
		holder.avatarViews[2] = thirdStepmAvatarView;

		// The header is added before setAdapter, which older Android versions require for list
		// header views.
		influenceList.addHeaderView(influenceHeaderView);
		influenceAdapter = new RankingListAdapter(this, RankingType.INFLUENCE);
		influenceList.setAdapter(influenceAdapter);

		// Both lists report refreshes to this activity, which picks the target list by
		// currentRankingType rather than by the view passed in.
		influenceRefreshView
				.setOnHeaderRefreshListener((OnHeaderRefreshListener) this);
		influenceRefreshView
				.setOnFooterRefreshListener((OnFooterRefreshListener) this);
	}

	// init execution ranking list
	final void setupExecutionList(View rankingView) {
		// from xml list to view
		executionRefreshView = (PullToRefreshView) rankingView
				.findViewById(R.id.ranking_list_view_container_execution);
		ListView executionList = (ListView) rankingView
				.findViewById(R.id.ranking_list_view_execution);

		// inflate header view
		executionHeaderView = LayoutInflater.from(this).inflate(
				R.layout.ranking_header_view, null);
		// This header was inflated without a parent, so the layout attributes on its root are not
		// applied, unlike the influence header.
		executionHeaderView.setPadding(0, 12, 0, 8);
		// set holder to header view
		RankingViewHolder holder = new RankingViewHolder();
		executionHeaderView.setTag(holder);
		
		// Ranking header first step
		View firstStepItem = executionHeaderView
				.findViewById(R.id.ranking_header_view_item1st);
		// Ranking header second step
		View secondStepItem = executionHeaderView
				.findViewById(R.id.ranking_header_view_item2nd);
		// Ranking header third step
		View thirdStepItem = executionHeaderView
				.findViewById(R.id.ranking_header_view_item3rd);

		TextView firstStepNickName =  (TextView) firstStepItem
				.findViewById(R.id.ranking_header_view_item_user_nick_name);
		// set trophy jin
		ImageView firstStepTrophy = (ImageView) firstStepItem
				.findViewById(R.id.ranking_header_view_item_tropy);
		firstStepTrophy.setImageResource(R.drawable.phb_jin);
		TextView firstStepValue = (TextView) firstStepItem
				.findViewById(R.id.ranking_header_view_item_value_execution);
		// This is the reverse of the influence header: the execution value is shown and the
		// influence value is hidden, keeping its space.
		firstStepValue.setVisibility(View.VISIBLE);
		// hidden influence value
		View firstStepValueInfluence = (View) firstStepItem
				.findViewById(R.id.ranking_header_view_item_value_influence);
		firstStepValueInfluence.setVisibility(View.INVISIBLE);
		AmsUserAvatarAttribute firstStepmAvatarView = (AmsUserAvatarAttribute) firstStepItem.findViewById(R.id.ranking_header_view_item_user_avatar);
		
		TextView secondStepNickName =  (TextView) secondStepItem
				.findViewById(R.id.ranking_header_view_item_user_nick_name);
		// set trophy yin
		ImageView secondStepTrophy = (ImageView) secondStepItem
				.findViewById(R.id.ranking_header_view_item_tropy);
		secondStepTrophy.setImageResource(R.drawable.phb_yin);
		TextView secondStepValue = (TextView) secondStepItem
				.findViewById(R.id.ranking_header_view_item_value_execution);
		secondStepValue.setVisibility(View.VISIBLE);
		// hidden influence value
		View secondStepValueInfluence = (View) secondStepItem
				.findViewById(R.id.ranking_header_view_item_value_influence);
		secondStepValueInfluence.setVisibility(View.INVISIBLE);
		AmsUserAvatarAttribute secondStepmAvatarView = (AmsUserAvatarAttribute) secondStepItem.findViewById(R.id.ranking_header_view_item_user_avatar);
		
		TextView thirdStepNickName =  (TextView) thirdStepItem
				.findViewById(R.id.ranking_header_view_item_user_nick_name);
		// set trophy tong
		ImageView thirdStepTrophy = (ImageView) thirdStepItem
				.findViewById(R.id.ranking_header_view_item_tropy);
		thirdStepTrophy.setImageResource(R.drawable.phb_tong);
		TextView thirdStepValue = (TextView) thirdStepItem
				.findViewById(R.id.ranking_header_view_item_value_execution);
		thirdStepValue.setVisibility(View.VISIBLE);
		// hidden influence value
		View thirdStepValueInfluence = (View) thirdStepItem
				.findViewById(R.id.ranking_header_view_item_value_influence);
		thirdStepValueInfluence.setVisibility(View.INVISIBLE);
		AmsUserAvatarAttribute thirdStepmAvatarView = (AmsUserAvatarAttribute) thirdStepItem.findViewById(R.id.ranking_header_view_item_user_avatar);

		// set view component
		holder.nickNameViews = new TextView[3];
		holder.valueViews = new TextView[3];
		holder.avatarViews = new AmsUserAvatarAttribute[3];
		holder.nickNameViews[0] = firstStepNickName;
		holder.valueViews[0] = firstStepValue;
		holder.avatarViews[0] = firstStepmAvatarView;
		
		holder.nickNameViews[1] = secondStepNickName;
		holder.valueViews[1] = secondStepValue;
		holder.avatarViews[1] = secondStepmAvatarView;
		
		holder.nickNameViews[2] = thirdStepNickName;
		holder.valueViews[2] = thirdStepValue;
		holder.avatarViews[2] = thirdStepmAvatarView;

		// Only the execution holder gets a label and colors; the influence holder leaves them
		// null, which setRankingValue tolerates because it reads them only for EXECUTION.
		holder.valueLabel = getString(R.string.ranking_data_item_value_label);
		holder.executionLabelColor = getString(R.string.ranking_data_item_execution_label_text_color);
		holder.executionValueColor = getString(R.string.ranking_header_view_item_execution_value_text_color);

		// add header view to list
		executionList.addHeaderView(executionHeaderView, null, false);
		// The header above was added with isSelectable false, so taps on it are not treated as
		// list item clicks.
		executionAdapter = new RankingListAdapter(this, RankingType.EXECUTION);
		executionList.setAdapter(executionAdapter);

		executionRefreshView
				.setOnHeaderRefreshListener((OnHeaderRefreshListener) this);
		executionRefreshView
				.setOnFooterRefreshListener((OnFooterRefreshListener) this);
	}

	// 重新加载数据
	final void refreshRanking() {
		// 根据Ranking Type 组装参数
		MessageHeader requestHeader = this
				.buildRankingRequest(currentRankingType);
		// All three targets are chosen by the same test, so the request, the loading state and the
		// callback act on one list.
		PullToRefreshView currentRefreshView = (currentRankingType == RankingType.INFLUENCE ? influenceRefreshView
				: executionRefreshView);
		View currentHeaderView = (currentRankingType == RankingType.INFLUENCE ? influenceHeaderView
				: executionHeaderView);
		ListAdapterBase currentAdatper = (currentRankingType == RankingType.INFLUENCE ? influenceAdapter
				: executionAdapter);

		// 向服务器发送消息
		this.requestRanking(true, currentRankingType, requestHeader,
				currentRefreshView, currentHeaderView, currentAdatper);
	}

	// 加载更多数据
	private void loadMoreRanking() {
		// 根据Ranking Type 组装参数
		MessageHeader requestHeader = this
				.buildRankingRequest(currentRankingType);
		// Identical to refreshRanking except that isRefresh is false, so requestRanking continues
		// after the rows already loaded.
		PullToRefreshView currentRefreshView = (currentRankingType == RankingType.INFLUENCE ? influenceRefreshView
				: executionRefreshView);
		View currentHeaderView = (currentRankingType == RankingType.INFLUENCE ? influenceHeaderView
				: executionHeaderView);
		ListAdapterBase currentAdatper = (currentRankingType == RankingType.INFLUENCE ? influenceAdapter
				: executionAdapter);

		// 向服务器发送消息
		this.requestRanking(false, currentRankingType, requestHeader,
				currentRefreshView, currentHeaderView, currentAdatper);
	}

	// 构建RankingRequest消息内容
	private MessageHeader buildRankingRequest(RankingType rankingType) {
		MessageHeader header = new MessageHeader();
		header.setOpr(3);

		// Any type other than INFLUENCE gets the execution command.
		if (rankingType == RankingType.INFLUENCE) {
			header.setCmd("GetPagedInfluenceRanking");
		} else {
			header.setCmd("GetPagedExecutionRanking");
		}

		return header;
	}

	// 向服务器请求排行榜信息
	private void requestRanking(boolean isRefresh, RankingType rankingType,
			MessageHeader requestHeader, PullToRefreshView refreshView,
			View headerView, ListAdapterBase adatper) {
		// 当前下标
		int currentIndex = 0;
		// A refresh starts at 0. Loading more starts after the adapter rows plus three, matching
		// the row numbering that begins at NO.4; e.g. 12 rows gives an offset of 15.
		if (!isRefresh) {
			currentIndex = adatper.getCount() + 3;
		}

		// show waiting dialog(adater count is 0)
		if (adatper.isEmpty()) {
			// The loading dialog appears only while the adapter has no rows, such as on the first
			// load; later refreshes and page loads show none.
			showLoading("正在加载..");
		}

		// 前台分页支持
		String where = "limit [" + currentIndex + ",12]";
		// Pages hold 12 entries, e.g. "limit [0,12]" on refresh and "limit [15,12]" when loading
		// more after 12 rows.
		requestHeader.setWhere(where);

		// 处理排行榜数据的回调
		RankingDataCallback responseCallback = new RankingDataCallback(
				this, isRefresh, refreshView, headerView, rankingType, adatper);

		// Send Message To Server
		RequestHelper.send(this, requestHeader, responseCallback);
	}

	// bind ranking value to header view
	final void bindHeaderAvatars(List rankingData, View headerView) {
		// The holder was stored as the header's tag in the setup method. Entry i binds podium slot
		// i, so rankingData must hold at most three entries, one per avatar slot.
		RankingViewHolder holder = (RankingViewHolder)headerView.getTag();
		int i,s = rankingData.size();
		for (i = 0; i < s; i++) {
			RankingItem rankingItem = (RankingItem) rankingData.get(i);
			String imageUrl = rankingItem.getRemark();
			AmsUserAvatarAttribute avatalAttribute = holder.avatarViews[i];
			// Each bind attaches a new listener carrying this entry's user id, so tapping an
			// avatar opens that user's info.
			avatalAttribute.setOnClickListener(new UserClickListener(rankingItem.getId()));
			// The entry's remark is used as the avatar image URL.
			avatalAttribute.setAvatar(imageUrl, headerAvatarWidth, rankingItem.getStatus(), rankingItem.getCount(), AvatarSize.Big);
		}
	}
	// set ranking value to header view
	final void setRankingValue(RankingViewHolder holder, TextView rankValueView, String value, RankingType rankingType) {
		// For execution the text is built as HTML from two font spans; e.g. a label L, colors from
		// string resources and value 87 give "<font color=C1>L</font><font color=C2>87</font>",
		// which Html.fromHtml turns into styled text. Influence shows the bare value.
		if (rankingType == RankingType.EXECUTION) {

			String label = holder.valueLabel;
			rankValueView.setText(Html.fromHtml("<font color=" + holder.executionLabelColor + ">"
					+ label + "</font><font color=" + holder.executionValueColor + ">" + value + "</font>"));
		} else {
			rankValueView.setText(value);
		}
	}

	/**
	 * Captures one user id and opens that user's info through CacheHelper from the clicked view's
	 * context.
	 */
	private class UserClickListener implements View.OnClickListener {

		private long mUserId;

		public UserClickListener(long userId) {
			mUserId = userId;
		}

		@Override
		public void onClick(View v) {
			CacheHelper.openUserInfo(v.getContext(), mUserId);
		}
	}

	@Override
	protected void onRefreshButtonClicked(View v) {
		// Reloads only the ranking that is currently selected.
		this.refreshRanking();
	}

	// 用于缓存header view组件
	class RankingViewHolder {
		// 昵称
		TextView[] nickNameViews;
		// 影响力或执行力
		TextView[] valueViews;
		// 头像
		private AmsUserAvatarAttribute[] avatarViews;
		/**
		 * These three stay null in the influence holder and are read only for EXECUTION.
		 */
		private String valueLabel;
		private String executionLabelColor;
		private String executionValueColor;

		private RankingViewHolder() {}
	}

	/**
	 * Code that compares against INFLUENCE treats every other value as EXECUTION.
	 */
	public enum RankingType {
		INFLUENCE, EXECUTION
	}

	// 排行榜列表适配器
	private class RankingListAdapter extends ListAdapterBase {

		/**
		 * Fixed at construction, so the label and colors cached in a recycled row's holder always
		 * match this adapter's type.
		 */
		private RankingType rankingType;

		public RankingListAdapter(Context context, RankingType rankingType) {
			super(context);
			this.rankingType = rankingType;
		}

		/**
		 * Uses the view holder pattern: a new row is inflated once and its child views are cached
		 * in its tag; a recycled convertView reuses that tag, and every bind then rewrites the
		 * avatar, name, value and number.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RankingItemHolder item = null;
			RankingItem rankingItem = (RankingItem) getItem(position);

			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.ranking_list_view_item, null);

				item = new RankingItemHolder();
				convertView.setTag(item);

				AmsUserAvatarAttribute avatarView	= (AmsUserAvatarAttribute) convertView.findViewById(R.id.ranking_list_view_item_user_avatar);
				item.avatarView = avatarView;
				item.nickNameView = (TextView) convertView
						.findViewById(R.id.ranking_list_view_item_user_nick_name);

				// Influence rows show the influence picture; execution rows hide it with GONE,
				// freeing its space, and load the label and colors that setRankingValue needs.
				if (rankingType == RankingType.INFLUENCE) {
					View pic = convertView
							.findViewById(R.id.ranking_list_view_item_value_influence_pic);
					pic.setVisibility(View.VISIBLE);
				} else if (rankingType == RankingType.EXECUTION) {
					View pic = convertView
							.findViewById(R.id.ranking_list_view_item_value_influence_pic);
					pic.setVisibility(View.GONE);
					item.valueLabel = RankingActivity.this.getString(R.string.ranking_data_item_value_label);
					item.executionLabelColor = RankingActivity.this.getString(R.string.ranking_data_item_execution_label_text_color);
					item.executionValueColor = RankingActivity.this.getString(R.string.ranking_list_view_item_execution_value_text_color);
				}

				item.valueView = (TextView) convertView
						.findViewById(R.id.ranking_list_view_item_value);
				item.numberView = (TextView) convertView
						.findViewById(R.id.ranking_list_view_item_number);
			} else {
				item = (RankingItemHolder) convertView.getTag();
			}
			// The click listener is replaced on each bind because a recycled row may now show a
			// different user.
			convertView.setOnClickListener(new UserClickListener(rankingItem.getId()));

			String imageUrl = rankingItem.getRemark();
			item.avatarView.setAvatar(imageUrl, listAvatarHalfWidth, rankingItem.getStatus(), rankingItem.getCount(),
					AvatarSize.Small);
			item.nickNameView.setText(rankingItem.getName());

			// The shown value is the entry's rank field, turned into a string.
			String value = String.valueOf(rankingItem.getRank());
			// set ranking value
			this.setRankingValue(item, item.valueView, value, rankingType);

			// Adapter position 0 shows "NO.4", because the first three places are in the header.
			item.numberView.setText("NO." + (position + 4));

			return convertView;
		}

		// set ranking value to list
		private void setRankingValue(RankingItemHolder holder, TextView rankValueView, String value, RankingType rankingType) {
			// Same formatting as the header version, but the value color comes from the list item
			// color resource.
			if (rankingType == RankingType.EXECUTION) {
				String label = holder.valueLabel;
				rankValueView.setText(Html.fromHtml("<font color=" + holder.executionLabelColor
						+ ">" + label + "</font><font color=" + holder.executionValueColor + ">"
						+ value + "</font>"));
			} else {
				rankValueView.setText(value);
			}
		}

		private class RankingItemHolder {
			private TextView nickNameView;
			private TextView valueView;
			private TextView numberView;
			private AmsUserAvatarAttribute avatarView;
			private String valueLabel;
			private String executionLabelColor;
			private String executionValueColor;
		}
	}

	/**
	 * Pulling down reloads the current ranking from offset 0.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		this.refreshRanking();
	}

	/**
	 * Pulling up fetches the next page of 12 for the current ranking.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		this.loadMoreRanking();
	}
}
