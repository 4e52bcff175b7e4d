/*
 * Backs one GridView page of the emoji panel with a fixed list of FaceItems. getView inflates a
 * cell once and reuses it through a ViewHolder tag. It then draws the cell one of three ways: the
 * delete cell shows its icon, an item with empty text shows nothing, and any other item shows its
 * drawable and is tagged on the icon.
 */
package com.cyviren.android.armisifamily.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyviren.android.armisifamily.R;

import java.util.List;

public class FaceGridAdapter extends BaseAdapter
{
  private int count = 0;
  private List<FaceItem> items;
  private LayoutInflater inflater;

  public FaceGridAdapter(Context paramContext, List<FaceItem> paramList)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.items = paramList;
    // The count is read once here, so items added to the list later are not shown; a null list
    // throws at construction.
    this.count = paramList.size();
  }

  public int getCount()
  {
    return this.count;
  }

  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder = null;
    FaceItem localFaceItem = (FaceItem)this.items.get(paramInt);
    if (paramView == null) {
      localViewHolder = new ViewHolder();
      paramView = this.inflater.inflate(R.layout.item_face, null);
      localViewHolder.icon = ((ImageView)paramView.findViewById(R.id.item_iv_face));
      paramView.setTag(localViewHolder);
    }else {
      localViewHolder = (ViewHolder)paramView.getTag();
    }

    // The delete cell is recognised by its resource id alone, since pageOf gives it no text;
    // testing it first keeps it out of the blank branch.
    if (localFaceItem.getResId() == R.drawable.bq_shanchubiaoqing){
      paramView.setBackgroundDrawable(null);
      localViewHolder.icon.setImageResource(localFaceItem.getResId());
    }
    else if (TextUtils.isEmpty(localFaceItem.getText())) {
      paramView.setBackgroundDrawable(null);
      localViewHolder.icon.setImageDrawable(null);
    }else{
      localViewHolder.icon.setTag(localFaceItem);
      localViewHolder.icon.setImageResource(localFaceItem.getResId());
    }

    return paramView;
  }

  class ViewHolder
  {
    public ImageView icon;

    ViewHolder()
    {
    }
  }
}
