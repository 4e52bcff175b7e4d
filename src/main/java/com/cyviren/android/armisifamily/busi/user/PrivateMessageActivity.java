/*
 * Runs a private chat between the current user and one other user, whose id arrives as the
 * "senderId" extra. initLayout builds the input bar, the message list and the emoji panel, then
 * requests the latest page of messages between the two ids; if the intent carries a nonzero push
 * type, it also binds to a service and registers for that type. Text goes out through
 * onSendClicked and then sendPrivateMessage, while a cropped picture goes through dealCropPicture
 * and the hidden noShowImage view. The messageType and hasImage fields carry the text-or-image
 * mode between these paths, and sendPrivateMessage reads messageType to choose which content field
 * to fill. MessageAdapter draws each LeaveMessage on the left when someone else sent it and on the
 * right when the current user did.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.systemmanager.LeaveMessage;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute.AvatarSize;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize.ImageSizeEnum;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.emoji.EmojiManager;
import com.cyviren.android.armisifamily.emoji.FaceRelativeLayout;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.AppSessionHolder;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.IdGenerator;
import com.cyviren.android.armisifamily.util.StringUtils;

import java.util.Date;

/**
 *私信聊天界面
 *
 */
public class PrivateMessageActivity  extends ModuleActivity {

    /**
     * Inflated without attaching in initLayout and then added to contentView by hand; every child
     * view is looked up from it.
     */
    private View rootView = null;

    private ImageButton pictureButton;
    private ImageButton faceButton;
    private ImageButton sendButton;
    EditText inputEdit;
    /**
     * Set true after a picture is cropped, and false at startup and on each text send.
     */
    boolean hasImage;
    FrameLayout faceLayout;
    ListView messageList;
    FaceRelativeLayout faceView;

    /**
     * Created in initLayout and attached to messageList; getView casts its items to LeaveMessage.
     */
    MessageAdapter adapter = null;
    /**
     * Hidden view that holds the cropped picture; its original URL becomes the message tag when an
     * image message is built in sendPrivateMessage.
     */
    private AmsImageView noShowImage;
    
    /**
     * Chooses image or text content in sendPrivateMessage; dealCropPicture switches it to image,
     * and initLayout and onSendClicked reset it to text.
     */
    private LeaveMessage.MessageType messageType ;

    /**
     * 私信发送人的用户Id
     *
     */
    private long senderId;

    /**
     * Read from the "MSG_CS_Intent_Type" extra, default 0; a nonzero value triggers service
     * binding and is sent as arg1 when registering.
     */
    private int msgType; // 服务端传回的推送信息类型.

