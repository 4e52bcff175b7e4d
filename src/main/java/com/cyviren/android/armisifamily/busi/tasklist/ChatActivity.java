/*
 * Shows the message thread of one task list and posts new text or picture messages to it. Layout
 * setup builds the list, the input box and the emoji panel, then asks the server for the first
 * page of entries and turns each returned record into an EmojiInfo row in the list that the
 * adapter shares. Sending builds a Developments record and a matching EmojiInfo row, sends a
 * SendDevelopment request, and appends the row only after the server reports success. Both
 * requests read the task list id and type from the launching intent, and leaving the page hands
 * the row count back to the caller.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.common.widget.ViewHolderAdapter;
import com.cyviren.android.armisifamily.emoji.EmojiInfo;
import com.cyviren.android.armisifamily.emoji.FaceRelativeLayout;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.AppSessionHolder;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.IdGenerator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 清单动态聊天页面
 */
public class ChatActivity extends ModuleActivity implements View.OnClickListener{
	ListView listView;
	EditText et_message;
	/**
	 * Row for the message being sent; it is replaced at each send and appended by the success
	 * callback in sendDevelopment.
	 */
	EmojiInfo msgEntity;
	private ImageButton btn_photo, btn_send, btn_face;
	/**
	 * Backing list shared with the adapter; its size is also the paging offset and the count
	 * returned on exit.
	 */
	List chatMsgEntities;
	ViewHolderAdapter adapter;
	/**
	 * Page size used in the paging clause of the load request.
	 */
	private static final int NUMPER_PER_PAGE=20;
	/**
	 * Outgoing record; a resource URL on it selects the picture layout of the send request.
	 */
	private Developments development;

