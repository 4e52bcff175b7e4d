/*
 * Binds a user search result row showing an avatar, a name line, a signature and a
 * pregnancy-status label, each with a fixed fallback. Both the avatar and the whole row open the
 * user's info page.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.widget.BaseViewHolder;

import java.util.List;

public class ShUserViewHolder extends BaseViewHolder {
	private AmsUserAvatarAttribute userHead;
	private TextView nickname;
	private TextView signature;
	private TextView pstate;
	
	public ShUserViewHolder(Context context, List list) {
		super(context, list);
	}

	@Override
	public void initViewHoler(int position, View view) {
		userHead = (AmsUserAvatarAttribute) view.findViewById(R.id.search_user_userHeader);
		nickname = (TextView) view.findViewById(R.id.search_user_nickname);
		signature = (TextView) view.findViewById(R.id.search_user_signature);
		pstate = (TextView) view.findViewById(R.id.search_user_state);
	}

	@Override
	public void setViewHolerValues(int position, View view) {
		final UserInfo userInfo = (UserInfo) list.get(position);
		final long userId = userInfo.getUserId();
		// Both listeners are set on every bind and capture this row's userId, so a reused row
		// opens the user it now shows.
		userHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CacheHelper.openUserInfo(context, userId);
			}
		});
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CacheHelper.openUserInfo(context, userId);
			}
		});
		// The name line shows the address value, or a fixed placeholder when it is null; an empty
		// string is shown as is.
		if (userInfo.getAddress() != null) { 
			nickname.setText(userInfo.getAddress());
		} else {
			nickname.setText("未设置");
		}
		// The avatar image comes from getHobby(), with getLevel() and getUserAttribute() passed as
		// the avatar's extra arguments at Middle size.
		userHead.setAvatar(userInfo.getHobby(), ImageSize.ImageSizeEnum
				.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()), userInfo.getLevel(),userInfo.getUserAttribute(), AmsUserAvatarAttribute.AvatarSize.Middle);
		if(userInfo.getSignature() != null) {
			signature.setText(userInfo.getSignature());
		} else {
			signature.setText("未添加");
		}
		
		int state = userInfo.getPregnancyStatus();
		String stateStr = "";
		// Status 0 and status 1 each get their own label; any other value, such as 2 or -1, gets
		// the third label.
		if (state == 0) {
			stateStr = "备孕中";
		} else if (state == 1) {
			stateStr = "怀孕中";
		} else {
			stateStr="已出生";
		}
		pstate.setText(stateStr);
	}
	
}
