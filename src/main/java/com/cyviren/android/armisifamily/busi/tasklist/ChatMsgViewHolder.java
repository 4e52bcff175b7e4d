/*
 * Binds one EmojiInfo row of the chat list to a message item, placing it on the right when it came
 * from the current user and on the left otherwise. initViewHoler looks up the views of both sides,
 * and setViewHolerValues first hides all of them, then shows only the chosen side's layout, its
 * avatar, and either a picture or emoji-rendered text. Avatar taps open the sender's user info,
 * and picture taps open ImageDetailsActivity with the full path.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.FamilyRole;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsUserAvatar;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageDetailsActivity;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.widget.BaseViewHolder;
import com.cyviren.android.armisifamily.emoji.EmojiInfo;
import com.cyviren.android.armisifamily.emoji.EmojiManager;

import java.util.List;

/**
 * 聊天消息列表项
 */
public class ChatMsgViewHolder extends BaseViewHolder {
	
	/**
	 * Each side has its own layout, avatar, text and picture view; only one side is shown per row.
	 */
	TextView tvSendTime;
	View chatting_item_left_msg_layout,chatting_item_right_msg_layout;
	AmsUserAvatar left_userhead,right_userhead;  
	TextView left_tvContent,right_tvContent;
	AmsImageView left_chatImage,right_chatImage;

	
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param list
	 */
	public ChatMsgViewHolder(Context context, List list) {
		super(context, list);
	}

	@Override
	public void initViewHoler(int position, View convertView) {
		
		tvSendTime = (TextView) convertView.findViewById(R.id.chatting_item_msg_sendtime);
		chatting_item_left_msg_layout = convertView.findViewById(R.id.chatting_item_left_msg_layout);
		chatting_item_right_msg_layout = convertView.findViewById(R.id.chatting_item_right_msg_layout);
		left_userhead = (AmsUserAvatar) convertView.findViewById(R.id.chatting_item_left_msg_userhead);
		right_userhead = (AmsUserAvatar) convertView.findViewById(R.id.chating_item_right_msg_userhead);
		left_tvContent = (TextView) convertView.findViewById(R.id.chatting_item_left_msg_chatcontent);
		right_tvContent = (TextView) convertView.findViewById(R.id.chating_item_right_msg_chatcontent);
		left_chatImage=(AmsImageView) convertView.findViewById(R.id.chatting_item_left_msg_chatImageView);
		right_chatImage=(AmsImageView) convertView.findViewById(R.id.chating_item_right_msg_chatImageView);
	
		
	}

	@Override
	public void setViewHolerValues(int position, View convertView) {
		// Everything is hidden first so a reused row keeps nothing from the message it showed
		// before.
		chatting_item_right_msg_layout.setVisibility(View.GONE);
		chatting_item_left_msg_layout.setVisibility(View.GONE);
		left_userhead.setVisibility(View.GONE);
		right_userhead.setVisibility(View.GONE);
		left_tvContent.setVisibility(View.GONE);
		right_tvContent.setVisibility(View.GONE);
		left_chatImage.setVisibility(View.GONE);
		right_chatImage.setVisibility(View.GONE);
		
		final EmojiInfo entity=(EmojiInfo) list.get(position);
		// Local path holds the time text.
		tvSendTime.setText(entity.getLocalPath());
		
		AmsUserAvatar userhead;
		TextView tvContent;
		AmsImageView chatImage;
		View chatting_item_msg_layout;
		// 自己发送的消息显示在右侧
		if (entity.getTimestamp()==CacheHelper.getCurrentUserId()) {
			userhead=right_userhead;
			tvContent=right_tvContent;
			chatImage=right_chatImage;
			chatting_item_msg_layout=chatting_item_right_msg_layout;
		}else {
			userhead=left_userhead;
			tvContent=left_tvContent;
			chatImage=left_chatImage;
			chatting_item_msg_layout=chatting_item_left_msg_layout;
		}
		chatting_item_msg_layout.setVisibility(View.VISIBLE);
		userhead.setVisibility(View.VISIBLE);
		tvContent.setVisibility(View.VISIBLE);
		chatImage.setVisibility(View.VISIBLE);
		// Sort order is turned into the family role shown with the avatar.
		userhead.loadImage(entity.getKey(), ImageSize.ImageSizeEnum.getCachedSize(
						ImageSize.ImageSizeEnum.Width_60x60.getSize()), FamilyRole.fromCode(entity.getSortOrder()));
		userhead.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The id held in timestamp picks whose info to open.
				CacheHelper.openUserInfo(v.getContext(), entity.getTimestamp());
			}
		});
		
		// Three cases: a name (a picture sent from this screen) loads through the name and the
		// local full path; otherwise a non-blank full path, as on pictures loaded from the server,
		// is displayed directly; otherwise the row is text. In both picture cases the text view is
		// hidden and a tap opens the full image.
		if (entity.getName()!=null) {
			chatImage.loadImage(entity.getName(),entity.getFullPath(),ImageSize.ImageSizeEnum.Width_60x60,1);  
			chatImage.submitRequest();  
			chatImage.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent(context, ImageDetailsActivity.class);
					intent.putExtra("path", entity.getFullPath());
					context.startActivity(intent);
				}
			});
			tvContent.setVisibility(View.GONE);
		}else if(entity.getFullPath()!=null&&entity.getFullPath().trim().length()>0){
			tvContent.setVisibility(View.GONE);
			chatImage.displayImage(entity.getFullPath(),ImageSize.ImageSizeEnum.Width_60x60);
			chatImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ImageDetailsActivity.class);
					intent.putExtra("path", entity.getFullPath());
					context.startActivity(intent);
				}
			});
		}else {
			tvContent.setVisibility(View.VISIBLE);
			chatImage.setVisibility(View.GONE);
			// Thumbnail path holds the message text; non-empty text goes through EmojiManager so
			// emoji codes render, while null or empty text is set as is.
			String content = entity.getThumbnailPath();
			if(content != null && content.length() != 0) {
				tvContent.setText(EmojiManager.getInstance().toSpannable(context, entity.getThumbnailPath()));  
            } else {  
            	tvContent.setText(content);  
            }  
		}
			
	}

}
