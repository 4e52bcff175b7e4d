/*
 * Updates TaskListAddFamilyActivity's views from the family member list. It picks one member, then
 * shows either the invite views or that member's views. The activity's view fields must be set
 * before the answer arrives, since this callback uses them directly.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import com.cyviren.android.armisifamily.busi.FamilyRole;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * Answer to GetAppFamilyUsersByUserId: shows the first member other than the current user, or the
 * invite button when there is none.
 */
class FamilyMembersCallback implements ResponseCallback {

	final TaskListAddFamilyActivity activity;

	FamilyMembersCallback(TaskListAddFamilyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void process(boolean success, Context context, Object result, float progress, int errorCode, String msg,
			int responseStatus, Packet rawReponse) {
		// On failure nothing changes, so the views keep whatever they showed before.
		if (!success) {
			return;
		}
		// A successful result is cast to JSONArray; any other type throws here.
		JSONArray array = (JSONArray) result;
		UserInfo member = null;
		// As in AddFamilyActivity, a list of one entry never counts as having another member.
		if (array != null && array.length() > 1) {
			// For example, [current user, A, B] gives A, since the loop stops at the first id that
			// differs from the current user's.
			for (int i = 0; i < array.length(); i++) {
				UserInfo user = new UserInfo((JSONObject) array.opt(i));
				if (user.getUserId() != CacheHelper.getCurrentUserId()) {
					member = user;
					break;
				}
			}
		}
		// INVISIBLE keeps the hidden group's space, so the layout does not shift between the two
		// states.
		int invite = member == null ? View.VISIBLE : View.INVISIBLE;
		int other = member == null ? View.INVISIBLE : View.VISIBLE;
		activity.roleButton.setVisibility(invite);
		activity.divider.setVisibility(invite);
		activity.roleLabel.setVisibility(invite);
		activity.newUserInfoLayout.setVisibility(other);
		activity.newUserAvatar.setVisibility(other);
		activity.newDivider.setVisibility(other);
		if (member != null) {
			// The avatar uses getHobby as its image source, the cached size for 60x60 and the role
			// given by getLevel. The nickname and signature come from getAddress and
			// getOccupation.
			activity.newUserAvatar.loadImage(member.getHobby(),
					ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()),
					FamilyRole.fromCode(member.getLevel()));
			activity.newNicknameView.setText(member.getAddress());
			activity.newSignatureView.setText(member.getOccupation());
		}
	}
}
