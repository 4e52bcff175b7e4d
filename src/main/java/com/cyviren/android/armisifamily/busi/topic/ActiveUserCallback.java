/*
 * Fills the forum header's avatar slots from the active-user list: slot i gets the i-th user, and
 * any slot past the end of the list becomes invisible.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

/**
 * Shows the forum's most active users (GetActiveUserByTypeId) in the five header avatars; a tap
 * opens the user's page. Anonymous forums keep the avatars hidden.
 */
class ActiveUserCallback implements ResponseCallback {
	final TopicCertainForumActivity activity;

	ActiveUserCallback(TopicCertainForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void process(boolean success, Context context, Object data, float progress,
			int errorCode, String message, int code, Packet packet) {
		// Failure, missing data or an anonymous forum returns before any slot is touched, so the
		// avatars keep whatever state they already had.
		if (!success || data == null || activity.isAnonymous) {
			return;
		}
		// A null parse result also returns early and leaves every slot untouched, whereas an empty
		// list hides all of them.
		List<UserInfo> users = packet.parseListFromData(UserInfo.class);
		if (users == null) {
			return;
		}
		AmsUserAvatarAttribute[] avatars = activity.headerViews.avatars;
		// getDimension yields pixels as a float, which is truncated to int for the avatar size.
		int size = (int) activity.getResources().getDimension(R.dimen.dimen_40);
		for (int i = 0; i < avatars.length; i++) {
			// Example: with 3 users and 5 slots, slots 0 to 2 are shown and slots 3 and 4 become
			// INVISIBLE, which, unlike GONE, keeps their space in the row.
			if (i < users.size()) {
				final UserInfo user = users.get(i);
				avatars[i].setVisibility(View.VISIBLE);
				avatars[i].setAvatar(user.getAvatarUrl(), size, user.getLevel(), user.getUserAttribute(),
						AmsUserAvatarAttribute.AvatarSize.Small);
				// The user id is also stored as the view's tag, while the click listener below
				// uses the captured user.
				avatars[i].setTag(user.getUserId());
				avatars[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tapped view's own context opens the profile, so the listener needs
						// no reference to the activity.
						CacheHelper.openUserInfo(v.getContext(), user.getUserId());
					}
				});
			} else {
				avatars[i].setVisibility(View.INVISIBLE);
			}
		}
	}
}
