/*
 * Shows shared task lists in a paged, pull-to-refresh list with a header for login state and label
 * filters, and lets each row be added to or removed from favorites. initLayout inflates and wires
 * the views, fills the login header, then starts the first load. Every load goes through loadList
 * and requestPage, which build a MessageHeader and pass it to RequestHelper with a
 * MainLoadMoreCallback. The current tab, the per-tab offsets and the last label filter are fields
 * shared by these calls: a replacing load zeroes the tab's offset and stores the filter, and
 * footer loads reuse that filter. Row favorite taps reach doFavor and cancelFavor through the item
 * stored in each row's tag.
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
import android.widget.TableLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklist.TaskListLabel;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityListMainActivity extends ModuleActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener
{
    CommunityListAdapter adapter = null;
    PullToRefreshView refreshView = null;
    private TableLayout tableLayout = null;
    /**
     * Sort key for refresh loads; "def" orders by mapping field 20 descending in requestPage.
     */
    private String sortType = "def";
    private String currentLabels = null;
    
    /**
     * Row count per request, used as the second number in the limit clause.
     */
    int pageSize = 8; //pagesize
    
    private ListView listView;
	private Button hotButton;
	private Button allButton;
	View hotLine, allLine;
	
	private AmsUserAvatarAttribute avatar;
	private TextView nicknameText;
	private TextView ageDescText;
	private ImageView loginButton;
	private TextView loginTipText;
	
	private ViewGroup loginTipLayout; 
	private ViewGroup unloginTipLayout; 
	ViewGroup tagSelectsLayout;
	
	private ViewGroup headView;
	private TextView tip1Text;
	private TextView tip2Text;
	private TextView tip3Text;
	  
    /**
     * Read from the launch extras; nonzero makes onCreate bind the service, and the value travels
     * as arg1 of the message sent once it connects.
     */
    private int listType = 0;
    
    /**
     * Holds the label list from the last picker result.
     */
    ArrayList selectedLabels;
    int currentTab = 1;
    /**
     * Start index of the next page for each tab; requestPage zeroes the active tab's offset on
     * every replacing load.
     */
    int essenceOffset = 0;
    int sharedOffset = 0;
    /**
     * Tab ids are plain mutable ints; onCreate and onStart set them back to 1 and 2.
     */
    int TAB_ESSENCE = 1;
    int TAB_SHARED = 2;
    
    private View.OnClickListener tipClickListener;
    private View.OnClickListener avatarClickListener;
    private View.OnClickListener hotClickListener;
    private View.OnClickListener allClickListener;
    private View.OnClickListener loginClickListener;
    private View.OnClickListener favorClickListener = new MainFavoriteToggleListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new MainItemClickListener(this);
    
    public CommunityListMainActivity() {
		super();
		tipClickListener = new MainTagPickListener(this);
		avatarClickListener = new MainShareListener(this);
		hotClickListener = new MainShowPageOneListener(this);
		allClickListener = new MainShowPageTwoListener(this);
		loginClickListener = new MainLoginListener(this);
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		if (tableLayout != null) {
			tableLayout.setVisibility(View.INVISIBLE);
		}
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);    	
    	Bundle bundle = getIntent().getExtras();
    	
    	TAB_ESSENCE = 1;
    	TAB_SHARED = 2;
        currentTab = 1;
        
        if(bundle != null)
        {
	        listType = bundle.getInt("MSG_CS_Intent_Type", 0);
	        // The service is bound only for a nonzero list type, so serviceConnectedDoSomething
	        // runs only in that case.
	        if(listType != 0){
	        	doBindService();
	        }
	        Object stype = bundle.getSerializable("BACK_PATH");
	    	// Only the serializable extra whose string form is "appIndex" gives a back button; any
	    	// other value, or no bundle at all, shows the menu button and ends the activity on
	    	// back.
	    	if(stype != null && stype.toString().equals("appIndex")){
	    		setBackButtonVisibility(true);
	    	}else{
	    		setMenuButtonVisibility(true);
	    		setDoBackFinished(true);
	    	}
        }else{
        	setMenuButtonVisibility(true);
        	setDoBackFinished(true);
        }
        setSearchButtonVisibility(true);
    	setNavigationTitle(getString(R.string.menuTextName1));
	}
    
    protected void onStart() {
		super.onStart();
		TAB_ESSENCE = 1;
    	TAB_SHARED = 2;
        // currentTab goes back to the essence tab on each start, without a reload.
        currentTab = 1;
	}
    
    @Override
    protected void serviceConnectedDoSomething(Messenger recServiceMessenger, Messenger clientMessenger)
	{
		try
		{
			// Sends message code 101 with the list type in arg1, and sets replyTo so the service
			// can answer on the client messenger; a RemoteException is only printed.
			Message msg = Message.obtain(null, 101);	
			msg.replyTo = clientMessenger;
			msg.arg1 = listType;
			recServiceMessenger.send(msg);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
    
    protected void initLayout(ViewGroup mainView) {
    	LayoutInflater listActivity = LayoutInflater.from(this);
    	View contentView = listActivity.inflate(R.layout.cst_mainview, null);
        mainView.addView(contentView);
        
        listView = (ListView)findViewById(R.id.cst_content_container_listview);
        listView.setOnItemClickListener(itemClickListener);
        
        refreshView = (PullToRefreshView)contentView.findViewById(R.id.cst_content_container);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        
        headView = (ViewGroup) listActivity.inflate(R.layout.cst_mainview_new_listview_headview, null);
        // The header view is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headView);
    	adapter = new CommunityListAdapter(this);
    	listView.setAdapter(adapter);
    	
    	unloginTipLayout = (ViewGroup) headView.findViewById(R.id.cst_main_top_tip_unlogin);
		loginTipLayout = (ViewGroup) headView.findViewById(R.id.cst_main_top_tip_login);
		avatar = (AmsUserAvatarAttribute) headView
				.findViewById(R.id.cst_user_child_nickname_avatar);
		avatar.setOnClickListener(avatarClickListener);
		nicknameText = (TextView) headView
				.findViewById(R.id.cst_user_child_nickname);
		ageDescText = (TextView) headView
				.findViewById(R.id.cst_user_child_age_desc);
		loginButton = (ImageView) headView
				.findViewById(R.id.cst_main_top_tip_login_btn);
		loginButton.setOnClickListener(loginClickListener);

		loginTipText = (TextView) headView
				.findViewById(R.id.cst_main_top_tip_login_tip);
		tagSelectsLayout = (ViewGroup) headView
				.findViewById(R.id.cst_mid_tag_selects_view_layout);
		// The label summary panel stays hidden until something shows it.
		tagSelectsLayout.setVisibility(View.GONE);

		tip1Text = (TextView) headView
				.findViewById(R.id.cst_mid_tag_selects_tip1);
		tip2Text = (TextView) headView
				.findViewById(R.id.cst_mid_tag_selects_tip2);
		tip3Text = (TextView) headView
				.findViewById(R.id.cst_mid_tag_selects_tip3);
		tip3Text.setClickable(true);
		tip3Text.setOnClickListener(tipClickListener);
		
		refreshLoginView();
		
		allButton = (Button) headView.findViewById(R.id.cst_top_buttons_all);
		allButton.setOnClickListener(allClickListener);
		allLine = headView.findViewById(R.id.cst_top_buttons_all_line);
		hotLine = headView.findViewById(R.id.cst_top_buttons_hot_line);
		hotButton = (Button) headView.findViewById(R.id.cst_top_buttons_hot);
		hotButton.setOnClickListener(hotClickListener);
		
		// Logged-in users with saved labels start with a label-filtered list
		if (CacheHelper.isLoggedIn()) {
			UserInfo userInfo = CacheHelper.getCurrentUser(this);
			List followers = userInfo.getFollowers();
			// With no saved labels the list loads unfiltered; otherwise showSelectedLabels builds
			// the filter and runs the first load itself, so exactly one of the two branches starts
			// loading.
			if (followers == null || followers.size() <= 0) {
				loadList(true, true, "def", currentTab, null);
			} else {
				showSelectedLabels(followers);
			}
		} else {
			loadList(true, true, "def", currentTab, null);
		}
	}
    
    private void loadList(boolean showProgressDialog, boolean isReplace,
			String sort, int currentTab2, String labels) {
		// The filter is remembered only on a replacing load, so later footer loads page through
		// the same labels.
		if (isReplace)
			currentLabels = labels;
		if (showProgressDialog)
			showLoading("正在加载..");
		requestPage(showProgressDialog, isReplace, currentTab2, sort, labels);
	}
    
    private void requestPage(boolean showProgressDialog, boolean isReplace,
			int currentTab, String sort, String labels) {
    	
    	// The field this.currentTab, not the currentTab parameter, picks the offset to reset, the
    	// command and the offset sent.
    	if (isReplace) {
			if (this.currentTab == TAB_ESSENCE) {
				essenceOffset = 0;
			} else {
				sharedOffset = 0;
			}
		}
		ShareTaskList2 taskList = new ShareTaskList2();
		MessageHeader header = new MessageHeader();
		header.setOpr(3);

		if (this.currentTab == TAB_SHARED) {
			header.setCmd("GetPagedSharedTaskLists");
		} else {
			header.setCmd("GetPagedEssenceSharedTaskListsByNew");
		}

		header.setPc(taskList.getMappingName(1)
				+ "," + taskList.getMappingName(18));

		// Built by string concatenation; a null labels value becomes an empty string, so labels "3
		// 7" yields "selectLabels":"3 7", followed by the attribute type value and the current
		// user's age and pregnancy status.
		header.setData("{\"selectLabels\":\"" + (labels == null ? "" : labels)
				+ "\",\"selectedAttributeType\":"
				+ ShareTaskList2.ShareListAttributeType.ShareListAttributeTypeAll.getValue() + ""
				+ ",\"s\":"
				+ CacheHelper.getCurrentUser(this).getAge()
				+ ",\"m\":"
				+ CacheHelper.getCurrentUser(this).getPregnancyStatus() + "}");

		// sort must be non-null. "downNum" orders by field 11 and "time" by field 3; "def" and any
		// other value order by field 20, each descending.
		if (sort.equals("def")) {
			header.setOrder(taskList.getMappingName(20)
					+ " desc");
		} else if (sort.equals("downNum")) {
			header.setOrder(taskList
					.getMappingName(11)
					+ " desc");
		} else if (sort.equals("time")) {
			header.setOrder(taskList.getMappingName(3)
					+ " desc");
		} else {
			header.setOrder(taskList.getMappingName(20)
					+ " desc");
		}
		if (this.currentTab == TAB_SHARED) {
			// Example: shared tab, sharedOffset 16, pageSize 8 gives "limit [16,8]".
			header.setWhere("limit [" + (sharedOffset) + "," + (pageSize) + "]");
		} else {
			header.setWhere("limit [" + (essenceOffset) + "," + (pageSize) + "]");
		}
		// isReplace is handed on to the callback together with the activity.
		RequestHelper.send(this, header, new MainLoadMoreCallback(this, isReplace));
	}
    private void refreshLoginView() {

		// Three states: a logged-in user without a default account name sees the logged-out tip
		// with the second tip text and settings image, a named user sees the avatar panel, and a
		// logged-out user sees the first tip text.
		if (CacheHelper.isLoggedIn()) {
			UserInfo userInfo = CacheHelper.getCurrentUser(this);

			String nickname = userInfo.getDefaultAccountName();
			if (nickname == null) {
				loginTipLayout.setVisibility(View.GONE);
				unloginTipLayout.setVisibility(View.VISIBLE);
				loginTipText.setText(R.string.app_index_login_tip2);
				loginButton.setImageResource(R.drawable.sy_shezhi);
			} else {
				loginTipLayout.setVisibility(View.VISIBLE);
				unloginTipLayout.setVisibility(View.GONE);
				// The avatar is drawn from getHobby at the dimen_60 size converted to whole
				// pixels, and the account id fills the age text view.
				avatar.setAvatar(userInfo.getHobby(),
						(int) getResources().getDimension(R.dimen.dimen_60),
						userInfo.getLevel(), userInfo.getUserAttribute(),AmsUserAvatarAttribute.AvatarSize.Small);
				ageDescText.setText(userInfo.getBindAccountId());
				nicknameText.setText(nickname);
			}
		} else {
			loginTipLayout.setVisibility(View.GONE);
			unloginTipLayout.setVisibility(View.VISIBLE);
			loginTipText.setText(R.string.app_index_login_tip);
		}
	}
    
    final void doFavor(ShareTaskList2 item, TextView textView) {
    	
		showLoading("提交中..");
		MessageHeader header = new MessageHeader();
		header.setCmd("DoSharedTaskListFavor");
		// Four comma-joined values (task list id, user id, create time, category) are sent in the
		// same order as field keys 1 to 4 in the pc string.
		header.setData(item.getTaskListId() + ","
				+ CacheHelper.getCurrentUser(this).getUserId() + ","
				+ item.getCreateTime() + "," + item.getCategory());
		ShareListRecord bean = new ShareListRecord();
		header.setPc(bean.getFieldKey(1) + ","
				+ bean.getFieldKey(2) + ","
				+ bean.getFieldKey(3) + ","
				+ bean.getFieldKey(4));

		// The callback gets the item and the tapped text view, so the row can be updated after the
		// reply.
		RequestHelper.send(this, header, new MainFavoriteAddCallback(this, item,textView));
	}
    
    final void cancelFavor(ShareTaskList2 item, TextView textView) {
		showLoading("提交中..");
		MessageHeader header = new MessageHeader();
		header.setCmd("UndoSharedTaskListFavor");
		// Removal sends only the task list id, matched by field key 1.
		header.setData(item.getTaskListId() + "");
		ShareListRecord bean = new ShareListRecord();
		header.setPc(bean.getFieldKey(1));
		RequestHelper.send(this, header, new MainFavoriteRemoveCallback(this, item,textView));
	}
    
    public class CommunityListAdapter extends ListAdapterBase {

		public CommunityListAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShareTaskList2 shareTaskList = (ShareTaskList2) getItem(position);

			ViewHolder holder = null;
			View view = null;
			// Rows are recycled: a new row stores its child views in a ViewHolder tag, and a
			// reused row reads them back instead of searching again.
			if (convertView == null) {
				holder = new ViewHolder();
				RelativeLayout lcontainer = (RelativeLayout) inflater
						.inflate(R.layout.cst_main_list_item, null);
				holder.storeText = (TextView) lcontainer
						.findViewById(R.id.cst_list_item_store);
				holder.image = (AmsImageView) lcontainer
						.findViewById(R.id.cst_list_item_task_img);
				holder.contentText = (TextView) lcontainer
						.findViewById(R.id.cst_list_item_task_content);
				holder.subjectText = (TextView) lcontainer
						.findViewById(R.id.cst_list_item_subjectName);
				holder.labelsText = (TextView) lcontainer
						.findViewById(R.id.cst_list_item_task_labels);
				lcontainer.setTag(holder);

				view = lcontainer;
			} else {
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			}

			// A visibility value above zero shows the favorited drawable above the text; zero or
			// below shows the other one.
			if (shareTaskList.getVisibility() > 0) {
				holder.storeText.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.sqqd_ysc, 0, 0);
			} else {
				holder.storeText.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.sqqd_wsc, 0, 0);
			}
			// The item is put in the view's tag so the single shared favorite listener can find
			// which row was tapped.
			holder.storeText.setTag(shareTaskList);
			holder.storeText.setClickable(true);
			holder.storeText.setOnClickListener(favorClickListener);
			
			// The image loads from getRemark at 320x320, the content text comes from getImageUrl,
			// and the labels text comes from getDescription.
			holder.image.displayImage(shareTaskList.getRemark(), ImageSize.ImageSizeEnum.Width_320x320);
			holder.contentText.setText(shareTaskList.getImageUrl());
			holder.subjectText.setText(shareTaskList.getTitle());
			holder.labelsText.setText(shareTaskList.getDescription());
			holder.item = shareTaskList;
			return view;
		}

	}
    
    static class ViewHolder {
		public TextView storeText;
		public AmsImageView image;
		public TextView contentText;
		public TextView subjectText;
		public TextView labelsText;
		public ShareTaskList2 item;

		/**
		 * The private constructor still works from the outer activity because this class is nested
		 * in it.
		 */
		private ViewHolder() {}
	}
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
		// Only a successful result for request code 2 with data is handled; the "tags" extra must
		// hold a ShareTaskList whose items are TaskListLabel objects.
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Serializable labelsO = data.getSerializableExtra("tags");

					ShareTaskList labels = (ShareTaskList) labelsO;
					List tags = labels.getItems();
					selectedLabels = (ArrayList) tags;
					showSelectedLabels(tags);
				}
			}
		}
	}
    
    private void showSelectedLabels(List tags)
    {
    	if (tags != null) {
			String userLabels = "";
			String userLabelNames = "";
			// Ids and decoded names are joined with single spaces; ids 3 and 7 give "3 7". Null
			// entries are skipped, but the space rule uses the index, so a null first entry leaves
			// a leading space.
			for (int i = 0; i < tags.size(); i++) {
				TaskListLabel tag = (TaskListLabel) tags.get(i);
				if (tag != null) {
					if (i == 0) {
						userLabels = userLabels + tag.getLabelId() + "";
						userLabelNames = userLabelNames
								+ AbstractBean.decode(tag.getLabelName());
					} else {
						userLabels = userLabels + " " + tag.getLabelId() + "";
						userLabelNames = userLabelNames
								+ " "
								+ AbstractBean.decode(tag
										.getLabelName());
					}

				}
			}

			tip2Text.setText(userLabelNames);
			// If there are no names the heading shows the default button text; otherwise it shows
			// the fixed "selected" text.
			if (userLabelNames.equals("")) {
				tip1Text.setText(R.string.csttopButtonName2);
			} else {
				tip1Text.setText("已选择");
			}
			// A replacing load, so the label ids become currentLabels for later pages.
			loadList(true, true, "def", currentTab, userLabels);
		} else {
			tip1Text.setTag(getResources()
					.getString(R.string.csttopButtonName2));
		}
    }

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pulling the header reloads with null labels, which also clears the stored filter.
		loadList(false, true, sortType, currentTab, null);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pulling the footer appends the next page using the stored labels and the current sort.
		loadList(false, false, sortType, currentTab, currentLabels);
	}
}
