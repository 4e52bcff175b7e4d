/*
 * Shows the current user's family card and lets them invite a mother or father into their app
 * family. initLayout binds the card views and fills them from the cached user. It also attaches
 * InviteClickListener to the role button and requests the family members. checkInviteTarget sends
 * a check for an entered target, and sendInvite sends the invitation itself. Both build their data
 * from the entered text and the current user, and their replies go to callbacks built on this
 * activity.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.busi.FamilyRole;
import com.cyviren.android.armisifamily.common.AmsUserAvatar;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.callback.RequestHelper;

public class TaskListAddFamilyActivity
		extends ModuleActivity {
	@Override
	protected void initLayout(ViewGroup contentLayout) {
		setBackButtonVisibility(true);// left
		setNavigationTitle("我的家族");// center
		LayoutInflater inflater = LayoutInflater.from(this);

		View layout = inflater.inflate(R.layout.activity_tasklist_add_family_, contentLayout, false);

		contentLayout.addView(layout);
		userAvatar = (AmsUserAvatar) layout.findViewById(R.id.addfamily_useravator);

		newUserAvatar = (AmsUserAvatar) layout.findViewById(R.id.addfamily_useravator_new);

		newDivider = (ImageView) layout.findViewById(R.id.addfamily_xianduan_new);
		// 昵称
		nicknameView = (TextView) layout.findViewById(R.id.addfamily_nickname);
		newNicknameView = (TextView) layout.findViewById(R.id.addfamily_nickname_new);
		roleLabel = (TextView) layout.findViewById(R.id.addfamily_addmomordad_textview);
		roleButton = (ImageView) layout.findViewById(R.id.addfamily_addmomordad);
		// 分割线
		divider = (ImageView) layout.findViewById(R.id.addfamily_xianduan2);
		// 签名
		signatureView = (TextView) layout.findViewById(R.id.addfamily_signature);
		newSignatureView = (TextView) layout.findViewById(R.id.addfamily_signature_new);
		userInfoLayout = (RelativeLayout) layout.findViewById(R.id.addfamily_userinfo);

		newUserInfoLayout = (RelativeLayout) layout.findViewById(R.id.addfamily_userinfo_new);

		// Alpha 130 out of 255 leaves the user info background about half opaque.
		userInfoLayout.getBackground().setAlpha(130);
		// 家族名称
		familyNameView = (TextView) layout.findViewById(R.id.addfamily_familyname);

		// The role button's listener is built with this activity and the same inflater used for
		// the content.
		roleButton.setOnClickListener(new com.cyviren.android.armisifamily.busi.tasklist.InviteClickListener(this, inflater));
		// 绑定用户资料
		showUserInfo();
		// 加载家族成员
		loadFamilyMembers();
	}

	/**
	 * Reads the field text at call time, so the check and a later sendInvite send the same data
	 * only if the text is unchanged.
	 */
	final void checkInviteTarget(EditText targetText, DialogInterface dialog) {
		MessageHeader request = new MessageHeader();
		request.setCmd("TestBeforeInviteJoinAppFamily");
		request.setOpr(3);
		// The arguments are the entered text and the current user's points field (the second field
		// AddFamilySearchUser sends too), joined by a comma. The reply
		// goes to InviteCallback along with the dialog and the text field.
		request.setData(targetText.getText().toString() + "," + CacheHelper.getCurrentUser(this).points);
		RequestHelper.send(this, request, new InviteCallback(this, dialog, targetText));
	}

	/**
	 * Sends the same data string as the check and also sets the current user id on the header.
	 * InviteSuccessCallback gets the dialog but not the text field.
	 */
	final void sendInvite(EditText targetText, DialogInterface dialog) {
		MessageHeader request = new MessageHeader();
		request.setCmd("InviteJoinAppFamily");
		request.setData(targetText.getText().toString() + "," + CacheHelper.getCurrentUser(this).points);
		request.setUserId(CacheHelper.getCurrentUserId());
		RequestHelper.send(this, request, new InviteSuccessCallback(this, dialog));
	}

	/**
	 * The avatar loads the user's getHobby value at the cached Width_60x60 size, with the role
	 * that FamilyRole.fromCode returns for getLevel.
	 */
	private void showUserInfo() {
		userAvatar.loadImage(CacheHelper.getCurrentUser(this).getHobby(), ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()), FamilyRole.fromCode(CacheHelper.getCurrentUser(this).getLevel()));

		// 设置昵称
		nicknameView.setText(CacheHelper.getCurrentUser(this).getAddress());
		// 设置签名
		signatureView.setText(CacheHelper.getCurrentUser(this).getOccupation());

		// 家族名称
		familyNameView.setText(CacheHelper.getCurrentUser(this).getRealName());
		// Level 1 sets the invite-mother label, and every other level sets the invite-father
		// label.
		if (CacheHelper.getCurrentUser(this).getLevel() == 1) roleLabel.setText("邀请妈妈");
		else roleLabel.setText("邀请爸爸");
	}

	/**
	 * The request sets only a command, and FamilyMembersCallback handles the reply for this
	 * activity.
	 */
	private void loadFamilyMembers() {
		MessageHeader request = new MessageHeader();
		request.setCmd("GetAppFamilyUsersByUserId");
		RequestHelper.send(this, request, new FamilyMembersCallback(this));
	}

	/**
	 * These view fields are null until initLayout binds them.
	 */
	AmsUserAvatar userAvatar;
	AmsUserAvatar newUserAvatar;
	TextView nicknameView;
	TextView newNicknameView;
	TextView roleLabel;
	ImageView roleButton;
	ImageView divider;
	ImageView newDivider;
	TextView signatureView;
	TextView newSignatureView;
	RelativeLayout userInfoLayout;
	RelativeLayout newUserInfoLayout;
	TextView familyNameView;
	View placeholderView = null;
}
