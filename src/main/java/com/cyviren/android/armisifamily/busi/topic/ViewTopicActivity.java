/*
 * Shows one topic and its paged comment list. initLayout inflates the comment screen, places the
 * topic layout above the comments as the list's header view, and calls loadTopic. loadTopic reads
 * the topic from the intent, fills the header, requests a page of comments, queries whether the
 * user has favored the topic, and marks the topic read. Pulling down the header reloads the newest
 * comments, and pulling up the footer asks for older ones, using the floor of the last row as the
 * cursor. State shared across these calls includes topic, anonymous, favorCount, offset,
 * lastCommentId and the header view holder.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.LoadingDialog;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.emoji.EmojiManager;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.util.StringUtils;
import com.cyviren.android.armisifamily.util.ResourceUtil;
import com.cyviren.android.armisifamily.widget.ViewTemplate;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ViewTopicActivity extends ModuleActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	/**
	 * Renders Comment items into recycled rows. Click listeners are attached only when a row is
	 * first inflated, so per-item data reaches them through view tags and the holder's comment
	 * field, which are rewritten on every getView call.
	 */
	class CommentAdapter extends ListAdapterBase {

		/**
		 * Holds one row's child views so a recycled row does not look them up again.
		 */
		class CommentViewHolder extends ViewTemplate {

			private AmsUserAvatarAttribute avatar;
			private TextView contentText; 
			private AmsImageView commentImage;
			private TextView createTime;
			private TextView floorText;
			private TextView nickName;
			private ImageButton addSubCommentButton;
			private TextView parentContent;
			private TextView parentCreateTime;
			private TextView parentFloor;
			private TextView parentNickName;
			private View parentContainer;
			/**
			 * Set on every getView call, so AddSubCommentClickListener, which is given this
			 * holder, sees the comment the row currently shows rather than the one it was created
			 * for.
			 */
			Comment comment;
			private TextView taskList;
			private TextView parentTaskList;

			public CommentViewHolder(View mainView) {
				super(mainView);
			}

			@Override
			public void bind(View v) {
				addSubCommentButton = (ImageButton)v.findViewById(R.id.comment_list_view_item_content_add_sub_comment);
				commentImage = (AmsImageView)v.findViewById(R.id.comment_list_view_item_comment_image);
				avatar = (AmsUserAvatarAttribute)v.findViewById(R.id.comment_list_view_item_user_avatar);
				contentText = (TextView)v.findViewById(R.id.comment_list_view_item_content_comment);
				createTime = (TextView)v.findViewById(R.id.comment_list_view_item_create_time);
				floorText = (TextView)v.findViewById(R.id.comment_list_view_item_floor_container);
				nickName = (TextView)v.findViewById(R.id.comment_list_view_item_user_nick_name);
				taskList = (TextView)v.findViewById(R.id.comment_list_view_item_tasklist);
				parentTaskList = (TextView)v.findViewById(R.id.comment_list_view_item_parent_tasklist);
				parentContainer = v.findViewById(R.id.comment_list_view_item_parent_comment_container);
				parentContent = (TextView)v.findViewById(R.id.comment_list_view_item_parent_comment_content);
				parentCreateTime = (TextView)v.findViewById(R.id.comment_list_view_item_parent_comment_create_time);
				parentFloor = (TextView)v.findViewById(R.id.comment_list_view_item_parent_comment_floor);
				parentNickName = (TextView)v.findViewById(R.id.comment_list_view_item_parent_comment_user_nick_name);
			}


			/**
			 * Must run after the child views have been found, or addSubCommentButton is still
			 * null.
			 */
			public void setListeners() {
				addSubCommentButton.setOnClickListener(new AddSubCommentClickListener(this));
			}

		}

		public CommentAdapter(Context ctx) {
			super(ctx);
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewgroup) {
			Comment item = (Comment)getItem(i);
			CommentViewHolder h= null;
			// A new row gets its holder and its listeners once, and the holder is stored as the
			// row's tag. A recycled row gets its holder back from that tag.
			if (view == null) {
				view = inflater.inflate(R.layout.c_comment_list_view_item, null);
				h = new CommentViewHolder(view);
				h.setListeners();
				view.setTag(h);
				h.taskList.setOnClickListener(new CommentTaskListClickListener(this));
				h.parentTaskList.setOnClickListener(new ParentTaskListClickListener(this));
				h.avatar.setOnClickListener(new CommentAvatarClickListener(this));
			} else {
				h = (CommentViewHolder)view.getTag();
			}

			// Tags are reset for each item because the shared listeners read the task list id,
			// user id or parent task list id from the clicked view's tag.
			h.taskList.setTag(item.getTaskListId());
			h.avatar.setTag(item.getUserId());
			h.parentTaskList.setTag(item.getParentTaskListId());
			h.comment = item;
			h.contentText.setText(EmojiManager.getInstance().toSpannable(context, item.getContent()));
			h.createTime.setText(ResourceUtil.formatTime(item.getCreateTime()));
			// A task list id of 0 means the comment has no task list, so the label is hidden.
			if (item.getTaskListId() != 0) {
				h.taskList.setVisibility(View.VISIBLE);
				h.taskList.setText(item.getTaskListName());
			} else {
				h.taskList.setVisibility(View.GONE);
			}
			String commentImageUrl = item.getImageUrl();
			h.commentImage.setTag(item.getImageUrl());
			// The image is treated as absent when the URL is null, empty, or the literal text
			// "null".
			if (commentImageUrl == null || "".equals(commentImageUrl) || "null".equals(commentImageUrl)) {
				h.commentImage.setVisibility(View.GONE);
			} else {
				h.commentImage.setVisibility(View.VISIBLE);
				h.commentImage.displayImage(item.getImageUrl(), ImageSize.ImageSizeEnum.Width_60x60);
				h.commentImage.setOnClickListener(commentImageClickListener);
			}
			// Anonymity is a property of the whole topic. When it is set, every comment shows the
			// fixed anonymous nickname and an avatar with a null URL.
			if (anonymous) {
				h.avatar.setAvatar(null, ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()), item.getUserType(), item.getUserFlag(),
						AmsUserAvatarAttribute.AvatarSize.Small);
				h.nickName.setText("匿名");
			} else {
				h.nickName.setText(item.getNickName());
				h.avatar.setAvatar(item.getAvatarUrl(), ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()), item.getUserType(), item.getUserFlag(), AmsUserAvatarAttribute.AvatarSize.Small);
			}

			int floor = item.getFloor();
			// A positive parent id marks a reply, which shows a quoted block for the parent
			// comment. The parent's task list label is shown or hidden using the parent shared
			// task list id.
			if (item.getParentId() > 0) {
				h.parentContainer.setVisibility(View.VISIBLE);
				if (item.getParentSharedTaskListId() != 0) {
					h.parentTaskList.setVisibility(View.VISIBLE);
					h.parentTaskList.setText(item.getParentTaskListName());
				} else {
					h.parentTaskList.setVisibility(View.GONE);
				}
				h.parentContent.setText(item.getParentContent());
				h.parentCreateTime.setText(ResourceUtil.formatTime(item.getParentCreateTime()));
				h.parentFloor.setText(new StringBuilder().append(item.getParentFloor()).toString());
				if (anonymous) {
					h.parentNickName.setText("匿名");
				} else {
					h.parentNickName.setText(item.getParentNickName());
				}
			} else {
				h.parentContainer.setVisibility(View.GONE);
			}
			// Floors of four or more digits get the wider background. For example, floor 1000 uses
			// s_sanweishuloushudi, while floor 999 uses s_loushudi.
			if (floor > 999) {
				int resId = ResourceUtil.getResourceId(ViewTopicActivity.this, "drawable", "s_sanweishuloushudi");
				h.floorText.setBackgroundResource(resId);
			} else {
				int resId = ResourceUtil.getResourceId(ViewTopicActivity.this, "drawable", "s_loushudi");
				h.floorText.setBackgroundResource(resId);
			}
			h.floorText.setText(new StringBuilder().append(floor).toString());
			return view;
		}

		@Override
		public void addAll(Collection lst) {
			Collection collection = lst;
			List temp = new ArrayList();
			Iterator iterator = collection.iterator();
			do {
				if (!iterator.hasNext())
					break;
				Comment comment = (Comment)iterator.next();
				if (!items.contains(comment))
					temp.add(comment);
			} while (true);
			lock.lock();
			items.addAll(temp);
			lock.unlock();
			super.notifyDataSetChanged();
			collection.clear();
			temp.clear();
		}
	}

	/**
	 * References to the header views, assigned in initLayout and written by fillTopicInfo. images
	 * has five slots, one for each image view in the topic layout.
	 */
	static class TopicViewHolder {
		private RelativeLayout imagesContainer;
		private TextView title;
		TextView favorCountText;
		private TextView contentText;
		private TextView taskList;
		ImageButton favorButton;
		RelativeLayout favorArea;
		private AmsUserAvatarAttribute avatar;
		private TextView nickName;
		private TextView level;
		private TextView createTime;
		private TextView commentCount;
		private TextView readCount;
		private AmsImageView[] images = new AmsImageView[5];

		private TopicViewHolder() {
		}
	}


	static int maxImageCount = 5;
	/**
	 * Copied from the topic in loadTopic. Both the header and the comment adapter read it.
	 */
	private boolean anonymous;
	ListView commentList = null;
	PullToRefreshView refreshView = null;
	ViewTopicActivity.CommentAdapter commentAdapter = null;

	private final int pageSize = 4;

	Topic topic;

	ViewTopicActivity.TopicViewHolder topicViews;

	/**
	 * The request code onActivityResult checks before accepting a returned comment.
	 */
	int replyRequestCode = 1;
	/**
	 * Highest floor among comments returned through onActivityResult.
	 */
	int maxFloor = 0;

	LoadingDialog loadingDialog = null;
	/**
	 * Paging state for loadComments. A refresh resets both fields to 0, and a footer load sets
	 * lastCommentId to the floor of the last row.
	 */
	private int offset = 0;
	private int lastCommentId = 0;
	/**
	 * Set from the topic on each loadTopic call, then changed locally by toggleFavor.
	 */
	int favorCount;

	/**
	 * Created once and shared by every image view. For topic images, the clicked view's tag holds
	 * the image index.
	 */
	private android.view.View.OnClickListener topicImageClickListener = new TopicImageClickListener(this);

	private android.view.View.OnClickListener commentImageClickListener = new CommentImageClickListener(this);

	public ViewTopicActivity() {
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setNavigationTitle(getString(R.string.view_topic_nav_title));
		setCustomButtonVisibility(false);
		setBackButtonVisibility(true);
		setMenuButtonVisibility(false);
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void initLayout(ViewGroup viewgroup) {
		ViewGroup actionView = getRootContentView();
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.c_comment_layout, null);
		actionView.addView(contentView);
		refreshView = (PullToRefreshView)contentView.findViewById(R.id.comment_list_view_container);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		commentList = (ListView)contentView.findViewById(R.id.comment_list_view);
		View container = inflater.inflate(R.layout.view_topic_layout, null);
		commentList.addHeaderView(container);
		commentAdapter = new ViewTopicActivity.CommentAdapter(this);
		commentList.setAdapter(commentAdapter);
		View viewTopicTitle;
		View viewTopicContent;
		View viewTopicTasklist;
		View viewTopicDoFavorOrNot;
		View viewTopicDoFavorRelat;
		View viewTopicFavorNum;
		View viewTopicUserAvatar;
		View viewTopicUserNickName;
		View viewTopicLevel;
		View viewTopicCreateTime;
		View viewTopicCommentImage;
		View viewTopicReadImage;
		View viewTopicImagesContainer;
		View topicImageViews[] = new View[5];

		viewTopicTitle = container.findViewById(R.id.view_topic_title);
		viewTopicContent = container.findViewById(R.id.view_topic_content);
		viewTopicTasklist = container.findViewById(R.id.view_topic_tasklist);
		viewTopicDoFavorOrNot = container.findViewById(R.id.view_topic_do_favor_or_not_new);
		viewTopicDoFavorRelat = container.findViewById(R.id.view_topic_do_favor_relat);
		viewTopicFavorNum = container.findViewById(R.id.view_topic_favor_num);
		viewTopicUserAvatar = container.findViewById(R.id.view_topic_user_avatar);
		viewTopicUserNickName =	container.findViewById(R.id.view_topic_user_nick_name);
		viewTopicLevel = container.findViewById(R.id.view_topic_level);
		viewTopicCreateTime = container.findViewById(R.id.view_topic_create_time);
		viewTopicCommentImage = container.findViewById(R.id.view_topic_image_comment_count);
		viewTopicReadImage = container.findViewById(R.id.view_topic_image_read_count);
		viewTopicImagesContainer = container.findViewById(R.id.view_topic_content_area_images_container);
		topicImageViews[0] = container.findViewById(R.id.view_topic_content_area_images_1st);
		topicImageViews[1] = container.findViewById(R.id.view_topic_content_area_images_2nd);
		topicImageViews[2] = container.findViewById(R.id.view_topic_content_area_images_3rd);
		topicImageViews[3] = container.findViewById(R.id.view_topic_content_area_images_4th);
		topicImageViews[4] = container.findViewById(R.id.view_topic_content_area_images_5th);

		// A holder that already exists is reused and has its view references overwritten.
		if (topicViews == null)
			topicViews = new ViewTopicActivity.TopicViewHolder();
		topicViews.imagesContainer = (RelativeLayout)viewTopicImagesContainer;
		topicViews.commentCount = (TextView)viewTopicCommentImage;
		topicViews.createTime = (TextView)viewTopicCreateTime;
		topicViews.level = (TextView)viewTopicLevel;
		topicViews.readCount = (TextView)viewTopicReadImage;
		topicViews.title = (TextView)viewTopicTitle;
		topicViews.contentText = (TextView)viewTopicContent;
		topicViews.taskList = (TextView)viewTopicTasklist;
		topicViews.favorCountText = (TextView)viewTopicFavorNum;
		topicViews.nickName = (TextView)viewTopicUserNickName;
		topicViews.favorButton = (ImageButton)viewTopicDoFavorOrNot;
		topicViews.favorArea = (RelativeLayout)viewTopicDoFavorRelat;
		topicViews.favorArea.setOnClickListener(new FavorClickListener(this));
		topicViews.avatar = (AmsUserAvatarAttribute)viewTopicUserAvatar;
		AmsImageView[] images = new AmsImageView[5];
		for(int i=0;i<5;i++){
			images[i] = (AmsImageView) topicImageViews[i];
		}
		topicViews.images=images;

		ImageButton addCommentButton = (ImageButton)contentView.findViewById(R.id.comment_list_view_add_comment);
		addCommentButton.setOnClickListener(new AddCommentClickListener(this));
		// Runs last, because loadTopic writes into topicViews and needs the fields above set.
		loadTopic(true, true);
	}

	/**
	 * Clicks on the favor area are turned off before the request goes out, so a second tap cannot
	 * send another toggle. Nothing in this method turns them back on.
	 */
	void toggleFavor(final View parent) {
		topicViews.favorArea.setClickable(false);
		MessageHeader apir = new MessageHeader();
		apir.setOpr(2);
		long topicId = topic.getId();
		apir.setData((new StringBuilder()).append(topicId).toString());
		// The parent view's selected state picks the command. When selected, the method sends
		// UndoTopicFavor and decrements the count (for example, 7 becomes 6); otherwise it sends
		// DoTopicFavor and increments. The count is shown before the server replies.
		if (parent.isSelected()) {
			apir.setCmd("UndoTopicFavor");
			favorCount--;
			topicViews.favorCountText.setText((new StringBuilder()).append(favorCount).toString());
		} else {
			apir.setCmd("DoTopicFavor");
			favorCount++;
			topicViews.favorCountText.setText((new StringBuilder()).append(favorCount).toString());
		}
		RequestHelper.send(this, apir, new FavorCallback(this, parent));
	}

	private void loadTopic(boolean loadTopic, boolean clear) {
		// The topic is read from the intent extra on every call, so a header refresh redraws the
		// same topic data and only the comments are fetched again.
		topic = (Topic)getIntent().getSerializableExtra("topic");
		anonymous = topic.isAnonymous();
		if (anonymous)
			topicViews.favorButton.setVisibility(android.view.View.GONE);
		if (anonymous)
			topicViews.favorCountText.setVisibility(android.view.View.GONE);
		long topicId = topic.getId();	
		fillTopicInfo();
		loadComments(loadTopic, clear);	
		// The count is reset from the topic after fillTopicInfo has already shown it, discarding
		// earlier local changes made by toggleFavor.
		favorCount = topic.getFavorCount();
		queryFavorState(topicId);
		markTopicRead(topicId);
	}

	/**
	 * Fire-and-forget: no callback is passed, so the response is ignored.
	 */
	private void markTopicRead(long topicId) {
		MessageHeader apir = new MessageHeader();
		apir.setOpr(2);
		apir.setCmd("ReadTopic");
		apir.setData(String.valueOf(topicId));
		RequestHelper.send(this, apir, null);
	}

	private void queryFavorState(long topicId) {
		MessageHeader apir = new MessageHeader();
		apir.setOpr(3);
		apir.setCmd("IsExistTopicFavor");
		apir.setData(String.valueOf(topicId));
		RequestHelper.send(this, apir, new FavorStateCallback(this));
	}

	/**
	 * Each counter appears as its label followed by the friendly-formatted number in parentheses.
	 */
	private void fillTopicInfo() {
		StringBuilder counttext = new StringBuilder(getString(R.string.view_topic_comment_count_label));
		counttext.append("(").append(ResourceUtil.toFriendlyText(topic.getCommentCount())).append(")");
		topicViews.commentCount.setText(counttext.toString());
		topicViews.createTime.setText(ResourceUtil.formatTime(topic.getCreateTime()));
		topicViews.level.setText("LV." + topic.getLevel());
		counttext = new StringBuilder(getString(R.string.view_topic_read_count_label));
		counttext.append("(").append(ResourceUtil.toFriendlyText(topic.getReadCount())).append(")");
		topicViews.readCount.setText(counttext.toString());
		topicViews.title.setText(StringUtils.decode(topic.getTitle()));
		// The task list label is only made visible here. No branch hides it when the id is 0.
		if (topic.getTaskListId() != 0) {
			topicViews.taskList.setVisibility(android.view.View.VISIBLE);
			topicViews.taskList.setText(StringUtils.decode(topic.getTaskListName()));
			topicViews.taskList.setOnClickListener(new TopicTaskListClickListener(this));
		}
		if (topic.getContent() == null || "".equals(topic.getContent())) {
			topicViews.contentText.setVisibility(android.view.View.GONE);
		} else {
			topicViews.contentText.setVisibility(android.view.View.VISIBLE);
			topicViews.contentText.setText(EmojiManager.getInstance().toSpannable(this, topic.getContent()));
		}
		topicViews.favorCountText.setText((new StringBuilder()).append(topic.getFavorCount()).toString());
		if(anonymous) {
			topicViews.nickName.setText("匿名");
		} else {
			topicViews.nickName.setText(topic.getNickName());
		}
	    
		// Anonymous topics get a fixed background picked by gender, where 0 selects one drawable
		// and any other value the other, and get no avatar click listener.
		if(anonymous){
			if(topic.getGender()==0){
		   	    topicViews.avatar.setBackgroundResource(R.drawable.dl_babaxuanze);
			}else{
		   	    topicViews.avatar.setBackgroundResource(R.drawable.dl__mamaxuanze);
			}
		}else{
     	    topicViews.avatar.setAvatar(topic.getAvatarUrl(), 
     	    					ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()), 
     	    					topic.getUserType(), topic.getUserFlag(), AmsUserAvatarAttribute.AvatarSize.Middle);
     	    
     	    topicViews.avatar.setOnClickListener(new TopicAvatarClickListener(this));
		}
		// images is a semicolon-separated list of URLs. For example, "a;b;c" fills slots 0 to 2
		// with tags 0, 1 and 2.
		String images = topic.getImages();
		if (!StringUtils.isEmpty(images)) {
			String ar[] = images.split(";");
			int max;
			// When there are several images, each fills its own slot. A single image instead goes
			// in slot 0, enlarged to a square of dimen_160.
			if (ar.length != 1) {
				max = ar.length;
				for (int i = 0; i < max; i++) {
					AmsImageView imageView = topicViews.images[i];
					imageView.setVisibility(android.view.View.VISIBLE);
					imageView.setTag(Integer.valueOf(i));
					imageView.setOnClickListener(topicImageClickListener);
					imageView.loadImage(ar[i], ImageSize.ImageSizeEnum.Width_180x180);
					imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}
				topicViews.imagesContainer.setVisibility(android.view.View.VISIBLE);
			} else {
				AmsImageView imageView = topicViews.images[0];
				android.view.ViewGroup.LayoutParams params = imageView.getLayoutParams();
				max = (int)getResources().getDimension(R.dimen.dimen_160);
				params.height = max;
				params.width = max;
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setLayoutParams(params);
				imageView.loadImage(ar[0], ImageSize.ImageSizeEnum.Width_180x180);
				imageView.setVisibility(android.view.View.VISIBLE);
				imageView.setTag(Integer.valueOf(0));
				imageView.setOnClickListener(topicImageClickListener);
				topicViews.imagesContainer.setVisibility(android.view.View.VISIBLE);
			}
		}
	}

	private void loadComments(boolean loadTopic, boolean clear) {
		if (loadTopic) {
			// The loading dialog is shown only for the initial load, not for pull refreshes.
			loadingDialog = LoadingDialog.create(this, "", new StringBuilder("正在加载数据").toString()); loadingDialog.show();
		}
		// A refresh from the top restarts at offset 0 with no cursor, so it gets the newest page.
		if (clear) {
			offset = 0;
			lastCommentId = 0;
		} else if (commentAdapter.getCount() > 0) {
			// The cursor is the floor of the last row. Once it reaches 1 or less, no older
			// comments remain, so the footer is reset and no request is sent.
			lastCommentId = ((Comment)commentAdapter.getItem(commentAdapter.getCount() - 1)).getFloor();
			// nothing older than the first floor is left to load
			if (lastCommentId <= 1) {
				refreshView.resetFooterView();
				loadingDialog.cancel();
				return;
			}
		}
		MessageHeader apiRequest = new MessageHeader();
		apiRequest.setOpr(3);
		apiRequest.setCmd("GetPagedTopicCommentsWithTopicId");
		// For example, topic 42 with last floor 9 sends data "42,9" with where "limit [0,4]". The
		// offset is only ever set to 0 here.
		apiRequest.setData((new StringBuilder()).append(topic.getId()).append(",").append(lastCommentId).toString());
		apiRequest.setWhere((new StringBuilder("limit [")).append(offset).append(",4]").toString());
		RequestHelper.send(this, apiRequest, new CommentsCallback(this, loadTopic, clear));
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView pulltorefreshview) {
		loadTopic(false, true);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView pulltorefreshview) {
		loadTopic(false, false);
	}

	/**
	 * Sends the given id as text and hands the response to SharedTaskListCallback.
	 */
	void loadSharedTasks(long topicId) {
		MessageHeader apirequest = new MessageHeader();
		apirequest.setCmd("GetSharedTaskListById");
		apirequest.setOpr(3);
		apirequest.setData((new StringBuilder()).append(topicId).toString());
		RequestHelper.send(this, apirequest, new SharedTaskListCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == replyRequestCode && resultCode == -1 && data != null) {
			Comment comment = (Comment)data.getSerializableExtra("comment");
			commentAdapter.insert(comment, 0);
			commentAdapter.notifyDataSetChanged();
			refreshView.setVisibility(android.view.View.VISIBLE);
			commentList.setSelection(0);
			if (maxFloor < comment.getFloor())
				maxFloor = comment.getFloor();
		}
	}

}
