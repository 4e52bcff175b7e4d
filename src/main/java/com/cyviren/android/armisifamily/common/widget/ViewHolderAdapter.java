/*
 * Generic list adapter that creates one BaseViewHolder subclass per new row by reflection and lets
 * it do the binding. getView inflates a row only when no convertView is offered, builds the
 * holder, wires this adapter and the callback into it, and stores it as the view tag. Reused rows
 * read the holder back from the tag. Every bind passes the params map and the position to the
 * holder.
 */
package com.cyviren.android.armisifamily.common.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyviren.android.armisifamily.common.ActionCallback;
import com.cyviren.android.armisifamily.common.CallBack;
import com.cyviren.android.armisifamily.common.IndexCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

/**
 * 视图适配器<br />
 * 通过快速实现BaseViewHolder的子类,就能快速实现各种视图的展示
 */
public class ViewHolderAdapter extends BaseAdapter implements ActionCallback
{
    protected List items;

    protected Context context;

    /**
     * Must be a BaseViewHolder subclass with a public (Context, List) constructor.
     */
    protected Class holderClass;

    protected CallBack callback;

    /**
     * Never assigned in this class, so the last-row notification fires only if a subclass sets it.
     */
    protected IndexCallback positionListener;

    protected int layoutId;

    protected Map params;

    /**
     * 默认保存数据元,上下文环境,显示的布局
     * 
     * @param holderClass ViewHolde的Class
     * @param items 对应的相应的数据元集合
     * @param context 上下文环境
     * @param layoutId 要展示的资源布局id
     */
    public ViewHolderAdapter(Class holderClass, List items, Context context, int layoutId)
    {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        this.holderClass = holderClass;
    }

    /**
     * 设置回调函数
     */
    public void setCallback(CallBack callback)
    {
        this.callback = callback;
    }

    /**
     * 设置其他的参数
     */
    public void setParams(Map params)
    {
        this.params = params;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null past the end, which makes getView skip binding and return convertView as
        // given.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final Object item = getItem(position);
        if (item != null)
        {
            BaseViewHolder viewHolder = null;
            if (convertView == null)
            {
                convertView = inflateItemView(position, convertView, parent);

                // If the constructor lookup or call fails, the exception is only logged.
                // viewHolder stays null, the value binding below is skipped, and the inflated row
                // goes back without a tag.
                try
                {
                    Class[] parameterTypes = new Class[] {Context.class, List.class };
                    viewHolder = (BaseViewHolder) holderClass.getConstructor(parameterTypes).newInstance(context, items);
                    // Lets the holder refresh the whole list through onAction.
                    viewHolder.setNotifyDataSetChanged(this);
                    viewHolder.setCallback(callback);
                    viewHolder.initViewHoler(position, convertView);
                    convertView.setTag(viewHolder);//绑定holder
                }
                catch (InstantiationException e)
                {
                    Log.e("创建实例-1-InstantiationException", e.getMessage(), e);
                }
                catch (IllegalAccessException e)
                {
                    Log.e("创建实例-2-IllegalAccessException", e.getMessage(), e);
                }
                catch (SecurityException e)
                {
                    Log.e("创建实例-3-SecurityException", e.getMessage(), e);
                }
                catch (NoSuchMethodException e)
                {
                    Log.e("创建实例-4-NoSuchMethodException", e.getMessage(), e);
                }
                catch (IllegalArgumentException e)
                {
                    Log.e("创建实例-5-IllegalArgumentException", e.getMessage(), e);
                }
                catch (InvocationTargetException e)
                {
                    Log.e("创建实例-6-InvocationTargetException", e.getMessage(), e);
                }
            }
            else
            {
                // Reads the tag set when the row was first created. A row left untagged yields
                // null here and stays unbound.
                viewHolder = (BaseViewHolder) convertView.getTag();
            }
            if (convertView != null && viewHolder != null)
            {
                // Params and values are reapplied on every call because a reused row may last have
                // shown another position.
                viewHolder.setParams(params);
                viewHolder.setViewHolerValues(position, convertView);
                // With 10 items, only binding position 9 notifies the listener. It fires each time
                // that row is bound, not once.
                if (position == items.size() - 1 && this.positionListener != null)
                {
                    this.positionListener.onIndexSelected(position);
                }
            }
        }
        return convertView;
    }

    /**
     * 显示视图<br />
     * 方便子类可以对指定的布局id进行确定
     * 
     * @param position 当先所处的顺序位置
     * @param convertView 视图
     * @param parent 对应的父视图容器
     * @return 返回列表中的item项显示的视图
     */
    protected View inflateItemView(final int position, View convertView, ViewGroup parent)
    {
        // Inflated with a null root, so the layout's root layout_ attributes are not applied.
        // Subclasses can override this to choose another layout per position.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * 执行了{@link BaseAdapter#notifyDataSetChanged()}
     */
    @Override
    public void onAction()
    {
        // Holders call this through the callback set in getView, so they can refresh the list
        // after changing the shared items.
        notifyDataSetChanged();
    }

}