    /**
     * Order matters here: senderId must be read before loadMessages builds its query, and
     * noShowImage needs its listener before any picture can be cropped.
     */
    @Override
    protected void initLayout(ViewGroup contentView) {
		//初始化标题
		this.setBackButtonVisibility(true);
		this.setCustomButtonVisibility(false);
		Intent intent = getIntent() ;
		// Assumes the launching intent carries extras, including "titleString"; getExtras()
		// returns null when there are none.
		setNavigationTitle((String) getIntent().getExtras().get("titleString"));
		// Falls back to 0 when the extra is missing, and that value then goes into the message
		// query and the outgoing toId.
		senderId=intent.getLongExtra("senderId", 0);

        //添加布局文件
        rootView = LayoutInflater.from(this).inflate(R.layout.privatemessage_layout, contentView, false);
        contentView.addView(rootView);

        faceLayout = (FrameLayout) rootView.findViewById(R.id.checkprivatemsg_Face_layout);
        pictureButton = (ImageButton) rootView.findViewById(R.id.checkprivatemsg_take_btn_picture);
        faceButton = (ImageButton) rootView.findViewById(R.id.checkprivatemsg_take_btn_face);
        inputEdit = (EditText) rootView.findViewById(R.id.checkprivatemsg_addmsg);
        //发送按钮点击事件
        sendButton = (ImageButton) rootView.findViewById(R.id.checkprivatemsg_take_btn_SendMsg);
        sendButton.setOnClickListener(new PrivateMessageSendClickListener(this));

        messageList = (ListView) rootView.findViewById(R.id.checkprivatemsg_container);
        adapter = new MessageAdapter(this);
        messageList.setAdapter(adapter);
        // The emoji panel is bound to inputEdit and placed inside faceLayout, which hideInputPanel
        // and onSendClicked make invisible again.
        faceView = FaceRelativeLayout.create(this);
        faceView.bindInput(inputEdit);
        faceLayout.addView(faceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // 添加发送图片
        pictureButton.setOnClickListener(new PickPictureClickListener(this));

        // 添加表情
        faceButton.setOnClickListener(new EmojiToggleClickListener(this));

        // Starts in text mode so that a send before any picture is picked fills the title rather
        // than the tag.
        messageType = LeaveMessage.MessageType.LeaveMessageTypeTxt ;
        hasImage = false ;
        //初始化不显示的图片视图
        noShowImage = (AmsImageView) rootView.findViewById(R.id.checkprivatemsg_NoShow_ImgView);
        noShowImage.setListener(new MessageUpdateCallback(this));

        // Runs after senderId is set because the query data is built from it.
        loadMessages();

        // 监听推送信息
        msgType = getIntent().getExtras().getInt("MSG_CS_Intent_Type",0);
        // 0 means no push type was passed, so no service connection is made.
        if (msgType != 0) {
            doBindService();
        }
    }

    /**
     * Registers with the bound service using a message whose what is 101. replyTo carries this
     * activity's messenger so the service can answer it, and arg1 carries the push type; a
     * RemoteException is only printed.
     */
    @Override
    protected void serviceConnectedDoSomething(Messenger service, Messenger msger) {
        // 注册
        try {
            Message msg = Message.obtain(null, 101);
            msg.replyTo = msger;
            msg.arg1 = msgType;
            service.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏输入部件
     */
    final void hideInputPanel() {

        // The keyboard is hidden only when some view holds focus, since its window token comes
        // from that view; the emoji panel is hidden either way.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        faceLayout.setVisibility(View.INVISIBLE);
        faceView.toggleFacePanel(false);
    }

    /**
     * 对于剪切图片的处理
     * @param cropImagePath
     * @param originalImagePath
     */
    @Override
    protected void dealCropPicture(String cropImagePath, String originalImagePath) {
        // Switches to image mode, loads the cropped picture into the hidden view at 60x60 and
        // submits its request; the outcome is handled by the MessageUpdateCallback set on
        // noShowImage in initLayout.
        super.dealCropPicture(cropImagePath, originalImagePath);

        messageType = LeaveMessage.MessageType.LeaveMessageTypeImage ;
        noShowImage.loadImage(originalImagePath, cropImagePath , ImageSizeEnum.Width_60x60, 1);
        hasImage = true ;
        noShowImage.submitRequest();
    }

    /**
     * 加载消息
     */
    private void loadMessages(){
        // Query header with opr 3. The data is "otherId,currentId", so senderId 42 and current
        // user 7 give "42,7". "limit [0,20]" asks for the first 20 rows, and MessageListCallback
        // handles the reply.
        MessageHeader h = new MessageHeader();

        h.setOpr(3);
        h.setCmd("GetPagedUserPrivateMessageWithOtherUserId");
        h.setPc("PMSG2,PMSG4");
        h.setData(senderId + "," + CacheHelper.getCurrentUserId());
        h.setWhere("limit [0,20]");
        RequestHelper.send(this, h, new MessageListCallback(this));
    }

    /**
     * 发送按钮的点击事件
     */
    final void onSendClicked() {

        // Hides the keyboard, forces text mode so that an earlier picture cannot change this send,
        // and rejects empty input before sending.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // 表明是文字聊天，不是图片聊天
        messageType = LeaveMessage.MessageType.LeaveMessageTypeTxt ;
        hasImage = false ;

        String source = inputEdit.getText().toString();
        // Only these exact strings count as empty; input such as "  " or "\n\n" still gets sent.
        if(source == null || source.equals("") || source.equals("\n") || source.equals("\r\n") || source.equals("\r")){

            //清空编辑输入框
            inputEdit.setText("");
            ToastUtil.showToast(this,"没有输入要发送的内容", 2);
            return ;
        }

        //标识发送私信正在处理
        sendPrivateMessage();


        //隐藏部件.
        faceLayout.setVisibility(View.INVISIBLE);
        faceView.toggleFacePanel(false);

    }

    /**
     * 发送私信
     */
    final void sendPrivateMessage() {

        // Builds one LeaveMessage from the current mode and the cached current user, then sends it
        // with "SendPrivateMessage". The id comes from IdGenerator with the current session, and
        // MessageSendCallback receives the same item.
        showLoading("正在发送私信...");

        long messageId = IdGenerator.generateId(AppSessionHolder.getSession());

		LeaveMessage item = new LeaveMessage();
	    //添加消息Id
        item.setMessageId(messageId);
		//添加消息类型
		item.setCategory(messageType.getValue());
		//添加消息内容
        if (messageType == LeaveMessage.MessageType.LeaveMessageTypeImage) {
            // bindView reads these same fields back: the tag for image messages and the title for
            // text messages.
            item.setTag(noShowImage.getOriginalUrl());
        } else {
            item.setTitle(inputEdit.getText().toString());
        }
        //添加消息发送人头像
		item.setRemark(CacheHelper.getCurrentUser(this).getHobby());
        //添加消息发送人Id
		item.setFromId(CacheHelper.getCurrentUser(this).getUserId());
        //添加消息发送时间
		item.setCreateTime(new Date());

		item.setRead(false);
        //添加消息接收人Id
		item.setToId(senderId);
        //添加消息发送人级别
		item.setMessageType(CacheHelper.getCurrentUser(this).getLevel());
        //添加消息发送人学校
		item.setText(CacheHelper.getCurrentUser(this).getSchool());
        //添加消息发送人详细地址
		item.setExtra(CacheHelper.getCurrentUser(this).getAddress());

		MessageHeader h = new MessageHeader();

		h.setCmd("SendPrivateMessage");
		// The field list and the record string both come from the same item, so column names and
		// values stay in the same order.
		h.setPc(item.getFieldNames());
		h.setData(item.toRecordString());

		RequestHelper.send(this, h,
                new MessageSendCallback(this, item));

    }

    /**
     * 信息适配器
     */
    public static class MessageAdapter extends ListAdapterBase {

        /**
         * One listener instance is shared by every row; each click finds its target through the
         * tag that bindView sets on the clicked view.
         */
        private View.OnClickListener avatarClickListener = new UserProfileClickListener(this);

        private View.OnClickListener imageClickListener = new ImageClickListener(this);

        public MessageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is built only when no recycled view is passed in. bindView runs on every
            // call to reset tags, visibility and content, because a reused row may have shown the
            // other side or the other kind of content.
            LeaveMessage item = (LeaveMessage) getItem(position);

            if (convertView == null) {

                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkprivatemsg_layout_items, null);

                ViewHolder holder = new ViewHolder();
                holder.leftAvatar = (AmsUserAvatarAttribute) convertView.findViewById(R.id.checkprivateMsg_left_userAvatar);
                // bindView overwrites this tag on every bind, so the value set here only lasts
                // until the first bind.
                holder.leftAvatar.setTag(Long.valueOf(item.getFromId()));
                holder.leftAvatar.setOnClickListener(avatarClickListener);

                holder.rightAvatar = (AmsUserAvatarAttribute) convertView.findViewById(R.id.checkprivateMsg_right_userAvatar);
                holder.rightAvatar.setTag(Long.valueOf(item.getFromId()));
                holder.rightAvatar.setOnClickListener(avatarClickListener);

                holder.leftText = (TextView) convertView.findViewById(R.id.checkprivateMsg_left_txt_msgContext);
                holder.rightText = (TextView) convertView.findViewById(R.id.checkprivateMsg_right_txt_msgContext);
                holder.timeText = (TextView) convertView.findViewById(R.id.checkprivateMsg_send_time);

                holder.leftLayout = (FrameLayout) convertView.findViewById(R.id.checkprivateMsg_left_Msg_Layout);
                holder.rightLayout = (FrameLayout) convertView.findViewById(R.id.checkprivateMsg_right_Msg_Layout);

                holder.leftImage = (AmsImageView) convertView.findViewById(R.id.checkprivateMsg_left_Msg_ImgUri);
                holder.leftImage.setOnClickListener(imageClickListener);

                holder.rightImage = (AmsImageView) convertView.findViewById(R.id.checkprivateMsg_right_Msg_ImgUri);
                holder.rightImage.setOnClickListener(imageClickListener);

                convertView.setTag(holder);

            }
            bindView(item, convertView);
            return convertView;
        }

        /**
         * 绑定数据
         * @param item
         * @param view
         */
        private void bindView(LeaveMessage item, View view){

            // Both avatar tags are refreshed here so avatar clicks get the sender of the row being
            // shown, not of the row the view was first made for.
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.leftAvatar.setTag(Long.valueOf(item.getFromId()));
            holder.rightAvatar.setTag(Long.valueOf(item.getFromId()));

            holder.timeText.setText(DateUtil.format(item.getCreateTime()));

            // Messages from anyone else go on the left with the avatar taken from the item's
            // remark; the current user's own messages go on the right.
            if (item.getFromId() != CacheHelper.getCurrentUserId()) {

                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.leftAvatar.setVisibility(View.VISIBLE);
                holder.leftAvatar.setAvatar(item.getRemark(), ImageSizeEnum.getCachedSize(ImageSizeEnum.Width_60x60.getSize()) ,item.getMessageType(),UserInfo.UserAttribute.UserAttributeNormal.getValue(), AvatarSize.Middle);
                holder.rightLayout.setVisibility(View.GONE);
                holder.rightAvatar.setVisibility(View.GONE);

                // 是图片
                if (item.getCategory() == LeaveMessage.MessageType.LeaveMessageTypeImage.getValue()) {
                    String imglocalUrl= item.getTag();
                    holder.leftImage.setVisibility(View.VISIBLE);
                    holder.leftText.setVisibility(View.GONE);
                    // An empty tag, a null tag or the literal "null" hides the image, and the text
                    // view stays hidden too, so the bubble shows no content.
                    if(imglocalUrl==null || "".equals(imglocalUrl) || "null".equals(imglocalUrl)){
                        holder.leftImage.setVisibility(View.GONE);
                    }else{
                        holder.leftImage.setTag(imglocalUrl);
                        holder.leftImage.loadImage(imglocalUrl,ImageSizeEnum.Width_60x60);
                    }
                } else {
                    // 文字
                    holder.leftText.setVisibility(View.VISIBLE);
                    holder.leftImage.setVisibility(View.GONE);
                    String text = item.getTitle();
                    if(!StringUtils.isEmpty(text)){
                        // Converts emoji codes in the text into a spannable before display.
                        holder.leftText.setText(EmojiManager.getInstance().toSpannable(holder.leftText.getContext(),text));
                    }
                }
            } else {

                holder.leftLayout.setVisibility(View.GONE);
                holder.leftAvatar.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.rightAvatar.setVisibility(View.VISIBLE);
                // The avatar on the right comes from the cached current user, not from the item's
                // remark.
                holder.rightAvatar.setAvatar(CacheHelper.getCurrentUser(context).getHobby(), ImageSizeEnum.getCachedSize(ImageSizeEnum.Width_60x60.getSize()), item.getMessageType(),UserInfo.UserAttribute.UserAttributeNormal.getValue(), AvatarSize.Middle);

                // 是图片
                if (item.getCategory() == LeaveMessage.MessageType.LeaveMessageTypeImage.getValue()) {
                    String imglocalUrl = item.getTag();
                    holder.rightImage.setVisibility(View.VISIBLE);
                    holder.rightText.setVisibility(View.GONE);
                    if(imglocalUrl==null || "".equals(imglocalUrl) || "null".equals(imglocalUrl)){
                        holder.rightImage.setVisibility(View.GONE);
                    }else{
                        holder.rightImage.setTag(imglocalUrl);
                        holder.rightImage.loadImage(imglocalUrl, ImageSizeEnum.Width_60x60);
                    }
                } else {
                    // 文字

                    holder.rightText.setVisibility(View.VISIBLE);
                    holder.rightImage.setVisibility(View.GONE);

                    String text = item.getTitle();
                    if(!StringUtils.isEmpty(text)){

                        holder.rightText.setText(EmojiManager.getInstance().toSpannable(holder.rightText.getContext(),text));
                    }
                }
            }
		}

        /**
         * Caches the child views of one row so findViewById runs once per inflated view rather
         * than on every bind.
         */
        private static class ViewHolder {
            private AmsUserAvatarAttribute leftAvatar;
            private AmsUserAvatarAttribute rightAvatar;
            private TextView leftText;
            private TextView rightText;
            private TextView timeText;
            private FrameLayout leftLayout;
            private FrameLayout rightLayout;
            private AmsImageView leftImage;
            private AmsImageView rightImage;
        }
    }
}
