/*
 * Binds one row of the shared task-list search results: initViewHoler looks up the row's views and
 * installs two click handlers, and setViewHolerValues fills those views from the ShareTaskList2 at
 * the given position. The row click opens CommunityListEditNew with the holder's sharedList, and
 * the avatar click opens user info for the id in the avatar's tag, so both handlers read state
 * that each bind rewrites. Read and comment counts are shortened to whole thousands with a k+
 * suffix.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEditNew;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.widget.BaseViewHolder;
import com.cyviren.android.armisifamily.util.ResourceUtil;

import java.util.List;

public class ShShareTaskListViewHolder extends BaseViewHolder {
	public ImageView allImg;
	public AmsUserAvatarAttribute userHead;
	public TextView user;
	public TextView listTitle;
	public TextView listCreateTime;
	public TextView downNum;
	public TextView activedNum;
	public boolean hasAllFlag;
	public ShareTaskList2 sharedList;

	public ShShareTaskListViewHolder(Context context, List list) {
		super(context, list);
	}


	@Override
	public void initViewHoler(int position, View view) {
		// The handler takes the holder from the row view's tag instead of capturing this one, and
		// does nothing when the tag is null. It passes along the list last bound to that holder,
		// with needLoad set to true.
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShShareTaskListViewHolder viewHolder = (ShShareTaskListViewHolder) v
						.getTag();
				if (viewHolder != null) {
					Intent intent = new Intent(v.getContext(),
							CommunityListEditNew.class);
					intent.putExtra("clicklist", viewHolder.sharedList);
					intent.putExtra("needLoad", true);
					context.startActivity(intent);
				}
			}
		});
		allImg = (ImageView) view.findViewById(R.id.cst_item_img_all);
		// The all-marker image is hidden here, and setViewHolerValues never touches it.
		allImg.setVisibility(View.GONE);
		userHead = (AmsUserAvatarAttribute) view
				.findViewById(R.id.cst_list_userHeader);
		
		userHead.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag is unboxed as a Long; setViewHolerValues sets it to the list's user id
				// on each bind.
				long userId = (Long) v.getTag();
				CacheHelper.openUserInfo(v.getContext(), userId);
			}
		});
		
		user = (TextView) view.findViewById(R.id.cst_list_txtlistUserName);
		downNum = (TextView) view.findViewById(R.id.cst_list_downNum);
		listTitle = (TextView) view.findViewById(R.id.cst_list_txtlistName);
		listCreateTime = (TextView) view.findViewById(R.id.cst_list_txtlisttime);
		activedNum = (TextView) view.findViewById(R.id.cst_list_activedNum);
	}

	@Override
	public void setViewHolerValues(int position, View view) {
		ShareTaskList2 shareTaskList = (ShareTaskList2) this.list.get(position);
		user.setText(shareTaskList.getCategory());
		userHead.setAvatar(shareTaskList.getCoverUrl(), ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()),shareTaskList.getAttributeType(),shareTaskList.getCheckStatus(), AmsUserAvatarAttribute.AvatarSize.Small);
		
		userHead.setTag(shareTaskList.getUserId());
		listTitle.setText(shareTaskList.getTitle());
		// Kept so the row click handler opens the list now shown in this row after the view is
		// reused.
		sharedList = shareTaskList;
		int reads = 0;
		int coments = 0;
		String rstr = "\u9605\u8bfb("+shareTaskList.getViewCount()+")";
		String cstr = "\u8bc4\u8bba("+shareTaskList.getFileCount()+")";
		// Integer division gives whole thousands: 2500 views yields 2, so the label becomes the
		// read prefix with 2k+, while 999 yields 0 and the exact count already in rstr stays.
		reads = shareTaskList.getViewCount()/1000;
		coments = shareTaskList.getFileCount()/1000;
		if(reads == 0 && shareTaskList.getViewCount()==1000){
			 rstr = "\u9605\u8bfb(1k+)";
		 }else if(reads >0){
			 rstr = "\u9605\u8bfb("+reads+"k+)";  
		 }
		
		if(coments == 0 && shareTaskList.getFileCount() == 1000){
			 rstr = "\u9605\u8bfb(1k+)";
		 }else if(coments>0){
			 cstr = "\u8bc4\u8bba("+coments+"k+)";  
		 }
		
		activedNum.setText(rstr);
		downNum.setText(cstr);
		String time = ResourceUtil
				.formatTime(shareTaskList.getUpdateTime());
		listCreateTime.setText(time);
	}

}
