package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.util.AttributeSet;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.FamilyRole;

/**
 * @类名 AmsUserAvatar
 * @描述 用户个人头像
 */
public class AmsUserAvatar extends AmsImageView {
    /**
     * 通过context参数载入一个用户个人头像
     *
     * @param context
     */
    public AmsUserAvatar(Context context) {
        super(context);
    }

    /**
     * 通过参数载入一个用户个人头像
     *
     * @param context 用于访问程序环境的信息。
     * @param attrs   设置项集，以键-值对的格式表示。 通常是从 XML 布局资源文件中解析所得。
     */
    public AmsUserAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 载入头像
     *
     * @param url                图片地址
     * @param defaultDrawableRes 默认图片
     * @param role               角色 {@link FamilyRole}
     */
    public void loadImage(String url, int defaultDrawableRes, FamilyRole role) {
        if (role == FamilyRole.FATHER)
            setImageDrawable(getResources().getDrawable(R.drawable.c_bbmorentouxiang64));
        else if (role == FamilyRole.MOTHER)
            setImageDrawable(getResources().getDrawable(R.drawable.c_mmmorentouxiang64));
        else
            setImageDrawable(getResources().getDrawable(R.drawable.c_morentouxiangqita64));

        loadImage(url, defaultDrawableRes, ImageSize.ImageSizeEnum.Width_60x60);
    }


    /**
     * 载入头像
     *
     * @param url                图片地址
     * @param defaultDrawableRes 默认图片
     * @param role               角色 {@link FamilyRole}
     * @param imageSizeEnum      图片大小
     */
    public void loadAvatarWithSize(String url, int defaultDrawableRes, FamilyRole role, ImageSize.ImageSizeEnum imageSizeEnum) {
        if (role == FamilyRole.FATHER)
            setImageDrawable(getResources().getDrawable(R.drawable.c_bbmorentouxiang64));
        else if (role == FamilyRole.MOTHER)
            setImageDrawable(getResources().getDrawable(R.drawable.c_mmmorentouxiang64));
        else
            setImageDrawable(getResources().getDrawable(R.drawable.c_morentouxiangqita64));

        loadImage(url, defaultDrawableRes, imageSizeEnum);
    }
}
