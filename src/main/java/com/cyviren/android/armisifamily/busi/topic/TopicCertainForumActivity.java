/*
 * Shows one forum's topics in a pull-to-refresh list, under a header with the forum banner and
 * five most-active-user avatars. initLayout reads the forum id, name, anonymity and essence flag
 * from the launching intent and builds the header and list. It then sends the first topic-page
 * request and the active-user request through RequestHelper; their replies go to TopicPageCallback
 * and ActiveUserCallback. Pulling the header reloads from offset 0, and pulling the footer asks
 * for the page at the current pageOffset. ForumTopicAdapter binds each Topic to a recycled row,
 * and tapping a row opens ViewTopicActivity with that topic.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.busi.user.UserInfo.PregnancyStatus;
import com.cyviren.android.armisifamily.busi.user.UserInfo.UserAttribute;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.StateDrawables;
import com.cyviren.android.armisifamily.common.LoadingDialog;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.util.ResourceUtil;
import com.cyviren.android.armisifamily.util.StringUtils;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

public class TopicCertainForumActivity extends ModuleActivity 
	implements AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{
	
	/**
	 * 最活跃用户个数
	 */
	static int AVATAR_COUNT = 5;
	
	/**
	 * Root of the inflated forum layout; the list, pull container and create button are looked up
	 * inside it.
	 */
	private View contentView = null;
	
	PullToRefreshView pullToRefreshView = null; 
	/**
	 * Created in initLayout and set on the list after the header view is added.
	 */
	ForumTopicAdapter adapter = null;
	/**
	 * Created once and kept; initLayout overwrites its five avatar slots each time it runs.
	 */
	MostActiveUserViews headerViews = null;
	private View headerView = null;
    private Button createButton;
    /**
     * Zero when the launching intent carries no "forumId" extra.
     */
    long forumId;
    String forumName;
    boolean isAnonymous;
    /**
     * Sent to the server as "1" or "0" in every topic-page request, so it filters all pages alike.
     */
    boolean isEssence;
    /**
     * Row offset sent as "limit [pageOffset,8]". It goes back to 0 when a load starts with reset,
     * and TopicPageCallback moves it on by the rows received.
     */
    int pageOffset=0;
    /**
     * Replaced by a new dialog on each visible load and left untouched by pull-to-refresh loads.
     */
    LoadingDialog loadingDialog = null;
	

   
    /**
     * Only sets which navigation buttons show; the content views are built in initLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)    {
        super.onCreate(savedInstanceState);
        setMenuButtonVisibility(false);
        setBackButtonVisibility(true);
        setPullDownButtonVisibility(true);
        setCustomButtonVisibility(true);        
    }
    
	/**
	 * Asks for the forum's active users, sending the forum id as decimal text; for example,
	 * forumId 12 is sent as "12".
	 */
	private void loadActiveUsers() {
		MessageHeader activeUserRequest = new MessageHeader();
		activeUserRequest.setOpr(3);
		activeUserRequest.setCmd("GetActiveUserByTypeId");
		activeUserRequest.setData(this.forumId + "");
		
		ActiveUserCallback callback = new ActiveUserCallback(this);
		
		RequestHelper.send(this, activeUserRequest, callback);
	}

	@Override
	protected void initLayout(ViewGroup area) {
		LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the layout params come from area, then added by hand
        // on the next line.
        contentView = inflater.inflate(R.layout.topic_certain_forum_layout, area, false);
        area.addView(contentView);
        
        Intent intent = getIntent();  
        forumId = intent.getLongExtra("forumId", 0);
        // Passing the current field as the default keeps it false when the extra is absent, since
        // the field starts false.
        isAnonymous = intent.getBooleanExtra("isAnonymous", isAnonymous);
        isEssence = intent.getBooleanExtra("isessenceType", isEssence);
        forumName = intent.getStringExtra("forumName");
        setNavigationTitle(forumName);
        // Used both for the banner lookup below and by the create-topic button listener.
        String forumImageName = intent.getStringExtra("forumImageName");
		
        //set header view content
		headerView = inflater.inflate(R.layout.topic_certain_forum_header, null);
		
		TextView mostActiveUserLabel = (TextView)headerView.findViewById(R.id.topic_certain_forum_most_active_user);
		// Anonymous forums hide the most-active label here and the five avatars further down.
		if (isAnonymous) {
			mostActiveUserLabel.setVisibility(View.GONE);
		}
		
		ImageView banner = (ImageView)headerView.findViewById(R.id.topic_certain_forum_banner);
		// Looks up "<package>:drawable/<forumImageName>_banner"; for an image name "forum_a" the
		// resource name is "forum_a_banner". getIdentifier returns 0 when no such drawable exists,
		// and a missing extra gives "null_banner".
		int bannerIdentifier = getResources().getIdentifier(this.getPackageName() + ":drawable/" + forumImageName + "_banner", null, null);
		//有时会出现找不到图片的情况
		if (bannerIdentifier > 0) {
			banner.setBackgroundResource(bannerIdentifier);
		}
		
		if (headerViews == null) {
			headerViews = new MostActiveUserViews();
		}
		
		AmsUserAvatarAttribute avatar_1st = (AmsUserAvatarAttribute)headerView.findViewById(R.id.topic_certain_forum_most_active_user_1st);
		AmsUserAvatarAttribute avatar_2nd = (AmsUserAvatarAttribute)headerView.findViewById(R.id.topic_certain_forum_most_active_user_2nd);
		AmsUserAvatarAttribute avatar_3rd = (AmsUserAvatarAttribute)headerView.findViewById(R.id.topic_certain_forum_most_active_user_3rd);
		AmsUserAvatarAttribute avatar_4th = (AmsUserAvatarAttribute)headerView.findViewById(R.id.topic_certain_forum_most_active_user_4th);
		AmsUserAvatarAttribute avatar_5th = (AmsUserAvatarAttribute)headerView.findViewById(R.id.topic_certain_forum_most_active_user_5th);
		
		// The five slots match the fixed array length of 5 in MostActiveUserViews; a sixth avatar
		// would need both changed.
		headerViews.avatars[0] = avatar_1st;
		headerViews.avatars[1] = avatar_2nd;
		headerViews.avatars[2] = avatar_3rd;
		headerViews.avatars[3] = avatar_4th;
		headerViews.avatars[4] = avatar_5th;
		
		if (isAnonymous) {
			for (int i=0, len=headerViews.avatars.length; i<len; i++) {
				headerViews.avatars[i].setVisibility(View.GONE);
			}
		}
		
        // The activity handles both pull directions itself: header pulls reset the list and footer
        // pulls page onward.
        pullToRefreshView = (PullToRefreshView)contentView.findViewById(R.id.topic_certain_forum_list_view_container); 
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        
		ListView listView = (ListView)contentView.findViewById(R.id.topic_certain_forum_list_view);
		listView.setOnItemClickListener(this);
		
		createButton = (Button)contentView.findViewById(R.id.topic_certain_forum_chuangjian);
		createButton.setOnClickListener(new CreateTopicClickListener(this, forumImageName));
		
		adapter = new ForumTopicAdapter(this);
	
		// The header must be added before setAdapter, which older ListView versions enforce.
		// Passing false for isSelectable keeps the header from being selected as a topic row.
		listView.addHeaderView(headerView, null ,false);
		listView.setAdapter(adapter);
		
		// First load resets the offset to 0 and shows the loading dialog; the active-user request
		// is sent right after, without waiting for the topics.
		loadTopics(true, true);
		loadActiveUsers();
	}
	
	/**
	 * load a page of the forum's topics, from the first page when reset is set.
	 */
	void loadTopics(boolean reset, boolean visible) {
		// Only the first load passes true; pull refreshes pass false and get no dialog.
		if(visible){
			loadingDialog = LoadingDialog.create(this, "", "正在加载.."); loadingDialog.show();
		}
		
		// Without reset the request continues from the offset left by earlier replies.
		if (reset) {
			this.pageOffset = 0;
		}
		
		MessageHeader topicRequest = new MessageHeader();
		topicRequest.setOpr(3);
		topicRequest.setCmd("GetPagedTopicsByTypeId");
		
		// Request data is "forumId,essenceFlag"; forum 12 with isEssence false gives "12,0".
		StringBuffer paras = new StringBuffer();
		paras.append(this.forumId).append(",");
		paras.append(this.isEssence ? "1" : "0");
		
		topicRequest.setData(paras.toString());

		// Pages hold 8 rows; with pageOffset 16 the clause is "limit [16,8]".
		topicRequest.setWhere("limit [" + this.pageOffset + ",8]");
		
		TopicPageCallback callback = new TopicPageCallback(this, visible, reset);
		RequestHelper.send(this, topicRequest, callback);
	}

	/**
	 * Pull-down reload: offset goes back to 0 and no dialog is shown.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		this.loadTopics(true, false);
	}
	

	/**
	 * Pull-up loads the page starting at the current pageOffset, keeping rows already shown.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		this.loadTopics(false, false);
	}
	
	/**
	 * parent.getAdapter() is the ListView's header-wrapping adapter, which counts the header row,
	 * so position resolves to the right Topic. Indexing the adapter field with the same position
	 * would be one row off.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		final Topic topic = (Topic)adapter.getItem(position);
		
		Intent intent = new Intent(this, ViewTopicActivity.class);
		intent.putExtra("topic", topic);
		this.startActivity(intent);
	}
	
	/**
	 * Holder for the five header avatar views; its length is fixed at 5 rather than read from
	 * AVATAR_COUNT.
	 */
	static class MostActiveUserViews{
		AmsUserAvatarAttribute[] avatars = new AmsUserAvatarAttribute[5];
	}
	
	/**
	 * Rows are Topic objects; inflater and context are inherited from ListAdapterBase.
	 */
	public static class ForumTopicAdapter extends ListAdapterBase{

		public ForumTopicAdapter(Context context) {
			super(context);
		}
		
		
		/**
		 * Cached child views of one topic row, stored as the row's tag so recycled rows skip
		 * findViewById.
		 */
		private static class TopicItemViewHolder{
			private AmsUserAvatarAttribute avatar;
			private TextView titleText;
			private TextView userNameText;
			private TextView parentingStateText;
			private TextView createTimeText;
			private TextView commentCountText;
			private ImageView hasImageIcon;
			private ImageView hasTaskListIcon;
			private ImageView featuredImage;
		}
		


		/**
		 * A holder is built and tagged only for a freshly inflated row; binding runs for new and
		 * recycled rows alike.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if(convertView == null){
				convertView = inflater.inflate(R.layout.topic_certain_forum_item, parent, false);
				
				TopicItemViewHolder holder = new TopicItemViewHolder();
				holder.avatar = (AmsUserAvatarAttribute)convertView.findViewById(R.id.topic_certain_forum_item_user_avatar);
				holder.commentCountText = (TextView)convertView.findViewById(R.id.topic_certain_forum_item_comment_count);
				holder.createTimeText = (TextView)convertView.findViewById(R.id.topic_certain_forum_item_create_time);
				holder.parentingStateText = (TextView)convertView.findViewById(R.id.topic_certain_forum_item_parenting_state);
				holder.titleText = (TextView)convertView.findViewById(R.id.topic_certain_forum_item_title);
				holder.userNameText = (TextView)convertView.findViewById(R.id.topic_certain_forum_item_user_name);
				
				holder.hasImageIcon = (ImageView)convertView.findViewById(R.id.topic_certain_forum_item_has_image);
				holder.hasTaskListIcon = (ImageView)convertView.findViewById(R.id.topic_certain_forum_item_has_tasklist);
				holder.featuredImage =(ImageView)convertView.findViewById(R.id.jiajingpictrue);
				convertView.setTag(holder);
			}
				
			bindItemView(position, convertView);
			return convertView;
		}
		
		/**
		 * Every view in the holder is set on each call, in both branches, because a recycled row
		 * still shows the previous topic's state.
		 */
		private void bindItemView(int position, View rowView){
			Topic topic = (Topic)getItem(position);
			TopicItemViewHolder holder = (TopicItemViewHolder)rowView.getTag();
			
			String commentLabel = context.getString(R.string.topic_certain_forum_comment_label);
			
			// The count goes through ResourceUtil.toFriendlyText and sits in parentheses after the
			// localized label.
			holder.commentCountText.setText(commentLabel + "(" + ResourceUtil.toFriendlyText(topic.getCommentCount()) + ")");
			String finaltime=ResourceUtil.formatTime(topic.getCreateTime());
			holder.createTimeText.setText(finaltime);
			
			String parentingState = null;
			int pregnancyStatus = topic.getPregnancyStatus();
			// Only the two pregnancy values map to their own text; any other value, unknown ones
			// included, shows the born text.
			if(pregnancyStatus == PregnancyStatus.PREPARED_PREGNANT.getValue())
				parentingState = "备孕中";
			else if(pregnancyStatus == PregnancyStatus.PREGNANCY.getValue())
				parentingState = "怀孕中";
			else parentingState = "已出生";
			
			holder.parentingStateText.setText(parentingState);
			
			//是不是加精图片的显示
			if (topic.isEssence() == true){
				holder.featuredImage.setVisibility(View.VISIBLE);
			}else{
				holder.featuredImage.setVisibility(View.GONE);
			}
			
			holder.titleText.setText(StringUtils.decode(topic.getTitle()));
			// Anonymous topics show a fixed anonymous label instead of the user name.
			if (topic.isAnonymous()) {
				holder.userNameText.setText("匿名");
			} else {
				holder.userNameText.setText(topic.getUserName());
			}
			
			// Anonymous topics pass a null avatar with the normal attribute, and any avatar click
			// listener left from a recycled row is cleared in this branch.
			if (topic.isAnonymous()) {
				// getDimension returns pixels as a float; the cast truncates any fraction.
				int size = (int)rowView.getResources().getDimension(R.dimen.dimen_40);
				holder.avatar.setAvatar(null, size, topic.getUserLevel(), UserAttribute.UserAttributeNormal.getValue(), AmsUserAvatarAttribute.AvatarSize.Small);
				holder.avatar.setOnClickListener(null);
			} else {
				int size = (int)rowView.getResources().getDimension(R.dimen.dimen_40);
				holder.avatar.setAvatar(topic.getUserAvatar(), size, topic.getUserLevel(), topic.getUserAttribute(), AmsUserAvatarAttribute.AvatarSize.Small);
				
				// A new listener is made per bind, so the click always refers to the topic now in
				// this row.
				holder.avatar.setOnClickListener(new AvatarClickListener(this, topic));
			}

			// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
			// between topics.
			if (!StringUtils.isEmpty(topic.getImages())) {
				holder.hasImageIcon.setVisibility(View.VISIBLE);
			} else {
				holder.hasImageIcon.setVisibility(View.INVISIBLE);
			}
			
			// Reset to hidden first, then shown only when the topic has a non-zero task list id.
			holder.hasTaskListIcon.setVisibility(View.INVISIBLE);
			if (topic.getTaskListId() !=0) {
				holder.hasTaskListIcon.setVisibility(View.VISIBLE);
			}
			

		}
	}

	/**
	 * Shows or hides the module menu area, sets its background, and appends a freshly inflated
	 * topicspinner view holding the forum-name entry and the essence filter.
	 */
	@Override
	protected void showButtonMenu(boolean start) {
		super.showButtonMenu(start);
		ViewGroup moduleView = (ViewGroup) findViewById(R.id.module_layout_ShowMenu);
		if (start) {
			moduleView.setVisibility(View.VISIBLE);
		} else {
			moduleView.setVisibility(View.GONE);
		}

		// The second and third states share one image, so only the first state looks different.
		Drawable bgDrawable = StateDrawables.createThreeStateDrawable(this, R.drawable.hq_xialaicaidan1, R.drawable.hq_xialaicaidan2, R.drawable.hq_xialaicaidan2);
		moduleView.setBackgroundDrawable(bgDrawable);

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.topicspinner, null);
		moduleView.addView(view);

		TextView textView = (TextView) view.findViewById(R.id.txtTopicfornum);
		textView.setText(forumName);
		// Both listeners get moduleView so they can act on the menu area they were opened from.
		textView.setOnClickListener(new TopicSpinnerClickListener(this, moduleView));

		TextView essenceFilterView = (TextView) view.findViewById(R.id.txtTopicEssence);
		essenceFilterView.setText("只看精华");
		essenceFilterView.setOnClickListener(new EssenceFilterClickListener(this, moduleView));
		
	}

	

}
