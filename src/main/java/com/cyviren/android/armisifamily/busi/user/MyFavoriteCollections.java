/*
 * Shows two server-paged lists for one user on a single screen and requests each page with a
 * "limit [offset,size]" clause. The course tab (index 0) requests favorite shared task lists at
 * courseOffset, and the other tab requests executing task lists at favorOffset. currentTab decides
 * which of the two a pull refresh reloads. Replies go to FavoriteShareLoadCallback and
 * FavoriteTaskLoadCallback. Two adapters render TaskList and ShareTaskList2 items into the same
 * row layout through one shared ViewHolder, and the tab buttons and list rows get listener objects
 * built in initLayout.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklist.TaskList;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

public class MyFavoriteCollections extends ModuleActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	/**
	 * Whose lists are shown: the "currentUserID" intent extra, falling back to the cached current
	 * user id.
	 */
	private long currentUserId;
	PullToRefreshView courseRefreshView;
	PullToRefreshView favorRefreshView;
	private ListView courseListView;
	private ListView favorListView;
	Button courseTabButton;
	Button favorTabButton;
	View courseTabLine;
	View favorTabLine;
	FavoriteAdapter favorAdapter;
	MyFavoriteCollections.CourseAdapter courseAdapter;
	/**
	 * Row offsets placed in each tab's limit clause; this class only reads them.
	 */
	int courseOffset = 0;
	int favorOffset = 0;
	/**
	 * Tab a pull refresh reloads; it is compared with courseTabIndex, so any value other than 0
	 * selects the executing-task request.
	 */
	int currentTab;
	int favorTabIndex = 1;
	int courseTabIndex = 0;

	private View.OnClickListener courseTabClickListener;
	private View.OnClickListener favorTabClickListener;
	private AdapterView.OnItemClickListener courseItemClickListener;
	private AdapterView.OnItemClickListener favorItemClickListener;
	/**
	 * Rows requested per page; with courseOffset 16 the favorite request carries "limit [16,8]".
	 */
	int pageSize = 8;

	@Override
	protected void initLayout(ViewGroup parent) {
		setMenuButtonVisibility(true);
		setDoBackFinished(true);
		setNavigationTitle(getString(R.string.menuTextName2));

		currentUserId = getIntent().getLongExtra("currentUserID",
				CacheHelper.getCurrentUserId());
		courseTabClickListener = new FirstTabClickListener(this);
		favorTabClickListener = new SecondTabClickListener(this);
		courseItemClickListener = new FavoriteTaskItemClickListener(this);
		favorItemClickListener = new FavoriteShareItemClickListener(this);

		// Sets the same values as the field initializers before any request uses them.
		pageSize = 8;
		courseTabIndex = 0;
		favorTabIndex = 1;
		currentTab = courseTabIndex;

		View view = LayoutInflater.from(this).inflate(R.layout.myfocus_main,
				null);
		parent.addView(view);

		favorAdapter = new FavoriteAdapter(this);
		courseAdapter = new CourseAdapter(this);

		favorRefreshView = (PullToRefreshView) findViewById(R.id.myfocus_pullToRefreshView_container_favor);
		courseRefreshView = (PullToRefreshView) findViewById(R.id.myfocus_pullToRefreshView_container_course);
		courseRefreshView.setOnFooterRefreshListener(this);
		courseRefreshView.setOnHeaderRefreshListener(this);
		favorRefreshView.setOnHeaderRefreshListener(this);
		favorRefreshView.setOnFooterRefreshListener(this);

		courseListView = (ListView) findViewById(R.id.myfocus_listview_course);
		favorListView = (ListView) findViewById(R.id.myfocus_listview_favor);

		courseListView.setOnItemClickListener(courseItemClickListener);
		favorListView.setOnItemClickListener(favorItemClickListener);

		courseListView.setAdapter(courseAdapter);
		favorListView.setAdapter(favorAdapter);

		courseTabButton = (Button) findViewById(R.id.myfocus_new_tab_course_button);
		courseTabButton.setOnClickListener(courseTabClickListener);
		courseTabLine = (View) findViewById(R.id.myfocus_new_tab_course_line1);

		favorTabButton = (Button) findViewById(R.id.myfocus_new_tab_favor_button);
		favorTabButton.setOnClickListener(favorTabClickListener);
		favorTabLine = (View) findViewById(R.id.myfocus_new_tab_favor_tab_line1);
		// The second tab's button and underline are shown as selected here, while currentTab and
		// the first load below belong to the course tab.
		courseTabLine.setVisibility(View.GONE);
		favorTabLine.setVisibility(View.VISIBLE);
		courseTabButton.setSelected(false);
		favorTabButton.setSelected(true);

		// The first load shows the loading indicator and clears any existing data.
		loadFavoriteTasks(true, true);

	}

	/**
	 * Pulling the header reloads the current tab with clearData true and no loading dialog.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshCurrentTab(false, true);
	}

	/**
	 * Pulling the footer requests the current tab with clearData false and no loading dialog.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshCurrentTab(false, false);
	}

	/**
	 * Index 0 loads favorite shared task lists; any other tab loads executing task lists.
	 */
	private void refreshCurrentTab(boolean showLoading, boolean clearData) {
		if (currentTab == courseTabIndex)
			loadFavoriteTasks(showLoading, clearData);
		else
			loadExecutingTasks(showLoading, clearData);
	}

	/**
	 * Requests the executing task lists of currentUserId from favorOffset, pageSize rows at a
	 * time; clearData is handed to the callback.
	 */
	final void loadExecutingTasks(boolean showLoading, boolean clearData) {
		if (showLoading) {
			showLoading("正在加载....");
		}
		MessageHeader msgHeader = new MessageHeader();
		msgHeader.setOpr(3);
		msgHeader.setData(String.valueOf(currentUserId));
		msgHeader.setCmd("GetPagedExecutingTaskListWithDefaultImageUrlByUserId");
		String whereValue = "limit [" + favorOffset + "," + pageSize + "]";

		msgHeader.setWhere(whereValue);
		RequestHelper
				.send(this, msgHeader, new FavoriteTaskLoadCallback(this,
						clearData));
	}

	/**
	 * Requests the favorite shared task lists of currentUserId from courseOffset, pageSize rows at
	 * a time; clearData is handed to the callback.
	 */
	final void loadFavoriteTasks(boolean showLoading, boolean clearData) {
		if (showLoading) {
			showLoading("正在加载....");
		}
		MessageHeader msgHeader = new MessageHeader();
		msgHeader.setOpr(3);
		msgHeader.setData(String.valueOf(currentUserId));
		msgHeader.setCmd("GetPagedFavoriteSharedTaskListsByUserId");
		String whereValue = "limit [" + courseOffset + "," + pageSize + "]";
		msgHeader.setWhere(whereValue);
		RequestHelper
				.send(this, msgHeader, new FavoriteShareLoadCallback(this,
						clearData));
	}

	/**
	 * Renders TaskList rows for the course list, inflating a row only when no recycled view is
	 * given and otherwise reusing the holder from its tag.
	 */
	class CourseAdapter extends ListAdapterBase {

		public CourseAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TaskList task = (TaskList) getItem(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MyFavoriteCollections.this)
						.inflate(R.layout.myfocus_main_item_new, null);
				holder.taskImage = (AmsImageView) convertView
						.findViewById(R.id.myfocus_main_item_new_taskImage);
				holder.userAvatar = (AmsUserAvatarAttribute) convertView
						.findViewById(R.id.myfocus_main_item_new_userAvatar);
				holder.labelText = (TextView) convertView
						.findViewById(R.id.myfocus_main_item_new_txtlabelNames);
				holder.subjectText = (TextView) convertView
						.findViewById(R.id.myfocus_main_item_new_txttaskSubject);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Source 3 or an empty or missing default image URL shows the built-in training course
			// picture; a source-3 task with a valid URL still gets the built-in picture.
			if (task.getSource() == 3 || task.getDefaultImageUrl() == null
					|| task.getDefaultImageUrl().length() == 0) {
				holder.taskImage.setImageResource(R.drawable.trainingcourse);
			} else
				holder.taskImage.displayImage(task.getDefaultImageUrl(),
						ImageSize.ImageSizeEnum.Width_60x60);
			// The creator's avatar always uses the normal user attribute and the cached 60x60
			// size.
			holder.userAvatar.setAvatar(task.getCreatorAvatar(),
					ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()),
					task.getCreatorFamilyRole(),
					UserInfo.UserAttribute.UserAttributeNormal.getValue(),
					AmsUserAvatarAttribute.AvatarSize.Small);
			holder.labelText.setText(task.getLabelNames());
			holder.subjectText.setText(task.getSubject());
			return convertView;
		}

	}

	/**
	 * Renders ShareTaskList2 rows into the same layout with a different field mapping: remark is
	 * the picture URL, coverUrl the avatar, attributeType and checkStatus the avatar role and
	 * attribute, description the label line and title the subject.
	 */
	class FavoriteAdapter extends ListAdapterBase {

		public FavoriteAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShareTaskList2 item = (ShareTaskList2) getItem(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MyFavoriteCollections.this)
						.inflate(R.layout.myfocus_main_item_new, null);
				holder.taskImage = (AmsImageView) convertView
						.findViewById(R.id.myfocus_main_item_new_taskImage);
				holder.userAvatar = (AmsUserAvatarAttribute) convertView
						.findViewById(R.id.myfocus_main_item_new_userAvatar);
				holder.labelText = (TextView) convertView
						.findViewById(R.id.myfocus_main_item_new_txtlabelNames);
				holder.subjectText = (TextView) convertView
						.findViewById(R.id.myfocus_main_item_new_txttaskSubject);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Updated on every bind so the holder points at the item the row shows now; only this
			// adapter sets it.
			holder.favoriteItem = item;
			holder.taskImage.displayImage(item.getRemark(),
					ImageSize.ImageSizeEnum.Width_60x60);
			holder.userAvatar.setAvatar(item.getCoverUrl(),
					ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()),
					item.getAttributeType(), item.getCheckStatus(),
					AmsUserAvatarAttribute.AvatarSize.Small);
			holder.labelText.setText(item.getDescription());
			holder.subjectText.setText(item.getTitle());
			return convertView;
		}

	}

	/**
	 * Shared by both adapters; since both inflate the same row layout, a holder found on a
	 * recycled view has the same views either way.
	 */
	static class ViewHolder {
		AmsImageView taskImage;
		AmsUserAvatarAttribute userAvatar;
		TextView labelText;
		TextView subjectText;
		ShareTaskList2 favoriteItem;
	}

}
