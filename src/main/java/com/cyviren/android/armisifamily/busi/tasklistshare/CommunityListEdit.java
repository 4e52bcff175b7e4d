/*
 * Shows one shared task list passed in the intent: a list header with its title, counts and author
 * avatar, a horizontal strip of its shared tasks, and a paged list of comments below. initLayout
 * builds the views and then calls reload, which sends three requests through RequestHelper: the
 * shared tasks, one page of comments and the favorite status. Each reply goes to a callback object
 * that is given this activity, and renderSharedTasks and the adapter take the results. Comment
 * paging is driven by lastFloor and offset, which loadComments resets on a refresh and otherwise
 * takes from the last loaded comment. A comment returned from another screen through
 * onActivityResult is inserted at the top.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsHorizontalScrollView;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageScrollListener;
import com.cyviren.android.armisifamily.common.ImageSize.ImageSizeEnum;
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
import java.util.HashMap;
import java.util.List;

/**
 * 详情
 */
public class CommunityListEdit extends ModuleActivity
implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

	/**
	 * Row inside the list header that renderSharedTasks fills with one item per shared task;
	 * initLayout looks it up before the first reload.
	 */
	private LinearLayout shareTaskLayout = null;

	

	private ListView commentListView = null;
	/**
	 * Number of comments asked for per request, sent as the second value of the limit clause, e.g.
	 * limit [0,4].
	 */
	private int pageSize = 4;
	PullToRefreshView pullToRefreshView = null;
	HeaderHolder headerHolder = null;
	CommentAdapter commentAdapter = null;
	/**
	 * Floor of the last loaded comment, sent as the paging cursor with each comment request; 0
	 * after a refresh.
	 */
	private int lastFloor = 0;
	/**
	 * First value of the limit clause; set back to 0 on each refresh.
	 */
	private int offset = 0;
	ShareTaskList2 sharedTaskList;
	/**
	 * Highest floor among comments handed back through onActivityResult.
	 */
	int maxFloor = 0;
	int requestCode = 1;//返回时判断是否刷新标识
	private AmsUserAvatarAttribute userAvatar;
	/**
	 * One listener shared by every comment image row; getView stores each image's URL in its tag.
	 */
	private View.OnClickListener itemClickListener = new ImagePreviewClickListener(
			this);
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set navigation title
		setNavigationTitle(getString(R.string.cst_listeditTip));
		// set menu button visibility
		setMenuButtonVisibility(false);
		// set back button visibility
		setBackButtonVisibility(true);
		
	}
	
	@Override
	protected void initLayout(ViewGroup content) {
		// The list must be present as a Serializable extra under clicklist, since the header
		// binding and every request below read it directly.
		sharedTaskList = (ShareTaskList2)getIntent().getSerializableExtra("clicklist");//接收传送过来的
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.c_comment_layout, null);
		content.addView(contentView);
		
		commentListView = (ListView)contentView.findViewById(R.id.comment_list_view);
		pullToRefreshView = (PullToRefreshView)contentView.findViewById(R.id.comment_list_view_container);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		commentListView = (ListView)contentView.findViewById(R.id.comment_list_view);
		
		
		// The header is added before the adapter is set, so it scrolls with the comments as the
		// first list row while adapter positions still index only comments.
		View view = inflater.inflate(R.layout.cst_list_head, null);
		shareTaskLayout = (LinearLayout)view.findViewById(R.id.cst_list_edit_linearLayout_horizontalLayout);
		
		headerHolder = new HeaderHolder(view);
		headerHolder.bindListeners();
		headerHolder.bindSharedTaskList(sharedTaskList);
		
		commentListView.addHeaderView(view);
		commentAdapter = new CommentAdapter(this);
		commentListView.setAdapter(commentAdapter);
		
		userAvatar = (AmsUserAvatarAttribute)view.findViewById(R.id.cst_list_edit_imgUserHead);
		userAvatar.setAvatar(sharedTaskList.getCoverUrl(), 
				ImageSizeEnum.getCachedSize(ImageSizeEnum.Width_60x60.getSize()), 
				sharedTaskList.getAttributeType(), sharedTaskList.getCheckStatus(), AmsUserAvatarAttribute.AvatarSize.Middle);
		// The author's user id is kept as the avatar's tag, where the click listener can reach it.
		userAvatar.setTag(sharedTaskList.getUserId());
		userAvatar.setOnClickListener(new OpenTaskListClickListener(this));
		
		ImageButton addCommentButton = (ImageButton)contentView.findViewById(R.id.comment_list_view_add_comment);
		addCommentButton.setOnClickListener(new AddCommentClickListener(this));
		// The first load shows the loading dialog and starts comment paging from scratch.
		reload(true, true);
	}
	
	/**
	 * Sends the three requests back to back; none waits for another here, and each result is
	 * handled by its own callback.
	 */
	private void reload(boolean loading, boolean refreshShare){
		loadSharedTasks(shareTaskLayout);
		loadComments(loading, refreshShare);
		checkFavorStatus();
	}

	
	/**
	 * @param layout
	 * 加载共享任务
	 */
	public void loadSharedTasks(final LinearLayout layout){
		// Opr 3 with the list id as data asks for its shared tasks; the target layout travels with
		// the callback so the reply can be rendered into it.
		MessageHeader messageHeader = new MessageHeader();
		messageHeader.setOpr(3);
		messageHeader.setCmd("GetSharedTasksBySharedTaskListId");
		messageHeader.setData(String.valueOf(sharedTaskList.getTaskListId()));

		RequestHelper.send(this, messageHeader, new LoadSharesCallback(this, layout));
	}
	
	

	/**
	 * Rebuilds the strip from scratch: old children are removed, then one square item is inflated
	 * for each entry of list, whose elements must be ShareTaskItem. Images are only prepared here;
	 * the ImageScrollListener keeps each image view by index, is also set on the parent scroll
	 * view, and loadVisibleImages at the end loads the ones in view.
	 */
	void renderSharedTasks(LinearLayout layout, List list) {
		int size = list.size();
		if (layout.getChildCount() > 0) {
			layout.removeAllViews();
		}
		// position is the side length of each square item and width its margin on every side; both
		// go to ImageScrollListener along with the item count.
		float position = ResourceUtil.getDimension(this, R.dimen.dimen_116);
		int width = ResourceUtil.getDimension(this, R.dimen.dimen_5);
		ImageScrollListener scrollListener = new ImageScrollListener(position,
				width, size);
		// The cast requires the layout's parent to be an AmsHorizontalScrollView.
		if (layout.getParent() != null) {
			AmsHorizontalScrollView parent = (AmsHorizontalScrollView) layout.getParent();
			parent.setScrollListener(scrollListener);
		}
		for (int i = 0; i < size; i++) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)position, (int)position);
			lp.setMargins(width, width, width, width);
			RelativeLayout item = (RelativeLayout) LayoutInflater.from(this).inflate(
					R.layout.sharetask_detail_small, null);
			AmsImageView itemImage = (AmsImageView) item
					.findViewById(R.id.shareTask_detial_image_small);
			
			TextView itemName = (TextView)item.findViewById(R.id.shareTask_detial_text_small);
			itemName.setText(((ShareTaskItem) list.get(i)).getTitle());
			// The image address is taken from the item's description.
			itemImage.prepareImage(((ShareTaskItem) list.get(i))
					.getDescription(), ImageSizeEnum.Width_180x180);
			scrollListener.getViews().put(i, itemImage);
			// Each image carries the whole list, its own index and the owning list's ids with
			// editable false, so one shared listener can tell the items apart.
			HashMap params = new HashMap();
			params.put("index", i);
			params.put("shareTaskList", list);
			params.put("userId", sharedTaskList.getUserId());
			params.put("taskListId", sharedTaskList.getTaskListId());
			params.put("editable", false);
			itemImage.setTag(params);
			itemImage.setOnClickListener(new ShareTaskClickListener(this));
			layout.addView(item, lp);
		}
		
		scrollListener.loadVisibleImages();
	}
	
	/**
	 * Holds the header's views: bind looks them up, and bindListeners and bindSharedTaskList use
	 * them, so both must run after construction. Being an inner class, it reaches the activity
	 * through listEdit.
	 */
	class HeaderHolder extends ViewTemplate {
		private TextView listNameText;
		private TextView subheadText;
		private TextView timeSpanText;
		private TextView commentNumText;
		private TextView readNumText;
		private TextView userNameText;
		private TextView levelText;
		TextView collectNumText;
		ImageButton collectButton;
		RelativeLayout collectContainer;
		private ImageButton attentionButton;
		private ImageButton downloadButton;
		final CommunityListEdit listEdit = CommunityListEdit.this;
		
		public HeaderHolder(View view) {
			super(view);
		}

		@Override
		public void bind(View view) {
			listNameText = (TextView) view
					.findViewById(R.id.cst_list_edit_ListNameAndTag);
			subheadText = (TextView) view
					.findViewById(R.id.cst_list_edit_subhead);

			commentNumText = (TextView) view
					.findViewById(R.id.cst_list_edit_txtCommentNum);
			timeSpanText = (TextView) view
					.findViewById(R.id.cst_list_edit_txtTimeSpan);
			readNumText = (TextView) view
					.findViewById(R.id.cst_list_edit_txtReadNum);
			userNameText = (TextView) view
					.findViewById(R.id.cst_list_edit_txtUserName);
			levelText = (TextView) view
					.findViewById(R.id.cst_list_edit_txtLV);
			collectNumText = (TextView) view
					.findViewById(R.id.cst_list_edit_btnCollect_num);
			collectButton = (ImageButton) view
					.findViewById(R.id.cst_list_edit_btnCollect);
			collectContainer = (RelativeLayout) view
					.findViewById(R.id.cst_list_edit_btnCollect_par);
			downloadButton = (ImageButton)view.findViewById(R.id.cst_list_edit_imgDownaction);
			attentionButton = (ImageButton)view.findViewById(R.id.cst_list_edit_imgAttation);
			
		}

		public void bindListeners() {
			// Each listener is handed this holder rather than the activity.
			attentionButton.setOnClickListener(new ShareInfoClickListener(this));
			collectContainer.setOnClickListener(new LoginGatedToggleListener(this));
			downloadButton.setOnClickListener(new LoginGatedOpenListener(this));
		}
		
		public void bindSharedTaskList(ShareTaskList2 sharedTaskList){
			userNameText.setText(sharedTaskList.getCategory());
			// Counts below 1000 are shown exactly; from 1000 up they show whole thousands plus k+,
			// e.g. a view count of 2345 gives 阅读(2k+) and 999 gives 阅读(999). The comment label
			// uses getFileCount.
			String oper = "阅读(" + sharedTaskList.getViewCount() + ")";
			String reply = "评论(" + sharedTaskList.getFileCount() + ")";
			int operK = sharedTaskList.getViewCount()/1000;
			int replyK = sharedTaskList.getFileCount()/1000;
			
			if(operK == 0 && sharedTaskList.getViewCount() == 1000){
				oper = "阅读(1k+)";
			}else if(operK > 0){
				oper = "阅读("+operK+"k+)";
			}
			if(replyK == 0 && sharedTaskList.getFileCount() == 1000){
				reply = "评论(1k+)";
			}else if(replyK > 0){
				reply = "评论("+replyK+"k+)";
			}
			commentNumText.setText(reply);
			readNumText.setText(oper);
			// The time text is filled in but then hidden.
			timeSpanText.setText(ResourceUtil.formatTime(sharedTaskList.getCreateTime()));
			timeSpanText.setVisibility(View.GONE);
			
			listNameText.setText(sharedTaskList.getTitle());
			subheadText.setText(sharedTaskList.getDescription());
			// Same thousands rule for the favorite count, without a label: 1500 becomes 1k+.
			String collectNum = sharedTaskList.getFavoriteCount()+"";
			int collectK = sharedTaskList.getFavoriteCount()/1000;
			if(collectK == 0 && sharedTaskList.getFavoriteCount() == 1000){
				collectNum = "1k+";
			}else if(collectK > 0){
				collectNum = collectK+"k+";
			}
			collectNumText.setText(collectNum);
			userNameText.setText(sharedTaskList.getCategory());
			
			// The level shown is the list's sort order value.
			levelText.setText("LV."+sharedTaskList.getSortOrder());
		}
		
		
	}
	
	/**
	 * Static, so it reaches the activity only through owner. getView sets comment each time the
	 * row is bound, so whoever holds this holder sees the comment currently shown in that row.
	 */
	static class CommentHolder extends ViewTemplate {
		
		private TextView createTimeText;
		private AmsImageView commentImage;
		private TextView nickNameText;
		private TextView contentText;
		private TextView floorText;
		private View parentContainer;
		private TextView parentContentText;
		private TextView parentCreateTimeText;
		private TextView parentFloorText;
		private TextView parentNickNameText;
		private AmsUserAvatarAttribute userAvatar;
		private ImageButton addSubCommentButton;
		TaskListComment comment;
		CommunityListEdit owner;

		public CommentHolder(View view, CommunityListEdit owner) {
			super(view);
			this.owner = owner;
		}

		@Override
		public void bind(View view) {
			addSubCommentButton = (ImageButton) view
					.findViewById(R.id.comment_list_view_item_content_add_sub_comment);
			contentText = (TextView)view.findViewById(R.id.comment_list_view_item_content_comment);
			commentImage = (AmsImageView) view.findViewById(R.id.comment_list_view_item_comment_image);
			userAvatar = (AmsUserAvatarAttribute) view.findViewById(R.id.comment_list_view_item_user_avatar);
			
			createTimeText = (TextView) view.findViewById(R.id.comment_list_view_item_create_time);
			floorText = (TextView) view.findViewById(R.id.comment_list_view_item_floor_container);

			nickNameText = (TextView) view.findViewById(R.id.comment_list_view_item_user_nick_name);
			parentContainer = (View) view.findViewById(R.id.comment_list_view_item_parent_comment_container);
			parentContentText = (TextView)view.findViewById(R.id.comment_list_view_item_parent_comment_content);
			parentCreateTimeText = (TextView) view.findViewById(R.id.comment_list_view_item_parent_comment_create_time);
			parentFloorText = (TextView) view.findViewById(R.id.comment_list_view_item_parent_comment_floor);
			parentNickNameText = (TextView) view.findViewById(R.id.comment_list_view_item_parent_comment_user_nick_name);
		}

		public void bindListeners() {
			userAvatar.setOnClickListener(new ListShareClickListener(this));
			addSubCommentButton.setOnClickListener(new ListReplyClickListener(this));
		}
	}

	/**
	 * Binds TaskListComment rows and reuses each row's CommentHolder through the view tag.
	 */
	public class CommentAdapter extends ListAdapterBase {

		public CommentAdapter(Context context) {
			super(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TaskListComment comment = (TaskListComment)getItem(position);
			CommentHolder holder;
			// A new row gets its holder and listeners once; a recycled row reuses both, so each
			// field below is set again for every comment to avoid showing values from the row's
			// previous comment.
			if(convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(CommunityListEdit.this);
				convertView = inflater.inflate(R.layout.c_comment_list_view_item, null, false);
				holder = new CommentHolder(convertView, CommunityListEdit.this);
				holder.bindListeners();
				convertView.setTag(holder);
			} else {
				holder = (CommentHolder)convertView.getTag();
			}
			holder.comment = comment;
			String content = comment.getContent();
			// Null or empty content is set as is; only non-empty text goes through EmojiManager to
			// become a spannable.
			if(content == null || content.length() == 0) {
				holder.contentText.setText(content);
			} else {
				holder.contentText.setText(EmojiManager.getInstance().toSpannable(convertView.getContext(), content));
			}
			
			String createTime = ResourceUtil.formatTime(comment.getCreateTime());
			holder.createTimeText.setText(createTime);
			// The nickname view shows getQuotedContent.
			holder.nickNameText.setText(comment.getQuotedContent());
			String commentImageUrl = comment.getAvatarUrl();
			// The attached image is hidden when its URL is null, empty or the literal text null;
			// otherwise it is shown at 60x60 with the URL in its tag for the shared click
			// listener.
			if(commentImageUrl == null || "".equals(commentImageUrl) || "null".equals(commentImageUrl)) {
				holder.commentImage.setVisibility(View.GONE);
			} else {
				holder.commentImage.setVisibility(View.VISIBLE);
				holder.commentImage.displayImage(comment.getAvatarUrl(), ImageSizeEnum.Width_60x60);
				holder.commentImage.setTag(comment.getAvatarUrl());
				holder.commentImage.setOnClickListener(itemClickListener);
			}
			
			holder.userAvatar.setAvatar(comment.getIp(), 
					ImageSizeEnum.getCachedSize(ImageSizeEnum.Width_60x60.getSize()), 
					comment.getStatus(), 
					comment.getType(), AmsUserAvatarAttribute.AvatarSize.Small);
			
			int floor = comment.getFloor();
			// A positive userId marks a reply, and the quoted comment's block is shown with its
			// text, time, level and name; otherwise the block is hidden so a recycled row keeps no
			// old quote.
			if(comment.getUserId() > 0) {
				holder.parentContainer.setVisibility(View.VISIBLE);
				holder.parentContentText.setText(EmojiManager.getInstance().toSpannable(convertView.getContext(), comment.getQuotedName()));
				holder.parentCreateTimeText.setText(ResourceUtil.formatTime(comment.getUpdateTime()));
				holder.parentFloorText.setText(comment.getLevel()+"");
				holder.parentNickNameText.setText(comment.getQuotedAvatar());
			} else {
				holder.parentContainer.setVisibility(View.GONE);
			}
			
			// Floors of four or more digits, e.g. 1000, get a different background resource than
			// floors up to 999.
			if(floor > 999) {
				int backgroundResourceId = ResourceUtil.getResourceId(CommunityListEdit.this, "drawable", "s_sanweishuloushudi");
				holder.floorText.setBackgroundResource(backgroundResourceId);
			} else {
				int backgroundResourceId = ResourceUtil.getResourceId(CommunityListEdit.this, "drawable", "s_loushudi");
				holder.floorText.setBackgroundResource(backgroundResourceId);
			}
			holder.floorText.setText(floor+"");
			return convertView; 
		}

		@Override
		public void addAll(Collection collection) {
			//过滤已存在的评论
			List newList = new ArrayList();
			for (Object object : collection) {
				if (!items.contains(object)) {
					newList.add(object);
				}
			}
			lock.lock();
			items.addAll(newList);
			lock.unlock();
			super.notifyDataSetChanged();
			collection.clear();
			newList.clear();
		}
	}
	
	/**
	 * Requests one page of comments. showDialog controls the loading dialog and refresh restarts
	 * paging; both flags go on to LoadCommentsCallback.
	 */
	private void loadComments(boolean showDialog, boolean refresh){
		if(showDialog) {
			showLoading("正在加载..");
		}
		if(refresh) {
			offset = 0;
			lastFloor = 0;
		} else {
			// With an empty adapter lastFloor keeps its value. Otherwise the last comment's floor
			// becomes the cursor, e.g. 12; a floor of 1 or less is treated as the end, so the
			// footer is reset, the dialog hidden and a no-more-comments toast shown, with no
			// request sent.
			if(commentAdapter.getCount() > 0) {
				lastFloor = ((TaskListComment)commentAdapter.getItem(commentAdapter.getCount() - 1)).getFloor();
				if(lastFloor <= 1) {
					pullToRefreshView.resetFooterView();
					hideLoading();
					ToastUtil.makeText(this, "没有更多评论了", 3).show();
					return;
				}
			}
		}
		MessageHeader header = new MessageHeader();
		header.setOpr(3);
		header.setCmd("GetPagedSharedTaskListComments");
		// The server pages by floor: the task list id and the last loaded floor are joined with a
		// comma, for example "57,12". On refresh lastFloor is set back to 0, and when the
		// list is empty it is not updated either.
		header.setData(sharedTaskList.getTaskListId()+","+lastFloor);
		// pc names the fields to return and where gives the page window, e.g. limit [0,4] with
		// offset 0 and pageSize 4.
		header.setPc("TLSC2,TLSC8");
		header.setWhere("limit ["+offset+","+pageSize+"]");
		RequestHelper.send(this, header, new LoadCommentsCallback(this, showDialog, refresh));
	}
	
	
	/**
	 * 查询收藏状态
	 */
	public void checkFavorStatus(){
		// Asks whether this list is already a favorite, naming field key 1 of ShareListRecord for
		// the id; FavoriteStatusCallback handles the reply.
		MessageHeader header = new MessageHeader();
		header.setCmd("IsExistSharedTaskListFavor");
		header.setData(String.valueOf(sharedTaskList.getTaskListId()));
		ShareListRecord record = new ShareListRecord();
		header.setPc(record.getFieldKey(1));
		RequestHelper.send(this, header, new FavoriteStatusCallback(this));
	}

	/**
	 * 收藏
	 */
	public void addFavor(){
		showLoading("提交中..");
		// Taps on the collect area are switched off while the request is pending, so it can't be
		// sent twice; this method does not switch them back on.
		headerHolder.collectContainer.setClickable(false);
		MessageHeader header = new MessageHeader();
		header.setCmd("DoSharedTaskListFavor");
		
		// The four data values match the four field keys in pc by position: list id, current user
		// id, create time and category.
		header.setData(String.valueOf(sharedTaskList.getTaskListId())+","
				+CacheHelper.getCurrentUser(this).getUserId()+","
				+sharedTaskList.getCreateTime()+","
				+sharedTaskList.getCategory());
		ShareListRecord record = new ShareListRecord();
		header.setPc(record.getFieldKey(1)+","
				+record.getFieldKey(2)+","
				+record.getFieldKey(3)+","
				+record.getFieldKey(4));
		RequestHelper.send(this, header, new FavoriteCallback(this));
	}

	/**
	 * 取消收藏
	 */
	public void removeFavor(){
		showLoading("提交中..");
		// Taps on the collect area are switched off while this request is pending, as in addFavor.
		headerHolder.collectContainer.setClickable(false);
		MessageHeader header = new MessageHeader();
		header.setCmd("UndoSharedTaskListFavor");
		
		header.setData(String.valueOf(sharedTaskList.getTaskListId()));
		ShareListRecord record = new ShareListRecord();
		header.setPc(record.getFieldKey(1));
		RequestHelper.send(this, header, new UnfavoriteCallback(this));
	}

	/**
	 * 查询下载状态
	 */
	public void checkDownloaded(){
		// Only asks whether the list was downloaded; downloadList is what sends the download
		// itself.
		MessageHeader header = new MessageHeader();
		header.setCmd("HasDownloadedThisSharedTaskList");
		header.setData(String.valueOf(sharedTaskList.getTaskListId()));
		RequestHelper.send(this, header, new DownloadConfirmCallback(this));
	}

	public void downloadList(){
		// Shows the loading dialog, then sends the download with the list id as the only data.
		showLoading("正在下载清单...");
		MessageHeader header = new MessageHeader();
		header.setCmd("DownloadSharedTaskList");
		header.setData(String.valueOf(sharedTaskList.getTaskListId()));
		RequestHelper.send(this, header, new DownloadCallback(this));
	}
	

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pulling down reloads everything without the dialog and restarts comment paging.
		reload(false, true);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pulling up fetches the next page, using the last loaded comment's floor as the cursor.
		loadComments(false, false);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The parameter hides the field, so this.requestCode is the stored one. Only that code
		// with RESULT_OK and data is handled: the returned comment goes to the top, the list is
		// shown and scrolled to the start, and maxFloor rises to the comment's floor if that is
		// higher.
		if(requestCode == this.requestCode && resultCode == RESULT_OK) {
			if(data != null) {
				TaskListComment comment = (TaskListComment)data.getSerializableExtra("comment");
				commentAdapter.insert(comment, 0);
				pullToRefreshView.setVisibility(View.VISIBLE);
				commentListView.setSelection(0);
				if(maxFloor < comment.getFloor()) {
					maxFloor = comment.getFloor();
				}
			}
		}
	}
	
}
