/*
 * Keeps the list in step with the stored notices: initLayout fills the adapter from the cache and
 * then registers with NoticeCenter, so each onNoticesUpdated rebuilds the rows until onDestroy
 * unregisters. Each row is a NoticeItem, built anew in getView and handed to its button listeners.
 * handleItemClick takes such an item, clears its new mark through updateReadState and sends the
 * request that opens the list the notice names. Row state is read from the SystemMessage objects,
 * so a change stored through updateReadState shows once the adapter redraws.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.cache.CacheDao;
import com.cyviren.android.armisifamily.cache.CacheItem;
import com.cyviren.android.armisifamily.cache.MessageCache;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: lists the notices stored for the current user (NOTICE_CENTER_CACHE_<userId>), newest
 * first. A family invitation (type 18) can be accepted or ignored; a notice with status 1 opens
 * the task list it names, one with status 2 the shared task list.
 */
public class NoticeCenterActivity extends ModuleActivity implements NoticeListener {

	/**
	 * Created in initLayout; reloadNotices and updateReadState both use it, so neither may run
	 * before initLayout.
	 */
	private NoticeListAdapter adapter;

	@Override
	protected void initLayout(ViewGroup container) {
		setBackButtonVisibility(true);
		setNavigationTitle(getString(R.string.notice_msg_center));
		// btnCustom is inherited from ModuleActivity; the right navigation item gets the title
		// "清空", and the item's clicks go to DeleteAllClickListener.
		setNavigationRightItemTitle("清空");
		btnCustom.setOnClickListener(new DeleteAllClickListener(this));

		View contentView = LayoutInflater.from(this).inflate(R.layout.notice_center_layout, container, false);
		container.addView(contentView);
		ListView listView = (ListView) contentView.findViewById(R.id.notice_center_notification_list_view);
		adapter = new NoticeListAdapter(this);
		listView.setAdapter(adapter);

		// The first fill reads the cache directly. After registration, every onNoticesUpdated
		// rebuilds the whole list from the cache.
		reloadNotices();
		NoticeCenter.getInstance().addListener(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before the superclass teardown, so NoticeCenter stops calling reloadNotices
		// on a destroyed activity.
		NoticeCenter.getInstance().removeListener(this);
		super.onDestroy();
	}

	/**
	 * Rebuilds the list from the stored notices.
	 */
	final void reloadNotices() {
		// Raw lists, as CacheDao returns them. Only entries whose value is a SystemMessage are
		// kept, in the cache's order. A null result leaves the list empty.
		List messages = new ArrayList();
		List items = CacheDao.getInstance().listByCacheName("NOTICE_CENTER_CACHE", CacheHelper.getCurrentUserId());
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				Object value = ((CacheItem) items.get(i)).getValue();
				if (value instanceof SystemMessage) {
					messages.add(value);
				}
			}
		}
		// The adapter keeps this list by reference and redraws.
		adapter.setMessages(messages);
	}

	/**
	 * Stores the notice's changed read flag and redraws the list.
	 */
	final void updateReadState(SystemMessage message) {
		// Only the store and the visible rows change here. The list is not reloaded, since the
		// row's SystemMessage object is already the changed one.
		MessageCache.getInstance().put(message.getUniqueKey(), message);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Opens what the notice names: status 1 its task list, status 2 its shared task list.
	 */
	static void handleItemClick(NoticeCenterActivity activity, int status, NoticeListAdapter.NoticeItem item) {
		// isRead() returning true is what shows the "new" mark in NoticeItem, so a click sets it
		// false and stores it before anything is opened.
		if (item.message.isRead()) {
			item.message.setRead(false);
			activity.updateReadState(item.message);
		}
		// The request carries the notice's task id as text, so task 42 gives data "42". The header
		// is built for every status, but only statuses 1 and 2 send it; any other status only
		// clears the mark.
		MessageHeader header = new MessageHeader();
		header.setOpr(3);
		header.setData(String.valueOf(item.message.getTaskId()));
		if (status == 1) {
			header.setCmd("GetTaskListWithId");
			RequestHelper.send(activity, header, new TaskListDetailLauncher(activity, status));
		} else if (status == 2) {
			header.setCmd("GetSharedTaskListById");
			RequestHelper.send(activity, header, new CommunityListLauncher(activity));
		}
	}

	/**
	 * The passed list is ignored; the rows always come from the cache.
	 */
	@Override
	public void onNoticesUpdated(List list) {
		reloadNotices();
	}

	/**
	 * This object's hashCode serves as its NoticeListener id.
	 */
	@Override
	public int getId() {
		return hashCode();
	}

	static class NoticeListAdapter extends BaseAdapter {

		final NoticeCenterActivity activity;

		/**
		 * Starts empty, so getCount is 0 until reloadNotices runs. After setMessages it is the
		 * list the activity built, not a copy.
		 */
		private List messages = new ArrayList();

		NoticeListAdapter(NoticeCenterActivity activity) {
			this.activity = activity;
		}

		final void setMessages(List messages) {
			this.messages = messages;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they change whenever the list is rebuilt.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row and NoticeItem are made on every call, and convertView is not reused, so
			// no row keeps state from a message it showed before.
			View view = LayoutInflater.from(activity).inflate(R.layout.notice_list_view_item_apply, parent, false);
			NoticeItem item = new NoticeItem(this, view, (SystemMessage) messages.get(position));
			view.setTag(item);
			view.setOnClickListener(new ItemTagClickListener(item));
			return view;
		}

		/**
		 * One row: sender, time, text, a "new" mark, the detail button and, for an invitation, the
		 * accept and ignore buttons that give way to the decision once it is made.
		 */
		static class NoticeItem {

			final NoticeListAdapter adapter;

			final SystemMessage message;

			private final Button agreeButton;

			private final Button ignoreButton;

			private final TextView tipText;

			NoticeItem(NoticeListAdapter adapter, View view, SystemMessage message) {
				this.adapter = adapter;
				this.message = message;
				((TextView) view.findViewById(R.id.notice_center_list_view_item_apply_user_nick_name)).setText(message.getMessage());
				((TextView) view.findViewById(R.id.notice_center_list_view_item_apply_create_time)).setText(DateUtil.format(message.getCreateTime()));
				((TextView) view.findViewById(R.id.notice_center_list_view_item_apply_msg_info)).setText(message.getContent());
				// The new mark shows while isRead() returns true.
				view.findViewById(R.id.notice_center_list_view_item_apply_btnNew).setVisibility(message.isRead() ? View.VISIBLE : View.GONE);
				View moreButton = view.findViewById(R.id.notice_center_list_view_item_apply_btnMore);
				// A task id of 0 leaves nothing to open, so the detail button is hidden.
				moreButton.setVisibility(message.getTaskId() != 0 ? View.VISIBLE : View.GONE);
				moreButton.setOnClickListener(new ShowDetailClickListener(this));
				agreeButton = (Button) view.findViewById(R.id.notice_center_list_view_item_btn_agree);
				ignoreButton = (Button) view.findViewById(R.id.notice_center_list_view_item_btn_ignore);
				tipText = (TextView) view.findViewById(R.id.notice_center_list_view_item_btn_txt_tip_msg);
				agreeButton.setOnClickListener(new AcceptInviteClickListener(this));
				ignoreButton.setOnClickListener(new RejectInviteClickListener(this));
				// A non-zero state is a decision already made: 1 shows as accepted, and any other
				// non-zero value as ignored. Only state 0 can show the buttons, and then only for
				// count 18.
				if (message.getState() != 0) {
					showDiscardStatus(message.getState() == 1);
				} else {
					boolean invitation = message.getCount() == 18;
					agreeButton.setVisibility(invitation ? View.VISIBLE : View.GONE);
					ignoreButton.setVisibility(invitation ? View.VISIBLE : View.GONE);
					tipText.setVisibility(View.GONE);
				}
			}

			/**
			 * Read live from the message, so it reflects any change made to the SystemMessage
			 * after the row was built.
			 */
			final int getStatus() {
				return message.getStatus();
			}

			/**
			 * Hides the accept and ignore buttons and shows the decision.
			 */
			final void showDiscardStatus(boolean accepted) {
				agreeButton.setVisibility(View.GONE);
				ignoreButton.setVisibility(View.GONE);
				tipText.setVisibility(View.VISIBLE);
				tipText.setText(accepted ? "已接受" : "已忽略");
			}
		}
	}
}
