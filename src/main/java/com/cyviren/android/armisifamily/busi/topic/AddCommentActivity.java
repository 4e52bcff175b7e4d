/*
 * Lets the user write a comment, optionally with a picture and, for topic comments, an attached
 * shared task list, and sends it to the server. onCreate reads the caller's extras (maxFloor,
 * commentType, parent comment, topicId), and initLayout wires the editor, emoji panel, picture and
 * task-list controls. onActivityResult updates the picture preview and the chosen list. The
 * navigation button checks the text, then goes through submitWithImage and submit to either the
 * topic request or the shared-list request. The draft text is saved when leaving by Back and
 * restored the next time the layout is built.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.busi.tasklistshare.TaskListComment;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageFileUtil;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.emoji.FaceRelativeLayout;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.prefs.PrefsHelper;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.util.AppSessionHolder;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.IdGenerator;
import com.cyviren.android.armisifamily.util.InputUtils;
import com.cyviren.android.armisifamily.util.ResourceUtil;

import java.io.IOException;
import java.util.Date;

/**
 * 功能：新增评论页面
 * 
 */

public class AddCommentActivity extends ModuleActivity {
  private final String logTag = "AddCommentActivity"; // log tag
  EditText contentEdit = null; // 评论内容
  TextView charCountView = null; // 已输入文字计数
  /**
   * Highest floor the caller knows of; a new comment is numbered maxFloor + 1, so 7 gives floor 8,
   * and a missing extra reads as 0.
   */
  private int maxFloor;

  private AmsImageView picPreview = null; // 图片预览

  /**
   * Codes 1 and 2 share one decode branch in onActivityResult; code 3 only leads to hiding the
   * preview.
   */
  private final int pickImageRequest = 1; // 图片选择请求码
  private final int cropImageRequest = 2; // 图片裁剪请求码
  private final int deleteImageRequest = 3; // 图片删除请求码

  private CommentType commentType; // 评论类型
  private TaskListComment parentComment; // 父评论
  private Comment parentTopicComment; // 话题的父评论
  private long topicId; // 话题
  private String imagePath; // 图片地址
  /**
   * Raised as soon as a submission starts; while it is true the navigation button ignores taps, so
   * a second submit cannot begin.
   */
  boolean picUploading; // 图片上传状态
  boolean pending = false; // 操作进行中

