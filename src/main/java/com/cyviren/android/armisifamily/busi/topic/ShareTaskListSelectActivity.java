/*
 * Lets the user pick a shared task list from a paged, searchable list and returns the choice to
 * the caller. initLayout wires the pull-to-refresh container, the search box and button, and the
 * list, then loads the first page. Every load goes through requestTaskList, which builds a paged
 * request and passes TaskListLoadCallback the flags that decide whether pull indicators reset and
 * whether rows are replaced or appended. Picking a row or the right navigation item finishes with
 * result code 3.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute.AvatarSize;
import com.cyviren.android.armisifamily.common.ImageSize.ImageSizeEnum;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.ResourceUtil;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;
import com.cyviren.android.armisifamily.widget.PullToRefreshView.OnFooterRefreshListener;
import com.cyviren.android.armisifamily.widget.PullToRefreshView.OnHeaderRefreshListener;

public class ShareTaskListSelectActivity extends ModuleActivity implements
		OnItemClickListener, OnFooterRefreshListener, OnHeaderRefreshListener {

	/**
	 * Shared with TaskListLoadCallback, which resets its header or footer indicator after a
	 * pull-triggered load.
	 */
	PullToRefreshView listContainer = null;
	private EditText searchText;
	private ImageButton searchButton;
	/**
	 * TaskListLoadCallback fills and clears this adapter, and getView binds rows from it.
	 */
	TaskListAdapter adapter = null;
	/**
	 * Start of the next page; header loads set it to 0, and TaskListLoadCallback raises it by 20
	 * after each non-empty page.
	 */
	int offset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setBackButtonVisibility(true);
	}

	@Override
	protected void initLayout(ViewGroup container) {

		LayoutInflater inflater = LayoutInflater.from(this);

		final View view = inflater.inflate(
				R.layout.activity_share_task_list_select, container, false);

		container.addView(view);

		listContainer = (PullToRefreshView) view
				.findViewById(R.id.sharetasklist_select_list_view_container);
		listContainer.setOnHeaderRefreshListener(this);
		listContainer.setOnFooterRefreshListener(this);

		searchText = (EditText) view
				.findViewById(R.id.sharetasklist_select_search_text);
		searchText.addTextChangedListener(new SearchTextWatcher(this));
		searchText.setOnKeyListener(new SearchKeyListener(this));

		searchButton = (ImageButton) view
				.findViewById(R.id.sharetasklist_select_search);
		searchButton.setOnClickListener(new SearchClickListener(this));

		adapter = new TaskListAdapter(this);
		ListView listview = (ListView) view
				.findViewById(R.id.sharetasklist_select_list_view);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		// The initial load passes a null key, so it fetches the unfiltered list.
		requestTaskList(true, true, null);

	}

	/**
	 * Package-visible so that SearchClickListener and SearchKeyListener can call it.
	 */
	final void searchTasks() {
		requestTaskList(true, true, searchText.getText().toString());
	}

	private void refreshTasks() {
		requestTaskList(false, true, searchText.getText().toString());
	}

	private void loadMoreTasks() {
		requestTaskList(false, false, searchText.getText().toString());
	}

	/**
	 * re_request shows the loading dialog and tells the callback to leave the pull indicators
	 * alone; is_head restarts paging at 0 and makes the callback replace rows instead of appending
	 * them.
	 */
	private void requestTaskList(boolean re_request,

	boolean is_head, String searchKey) {
		MessageHeader header = new MessageHeader();

		MessageHeader messageHeader = new MessageHeader();
		// A null or empty key asks for all shared lists; any other key switches to the search
		// command and sends the encoded key as data.
		if (searchKey == null || "".equals(searchKey)) {
			messageHeader.setOpr(3);

			messageHeader.setCmd("GetPagedSharedTaskLists");
		} else {

			messageHeader.setCmd("FindPagedSharedTaskList");
			messageHeader.setOpr(3);
			messageHeader.setData(AbstractBean.encode(searchKey));
		}

		if (re_request) {
			showLoading("正在加载..");
		}
		if (is_head) {
			offset = 0;
		}
		// Page size is fixed at 20, matching the step TaskListLoadCallback adds to offset; for
		// example, the second page sends limit [20,20].
		messageHeader.setWhere("limit [" + offset + "," + "20" + "]");

		RequestHelper.send(this, messageHeader, new TaskListLoadCallback(this,
				re_request, is_head));

	}

	/**
	 * Returns result code 3 with an empty string under ShareTaskList instead of a task, so the
	 * caller gets a result without a task-list object.
	 */
	@Override
	protected void onNavigationRightCustomItemClicked(View v) {
		Intent intent = new Intent();
		intent.putExtra("ShareTaskList", "");
		setResult(3, intent);
		finish();
	}

	/**
	 * Rows come from the items TaskListLoadCallback adds, each one a ShareTaskList2.
	 */
	public static class TaskListAdapter extends ListAdapterBase {
		public static class ViewHolder {
			public AmsUserAvatarAttribute avatar;

			public TextView nameText; // 名称
			public TextView userNameText; // 用户名
			public TextView favoriteText; // 收藏
			public TextView timeText; // 时间
			public TextView downloadText; // 下载
			public ImageView thumbImage;
		}

		public TaskListAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Only a freshly inflated view gets a new ViewHolder; a recycled view already carries
			// one in its tag, and bindItem reads it back from there.
			if (v == null) {
				v = this.inflater.inflate(R.layout.cst_items, parent, false);

				ViewHolder holder = new ViewHolder();
				holder.thumbImage = (ImageView) v
						.findViewById(R.id.cst_item_img_all);
				// The thumbnail is hidden once when the row is inflated, and bindItem never shows
				// it.
				holder.thumbImage.setVisibility(View.GONE);
				holder.avatar = (AmsUserAvatarAttribute) v
						.findViewById(R.id.cst_list_userHeader);
				holder.userNameText = (TextView) v
						.findViewById(R.id.cst_list_txtlistUserName);
				holder.nameText = (TextView) v
						.findViewById(R.id.cst_list_txtlistName);
				holder.favoriteText = (TextView) v
						.findViewById(R.id.cst_list_activedNum);
				holder.downloadText = (TextView) v
						.findViewById(R.id.cst_list_downNum);
				holder.timeText = (TextView) v
						.findViewById(R.id.cst_list_txtlisttime);
				v.setTag(holder);
			}
			this.bindItem(position, v);
			return v;
		}

		private void bindItem(int position, View view) {
			ShareTaskList2 cst = (ShareTaskList2) this.getItem(position);

			ViewHolder holder = (ViewHolder) view.getTag();

			// The cover URL is shown through the avatar widget at the cached 60x60 size, together
			// with the item's attribute type and check status.
			holder.avatar.setAvatar(cst.getCoverUrl(), ImageSizeEnum
					.getCachedSize(ImageSizeEnum.Width_60x60.getSize()), cst
					.getAttributeType(), cst.getCheckStatus(),
					AvatarSize.Small);

			holder.nameText.setText(cst.getTitle());
			// userNameText shows the category, and the download label below shows the comment
			// count.
			holder.userNameText.setText(cst.getCategory());
			holder.favoriteText.setText("收藏(" + cst.getFavoriteCount()
					+ ")");
			String dateStr = ResourceUtil.formatTime(cst
					.getCreateTime());
			holder.timeText.setText(dateStr);
			holder.downloadText.setText("下载(" + cst.getCommentCount()
					+ ")");

		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshTasks();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadMoreTasks();
	}

	/**
	 * Reads the row from the ListView's own adapter, returns it under ShareTaskList with result
	 * code 3, and closes; OpenTaskListClickListener started this screen under request code 100.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Adapter adapter = (Adapter) parent.getAdapter();
		final ShareTaskList2 task = (ShareTaskList2) adapter.getItem(position);

		Intent intent = new Intent();
		intent.putExtra("ShareTaskList", task);
		setResult(3, intent);
		finish();

	}
}
