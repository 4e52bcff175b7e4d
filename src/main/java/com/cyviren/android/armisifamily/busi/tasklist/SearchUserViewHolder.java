/*
 * Binds one UserInfo row in a list of user search results. initViewHoler looks up the row's avatar
 * and text views, and setViewHolerValues fills them from the list entry at the given position and
 * makes the avatar open that user's profile.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute.AvatarSize;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize.ImageSizeEnum;
import com.cyviren.android.armisifamily.common.widget.BaseViewHolder;

import java.util.List;

public class SearchUserViewHolder extends BaseViewHolder {

	public AmsUserAvatarAttribute userHead;
	public TextView nickname;
	public TextView signature;
	public TextView pstate;

	public SearchUserViewHolder(Context context, List list) {
		super(context, list);
	}

	@Override
	public void initViewHoler(int position, View convertView) {
		convertView.setFocusable(false);
		// Padding is in pixels: left 20, top 12, right 0, bottom 10.
		convertView.setPadding(20, 12, 0, 10);
		userHead=(AmsUserAvatarAttribute) convertView.findViewById(R.id.search_user_userHeader);
		nickname = (TextView) convertView.findViewById(R.id.search_user_nickname);
		signature = (TextView) convertView.findViewById(R.id.search_user_signature);
		pstate = (TextView) convertView.findViewById(R.id.search_user_state);
	}

	@Override
	public void setViewHolerValues(int position, View convertView) {
		// Each entry is cast to UserInfo, so the list must contain only UserInfo objects.
		final UserInfo user = (UserInfo)this.list.get(position);
		if(user.getAddress()!=null){
			nickname.setText(user.getAddress());
		}else {
			nickname.setText("匿名");
		}
		
		// The avatar is built from getHobby(), a cached 60x60 size, the level and the user
		// attribute, and is drawn small.
		userHead.setAvatar(user.getHobby(),
				ImageSizeEnum.getCachedSize(ImageSizeEnum.Width_60x60.getSize()),
				user.getLevel(), user.getUserAttribute(),
				AvatarSize.Small);
		if(user.getOccupation()!=null){
			signature.setText(user.getOccupation());
		}else {
			signature.setText("未添加");
		}
		// getAge() selects one of three fixed state labels: 0 and 1 each have their own label, and
		// any other value, such as 5 or -1, gets the third.
		if(user.getAge()==0){
			pstate.setText("备孕中");
		}else if(user.getAge() == 1){
			pstate.setText("怀孕中");
		}else{
			pstate.setText("已出生");
		}
		pstate.setVisibility(View.VISIBLE);
		// The listener captures this row's user, so a tap opens the profile of the user bound most
		// recently.
		userHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CacheHelper.openUserInfo(context, user.getUserId());
			}
		});
	}

}