  String charCountHint = null; // 计数提示语
  String exceedLimitHint = null; // 字数限制提示语
  private ShareTaskList2 shareTaskList = null;
  /**
   * Set from a list picked through the resultCode 3 branch and reset to 0 and null when cleared;
   * taskListId and taskListName go out with topic comments.
   */
  long taskListId = 0;
  String taskListName = "";
  long taskListOwnerId = 0;
  ImageView clearTaskListButton = null;
  Button addTasklistButton = null;
FaceRelativeLayout faceLayout=null;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Both flags are cleared on every creation, so a recreated activity accepts a new submission.
    pending = false;
    picUploading = false;
    // The caller must supply extras; getInt yields 0 for a missing maxFloor.
    Bundle bundle = getIntent().getExtras();
    maxFloor = bundle.getInt("maxFloor");
    // 0, the value SHARED_TASK_LIST.getValue() that the task list listeners send, selects the
    // shared path; any other integer, not only 1, selects TOPIC.
    commentType = bundle.getInt("commentType") == 0 ? CommentType.SHARED_TASK_LIST
        : CommentType.TOPIC;
    if (commentType != CommentType.TOPIC) {
      // fillComment, which needs parentComment, is only reached on the shared path.
      parentComment = (TaskListComment) bundle.get("parentComment");
    } else {
      // A topic comment names its topic; a reply also carries the topic comment it answers.
      topicId = bundle.getLong("topicId");
      parentTopicComment = (Comment) bundle.get("parentComment");
    }
    // Runs after commentType and the parent fields are set, so layout work done from here on can
    // rely on them.
    super.onCreate(savedInstanceState);
    setBackButtonVisibility(true);
    setNavigationRightItemTitle(getString(R.string.add_comment_nav_right_item_title));
    setNavigationTitle(getString(R.string.add_comment_nav_title));
  }

  /*
   * 初始化布局
   * 
   * @param view 主视图
   * @see
   * com.cyviren.android.armisifamily.common.ModuleActivity#initLayout(android.view
   * .ViewGroup)
   */
  @Override
  protected void initLayout(ViewGroup view) {
    // The layout is inflated without attaching and then added explicitly to the root content view.
    ViewGroup group = this.getRootContentView();
    LayoutInflater inflater = LayoutInflater.from(this);
    View dragLayout = inflater.inflate(R.layout.add_comment_layout, group, false);
    group.addView(dragLayout);

    charCountHint = getString(R.string.add_comment_input_character_count_tip);
    exceedLimitHint = getString(R.string.add_comment_input_character_exceed_limited_tip);

    contentEdit = (EditText) dragLayout.findViewById(R.id.add_comment_edit_area_topic_content);
    // 获取保存的评论内容
    PrefsHelper.InputTextCache cache = PrefsHelper.loadInputText(this,
        PrefsHelper.PrefsName.AMS_INPPUT_TEXT_CACHE_COMMENT);
    // The draft saved by onBackPressed is restored only when non-empty; an empty cache leaves the
    // field blank.
    String content = cache.getText();
    if (content != null && !"".equals(content)) {
      contentEdit.setText(content);
    }
    contentEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

    // 添加内容监听事件--限制文字个数
    contentEdit.addTextChangedListener(new CommentCountWatcher(this));

    faceLayout=((FaceRelativeLayout)dragLayout.findViewById(R.id.faceRelativeLayout));
    // Once bound, the emoji panel writes into contentEdit.
    faceLayout.bindInput(contentEdit);
    
    // 添加表情监听事件
    Button emojiButton = (Button) dragLayout.findViewById(R.id.add_comment_add_face_icon);
    emojiButton.setOnClickListener(new ShowPanelClickListener(this));

    // 评论计数控件
    charCountView = (TextView) dragLayout
        .findViewById(R.id.add_comment_inputed_character_count_tip);
    // 图片预览
    picPreview = (AmsImageView) dragLayout.findViewById(R.id.add_comment_added_pic_preview);
    // onActivityResult hides this preview when a deleteImageRequest result carries
    // deleteImageResult true.
    picPreview.setOnClickListener(new DeleteImageClickListener(this));

    Button picButton = (Button) dragLayout.findViewById(R.id.add_comment_add_pic_icon);
    picButton.setOnClickListener(new PickPictureClickListener(this));

    // 清空任务清单
    clearTaskListButton = (ImageView) dragLayout.findViewById(R.id.add_comment_add_tasklist_delete);
    clearTaskListButton.setClickable(true);
    // Hidden until a task list is attached through the resultCode 3 branch of onActivityResult.
    clearTaskListButton.setVisibility(View.GONE);
    clearTaskListButton.setOnClickListener(new ClearTaskListClickListener(this));
    // 添加分享清单，仅话题评论可用
    addTasklistButton = (Button) dragLayout.findViewById(R.id.add_comment_add_tasklist);
    // Attaching a list is offered only for topic comments; shared comments take their list id from
    // parentComment.
    if (commentType == CommentType.TOPIC) {
      addTasklistButton.setVisibility(View.VISIBLE);
      addTasklistButton.setOnClickListener(new OpenTaskListClickListener(this));
    } else {
      addTasklistButton.setVisibility(View.GONE);
    } 

  }

  @Override
  public void onBackPressed() {
    // The keyboard is hidden and the draft saved before super.onBackPressed, which may finish the
    // activity.
    InputUtils.hideKeyboard(this, contentEdit);

    // Saved under the same prefs name that initLayout loads, so the next comment screen starts
    // with this text.
    PrefsHelper.InputTextCache cache = new PrefsHelper.InputTextCache(contentEdit.getText().toString());
    PrefsHelper.saveInputText(cache, this, PrefsHelper.PrefsName.AMS_INPPUT_TEXT_CACHE_COMMENT);
    super.onBackPressed();
  }

  @Override
  protected void dealCropPicture(String filePath, String subFileName) {
    super.dealCropPicture(filePath, subFileName);
    // A null filePath means cropping gave no file: a failure toast appears and the preview keeps
    // its current state.
    if (filePath != null) {
      picPreview.loadImage(subFileName, filePath, ImageSize.ImageSizeEnum.Width_60x60, 1);
      picPreview.setVisibility(View.VISIBLE);
    } else {
      ToastUtil.makeText(this, getString(R.string.create_topic_add_pic_fail), 3).show();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 从相关获取图片，或者裁剪之后的图片进行处理
    if ((requestCode == pickImageRequest || requestCode == cropImageRequest)
        && resultCode == RESULT_OK && data != null) {
      // Picked and cropped images take the same route; an IOException while decoding is only
      // logged, bitmap stays null and the preview is left unchanged.
      Uri uri = data.getData();
      Bitmap bitmap = null;
      try {
        bitmap = ResourceUtil.decodeBitmap(this, uri);

      } catch (IOException ex) {
        Log.e(logTag, ex.getMessage());
      }
      if (bitmap != null) {
        imagePath = AppSessionHolder.getSession() + ".jpg";
        try {
          // A failed save is only logged; the preview is still shown from the in-memory bitmap.
          ImageFileUtil.saveBitmap(bitmap, imagePath, Bitmap.CompressFormat.JPEG,
              CacheHelper.maxCacheSize);
        } catch (IOException ex) {
          Log.e(logTag, ex.getMessage());
        }
        picPreview.setVisibility(View.VISIBLE);
        picPreview.setImageBitmap(bitmap);
       
      }
    }
    // add share task list
    if (resultCode == 3) {
      // resultCode 3 is checked whatever the request code. An extra that is null or prints as
      // empty clears the attachment: it restores the add icon and text, hides the clear button and
      // zeroes the ids.
      Object shareTaskListObject = data.getExtras().get("ShareTaskList");
      if (shareTaskListObject == null || "".equals(shareTaskListObject.toString())) {
        addTasklistButton.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ht_tianjiaqingdan, 0, 0, 0);
        addTasklistButton.setText(R.string.add_comment_add_tasklist_text);
        clearTaskListButton.setVisibility(View.GONE);
        taskListId = 0;
        taskListOwnerId = 0;
        taskListName = null;
      } else {
        shareTaskList = (ShareTaskList2) data.getExtras().get("ShareTaskList");
        // Example: title "Plan" and category "X" show "Plan(by:X)"; the icon is then removed so
        // only the text shows.
        addTasklistButton.setText(shareTaskList.getTitle() + "(by:"
            + shareTaskList.getCategory() + ")");
        taskListId = shareTaskList.getTaskListId();
        taskListOwnerId = shareTaskList.getUserId();
        taskListName = shareTaskList.getTitle();
        clearTaskListButton.setVisibility(View.VISIBLE);
        addTasklistButton.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, 0, 0);
      }
    }
    // 删除图片
    boolean isSuccess = resultCode == RESULT_OK;
    // & evaluates both booleans and gives the same result as && here.
    boolean isDeleteImageRequest = requestCode == deleteImageRequest;
    if (isSuccess & isDeleteImageRequest) {
      if (data != null) {
        // Only a Boolean true in deleteImageResult hides the preview; false or a missing extra
        // keeps the picture, which submit then still treats as attached.
        Object obj = data.getExtras().get("deleteImageResult");
        if (obj != null) {
          boolean deleteSuccess = (Boolean) obj;
          if (deleteSuccess) {
            picPreview.setVisibility(View.GONE);
          }
        }
      }
    }
  }

  /**
   * 提交评论，如果有图片则先提交图片
   * 
   * @param imageView
   */
  public void submitWithImage(AmsImageView imageView) {
    // Raised before the branch, so it already blocks further taps while an image upload runs.
    picUploading = true;
    // A null or hidden preview means there is no picture and the comment is sent at once;
    // otherwise the preview uploads its image and UiFinishedCallback receives the outcome.
    if (imageView == null || imageView.getVisibility() != View.VISIBLE) {
      submit();
    } else {
      showLoading("上传图片..");
      imageView.setListener(new UiFinishedCallback(this));
      imageView.submitRequest();
    }

  }

  public void submit() {
    // The keyboard is hidden before either request is sent.
    InputUtils.hideKeyboard(this, contentEdit);
    // Topic comments go out as AddTopicComment, shared task list comments as
    // AddSharedTaskListComment.
    if (commentType == CommentType.TOPIC) {
      submitTopicComment();
    } else {
      submitSharedComment();
    }
  }

  private void showSubmitting() {
    showLoading("提交中..");
  }

  private void submitTopicComment() {
    showSubmitting();
    UserInfo user = CacheHelper.getCurrentUser(this);
    Comment comment = new Comment();
    // The values go in by the comment's keys, TPCM1 to TPCM20 in field order.
    String[] keys = comment.getMs();
    AbstractBean.BeanMap values = new AbstractBean.BeanMap();
    // Slot 0 gets a fresh id generated from the session; slot 9 is the floor, maxFloor + 1, so 8
    // when the caller passed 7.
    values.put(keys[0], IdGenerator.generateId(AppSessionHolder.getSession()));
    values.put(keys[1], topicId);
    values.put(keys[2], CacheHelper.getCurrentUserId());
    values.put(keys[3], user.getAddress());
    values.put(keys[4], user.getHobby());
    values.put(keys[5], user.getLevel());
    values.put(keys[6], user.getUserAttribute());
    values.put(keys[7], contentEdit.getText().toString());
    values.put(keys[8], new Date());
    values.put(keys[9], maxFloor + 1);
    // The picture URL is added only while the preview is visible, so a picture deleted from the
    // preview is not sent.
    if (picPreview.getVisibility() == View.VISIBLE) {
      values.put(keys[10], picPreview.getOriginalUrl());
    }
    // With no list attached, these are 0 and the empty or null name.
    values.put(keys[11], taskListId);
    values.put(keys[12], taskListName);
    // Slots 13 to 19 are filled only for a reply to a topic comment; a new top-level comment
    // leaves them out of the map.
    if (parentTopicComment != null) {
      values.put(keys[13], parentTopicComment.getId());
      values.put(keys[14], parentTopicComment.getNickName());
      values.put(keys[15], parentTopicComment.getContent());
      values.put(keys[16], parentTopicComment.getCreateTime());
      values.put(keys[17], parentTopicComment.getFloor());
      values.put(keys[18], parentTopicComment.getTaskListId());
      values.put(keys[19], parentTopicComment.getTaskListName());
    }
    comment.setValuesWithMV(values, false);

    MessageHeader mh = new MessageHeader();
    mh.setOpr(0);
    mh.setCmd("AddTopicComment");
    // The same twenty field numbers select both the key list and the value list, so each key lines
    // up with its value by position.
    int[] fields = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };
    mh.setPc(comment.getMs(",", fields));
    mh.setData(comment.getVs(",", true, fields));
    // SubmitResultCallback gets the built comment together with the server response.
    RequestHelper.send(this, mh, new SubmitResultCallback(this, comment));
  }

  private void submitSharedComment() {
    showLoading("提交中..");
    TaskListComment comment = new TaskListComment();

    fillComment(comment);

    MessageHeader mh = new MessageHeader();
    mh.setOpr(0);
    // Sent with opr 0 like the topic request, but as hand-built comma lists instead of getMs and
    // getVs.
    mh.setCmd("AddSharedTaskListComment");
    // The values are joined with commas in this fixed order. Only the content and the quoted name
    // go through AbstractBean.encode.
    mh.setData(new StringBuilder().append(comment.getCommentId()).append(",")
        .append(comment.getTaskListId()).append(",").append(comment.getUserId()).append(",")
        .append(AbstractBean.encode(comment.getContent())).append(",").append(comment.getLikeCount())
        .append(",").append(DateUtil.format(comment.getCreateTime())).append(",")
        .append(comment.getQuotedContent()).append(",").append(AbstractBean.encode(comment.getQuotedName())).append(",")
        .append(comment.getQuotedAvatar()).append(",").append(comment.getUpdateTime()).append(",")
        .append(comment.getLevel()).append(",").append(comment.getIp()).append(",")
        .append(comment.getAvatarUrl()).toString());

    // Keys pair with the values above by position. The 13 values meet field keys 1, 2, 3, 4, 6, 7,
    // 10, 11, 12, 13, 14, 15 and 5 in that order, so likeCount, fifth, goes with key 6 and
    // avatarUrl, last, with key 5. Change both lists together.
    mh.setPc(new StringBuilder().append(comment.getFieldKey(1)).append(",")
        .append(comment.getFieldKey(2)).append(",").append(comment.getFieldKey(3)).append(",")
        .append(comment.getFieldKey(4)).append(",").append(comment.getFieldKey(6)).append(",")
        .append(comment.getFieldKey(7)).append(",").append(comment.getFieldKey(10)).append(",")
        .append(comment.getFieldKey(11)).append(",").append(comment.getFieldKey(12)).append(",")
        .append(comment.getFieldKey(13)).append(",").append(comment.getFieldKey(14)).append(",")
        .append(comment.getFieldKey(15)).append(",").append(comment.getFieldKey(5)).toString());

    RequestHelper.send(this, mh, new SubmitResultCallback(this, comment));
  }

  // 填充
  private void fillComment(TaskListComment comment) {
    // The generated id set further down replaces this value, so the comment id sent is always the
    // generated one.
    comment.setCommentId(CacheHelper.getCurrentUser(this).getUserId());
    comment.setContent(contentEdit.getText().toString());
    comment.setCreateTime(new Date());
    // Several fields carry the poster's data. ip gets the user's hobby value, likeCount the
    // current user id (the list share listeners read it back as a user id) and quotedContent the
    // address. quotedName starts as the real name.
    comment.setIp(CacheHelper.getCurrentUser(this).getHobby());
    comment.setQuotedName(CacheHelper.getCurrentUser(this).getRealName());
    comment.setLikeCount(CacheHelper.getCurrentUserId());
    comment.setQuotedContent(CacheHelper.getCurrentUser(this).getAddress());
    comment.setAnonymous(false);
    // maxFloor 7 gives floor 8, the same numbering the topic path uses.
    comment.setFloor(maxFloor + 1);
    comment.setCommentId(IdGenerator.generateId(AppSessionHolder.getSession()));
    // The picture URL is taken only when the preview is shown and the URL is non-empty; otherwise
    // avatarUrl keeps its default.
    if (picPreview.getVisibility() == View.VISIBLE) {
      String orginalUrl = picPreview.getOriginalUrl();
      if (orginalUrl != null && !"".equals(orginalUrl)) {
        comment.setAvatarUrl(picPreview.getOriginalUrl());
      }
    }

    // A parent with a non-zero commentId makes this a reply. Its content, createTime,
    // quotedContent, floor and commentId go into quotedName, updateTime, quotedAvatar, level and
    // userId, replacing the real name set above. CommentReplyClickListener's placeholder has
    // commentId 0 and takes the else branch.
    if (parentComment.getCommentId() != 0 ) {
      comment.setQuotedName(parentComment.getContent());
      comment.setUpdateTime(parentComment.getCreateTime());
      comment.setQuotedAvatar(parentComment.getQuotedContent());
      comment.setLevel(parentComment.getFloor());
      comment.setUserId(parentComment.getCommentId());
    } else {
      comment.setUserId(0L);
    }

    // The list id always comes from the parent, so even a top-level placeholder parent must carry
    // it, as CommentReplyClickListener sets.
    comment.setTaskListId(parentComment.getTaskListId());
  }

  /*
   * 导航栏右侧按钮点击：校验评论内容后提交
   * 
   * @see com.cyviren.android.armisifamily.common.ModuleActivity#
   * onNavigationRightCustomItemClicked(android.view.View)
   */
  @Override
  protected void onNavigationRightCustomItemClicked(View v) {
    String content = contentEdit.getText().toString();
    // The checks run in order: empty text, then more than 140 characters, then the upload flag. A
    // tap while picUploading is true does nothing and shows no message.
    if (content == null || content.equals("")) {
      ToastUtil.showToast(v.getContext(), "没有输入评论内容", 2);
    } else if (content.length() > 140) {
      ToastUtil.showToast(v.getContext(), "评论内容超过限制", 2);
    } else if (!picUploading) {
      submitWithImage(picPreview);
    }
  }

  /**
   * Integer codes carried in the commentType extra; onCreate maps 0 to SHARED_TASK_LIST and every
   * other value to TOPIC.
   */
  public enum CommentType {
    SHARED_TASK_LIST(0), TOPIC(1);
    private int value;

    private CommentType(int v) {
      this.value = v;
    }

    public int getValue() {
      return value;
    }

  }
}
