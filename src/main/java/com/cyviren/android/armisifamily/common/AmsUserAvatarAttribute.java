/*
 * Shows a user avatar with at most one corner badge in a FrameLayout. Every constructor calls
 * initViews, which adds an AmsUserAvatar that fills the frame and then a wrap-content badge
 * ImageView at the top right. setAvatar passes a fixed 60x60 image size to setAvatarWithSize,
 * which loads the role placeholder and URL, adjusts the avatar's margins for the AvatarSize, and
 * picks a badge drawable from the attribute type and size. clear() releases both children and sets
 * them to null, so setAvatar must not be called afterwards.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.FamilyRole;
import com.cyviren.android.armisifamily.busi.user.UserInfo.UserAttribute;

/**
 * 用户头像（包括属性标识）空间<br>
 * 最多可设置一个属性标识，属性信息 {@link UserAttribute}
 */
public class AmsUserAvatarAttribute extends FrameLayout implements Clearable {
	/**
	 * Created in initViews and set to null by clear().
	 */
	private AmsUserAvatar avatar;
	/**
	 * Holds the attribute badge. Because it is added after the avatar, the FrameLayout draws it on
	 * top.
	 */
	private ImageView badge;

	/**
	 * Chooses the avatar margins and which badge drawable variant to use. Small and VerySmall
	 * share the small badges, and VerySmall also shrinks them.
	 */
	public enum AvatarSize {
		VerySmall, Small, Middle, Big
	}

