/*
 * Binds one TaskList row of the search results. It looks up the avatar, name and title views,
 * fills them from the list entry, and makes a tap on the row open TaskListDetailActivity with that
 * task list.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.user.UserInfo.UserAttribute;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute.AvatarSize;
import com.cyviren.android.armisifamily.common.ImageSize.ImageSizeEnum;
import com.cyviren.android.armisifamily.common.widget.BaseViewHolder;

import java.util.List;

public class ShMyTaskListViewHolder extends BaseViewHolder{

	public AmsUserAvatarAttribute userHead;
	public TextView user;
	public TextView listTitle;

	public ShMyTaskListViewHolder(Context context, List objList) {
		super(context, objList);
	}

	@Override
	public void initViewHoler(int position, View convertView) {
		userHead = (AmsUserAvatarAttribute) convertView
				.findViewById(R.id.cst_my_list_userHeader);
		user = (TextView) convertView.findViewById(R.id.cst_my_list_txtlistUserName);
		listTitle = (TextView) convertView.findViewById(R.id.cst_my_list_txtlistName);
	}

	@Override
	public void setViewHolerValues(int position, View convertView) {
		// Entries must be TaskList objects, or this cast throws.
		final TaskList mylist= (TaskList) list.get(position);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TaskListDetailActivity.class);
				// The task list is passed as an extra, with position always set to 0.
				intent.putExtra("taskList", mylist);
				intent.putExtra("position", 0);
				context.startActivity(intent);
			}
		});

		// The avatar uses the creator's avatar and family role with the normal user attribute, at
		// a cached 60x60 size.
		userHead.setAvatar(mylist.getCreatorAvatar(),
				ImageSizeEnum.getCachedSize(ImageSizeEnum.Width_60x60.getSize()),
				mylist.getCreatorFamilyRole(),
				UserAttribute.UserAttributeNormal.getValue(),
				AvatarSize.Small);
		// The name view always shows the same fixed placeholder text, whoever the creator is.
		user.setText("匿名");
		listTitle.setText(mylist.getSubject());
	}

}
