/*
 * An AmsImageButton subclass with no added behaviour; it only provides the constructor used for
 * XML inflation.
 */
package com.cyviren.android.armisifamily.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cyviren.android.armisifamily.common.AmsImageButton;

public class AsyncUserAvatarImageButton extends AmsImageButton
{


    public AsyncUserAvatarImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

}
