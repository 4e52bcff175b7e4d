/*
 * Shows a paged list of shared task lists under a header that holds the login panel, a tag filter
 * panel and two tabs. createView inflates the layout and attaches the listener objects kept in
 * fields. loadData shows the login state and, if the list is empty, fetches a first page, filtered
 * by the user's followed labels when there are any. requestList and requestPage build each
 * request, and TaskListLoadCallback feeds the reply into the adapter and advances the current
 * mode's offset. Favoriting goes through favorItem and unfavorItem, each with its own callback.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklist.TaskListLabel;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.ActivityHost;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.BasePage;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class SharedTaskListView extends BasePage {
	
	/**
	 * Holds the labels chosen in the tag picker. They are sent back to the picker when it opens
	 * again and drive the list filter through updateTags.
	 */
	ArrayList selectedTags;
	
	private ListView contentList;
	private ViewGroup headerView;
	
	/**
	 * These are package-visible because TaskListLoadCallback clears and fills the adapter and
	 * resets the refresh header or footer.
	 */
	SharedTaskListAdapter adapter = null;
	PullToRefreshView refreshView = null;
	private String sortType = "def";
	/**
	 * Holds the label ids of the current filter. It is set only by reset requests, so pull-up
	 * loads ask for later pages with the same filter.
	 */
	private String pageLabels = null;
	/**
	 * Sets the rows per request; each non-empty reply moves the current mode's offset forward by
	 * this amount.
	 */
	int pageSize = 8;
	
	
	private ViewGroup loggedOutPanel;
	private ViewGroup loggedInPanel;
	
	private TextView loginTipView;
	private ImageView loginButton;
	private TextView ageView;
	private TextView nicknameView;
	private AmsUserAvatarAttribute userAvatar;

	ViewGroup tagSelectsPanel;
	private TextView tagSelectsTip1;
	private TextView tagSelectsTip2;
	private TextView tagSelectsTip3;
	private Button allButton;
	private Button hotButton;
	View allLine;
	View hotLine;
	/**
	 * listMode is compared with modeNew and modeHot to choose the server command and the offset;
	 * each mode keeps its own offset.
	 */
	int listMode = 1;
	int newPageOffset = 0;
	int hotPageOffset = 0;
	int modeNew = 1;
	int modeHot = 2;
	
	public SharedTaskListView(Context context, ActivityHost host) {
		super(context, host);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The mode values and the starting mode are set here and again in resetState, so the page
		// starts in new mode after either call.
		modeNew = 1;
		modeHot = 2;
		listMode = modeNew;
	}
	
	
	
	@Override
	public void createView(){
		LayoutInflater inflater = LayoutInflater.from(this.context);
		this.rootView = inflater.inflate(R.layout.cst_mainview, null);
		
		this.contentList = (ListView)this.rootView.findViewById(R.id.cst_content_container_listview);
		this.contentList.setOnItemClickListener(this.itemClickListener);
		
		refreshView = (PullToRefreshView) this.rootView.findViewById(R.id.cst_content_container);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		this.headerView = (ViewGroup)inflater.inflate(R.layout.cst_mainview_new_listview_headview, null);
		// On older Android releases a header must be added before setAdapter, so this order
		// matters.
		this.contentList.addHeaderView(headerView);
		
		this.adapter = new SharedTaskListAdapter(this.context);
		this.contentList.setAdapter(this.adapter);
		
		this.loggedOutPanel = (ViewGroup)this.headerView.findViewById(R.id.cst_main_top_tip_unlogin);
		this.loggedInPanel = (ViewGroup)this.headerView.findViewById(R.id.cst_main_top_tip_login);
		
		this.userAvatar = (AmsUserAvatarAttribute)this.headerView.findViewById(R.id.cst_user_child_nickname_avatar);
		this.userAvatar.setOnClickListener(this.avatarClickListener);
		this.nicknameView = (TextView)this.headerView.findViewById(R.id.cst_user_child_nickname);
		this.ageView = (TextView)this.headerView.findViewById(R.id.cst_user_child_age_desc);
		
		this.loginButton = (ImageView)this.headerView.findViewById(R.id.cst_main_top_tip_login_btn);
		this.loginButton.setOnClickListener(this.loginClickListener);
		this.loginTipView = (TextView)this.headerView.findViewById(R.id.cst_main_top_tip_login_tip);

		this.tagSelectsPanel = (ViewGroup)this.headerView.findViewById(R.id.cst_mid_tag_selects_view_layout);
		// The tag panel starts hidden; the all tab shows or hides it and the hot tab hides it.
		this.tagSelectsPanel.setVisibility(View.GONE);
		this.tagSelectsTip1 = (TextView)this.headerView.findViewById(R.id.cst_mid_tag_selects_tip1);
		this.tagSelectsTip2 = (TextView)this.headerView.findViewById(R.id.cst_mid_tag_selects_tip2);
		this.tagSelectsTip3 = (TextView)this.headerView.findViewById(R.id.cst_mid_tag_selects_tip3);
		this.tagSelectsTip3.setClickable(true);
		// Clicking the third tip text opens the tag picker.
		this.tagSelectsTip3.setOnClickListener(this.tagPickerClickListener);
		this.allButton = (Button)this.headerView.findViewById(R.id.cst_top_buttons_all);
		this.allButton.setOnClickListener(allTabListener);
		this.allLine = this.headerView.findViewById(R.id.cst_top_buttons_all_line);
		this.hotLine = this.headerView.findViewById(R.id.cst_top_buttons_hot_line);
		this.hotButton = (Button)this.headerView.findViewById(R.id.cst_top_buttons_hot);
		this.hotButton.setOnClickListener(hotTabListener);
	}
	
	@Override
	public void resetState(){
		// After the base class resets its state, the mode values and the new-list mode are
		// restored.
		super.resetState();
		modeNew = 1;
		modeHot = 2;
		listMode = modeNew;
	}
	
	@Override
	public String getTitle(){
		// A null or empty title falls back to the menu string resource before the base class
		// returns it.
		if(this.title == null || this.title.equals("")){
			this.title = this.context.getResources().getString(R.string.menuTextName1);
		}
		return super.getTitle();
	}
	
	@Override
	public void sendMessage(Messenger mess, Messenger replyMess) {
		try {
			// Sends a message with what 101 and this page's id in arg1, with the reply messenger
			// attached. A RemoteException is only printed.
			Message mg = Message.obtain(null, 101);
			mg.replyTo = replyMess;
			mg.arg1 = this.pageId;
			mess.send(mg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void loadData(boolean init){
		// reloadFlag lets TaskListLoadCallback skip the no-more-data toast once when this load
		// returns an empty page.
		this.reloadFlag = true;
		this.refreshLoginState();
		// Data is fetched only when the list is empty; otherwise only the login header is
		// refreshed.
		if(this.adapter.getCount() <= 0){
			if(CacheHelper.isLoggedIn()) {
				UserInfo user = CacheHelper.getCurrentUser(this.context);
				List<TaskListLabel> labels = user.getFollowers();
				if(labels != null && labels.size() > 0) {
					// updateTags sends the reset request itself, filtered by these labels' ids.
					this.updateTags(labels);
				} else {
					this.requestList(true, true, "def", this.listMode, null);
				}
			} else 
			this.requestList(true, true, "def", this.listMode, null);
		}
	}
	
	/**
	 * Shows the loading dialog if asked and, on reset, stores the label filter even when it is
	 * null, which clears the filter for later pages.
	 */
	private void requestList(boolean showLoading,boolean reset,String sortType,int listMode,String labels) {
		if(showLoading) {
			this.host.showLoading("正在加载..");
		}
		if(reset) {
			this.pageLabels = labels;
		}
		
		requestPage(showLoading,reset,listMode,sortType, labels);
	}
	
	private void requestPage(boolean showLoading, boolean reset,int listMode,String sortType, String labels) {
		// On reset only the offset of the mode held in listMode returns to 0, and the other mode
		// keeps its position.
		if(reset) {
			if(this.listMode == this.modeNew) {
				newPageOffset = 0;
			} else {
				hotPageOffset = 0;
			}
		}
		
		ShareTaskList2 list = new ShareTaskList2();
		MessageHeader rq = new MessageHeader();
		rq.setOpr(3);
		// Hot mode and new mode use different paged server commands.
		if(this.listMode == this.modeHot) {
			rq.setCmd("GetPagedSharedTaskLists");
		} else {
			rq.setCmd("GetPagedEssenceSharedTaskListsByNew");
		}
		String where = "";
		String order ="";
		// pc holds the mapping names at indexes 1 and 18 of ShareTaskList2, joined by a comma.
		rq.setPc(list.getMappingName(1) + "," 
		+ list.getMappingName(18) );
		
		// The JSON body carries the label ids (an empty string when null), the all-attribute type,
		// and the current user's age and pregnancy status. For example, labels "3 7" give
		// "selectLabels":"3 7".
		String data = "{\"selectLabels\":\""+(labels==null?"":labels)+"\",\"selectedAttributeType\":"+ShareTaskList2.ShareListAttributeType.ShareListAttributeTypeAll.getValue()+",\"s\":"+CacheHelper.getCurrentUser(this.context).getAge()+",\"m\":" +  CacheHelper.getCurrentUser(this.context).getPregnancyStatus()+"}";
		rq.setData(data);
		// def and any unknown sort type both order by mapping 20 descending; downNum uses mapping
		// 11 and time uses mapping 3.
		if(sortType.equals("def")) {// 默认 权重，降？
			order = list.getMappingName(20) + " desc";
		} else if(sortType.equals("downNum")) {// 下载，降？
			order = list.getMappingName(11) + " desc";
		} else if(sortType.equals("time")) {// 创建时间，降？
			order = list.getMappingName(3) + " desc";
		} else {
			order = list.getMappingName(20) + " desc";
		}
		rq.setOrder(order);
		
		// Paging is sent as limit [offset,size]. With pageSize 8, the third hot page sends limit
		// [16,8].
		if(this.listMode == this.modeHot) {
			where = "limit [" + this.hotPageOffset + "," + this.pageSize + "]";
		} else {
			where = "limit [" +this.newPageOffset + "," + this.pageSize + "]";
		}
		
		rq.setWhere(where);
		
		// The reset flag tells the callback to clear the adapter and reset the header rather than
		// the footer.
		RequestHelper.send(this.context, rq, new TaskListLoadCallback(this, reset));
	}
	
	
	/**
	 * Shows one of three header states: logged out, logged in without a default account name, or
	 * logged in with one.
	 */
	private void refreshLoginState() {
		boolean isLoggedIn = CacheHelper.isLoggedIn();
		if(isLoggedIn){
			UserInfo currUser = CacheHelper.getCurrentUser(context);
			String defaultName = currUser.getDefaultAccountName();
			// A logged-in user without a default account name still sees the logged-out panel,
			// with the second login tip and a settings icon on the button.
			if(defaultName == null){
				this.loggedInPanel.setVisibility(View.GONE);
				this.loggedOutPanel.setVisibility(View.VISIBLE);
				this.loginTipView.setVisibility(View.VISIBLE);
				this.loginTipView.setText(R.string.app_index_login_tip2);
				this.loginButton.setImageResource(R.drawable.sy_shezhi);
			}
			else{
				this.loggedInPanel.setVisibility(View.VISIBLE);
				this.loggedOutPanel.setVisibility(View.GONE);
				int width = (int)context.getResources().getDimension(R.dimen.dimen_60);
				// The avatar is drawn from the user's hobby, level and attribute at the dimen_60
				// width, and the age line shows the bound account id.
				this.userAvatar.setAvatar(currUser.getHobby(), width, currUser.getLevel(), currUser.getUserAttribute(), AmsUserAvatarAttribute.AvatarSize.Small);
				String ageDesc = currUser.getBindAccountId();
				this.ageView.setText(ageDesc);
				this.nicknameView.setText(defaultName);
			}
		}
		else{
			this.loggedInPanel.setVisibility(View.GONE);
			this.loggedOutPanel.setVisibility(View.VISIBLE);
			// When logged out, the tip is hidden and the button shows the login avatar image.
			this.loginTipView.setVisibility(View.GONE);
			this.loginButton.setImageResource(R.drawable.qzk_denglutouxiang);
		}
	}
	
	/**
	 * Each listener object is created once per page and shared by every view it is attached to,
	 * including all recycled list rows.
	 */
	private View.OnClickListener loginClickListener = new LoginClickListener(this);
	
	
	private View.OnClickListener avatarClickListener = new ShareClickListener(this);
	private View.OnClickListener allTabListener = new AllTabClickListener(this);
	private View.OnClickListener hotTabListener = new HotTabClickListener(this);
	private View.OnClickListener tagPickerClickListener = new AddTagClickListener(this);
	
	private View.OnClickListener favorClickListener = new FavorToggleListener(this);
	
	
	
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	/**
	 * Sends DoSharedTaskListFavor with the task list id, user id, creation time and category
	 * joined by commas. pc names the first four ShareListRecord field keys in the same order, and
	 * FavorResultCallback updates the item and its icon when the reply arrives.
	 */
	void favorItem(final ShareTaskList2 task,final TextView textView) {
		this.host.showLoading("提交中..");
		MessageHeader body = new MessageHeader();
		body.setCmd("DoSharedTaskListFavor");
		String rm = task.getTaskListId() + "," + CacheHelper.getCurrentUser(this.context).getUserId()
		+ "," + task.getCreateTime() + "," + task.getCategory();
		body.setData(rm);
		ShareListRecord sharedTaskListFavorRecord = new ShareListRecord();
		body.setPc(sharedTaskListFavorRecord.getFieldKey(1) + "," 
				+ sharedTaskListFavorRecord.getFieldKey(2)
				+ "," +sharedTaskListFavorRecord.getFieldKey(3)
				+ "," +sharedTaskListFavorRecord.getFieldKey(4));
		
		RequestHelper.send(this.context, body,new FavorResultCallback(this,task, textView));
	}
	
	/**
	 * Undoing a favorite sends only the task list id, paired with ShareListRecord field key 1;
	 * UnfavorCallback clears the favorited state when the reply arrives.
	 */
	final void unfavorItem(final ShareTaskList2 task, final TextView textView) {
		this.host.showLoading("提交中..");
		MessageHeader body = new MessageHeader();
		body.setCmd("UndoSharedTaskListFavor");
		String rm = String.valueOf(task.getTaskListId());
		body.setData(rm);
		ShareListRecord fav = new ShareListRecord(); 
		body.setPc(fav.getFieldKey(1));
		RequestHelper.send(this.context, body,new UnfavorCallback(this,task, textView));
	}
	
	/**
	 * Holds a row's child views so that recycled rows skip the lookups; ItemClickListener reads
	 * item back when a row is tapped.
	 */
	static class ViewHolder {
		public TextView storeName;// 收藏列表
		public AmsImageView image;
		public TextView contentView;
		public TextView subjectName;
		public TextView labelsView;
		public ShareTaskList2 item;

		private ViewHolder() {
		}
	}
	
	public class SharedTaskListAdapter extends ListAdapterBase {
		
		public SharedTaskListAdapter(Context context){
			super(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// New rows are inflated and tagged with a fresh holder, and recycled rows reuse the
			// holder stored in their tag.
			final ShareTaskList2 item = (ShareTaskList2)this.getItem(position);
			if(convertView == null){
				holder = new ViewHolder();
				ViewGroup layout = (RelativeLayout)this.inflater.inflate(R.layout.cst_main_list_item, null);
				holder.storeName = (TextView)layout.findViewById(R.id.cst_list_item_store);
				holder.image = (AmsImageView)layout.findViewById(R.id.cst_list_item_task_img);
				holder.contentView = (TextView)layout.findViewById(R.id.cst_list_item_task_content);
				holder.subjectName = (TextView)layout.findViewById(R.id.cst_list_item_subjectName);
				holder.labelsView = (TextView)layout.findViewById(R.id.cst_list_item_task_labels);
				layout.setTag(holder);
				convertView = layout;
			}
			else{
				holder = (ViewHolder)convertView.getTag();
			}
			// Every call sets the icon, tag and listener again, because a recycled view may still
			// show a previous item's state.
			if (item.getVisibility() > 0) {
				holder.storeName.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sqqd_ysc, 0, 0);
			} else {
				holder.storeName.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sqqd_wsc, 0, 0);
			}
			// The item is stored on the favorite view so that FavorToggleListener can find it from
			// the click.
			holder.storeName.setTag(item);
			holder.storeName.setClickable(true);
			holder.storeName.setOnClickListener(favorClickListener);
			// The image is requested at the 320x320 size; each view is filled from the item field
			// named on its line.
			holder.image.displayImage(item.getRemark(), ImageSize.ImageSizeEnum.Width_320x320);
			holder.contentView.setText(item.getImageUrl());
			holder.subjectName.setText(item.getTitle());
			holder.labelsView.setText(item.getDescription());
			holder.item = item;
			
			return convertView;
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Request code 2 is the one AddTagClickListener uses, and the picker returns its selection
		// as a ShareTaskList under the tags extra.
		if(requestCode == 2 && resultCode == Activity.RESULT_OK){
			if(data != null){
				ShareTaskList labelResult = (ShareTaskList)data.getSerializableExtra("tags");
				this.selectedTags = labelResult.getItems();
				this.updateTags(this.selectedTags);
			}
		}
	}
	/**
	 * Builds space-separated label ids and decoded names, shows the names, then reloads from
	 * offset 0 filtered by the ids and skips null entries. For example, ids 3 and 7 named A and B
	 * give "3 7" and "A B".
	 */
	private void updateTags(List<TaskListLabel> labels){
		if (labels != null) {
			String labelNames = "";
			String labelIds = "";

			for (int i = 0; i < labels.size(); i++) {
				TaskListLabel label = labels.get(i);
				if (label != null) {
					if (i != 0) {// 第一个以后，需要加空格。
						labelIds += " " + label.getLabelId();
						labelNames += " " + AbstractBean.decode(label.getLabelName());
					} else {
						labelIds += label.getLabelId();
						labelNames += AbstractBean.decode(label.getLabelName());
					}
				}
			}
			
			this.tagSelectsTip2.setText(labelNames);
			// An empty name string, as from an empty list, restores the default tip text;
			// otherwise the tip reads as already selected.
			if(labelNames.equals("")) {
				this.tagSelectsTip1.setText(R.string.csttopButtonName2);
			} else {
				this.tagSelectsTip1.setText("已选择");
			}
			
			this.requestList(true, true, "def",this.listMode,labelIds);
		} else {
			tagSelectsTip1.setTag(this.context.getResources().getString(R.string.csttopButtonName2));
		}
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down reloads from the start with no label filter, so pageLabels becomes null.
		this.requestList(false, true, this.sortType,this.listMode,null);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up appends the next page and reuses the filter stored at the last reset.
		this.requestList(false, false, this.sortType,this.listMode,this.pageLabels);
	}
	
	@Override
	public boolean canLoadMore() {
		// Always reports that more can be loaded; an empty reply is reported by
		// TaskListLoadCallback instead.
		return true;
	}
	
}
