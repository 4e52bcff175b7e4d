/*
 * Shows the tasks of one task list passed in by the caller, under a header with the list's subject
 * and labels. initLayout reads the list from the "clickItem" extra, builds the ListView with
 * header, adapter and item listener, then loadTasks asks the server for the tasks and
 * TaskListRefreshCallback receives them. The right navigation item requests share info when a user
 * is logged in, or opens LoginActivity otherwise.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklist.Task;
import com.cyviren.android.armisifamily.busi.tasklist.TaskList;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.request.MessageHeader;

public class MyFocusTasklistViewActivity extends ModuleActivity {

	TaskList taskList;
	private ListView taskListView;
	TaskAdapter taskAdapter;
	private AdapterView.OnItemClickListener itemClickListener;

	@Override
	protected void initLayout(ViewGroup parent) {// 不显示最右上角的菜单按钮
		setMenuButtonVisibility(false);
		setBackButtonVisibility(true);
		setNavigationTitle(this.getResources().getString(
				R.string.csttopButtonName6));
		itemClickListener = new TaskTagClickListener(this);
		Intent it = getIntent();
		Bundle bundle = it.getExtras();
		// The caller must supply a serializable TaskList under "clickItem"; getExtras returns null
		// when the intent has no extras.
		taskList = (TaskList) bundle.getSerializable("clickItem");
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(
				R.layout.myfocus_tasklist_listview_main_view, null);
		parent.addView(view);
		taskListView = (ListView) findViewById(R.id.myfocus_tasklist_listview_main_view_listView);

		View headerView = inflater.inflate(
				R.layout.myfocus_tasklist_listview_layout, null);
		((TextView) headerView
				.findViewById(R.id.myfocus_tasklist_listview_layout_txtsubject))
				.setText(taskList.getSubject());
		((TextView) headerView
				.findViewById(R.id.myfocus_tasklist_listview_layout_txtlabels))
				.setText(taskList.getLabelNames());

		taskAdapter = new TaskAdapter(this);
		// The header is added before setAdapter, the order older ListView versions require; it
		// takes position 0, so positions reaching the item listener are one ahead of adapter
		// indices.
		taskListView.addHeaderView(headerView);
		taskListView.setClickable(true);
		taskListView.setAdapter(taskAdapter);
		taskListView.setOnItemClickListener(itemClickListener);
		setNavigationRightItemTitle(this.getResources().getString(
				R.string.csttopButtonName5));
		loadTasks();
	}

	/**
	 * A current user id of 0 means nobody is logged in: a toast asks the user to log in and
	 * LoginActivity is opened; otherwise share information is requested.
	 */
	@Override
	protected void onNavigationRightCustomItemClicked(View view) {
		// 如果没有登陆，则导向登陆界面
		if (CacheHelper.getCurrentUserId() == 0) {
			ToastUtil.makeText(view.getContext(), "请先登录",
					3).show();
			Intent newIntent = new Intent(view.getContext(),
					LoginActivity.class);
			startActivity(newIntent);
		} else {
			// Requests share information with data "1,0"; ShareImageCallback handles the reply.
			MessageHeader msgHeader = new MessageHeader();
			msgHeader.setCmd("GetAppShareInfo");
			msgHeader.setData("1,0");
			RequestHelper.send(this, msgHeader, new ShareImageCallback(this));
		}
	}

	/**
	 * Fetches the tasks of this list with pc "TLT2,TLT12" and data made of the list id and true
	 * joined by a comma, e.g. id 42 gives "42,true".
	 */
	private void loadTasks() {
		MessageHeader msgHeader = new MessageHeader();
		msgHeader.setOpr(3);
		msgHeader.setCmd("GetTasksWithTaskListId");
		msgHeader.setPc("TLT2,TLT12");
		msgHeader.setData(taskList.getId() + "," + true);
		RequestHelper.send(this, msgHeader, new TaskListRefreshCallback(this));
	}

	/**
	 * Renders each Task as a picture row or, for type 2, as a row showing the bottom layout
	 * instead of the picture.
	 */
	class TaskAdapter extends ListAdapterBase {

		public TaskAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Task task = (Task) getItem(position);
			TaskViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.myfocus_tasklist_listview_layout_item, null);
				holder = new TaskViewHolder();
				holder.taskImage = (AmsImageView) convertView
						.findViewById(R.id.myfocus_tasklist_listview_layout_item_taskimage);
				holder.taskName = (TextView) convertView
						.findViewById(R.id.myfocus_tasklist_listview_layout_item_taskname);
				holder.task = task;
				holder.bottomLayout = convertView
						.findViewById(R.id.myfocus_tasklist_listview_layout_item_bottomLayout);

				convertView.setTag(holder);
			} else {
				holder = (TaskViewHolder) convertView.getTag();
			}
			// Both branches set the visibility of both views because a recycled row keeps the
			// state left by the task it showed before.
			if (task.getType() != 2) {
				holder.taskImage.setVisibility(View.VISIBLE);
				holder.taskImage.displayImage(task.getImageUrl(),
						ImageSize.ImageSizeEnum.Width_320x320);
				holder.bottomLayout.setVisibility(View.GONE);
			} else {
				holder.taskImage.setVisibility(View.GONE);
				holder.bottomLayout.setVisibility(View.VISIBLE);
			}
			holder.taskName.setText(task.getTaskName());
			return convertView;
		}

	}

	static class TaskViewHolder {
		AmsImageView taskImage;
		TextView taskName;
		Task task;
		View bottomLayout;
	}
}
