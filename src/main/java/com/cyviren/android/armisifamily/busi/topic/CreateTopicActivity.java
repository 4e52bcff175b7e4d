/*
 * Collects a new topic: a title, content with an emoji panel, a forum picked through another
 * activity, an optional linked task list and up to six cropped pictures shown as AmsImageView
 * thumbnails. dealCropPicture adds thumbnails to picList, and onActivityResult stores the forum or
 * task-list choice in fields that submitTopic later reads. The right navigation button validates
 * the input and builds a Topic. If any picture was added, it shows a loading dialog and starts
 * uploadImage at position 0. Otherwise it calls submitTopic directly, which sends one comma-joined
 * "CreateTopic" request through RequestHelper.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.LoadingDialog;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.emoji.FaceRelativeLayout;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.util.ResourceUtil;
import com.cyviren.android.armisifamily.util.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CreateTopicActivity extends ModuleActivity {

	FaceRelativeLayout faceLayout;

	EditText contentEdit = null;
	TextView contentCountTip = null;

	private TextView picCountView = null;
	TextView titleCountTip = null;
	EditText titleEdit = null;
	private LinearLayout picContainer = null;

	private ImageButton whereButton = null;

	AmsImageView addPicView = null;
	private TextView tasklistView = null;

	FrameLayout faceContainer;
	String characterCountTip = null;
	String exceedLimitTip = null;

	private String picBannerTip = null;

	/**
	 * onActivityResult treats a result with this code and RESULT_OK as a forum choice.
	 */
	final int requestCode = 1;

	/**
	 * 0 means no forum chosen, and submission is refused while it stays 0.
	 */
	private long forumId = 0;

	/**
	 * Linked task list: its id, its title and the user id from the shared list. All three reset to
	 * 0, "" and 0 when the selection comes back empty.
	 */
	private long tasklistId=0;
	private String tasklistName="";
	private long tasklistValue=0;
	
	/**
	 * Raw list of thumbnail views, created with the first successful crop. Null therefore means no
	 * picture was ever added, and that sends the submit down the direct path.
	 */
	List picList = null;

	LoadingDialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化
		setCustomButtonVisibility(true);
		setNavigationRightItemTitle(getString(R.string.create_topic_nav_right_item_title));
		setNavigationTitle(getString(R.string.create_topic_nav_title));
	}

	/**
	 * 初始化
	 */
	@Override
	protected void initLayout(ViewGroup mainView) {
		ViewGroup contentArea = getRootContentView();
		// 第一个参数是显示的页面的布局，
		// 第二个参数是页面布局的父控件，
		// 第三个参数是否添加到根布局，false则只返回布局view对象，不添加到父控件
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.create_topic_layout, contentArea, false);
		contentArea.addView(contentView);

		characterCountTip = getString(R.string.create_topic_input_character_count_tip);
		exceedLimitTip = getString(R.string.create_topic_input_character_exceed_limited_tip);

		contentEdit = (EditText) contentView
				.findViewById(R.id.create_topic_edit_area_topic_content);
		titleEdit = (EditText) contentView
				.findViewById(R.id.create_topic_edit_area_topic_title);
		
		contentEdit.setOnEditorActionListener(new ContentEditorActionListener(this));
		
		titleEdit.setOnEditorActionListener(new TitleEditorActionListener(this));
		
		titleEdit.addTextChangedListener(new TitleTextWatcher(this));
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));

		contentCountTip = (TextView) contentView
				.findViewById(R.id.create_topic_inputed_character_count_tip);
		titleCountTip = (TextView) contentView
				.findViewById(R.id.create_topic_inputed_character_count_title_tip);
		picCountView = (TextView) contentView
				.findViewById(R.id.create_topic_add_pic_already_append_pic_count);
		whereButton = (ImageButton) contentView
				.findViewById(R.id.create_topic_publish_where_item);
		whereButton.setOnClickListener(new ForumSelectClickListener(this));
		// 添加图片：得到提示语，设置已选了0张图片
		picBannerTip = getString(R.string.create_topic_add_pic_banner_already_added_tip);
		// Starts the picture count banner at 0.
		picCountView.setText(MessageFormat.format(picBannerTip, 0));

		picContainer = (LinearLayout) contentView
				.findViewById(R.id.create_topic_add_pic_item_container);
		addPicView = (AmsImageView) contentView
				.findViewById(R.id.create_topic_add_pic_item_add);
		
		tasklistView = (TextView) contentView.findViewById(R.id.create_topic_add_tasklist);
		tasklistView.setClickable(true);
		
		tasklistView.setOnClickListener(new TaskListClickListener(this));
		// 设置点击事件：调出+
		addPicView.setOnClickListener(new AddPicClickListener(this));

		// 初始化表情布局
		faceContainer = (FrameLayout) contentView
				.findViewById(R.id.create_topic_Add_FaceLayout);
		faceLayout = FaceRelativeLayout.create(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		faceContainer.addView(faceLayout, params);
		// The emoji panel inserts into the content field only, never the title.
		faceLayout.bindInput(contentEdit);

		((Button) contentView.findViewById(R.id.create_topic_add_face_icon))
				.setOnClickListener(new FaceIconClickListener(this));
		// 初始化选中的版块
		Intent intent = getIntent();
		// A missing extra leaves forumId at 0, so the user must still pick a forum.
		this.forumId = intent.getLongExtra("forumId", 0);
		intent.getStringExtra("forumName");
		String forumImageName = intent.getStringExtra("forumImageName");
		// Only a positive resource id changes the button background, so an unknown image name
		// keeps the default look.
		int imageId = ResourceUtil.getResourceId(this, "drawable",
				forumImageName);
		if (imageId > 0) {
			whereButton.setBackgroundResource(imageId);
		}
	}

	@Override
	protected void dealCropPicture(String userTempFullPath, String imgurl) {
		super.dealCropPicture(userTempFullPath, imgurl);
		// A null path means the crop produced no file, and only the failure toast is shown.
		if (userTempFullPath != null) {
			if (picList == null) {
				picList = new ArrayList();
			}
			// The banner is set from the size before the add, plus one. Example: with 2 pictures
			// held, it reads 3.
			picCountView.setText(MessageFormat.format(picBannerTip,
					picList.size() + 1));
			// Example: at size 5 the add tile is hidden and a sixth thumbnail is still added.
			// After that the size is 6, so later crops add no view.
			if (picList.size() <= 5) {
				if (picList.size() == 5) {
					addPicView.setVisibility(View.GONE);
				}
				AmsImageView tempView = new AmsImageView(this);
				int width = ResourceUtil.getDimension(this,
						R.dimen.create_topic_add_pic_item_width_and_height);
				LinearLayout.LayoutParams lpParams = new LinearLayout.LayoutParams(width,
						width);
				lpParams.rightMargin = ResourceUtil.getDimension(this,
						R.dimen.create_topic_add_pic_item_marginRight);
				// Index 0 puts the newest thumbnail at the front of the row.
				picContainer.addView(tempView, 0, lpParams);
				picList.add(tempView);
				// The tag is the 1-based count after adding, so the first picture gets 1 and the
				// sixth gets 6.
				tempView.setTag(picList.size());
				tempView.setOnLongClickListener(new PicLongClickListener(this));
				tempView.loadImage(imgurl, userTempFullPath, ImageSize.ImageSizeEnum.Width_60x60, 1);
			}
		} else {
			ToastUtil.makeText(this,
					getString(R.string.create_topic_add_pic_fail),
					3).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			this.forumId = data.getLongExtra("forumId", 0);
			String forumImageName = data.getStringExtra("forumImageName");
			int imageId = ResourceUtil.getResourceId(this,
					"drawable", forumImageName);
			if (imageId > 0) {
				whereButton.setBackgroundResource(imageId);
			}
		} else if (resultCode == 3) {
			Bundle bundle = null;
			bundle = data.getExtras();
			// 获取Bundle里的数据
			Object obj = bundle.get("ShareTaskList");
			if (obj != null && !"".equals(obj)) {
				ShareTaskList2 shareTask = (ShareTaskList2) obj;
				// The label shows the list title followed by "(by:" and its category.
				this.tasklistView.setText(shareTask.getTitle() + "(by:"+shareTask.getCategory()+")");
				this.tasklistId = shareTask.getTaskListId();
				this.tasklistName = shareTask.getTitle();
				this.tasklistValue = shareTask.getUserId();
			} else {
				this.tasklistView.setText(R.string.add_comment_add_tasklist_text);
				this.tasklistId = 0;
				this.tasklistName = "";
				this.tasklistValue = 0;
			}
		}
	}
	/**
	 * Fields are positional and comma-joined, so reordering one shifts the meaning of every later
	 * field. Title and content arrive already encoded, the task-list name is encoded here, and the
	 * timestamp is taken at send time.
	 */
	void submitTopic(Topic topic) {
		MessageHeader apiRequest = new MessageHeader();
		apiRequest.setOpr(0);
		apiRequest.setCmd("CreateTopic");
		StringBuilder temp = new StringBuilder();
		temp.append(topic.getTopicId()).append(",")
				.append(topic.getForumId()).append(",")
				.append(topic.getTitle()).append(",")
				.append(topic.getContent()).append(",")
				.append(com.cyviren.android.armisifamily.util.DateUtil.now())
				.append(",").append(topic.getUserId())
				.append(",").append(topic.getUserName())
				.append(",").append(topic.getUserAvatar())
				.append(",")
				.append(CacheHelper.getCurrentUser(this).getPregnancyStatus())
				.append(",")
				.append(CacheHelper.getCurrentUser(this).getUserAttribute())
				.append(",")
				.append(this.tasklistId)
				.append(",")
				.append(StringUtils.encode(this.tasklistName))
				.append(",")
				.append(this.tasklistValue)
				.append(",")
				.append(topic.getImages());
		apiRequest.setData(temp.toString());
		// Reuses the name temp for a second list of topic result fields, kept with its trailing
		// comma, which goes out as the request's pc value.
		temp = new StringBuilder();
		temp.append(topic.getResultField(1)).append(",")
				.append(topic.getResultField(2))
				.append(",")
				.append(topic.getResultField(3))
				.append(",")
				.append(topic.getResultField(4))
				.append(",")
				.append(topic.getResultField(5))
				.append(",")
				.append(topic.getResultField(10))
				.append(",")
				.append(topic.getResultField(11))
				.append(",")
				.append(topic.getResultField(12))
				.append(",")
				.append(topic.getResultField(14))
				.append(",")
				.append(topic.getResultField(16))
				.append(",")
				.append(topic.getResultField(17))
				.append(",")
				.append(topic.getResultField(18))
				.append(",")
				.append(topic.getResultField(19))
				.append(",")
				.append(topic.getResultField(20))
				.append(",");
		apiRequest.setPc(temp.toString());
		RequestHelper.send(this, apiRequest,
				new CreateTopicCallback(this));

	}

	/**
	 * Starts one upload only, for the view at position. The callback gets position, list and
	 * topic, and nothing here moves on to the next picture. position must index an AmsImageView in
	 * list.
	 */
	public void uploadImage(Topic topic, List list, int position) {
		AmsImageView tmp = (AmsImageView) list.get(position);
		
		tmp.setListener(new UploadImageCallback(this, position, list, topic));
		tmp.submitRequest();
	}

	@Override
	protected void onNavigationRightCustomItemClicked(View v) {
		// 获取标题、内容
		String content = this.contentEdit.getText().toString();
		String title = this.titleEdit.getText().toString();

		// Checks run in order, and only the first failure is shown. The limits are 15 characters
		// for the title and 512 for the content, counted before StringUtils encoding.
		if (StringUtils.isBlank(title)) {
			ToastUtil.makeText(
					this,
					getString(R.string.create_topic_title_null),
					3).show();
		} else if (StringUtils.isBlank(content)) {
			ToastUtil.makeText(
					this,
					getString(R.string.create_topic_content_null),
					3).show();
		}
		else if (title.length() > 15) {
			ToastUtil.makeText(this, "标题长度超过限制",
					3).show();
		}
		else if (content.length() > 512) {
			ToastUtil.makeText(this, "话题内容超过限制",
					3).show();
		} else if (this.forumId == 0) {
			ToastUtil.makeText(
					this,
					getString(R.string.create_topic_publish_where_null),
					3).show();
		} else {

			Topic mTopic = new Topic();
			// The topic id is generated on the client from the current session, before any upload
			// starts.
			mTopic.setTopicId(com.cyviren.android.armisifamily.util.IdGenerator.generateId(com.cyviren.android.armisifamily.util.AppSessionHolder
					.getSession()));
			mTopic.setForumId(forumId);
			mTopic.setTitle(StringUtils.encode(title));
			mTopic.setContent(StringUtils.encode(content));
			mTopic.setUserId(CacheHelper.getCurrentUserId());
			mTopic.setUserName(CacheHelper.getCurrentUser(this).getAddress());
			mTopic.setUserAvatar(CacheHelper.getCurrentUser(this).getHobby());
			mTopic.setImages("");
			// URLs are joined with ";" and no trailing separator, because the loop breaks at the
			// last index. Example: three pictures a, b and c give "a;b;c".
			if (picList != null && picList.size() > 0) {
				String temp = "";
				for (int i = 0; i < picList.size(); i++) {
					if (picList.get(i) != null) {
						String imageUrl = ((AmsImageView) picList.get(i)).getOriginalUrl();
						temp += imageUrl;
						if (i == picList.size() - 1) {
							break;
						}
						temp += ";";
					}
				}
				mTopic.setImages(temp);
			}
			// A non-null picList always holds at least one view, since it is created only when a
			// picture is added. The upload path therefore always has a position 0 to start from.
			if (picList != null) {
				List temp = new ArrayList();
				for (int i = 0; i < picList.size(); i++) {
					if (picList.get(i) != null) {
						temp.add((AmsImageView) picList.get(i));
					}
				}
				loadingDialog = LoadingDialog.create(
						this, "", "上传图片.."); loadingDialog.show();
				uploadImage(mTopic, temp, 0);
			} else {
				submitTopic(mTopic);
			}
		}
	}
}
