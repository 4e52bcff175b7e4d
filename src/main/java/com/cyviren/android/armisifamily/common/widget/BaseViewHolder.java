/*
 * Base class for the row holders that ViewHolderAdapter builds by reflection through the (Context,
 * List) constructor. The adapter then sets itself as the notify callback and passes the shared
 * callback before calling the binder methods, and hands over its params map before each value
 * bind.
 */
package com.cyviren.android.armisifamily.common.widget;

import android.content.Context;

import com.cyviren.android.armisifamily.common.ActionCallback;
import com.cyviren.android.armisifamily.common.CallBack;
import com.cyviren.android.armisifamily.common.ViewHolderBinder;

import java.util.List;
import java.util.Map;

public abstract class BaseViewHolder implements ViewHolderBinder
{

    public ActionCallback notifyDataSetChanged;

    public CallBack callback;

    public List list;

    public Context context;

    protected Map params;

    public CallBack getCallback()
    {
        return callback;
    }

    public void setCallback(CallBack callback)
    {
        this.callback = callback;
    }

    public void setParams(Map params)
    {
        this.params = params;
    }

    public ActionCallback getNotifyDataSetChanged()
    {
        return notifyDataSetChanged;
    }

    public void setNotifyDataSetChanged(ActionCallback notifyDataSetChanged)
    {
        this.notifyDataSetChanged = notifyDataSetChanged;
    }

    /**
     * Subclasses must keep exactly this signature, because the adapter finds it with
     * getConstructor(Context.class, List.class).
     */
    public BaseViewHolder(Context context, List list)
    {
        this.context = context;
        this.list = list;
    }
    
}
