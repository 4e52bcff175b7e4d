/*
 * Shows a paged list of comments on a shared task list, whose id comes from the "stlID" intent
 * extra. initLayout builds the screen and sends the first page request, a header pull reloads from
 * the start, and a footer pull asks for the page after the last shown floor. Every request goes
 * through RequestHelper with a CommentPageCallback that receives the initdata and includeLast
 * flags. A comment posted elsewhere comes back through onActivityResult, is inserted at the top
 * and may raise maxFloor. CommentAdapter draws each TaskListComment through a CommentViewHolder
 * kept in the row's tag, and its addAll skips comments already present.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.emoji.EmojiManager;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.ResourceUtil;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;
import com.cyviren.android.armisifamily.widget.ViewTemplate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 功能介绍：游戏评论页面
 */
public class CommunityListEditComment extends ModuleActivity
		implements PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationTitle("游戏评论");
		setMenuButtonVisibility(false);
		setBackButtonVisibility(true);
	}

	/**
	 * 评论列表
	 */
	private ListView listView = null;
	// 下拉刷新布局
	PullToRefreshView refreshView = null;

	/**
	 * Floor cursor sent in the request data: set to 0 on a header refresh, and set to the last
	 * row's floor on a footer refresh.
	 */
	private int lastFloor = 0;
	/**
	 * Both offset and pageSize are private and never change from 0 and 8 here, so every request
	 * asks for "limit [0,8]" and paging moves only through lastFloor.
	 */
	private int offset = 0;
	/**
	 * Highest floor taken from posted comments. Each view holder copies it when it is created, so
	 * holders made before a raise keep the older value.
	 */
	int maxFloor = 0;
	// 每页条目数
	private int pageSize = 8;
	/**
	 * Set from the "stlID" extra, and 0 when the extra is absent.
	 */
	long stlId;
	/**
	 * onActivityResult accepts a result only when its code matches this value. It is also copied
	 * into every view holder.
	 */
	int requestCode = 1;

	CommentAdapter adapter = null;
	/**
	 * A single listener instance is shared by all rows. Each image view carries its own URL in its
	 * tag, so the listener can tell the rows apart.
	 */
	private View.OnClickListener avatarClickListener = new ImageClickListener(this);

	@Override
	protected void initLayout(ViewGroup container) {
		requestCode = 1;
		stlId = getIntent().getLongExtra("stlID", 0);
		// The layout is inflated with no parent, so its root layout attributes are not applied.
		// addView then gives it default layout params.
		View layout = LayoutInflater.from(this).inflate(R.layout.c_comment_layout, null);
		container.addView(layout);
		listView = (ListView) layout.findViewById(R.id.comment_list_view);
		refreshView = (PullToRefreshView) layout
				.findViewById(R.id.comment_list_view_container);
		refreshView.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) this);
		refreshView.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) this);
		listView = (ListView) layout.findViewById(R.id.comment_list_view);
		adapter = new CommentAdapter(this);
		listView.setAdapter(adapter);
		ImageButton editButton = (ImageButton) layout
				.findViewById(R.id.comment_list_view_add_comment);
		editButton.setOnClickListener(new CommentReplyClickListener(this));
		// The first load shows the loading indicator. The adapter is still empty, so lastFloor
		// stays 0 and the request goes out with floor 0.
		loadComments(true, true);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull keeps the cursor and shows no loading indicator. The cursor becomes the
		// floor of the last row.
		loadComments(false, true);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull drops the cursor, so offset and lastFloor restart at 0.
		loadComments(false, false);
	}

	/**
	 * Builds and sends one page request. Without includeLast the offset and lastFloor restart at 0. With it the
	 * floor of the adapter's last row becomes the cursor, and if that floor is 1 or less the
	 * request is skipped and paging ends. An empty adapter keeps the previous lastFloor, which is
	 * 0 before any load.
	 */
	private void loadComments(boolean initdata, boolean includeLast) {
		if (initdata) {
			showLoading("正在加载..");
		}
		if (!includeLast) {
			offset = 0;
			this.lastFloor = 0;
		} else {
			if (adapter.getCount() > 0) {
				TaskListComment tlc = (TaskListComment) adapter
						.getItem(adapter.getCount() - 1);
				this.lastFloor = tlc.getFloor();
				if (this.lastFloor <= 1) {
					// No request is sent on this path, so no reply will arrive to clear the footer
					// and the loading state. They are cleared here before returning.
					refreshView.resetFooterView();
					hideLoading();
					ToastUtil.makeText(this, "没有更多评论了",
							3).show();
					return;
				}
			}
		}
		MessageHeader header = new MessageHeader();
		header.setOpr(3);
		header.setCmd("GetPagedSharedTaskListComments");
		// The data is "stlId,lastFloor". For example, list 42 with a last floor of 17 gives
		// "42,17".
		header.setData(new StringBuilder(String.valueOf(stlId)).append(",")
				.append(lastFloor).toString());
		String pc = "TLSC2,TLSC8";
		header.setPc(pc);
		// With offset 0 and pageSize 8 this yields "limit [0,8]".
		String appendix = "limit " + "[" + offset + "," + pageSize + "]";
		header.setWhere(appendix);
		RequestHelper.send(this, header, new CommentPageCallback(this, initdata,
				includeLast));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result is ignored unless its code matches, it is RESULT_OK and it carries data. The
		// data must hold a TaskListComment under "comment".
		if (requestCode == this.requestCode && resultCode == RESULT_OK
				&& data != null) {
			TaskListComment comment = (TaskListComment) data
					.getSerializableExtra("comment");
			// The new comment goes in at position 0, so it shows first. setSelection(0) then
			// scrolls the list to it.
			adapter.insert(comment, 0);
			refreshView.setVisibility(View.VISIBLE);
			listView.setSelection(0);
			// maxFloor only grows. For example, with maxFloor 10, a new comment on floor 11 sets
			// it to 11, and one on floor 9 leaves it at 10.
			if (maxFloor < comment.getFloor()) {
				maxFloor = comment.getFloor();
			}
		}
	}

	class CommentAdapter extends ListAdapterBase {

		public CommentAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TaskListComment comment = (TaskListComment) getItem(position);

			CommentViewHolder holder = null;
			View itemview = convertView;
			// A row and its holder are built only when no recycled view is offered. Otherwise the
			// holder stored in the tag is reused, so listeners are bound once per holder.
			if (convertView == null) {
				itemview = LayoutInflater.from(
						CommunityListEditComment.this).inflate(
						R.layout.c_comment_list_view_item, null, false);
				// maxFloor and requestCode are copied at this moment and are not refreshed when
				// the holder is reused.
				holder = new CommentViewHolder(itemview, CommunityListEditComment.this, maxFloor, requestCode);
				holder.bindListeners();
				itemview.setTag(holder);
			} else {
				holder = (CommentViewHolder) itemview.getTag();
			}
			
			// This must be set on every bind because holders are recycled. The listeners were
			// given the holder, not a comment, so whatever comment they read through it is the one
			// set here.
			holder.comment = comment;

			String content = comment.getContent();
			// Null or empty content is set as it is and skips the emoji conversion.
			if (content == null || content.length() == 0) {
				holder.contentView.setText(content);
			} else {
				holder.contentView.setText(EmojiManager.getInstance()
						.toSpannable(itemview.getContext(), content));
			}
			
			String createTime = ResourceUtil.formatTime(comment.getCreateTime());
			holder.createTimeView.setText(createTime);
			// The nick name view is filled from getQuotedContent.
			holder.nickNameView.setText(comment.getQuotedContent());
			String url = comment.getAvatarUrl();
			// A null URL, an empty one, or the literal text "null" all count as no image, and the
			// image view is then hidden with GONE.
			if (url != null && !"".equals(url) && !"null".equals(url)) {
				// 显示图片
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageView.displayImage(comment.getAvatarUrl(),
						ImageSize.ImageSizeEnum.Width_60x60);
				// The URL stored in the tag is what the shared avatarClickListener receives
				// through the view.
				holder.imageView.setTag(comment.getAvatarUrl());
				holder.imageView.setOnClickListener(avatarClickListener);
			} else {
				holder.imageView.setVisibility(View.GONE);
			}
			holder.avatarView.setAvatar(comment.getIp(),
					ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60
							.getSize()), comment.getStatus(),
							comment.getType(), AmsUserAvatarAttribute.AvatarSize.Small);
			int floor = comment.getFloor();
			long parentUserId = comment.getUserId();
			// 有引用的评论时显示引用内容，否则隐藏这块内容
			if (parentUserId>0) {
				holder.parentContainer.setVisibility(View.VISIBLE);
				holder.parentContentView.setText(EmojiManager.getInstance()
						.toSpannable(itemview.getContext(),
								comment.getQuotedName()));
				holder.parentCreateTimeView.setText(ResourceUtil
						.formatTime(comment.getUpdateTime()));
				holder.parentFloorView
						.setText(new StringBuilder(String.valueOf(comment
								.getLevel())).toString());
				holder.parentNickNameView.setText(comment.getQuotedAvatar());
			} else {
				holder.parentContainer.setVisibility(View.GONE);
			}
			// Both branches below overwrite this value. The drawable is looked up by name at run
			// time. For example, floor 1000 gets the wide badge and floor 999 gets the normal one.
			int back = -1;
			// The floor badge background is chosen from this row's own floor: above 999
			// (four or more digits) uses the wider drawable.
			if (floor > 999) {
				back = ResourceUtil
						.getResourceId(CommunityListEditComment.this,
								"drawable", "s_sanweishuloushudi");
				holder.floorView.setBackgroundResource(back);
			} else {
				back = ResourceUtil
						.getResourceId(CommunityListEditComment.this,
								"drawable", "s_loushudi");
				holder.floorView.setBackgroundResource(back);
			}

			holder.floorView.setText(new StringBuilder(String.valueOf(floor))
					.toString());
			return itemview;
		}

		/**
		 * Appends only items not already in items, judged by equals. Duplicates inside the
		 * incoming collection itself are not filtered. The caller's collection is cleared
		 * afterwards, so it must not be reused.
		 */
		@Override
		public void addAll(Collection collection) {
			List<TaskListComment> list = new ArrayList<TaskListComment>();
			for (TaskListComment comment : (Collection<TaskListComment>) collection) {
				// contains is checked against every present item for each incoming one, so the
				// cost grows with the product of the two sizes. These checks run outside the lock.
				if (!this.items.contains(comment)) {
					list.add(comment);
				}
			}
			// The lock is held only around the append itself. notifyDataSetChanged runs after it
			// is released.
			this.lock.lock();
			this.items.addAll(list);
			this.lock.unlock();
			super.notifyDataSetChanged();
			collection.clear();
			list.clear();
		}
	}

	/**
	 * Holds one comment row's views. bindListeners uses avatarView and addSubCommentButton, so
	 * bind must already have found them; getView calls bindListeners right after building the
	 * holder.
	 */
	static class CommentViewHolder extends ViewTemplate {
		private AmsUserAvatarAttribute avatarView;
		private TextView contentView;
		private TextView createTimeView;
		private AmsImageView imageView;
		private TextView nickNameView;
		private ImageButton addSubCommentButton;
		private View parentContainer;
		private TextView parentContentView;
		private TextView parentCreateTimeView;
		private TextView parentFloorView;
		private TextView parentNickNameView;
		private TextView floorView;
		/**
		 * Replaced by the adapter on every getView. It is the row's current comment.
		 */
		TaskListComment comment;
		int requestCode = 1;
		CommunityListEditComment activity;
		int maxFloor;

		public CommentViewHolder(View itemview, CommunityListEditComment activity, int maxFloor, int requestCode) {
			super(itemview);
			this.activity = activity;
			this.requestCode = requestCode;
			this.maxFloor = maxFloor;
		}

		@Override
		public void bind(View itemView) {
			addSubCommentButton = (ImageButton) itemView
					.findViewById(R.id.comment_list_view_item_content_add_sub_comment);
			contentView = (TextView) itemView
					.findViewById(R.id.comment_list_view_item_content_comment);
			imageView = (AmsImageView) itemView
					.findViewById(R.id.comment_list_view_item_comment_image);
			avatarView = (AmsUserAvatarAttribute) itemView
					.findViewById(R.id.comment_list_view_item_user_avatar);
			createTimeView = (TextView) itemView
					.findViewById(R.id.comment_list_view_item_create_time);
			floorView = (TextView) itemView
					.findViewById(R.id.comment_list_view_item_floor_container);
			nickNameView = (TextView) itemView
					.findViewById(R.id.comment_list_view_item_user_nick_name);
			parentContainer = itemView
					.findViewById(R.id.comment_list_view_item_parent_comment_container);
			parentContentView = (TextView) itemView
					.findViewById(R.id.comment_list_view_item_parent_comment_content);
			parentCreateTimeView = (TextView) itemView
					.findViewById(R.id.comment_list_view_item_parent_comment_create_time);
			parentFloorView = (TextView) itemView
					.findViewById(R.id.comment_list_view_item_parent_comment_floor);
			parentNickNameView = (TextView) itemView
					.findViewById(R.id.comment_list_view_item_parent_comment_user_nick_name);
		}

		public void bindListeners() {
			// Both listeners get the holder itself rather than a fixed comment.
			avatarView.setOnClickListener(new CommentListShareClickListener(
					this));
			addSubCommentButton
					.setOnClickListener(new CommentListReplyClickListener(this));
		}
	}
}