	public AmsUserAvatarAttribute(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public AmsUserAvatarAttribute(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public AmsUserAvatarAttribute(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * 配置用户头像<br>
	 * 
	 * @param path
	 *            要载入图片的路径
	 * @param defRes
	 *            默认图片资源
	 * @param showType
	 *            原始图片的显示角色类型 {@link FamilyRole}
	 * @param attributeType
	 *            头像需要显示的属性信息 {@link UserAttribute}
	 * @param size
	 *            头像尺寸 {@link AvatarSize}
	 */
	public void setAvatar(String path, int defRes, int showType, int attributeType, AvatarSize size) {

		// Uses the 60x60 image size for every AvatarSize.
		setAvatarWithSize(path, defRes, showType, attributeType, size, ImageSize.ImageSizeEnum.Width_60x60);
	}

	/**
	 * 配置用户头像<br>
	 * 
	 * @param path
	 *            要载入图片的路径
	 * @param defRes
	 *            默认图片资源
	 * @param showType
	 *            原始图片的显示角色类型 {@link FamilyRole}
	 * @param attributeType
	 *            头像需要显示的属性信息 {@link UserAttribute}
	 * @param size
	 *            头像尺寸 {@link AvatarSize}
	 * @param imageSizeEnum 图片大小 {@link ImageSize.ImageSizeEnum}
	 */
	public void setAvatarWithSize(String path, int defRes, int showType, int attributeType, AvatarSize size,
			ImageSize.ImageSizeEnum imageSizeEnum) {
		// showType is turned into a FamilyRole, which decides the placeholder before the URL load
		// begins.
		avatar.loadAvatarWithSize(path, defRes, FamilyRole.fromCode(showType), imageSizeEnum);
		// Big replaces the role placeholder with the 160 generic default once the load call has
		// been made.
		if (size == AvatarSize.Big)
			avatar.setImageDrawable(getResources().getDrawable(R.drawable.c_morentouxiangqita160));

		UserAttribute type = UserAttribute.fromValue(attributeType);
		// Only Middle (dimen_2/dimen_3) and Big (dimen_3/dimen_4) change margins, with the larger
		// value on the right and bottom. Small and VerySmall keep whatever margins the layout
		// params already have.
		if (size == AvatarSize.Middle) {
			int small = (int) getResources().getDimension(R.dimen.dimen_2);
			int big = (int) getResources().getDimension(R.dimen.dimen_3);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) avatar.getLayoutParams();
			params.setMargins(small, small, big, big);
			avatar.setLayoutParams(params);
		} else if (size == AvatarSize.Big) {
			int small = (int) getResources().getDimension(R.dimen.dimen_3);
			int big = (int) getResources().getDimension(R.dimen.dimen_4);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) avatar.getLayoutParams();
			params.setMargins(small, small, big, big);
			avatar.setLayoutParams(params);
		}
		// The badge is cleared first, so a reused view whose new attribute hits the default case
		// ends up with no badge.
		badge.setBackgroundDrawable(null);
		badge.setImageDrawable(null);
		// Each recognised attribute selects the small drawable for Small or VerySmall, the large
		// one for Big, and the medium one otherwise, which means Middle.
		switch (type) {
		case UserAttributeExpertPrivte:
			if (size == AvatarSize.Small || size == AvatarSize.VerySmall)
				badge.setImageResource(R.drawable.gerenzhuanjiarenzheng);
			else if (size == AvatarSize.Big)
				badge.setImageResource(R.drawable.gerenzhuanjiarenzhengda);
			else
				badge.setImageResource(R.drawable.gerenzhuanjiarenzhengzhong);
			break;
		case UserAttributeExpertOrganization:
			if (size == AvatarSize.Small || size == AvatarSize.VerySmall)
				badge.setImageResource(R.drawable.qiyezhuanjiarenzheng);
			else if (size == AvatarSize.Big)
				badge.setImageResource(R.drawable.qiyezhuanjiarenzhengda);
			else
				badge.setImageResource(R.drawable.qiyezhuanjiarenzhengzhong);
			break;
		case UserAttributeStarFAndM:
			if (size == AvatarSize.Small || size == AvatarSize.VerySmall)
				badge.setImageResource(R.drawable.qiyemingxingrenzheng);
			else if (size == AvatarSize.Big)
				badge.setImageResource(R.drawable.qiyemingxingrenzhengda);
			else
				badge.setImageResource(R.drawable.qiyemingxingrenzhengzhong);
			break;
		case UserAttributeAndUserViper:
			if(size == AvatarSize.Small || size == AvatarSize.VerySmall)
				badge.setImageResource(R.drawable.vip_vip18);
			else if (size == AvatarSize.Big)
				badge.setImageResource(R.drawable.vip_vip28);
			else
				badge.setImageResource(R.drawable.vip_vip24);
			break;
		default:
			break;
		}

		// Only a VerySmall size with a badge present is resized, to two thirds of the drawable's
		// minimum size using integer division. For example, 36x27 becomes 24x18.
		if (size == AvatarSize.VerySmall && badge.getDrawable() != null) {
			int width = badge.getDrawable().getMinimumWidth() * 2 / 3;
			int height = badge.getDrawable().getMinimumHeight() * 2 / 3;
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) badge.getLayoutParams();
			params.width = width;
			params.height = height;
			badge.setLayoutParams(params);
		}
	}

	/**
	 * Avatar padding is dimen_2 on the left and top and dimen_3 on the right and bottom. The badge
	 * is anchored with RIGHT | TOP gravity and no padding.
	 */
	private void initViews(Context context) {
		avatar = new AmsUserAvatar(context);
		badge = new ImageView(context);
		badge.setBackgroundDrawable(null);
		badge.setContentDescription(null);
		badge.setScaleType(ImageView.ScaleType.CENTER_CROP);

		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER;
		int small = (int) getResources().getDimension(R.dimen.dimen_2);
		int big = (int) getResources().getDimension(R.dimen.dimen_3);
		avatar.setPadding(small, small, big, big);
		addView(avatar, params);
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.RIGHT | Gravity.TOP;
		addView(badge, params2);
	}

	@Override
	public void clear() {
		if (avatar != null) {
			avatar.clear();
			avatar = null;
		}

		if (badge != null) {
			if (badge.getBackground() != null)
				badge.getBackground().setCallback(null);
			badge = null;
		}
	}
}