	private FrameLayout chatting_face_layout;
	private FaceRelativeLayout faceRelativeLayout;
	/**
	 * 发送消息
	 * */
	final void send() {
		String str = et_message.getText().toString();
		// Blank or whitespace-only input only shows a toast and sends nothing.
		if (str.trim().length()>0) {
			// Fresh objects for each send, so a text send never carries the resource URL of an
			// earlier picture send.
			development=new Developments();
			msgEntity=new EmojiInfo();
			sendMessage();
			msgEntity.setFullPath(null);
		}else {
			ToastUtil.makeText(this, "内容不能空", 3).show();
		}
	}
	/**
	 * Back first closes the emoji panel; the key is consumed only when hideFacePanel reports that
	 * it hid something, otherwise the default handling runs.
	 */
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		FaceRelativeLayout ly = faceRelativeLayout; 
		if(keyCode==KeyEvent.KEYCODE_BACK){ 
			if(ly.hideFacePanel()){ 
				return true; 
			} 
		} 
		return super.onKeyDown(keyCode, event); 
	} 

	/**
	 * 初始化消息
	 */
	private void sendMessage() {
		String contString = et_message.getText().toString();
		// The local path field carries the send time shown above the row.
		msgEntity.setLocalPath(DateUtil.now());
		if(msgEntity.getFullPath() !=null||(contString != "" ||contString !=null)){
			// 图片消息
			if (msgEntity.getFullPath() != null) {
				development.setMessageType(1);
			}else if(contString != "" ||contString !=null){
				msgEntity.setThumbnailPath(contString);
				development.setContent(contString);
				development.setMessageType(0);
				et_message.setText("");
			}
		}
			
		// Key, sort order and timestamp carry the sender's avatar URL, level and user id; the view
		// holder compares timestamp with the current user id to put own messages on the right.
		msgEntity.setKey(CacheHelper.getCurrentUser(this).getAvatarUrl());//userhead
		msgEntity.setSortOrder(CacheHelper.getCurrentUser(this).getLevel());
		msgEntity.setTimestamp(CacheHelper.getCurrentUserId());
		// The same generated id goes into the record and into the request data.
		long id = IdGenerator.generateId(AppSessionHolder.getSession());
		development.setId(id);
		Intent intent = this.getIntent();
		// Missing extras default to 0 for both the task list id and the type.
		development.setTaskListId(intent.getLongExtra("taskListId", 0));
		development.setCreatorId(CacheHelper.getCurrentUserId());
		development.setCreatorFamilyRole(CacheHelper.getCurrentUser(this).getLevel());
		development.setType(intent.getIntExtra("type", 0));
		development.setTaskId(0);
		sendDevelopment(id);
		
	}
	/**
	 * 发布评论
	 * @param id
	 */
	private void sendDevelopment(long id) {
		this.showLoading("正在更新..");
		MessageHeader requestHeader = new MessageHeader();
		requestHeader.setOpr(0);
		requestHeader.setCmd("SendDevelopment");
		// pc lists eight mapping names in the same positions as the eight comma-separated data
		// values: the text layout uses index 3 where the encoded content sits, the picture layout
		// uses index 7 where the resource URL sits, and each skips the other index; only the
		// content goes through AbstractBean.encode.
		if (development.getResourceUrl()==null) {
			requestHeader.setPc(development.getMappingName(1) + "," + development.getMappingName(2)+ "," + development.getMappingName(3)+ "," 
					+ development.getMappingName(4)+ "," + development.getMappingName(5)+ ","+ development.getMappingName(6)+ "," 
					+ development.getMappingName(8)+ ","+ development.getMappingName(9)+ ",");
			requestHeader.setData(id + ","+ development.getTaskListId()+ "," + AbstractBean.encode(development.getContent())+ "," 
					+ DateUtil.now()+ "," + development.getCreatorId()+ "," + development.getType()+ ","+ development.getTaskId()+ "," 
					+ development.getMessageType());
		}else {
			requestHeader.setPc(development.getMappingName(1) + "," + development.getMappingName(2)+ "," 
					+ development.getMappingName(4)+ "," + development.getMappingName(5)+ ","+ development.getMappingName(6)
					+ ","+ development.getMappingName(7)+ "," + development.getMappingName(8)
					+ ","+ development.getMappingName(9)+ ",");
			requestHeader.setData(id + "," + development.getTaskListId()+ "," +DateUtil.now()+ "," 
					+ development.getCreatorId()+ "," + development.getType()+ "," + development.getResourceUrl()
					+ ","+ development.getTaskId()+ "," 
					+ development.getMessageType());
		}
		RequestHelper.send(this, requestHeader, new ResponseCallback() {
			@Override
			public void process(boolean result, Context context, Object object,
					float entityPercent, int operator, String cmd,
					int totalPercent, Packet origPacket) {
				// The row is appended only on success, reading msgEntity as it stands when the
				// response arrives, then the list scrolls to the last row.
				if(result){
					chatMsgEntities.add(msgEntity);
		            adapter.notifyDataSetChanged();
		            //设置选择
		            listView.setSelection(listView.getCount() - 1);
					ToastUtil.makeText(context,getString(R.string.comment_success), 3).show();
				}else{
					ToastUtil.makeText(context,getString(R.string.comment_fail), 3).show();
				}
				// Loading is hidden on both outcomes.
				ChatActivity.this.hideLoading();
			}
		});
	}
	@Override
	protected void initLayout(ViewGroup container) {
		this.setNavigationTitle(this.getString(R.string.chat_msg_title_text));
		this.setBackButtonVisibility(true);
		this.setCustomButtonVisibility(false);
		View viewContent = LayoutInflater.from(this).inflate(R.layout.chatting_layout, container, false);
		container.addView(viewContent);
		listView=(ListView) viewContent.findViewById(R.id.chat_listview);
		et_message=(EditText) viewContent.findViewById(R.id.et_message);
		btn_send=(ImageButton) viewContent.findViewById(R.id.btn_send);
		btn_send.setOnClickListener(this);
		btn_photo=(ImageButton) viewContent.findViewById(R.id.btn_photo);
		btn_photo.setOnClickListener(this);
		btn_face = (ImageButton) viewContent.findViewById(R.id.btn_face);
		chatting_face_layout = (FrameLayout) viewContent.findViewById(R.id.chatting_face_layout);
		
		// The emoji panel is built in code, placed in the face frame, then bound to the input box
		// so chosen emoji go into it.
		faceRelativeLayout = FaceRelativeLayout.create(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        chatting_face_layout.addView(faceRelativeLayout,layoutParams);
		
		et_message.setOnClickListener(this);
		// On release of Enter the keyboard is hidden and the message sent; returning false lets
		// the EditText handle the key as well.
		et_message.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 如果是回车键,发送消息
				   if (keyCode == KeyEvent.KEYCODE_ENTER&&event.getAction() == KeyEvent.ACTION_UP)
			            {  //隐藏输入法  
						   ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
								.hideSoftInputFromWindow(ChatActivity.this.getCurrentFocus().getWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
						  send();
			            } 
				return false;
			}
		});
		faceRelativeLayout.bindInput(et_message);
		btn_face.setOnClickListener(this);
		
		
		
		// The list must exist before loadCommentData, which reads its size as the paging offset.
		chatMsgEntities = new ArrayList();
		adapter = new ViewHolderAdapter(ChatMsgViewHolder.class,
				chatMsgEntities,this,R.layout.chatting_item_msg_text); 
		listView.setAdapter(adapter);
		//初始化
		getWindow().setSoftInputMode(
	                 WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		//加载第一页的数据
		loadCommentData();
	}
	/**
	 * 加载第一页评论页面
	 */
	private void loadCommentData(){
		 Intent intent = this.getIntent();
		 Developments dt = new Developments();
		 dt.setTaskListId(intent.getLongExtra("taskListId", 0));
		 dt.setType(intent.getIntExtra("type", 0));
		 
		 this.getPagedDevelopmentsWithTaskListId(dt);
	}
	
	/**
	 * 查询清单的评论反馈信息
	 * 
	 * @param dt
	 */
	private void getPagedDevelopmentsWithTaskListId(Developments dt) {
		this.showLoading("正在加载....");
		MessageHeader requestHeader = new MessageHeader();
		requestHeader.setOpr(3);
		requestHeader.setCmd("GetPagedDevelopmentsWithTaskListId");
		requestHeader.setOrder("createTime");
		requestHeader.setData(dt.getTaskListId() + "," +dt.getType());
		// 从已加载的条数处取下一页
		requestHeader.setWhere("limit ["+chatMsgEntities.size()+","+NUMPER_PER_PAGE+"]");
		RequestHelper.send(this, requestHeader, new ResponseCallback() {
			@Override
			public void process(boolean result, Context context, Object object,
					float entityPercent, int operator, String cmd,
					int totalPercent, Packet origPacket) {
				// Each record maps onto the same EmojiInfo fields as a sent row, with the
				// formatted create time as local path; no name is set, so the view holder shows
				// loaded pictures through its full path branch.
				if(result&&object!=null){
					JSONArray jsons = (JSONArray) object;
					int length = jsons.length();
					JSONObject json ;
					for (int i = 0; i < length; i++) {
						json = (JSONObject) jsons.opt(i);
						Developments dev = new Developments(json);
						EmojiInfo info=new EmojiInfo();
						info.setLocalPath(DateUtil.format(dev.getCreateTime()));
						info.setKey(dev.getCreatorAvatar());
						info.setSortOrder(dev.getCreatorFamilyRole());
						info.setTimestamp(dev.getCreatorId());
						info.setFullPath(dev.getResourceUrl());
						info.setThumbnailPath(dev.getContent());
						chatMsgEntities.add(info);
					}
		            adapter.notifyDataSetChanged();
		            et_message.setText("");
		            listView.setSelection(listView.getCount() - 1);
				}
				ChatActivity.this.hideLoading();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//点击emoji表情按钮
		case R.id.btn_face:
            // Opening the emoji panel also makes its frame visible.
            hideChoosedPicture();  
      
            faceRelativeLayout.toggleFacePanel(true); 
            faceRelativeLayout.setVisibility(View.VISIBLE);
            chatting_face_layout.setVisibility(View.VISIBLE);
			break;
		// 点击图库按钮  
        case R.id.btn_photo:  
        	// INVISIBLE hides the frame but keeps its space in the layout.
        	faceRelativeLayout.toggleFacePanel(false);  
        	chatting_face_layout.setVisibility(View.INVISIBLE);
        	pickPicture();
        	break;  

		//点击发送按钮
		case R.id.btn_send:
			send();
			break;
		// Tapping the input box closes the emoji panel; this case runs on into default, which only
		// breaks.
		case R.id.et_message:
			faceRelativeLayout.toggleFacePanel(false);  
			chatting_face_layout.setVisibility(View.INVISIBLE);
		default:
			break;
		} 
		
	}
	
	/**
	 * After a picture is picked and cropped, fresh objects get the photo path as resource URL and
	 * full path and the file name as name, so sendMessage takes the picture branch and the view
	 * holder takes its name branch.
	 */
	@Override
    protected void dealCropPicture(String photoPath, String fileName) {
        super.dealCropPicture(photoPath, fileName);  
        //将选取的照片路径作为资源地址发送
        development=new Developments();
		msgEntity=new EmojiInfo();
		development.setResourceUrl(photoPath);
		msgEntity.setFullPath(photoPath);
		msgEntity.setName(fileName);
		sendMessage();
    }
	
	/**
	 * Returns result code 7 with msgCount, the number of rows loaded plus sent here, before the
	 * normal back behaviour.
	 */
	@Override
	public void onBackPressed() {
		 Intent intent = this.getIntent();  
	     intent.putExtra("msgCount", this.chatMsgEntities.size());
	     this.setResult(7,intent);
	     super.onBackPressed();
	}

}
