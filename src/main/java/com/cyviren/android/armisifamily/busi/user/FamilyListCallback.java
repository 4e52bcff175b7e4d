/*
 * Handles the family-list reply on the add-family screen. It looks for a family member other than
 * the signed-in user; if one is found, that member's avatar, signature and nickname replace the
 * invite controls. A failed reply changes nothing, and a null list shows the invite controls.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import com.cyviren.android.armisifamily.busi.FamilyRole;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * The Class FamilyListCallback.
 */
class FamilyListCallback implements ResponseCallback {

	/** The activity. */
	final AddFamilyActivity activity;

	/**
	 * Instantiates a new family list callback.
	 * 
	 * @param activity
	 *            the activity
	 */
	FamilyListCallback(AddFamilyActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyviren.android.armisifamily.callback.ResponseCallback#process(boolean,
	 * android.content.Context, java.lang.Object, float, int, java.lang.String,
	 * int, com.cyviren.android.armisifamily.net.Packet)
	 */
	@Override
	public void process(boolean success, Context context, Object result, float progress, int errorCode, String msg,
			int responseStatus, Packet rawReponse) {
		if (!success) {
			return;
		}

		// The result is expected to be a JSONArray; any other type fails this cast.
		JSONArray array = (JSONArray) result;
		if (array != null) {
			int size = array.length();
			UserInfo member = null;
			boolean hasNext = false;
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = (JSONObject) array.opt(i);
				member = new UserInfo(jsonObject);
				// A list with one entry never counts, even when that entry is someone else. For
				// example, [me, A] skips me and picks A, while [A] alone falls through to the
				// invite controls.
				if (size <= 1 || member.getUserId() == CacheHelper.getCurrentUser(activity).getUserId()) {
					continue;
				}
				// member now holds the first other member, which the show branch below reads.
				hasNext = true;
				break;
			}
			if (hasNext) {
				activity.inviteButton.setVisibility(View.INVISIBLE);
				activity.dividerView.setVisibility(View.INVISIBLE);
				activity.inviteTextView.setVisibility(View.INVISIBLE);

				activity.newUserInfoLayout.setVisibility(View.VISIBLE);
				activity.newUserAvatar.setVisibility(View.VISIBLE);
				activity.newDividerView.setVisibility(View.VISIBLE);

				activity.newUserAvatar.loadImage(member.getHobby(),
						ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_180x180.getSize()),
						FamilyRole.fromCode(member.getLevel()));
				// The tag carries the member's user id, which ViewTagClickListener reads on click.
				activity.newUserAvatar.setTag(member.getUserId());
				activity.newUserAvatar.setOnClickListener(new ViewTagClickListener(this));
				activity.newSignatureView.setText(member.getOccupation());
				activity.newNicknameView.setText(member.getAddress());
			} else {
				activity.inviteButton.setVisibility(View.VISIBLE);
				activity.dividerView.setVisibility(View.VISIBLE);
				activity.inviteTextView.setVisibility(View.VISIBLE);

				// The invite branch hides the member views with INVISIBLE, so they keep their
				// layout space.
				activity.newUserInfoLayout.setVisibility(View.INVISIBLE);
				activity.newUserAvatar.setVisibility(View.INVISIBLE);
				activity.newDividerView.setVisibility(View.INVISIBLE);
			}
		} else {
			activity.inviteButton.setVisibility(View.VISIBLE);
			activity.dividerView.setVisibility(View.VISIBLE);
			activity.inviteTextView.setVisibility(View.VISIBLE);

			activity.newUserInfoLayout.setVisibility(View.INVISIBLE);
			activity.newUserAvatar.setVisibility(View.INVISIBLE);
			activity.newDividerView.setVisibility(View.INVISIBLE);
		}
	}
}
