/*
 * Shows one shared task list, passed as the "clicklist" extra: a header with avatar, title, counts
 * and a favourite toggle, with the list's task items below it. initLayout may first send a
 * favourite-state query when "needLoad" is set. It then builds the header and adapter, wires a
 * two-item popup menu and requests the tasks. The navigation right button toggles the popup menu,
 * and touching the list uses HideMenuTouchListener. favorite and unfavorite show a loading
 * indicator and send the add and remove requests, each with its own callback. The pull-to-refresh
 * callbacks do nothing.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

import java.util.List;

public class CommunityListEditNew extends ModuleActivity implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMenuButtonVisibility(false);
		setBackButtonVisibility(true);
	}

	/**
	 * initLayout dereferences this as soon as it is read, so the "clicklist" extra must be
	 * present. Every request built here takes its task list id from it.
	 */
	ShareTaskList2 sharedTaskList = null;
	TaskItemAdapter adapter = null;
	// 头像
	private AmsUserAvatarAttribute avatarView;
	// 标题
	private TextView subjectView;
	// 楼主昵称
	private TextView userNameView;
	// 阅读数
	private TextView readNumView;
	// 评论数
	private TextView commentNumView;
	// 收藏数
	TextView collectNumView;
	// 收藏
	ImageButton collectButton;
	//头部视图
	private View headerView;
	List items;
	// 清单条目列表
	private ListView listView = null;
	// 弹出菜单
	View popupMenuView;
	// 菜单是否显示中
	boolean menuVisible = false;
	// 第一个菜单项
	private Button firstMenuButton;
	// 第二个菜单项
	private Button secondMenuButton;
	// 是否需要加载收藏状态
	private boolean needLoad;

	@Override
	protected void initLayout(ViewGroup container) {
		// This must be read before loadFavoriteState, which uses its task list id.
		sharedTaskList = (ShareTaskList2) getIntent().getSerializableExtra(
				"clicklist");
		// Defaults to false, and then no favourite query is sent.
		needLoad = this.getIntent().getBooleanExtra("needLoad", false);
		if (needLoad) {
			loadFavoriteState();
		}
		View layout = null;
		LayoutInflater inflater = LayoutInflater.from(this);
		layout = inflater.inflate(R.layout.cst_list_edit_new_layout, null);
		container.addView(layout);
		listView = (ListView) layout.findViewById(R.id.cst_list_edit_new_content_listview);
		// The header is added before setAdapter, which older platform versions require for
		// ListView header views.
		headerView = inflater.inflate(R.layout.cst_list_edit_new_head_layout, null);
		listView.addHeaderView(headerView);
		adapter = new TaskItemAdapter(this);
		listView.setAdapter(adapter);
		avatarView = (AmsUserAvatarAttribute) headerView
				.findViewById(R.id.cst_list_edit_new_head_userAvatar);
		avatarView.setAvatar(
				sharedTaskList.getCoverUrl(),
				ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()),
				sharedTaskList.getAttributeType(), sharedTaskList.getCheckStatus(),
				AmsUserAvatarAttribute.AvatarSize.Middle);
		// The user id is stored as a Long tag for UserAvatarClickListener.
		avatarView.setTag(Long.valueOf(sharedTaskList.getUserId()));
		avatarView.setOnClickListener(new UserAvatarClickListener(this));
		subjectView = (TextView) headerView.findViewById( R.id.cst_list_edit_new_head_txtSubject);
		subjectView.setText(sharedTaskList.getTitle());
		commentNumView = (TextView) headerView.findViewById( R.id.cst_list_edit_new_head_txtCommentNum);
		// The comment count comes from getFileCount and is shown with a bracketed label, for
		// example 12 gives "评论(12) ".
		setCountText(commentNumView, sharedTaskList.getFileCount(), "评论",true);
		readNumView = (TextView) headerView.findViewById( R.id.cst_list_edit_new_head_txtReadNum);
		setCountText(readNumView, sharedTaskList.getViewCount(), "阅读",true);
		userNameView = (TextView) headerView.findViewById( R.id.cst_list_edit_new_head_txtUserName);
		userNameView.setText(sharedTaskList.getCategory());
		collectNumView = (TextView) headerView.findViewById( R.id.cst_list_edit_new_head_collect_num);
		// With an empty name and b false, a count below 1000 shows as the bare number plus a
		// space, for example "5 ". A count of 3200 shows as "3k+".
		setCountText(collectNumView, sharedTaskList.getFavoriteCount(), "",false);
		collectButton = (ImageButton) headerView.findViewById(R.id.cst_list_edit_new_head_btnCollect);
		// A getVisibility above zero selects the favourited icon. Otherwise the not-favourited one
		// is used.
		if (sharedTaskList.getVisibility() > 0) {
			collectButton.setImageResource(R.drawable.sqqd_ysc);
		} else {
			collectButton.setImageResource(R.drawable.sqqd_wsc);
		}
		// The toggle listener receives the task list through this tag.
		collectButton.setTag(sharedTaskList);
		collectButton.setOnClickListener(new ToggleClickListener(this));
		setNavigationTitle(getString(R.string.csttopButtonName3));
		btnCustom.setBackgroundResource(R.drawable.dhl_chakandatugengduo);
		setNavigationRightItemTitle("");
		// Found through the activity's hierarchy rather than the inflated layout.
		popupMenuView = findViewById(R.id.cst_list_edit_view_dialogue_PopuMenuView);
		// 第一个菜单项
		firstMenuButton = (Button) popupMenuView.findViewById(R.id.cst_list_edit_view_dialogue_item1);
		firstMenuButton.setOnClickListener(firstMenuListener);
		// 第二个菜单项
		secondMenuButton = (Button) popupMenuView.findViewById(R.id.cst_list_edit_view_dialogue_item2);
		secondMenuButton.setOnClickListener(secondMenuListener);
		// 触摸列表时隐藏菜单
		listView.setOnTouchListener(new HideMenuTouchListener(this));
		loadTasks(true, true);
	}

	/**
	 * Counts of 1000 or more are shown as whole thousands, truncated, with "k+". For example, 2500
	 * with name "阅读" and b true gives "阅读(2k+)". Below 1000, b true gives "name(count) " with a
	 * trailing space, while b false drops the name. A negative count divides to 0 and falls to
	 * that last branch.
	 */
	final void setCountText(TextView textView, int count, String name, boolean b) {
		int num = count / 1000;
		String text = null;
		if (num == 0 && count == 1000) {
			if (!b) {
				text = new StringBuilder(String.valueOf(name)).append("1k+")
						.toString();
			} else {
				text = new StringBuilder(String.valueOf(name)).append("(")
						.append("1k+").append(")").toString();
			}
		} else if (num > 0) {
			if (!b) {
				text = new StringBuilder(String.valueOf(name)).append(num)
						.append("k+").toString();
			} else {
				text = new StringBuilder(String.valueOf(name)).append("(")
						.append(num).append("k+").append(")").toString();
			}
		} else {
			if (!b) {
				text = new StringBuilder(String.valueOf(count)).append(" ")
						.toString();
			} else {
				text = new StringBuilder(String.valueOf(name)).append("(")
						.append(count).append(") ").toString();
			}
		}
		textView.setText(text);
	}

	// 判断是否已经收藏
	private void loadFavoriteState() {
		MessageHeader header = new MessageHeader();
		header.setCmd("IsExistSharedTaskListFavor");
		header.setData(String.valueOf(sharedTaskList.getTaskListId()));
		ShareListRecord recode = new ShareListRecord();
		// The query carries the list id as its data and field key 1 as pc. Its reply goes to a
		// RemoveItemCallback.
		String pc = recode.getFieldKey(1);
		header.setPc(pc);
		RequestHelper.send(this, header, new RemoveItemCallback(this));
	}

	// 加载清单下的任务
	private void loadTasks(boolean initdata, boolean includeLast) {
		// Whatever flags are passed, each call sends the same request for all tasks of the list,
		// with no paging and no loading indicator.
		MessageHeader header = new MessageHeader();
		header.setOpr(3);
		header.setCmd("GetSharedTasksBySharedTaskListId");
		header.setData(String.valueOf(sharedTaskList.getTaskListId()));
		RequestHelper.send(this, header, new LoadListCallback(this));
	}

	// 添加收藏
	public void favorite() {
		showLoading("提交中..");
		MessageHeader header = new MessageHeader();
		header.setCmd("DoSharedTaskListFavor");
		// The data is "taskListId,userId,createTime,category", and the pc below lists field keys 1
		// to 4 in the same order, so positions line up. A current user must be cached, since
		// getUserId is called on it directly.
		header.setData(new StringBuilder(String.valueOf(String.valueOf(sharedTaskList
				.getTaskListId()))).append(",")
				.append(CacheHelper.getCurrentUser(this).getUserId()).append(",")
				.append(sharedTaskList.getCreateTime()).append(",")
				.append(sharedTaskList.getCategory()).toString());
		ShareListRecord recode = new ShareListRecord();
		String pc = new StringBuilder(String.valueOf(recode.getFieldKey(1)))
				.append(",").append(recode.getFieldKey(2)).append(",")
				.append(recode.getFieldKey(3)).append(",")
				.append(recode.getFieldKey(4)).toString();
		header.setPc(pc);
		RequestHelper.send(this, header, new FavoriteAddCallback(this));
	}

	// 移除收藏
	public void unfavorite() {
		showLoading("提交中..");
		MessageHeader header = new MessageHeader();
		header.setCmd("UndoSharedTaskListFavor");
		// Removal sends only the list id, with field key 1 as pc, which matches the state query.
		header.setData(String.valueOf(sharedTaskList.getTaskListId()));
		ShareListRecord recode = new ShareListRecord();
		String pc = recode.getFieldKey(1);
		header.setPc(pc);
		RequestHelper.send(this, header, new FavoriteRemoveCallback(this));
	}

	/**
	 * Field initializers run when the activity is constructed, before initLayout, so both
	 * listeners already exist when the menu buttons are wired.
	 */
	private View.OnClickListener secondMenuListener = new ShareInfoClickListener2(
			this);
	private View.OnClickListener firstMenuListener = new CommentClickListener(this);

	/**
	 * Pull gestures have no effect on this page.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}

	@Override
	protected void onNavigationRightCustomItemClicked(View view) {
		// Each branch flips menuVisible and sets the menu to match, so successive clicks alternate
		// between GONE and VISIBLE.
		if (menuVisible) {
			menuVisible = false;
			this.popupMenuView.setVisibility(View.GONE);
		} else {
			menuVisible = !menuVisible;
			this.popupMenuView.setVisibility(View.VISIBLE);
		}
	}
	private static class TaskItemViewHolder {
		public AmsImageView imageView;
		public TextView contentView;
	}

	static class TaskItemAdapter extends ListAdapterBase {

		public TaskItemAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ShareTaskItem taskItem = (ShareTaskItem) getItem(position);

			TaskItemViewHolder taskItemViewHolder = null;
			// Views are inflated only when no recycled row is offered. Otherwise the holder in the
			// tag is reused.
			if (convertView == null) {
				taskItemViewHolder = new TaskItemViewHolder();
				convertView = inflater.inflate(
						R.layout.cst_list_edit_new_layout_items, null);
				taskItemViewHolder.imageView = (AmsImageView) convertView
						.findViewById(R.id.cst_list_edit_new_content_taskUrl);
				taskItemViewHolder.contentView = (TextView) convertView
						.findViewById(R.id.cst_list_edit_new_content_txtTaskContent);
				convertView.setTag(taskItemViewHolder);
			} else {
				taskItemViewHolder = (TaskItemViewHolder) convertView.getTag();
			}

			// The image URL comes from getDescription and is loaded at the 320x320 size. The text
			// view shows getTitle.
			taskItemViewHolder.imageView.displayImage(
					taskItem.getDescription(), ImageSize.ImageSizeEnum.Width_320x320);
			taskItemViewHolder.contentView.setText(taskItem.getTitle());

			return convertView;
		}

	}
}
