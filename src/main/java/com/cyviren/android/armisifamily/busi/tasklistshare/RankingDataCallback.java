/*
 * Handles the server reply for one ranking request and fills the list adapter and, in one mode, a
 * three-slot header. It hides the activity's loading indicator, resets one end of the
 * pull-to-refresh view, then on success turns each JSON object into a RankingItem. With loadMore
 * false the items are appended to the adapter; with it true the first three fill the header views
 * and avatars, and any remainder replaces the adapter's contents. A failed request and a null
 * result each show a fixed toast message.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class RankingDataCallback
    implements ResponseCallback
{

    RankingDataCallback(RankingActivity rankingactivity, boolean flag, PullToRefreshView pulltorefreshview, View view, RankingActivity.RankingType rankingtype, ListAdapterBase listadapterbase)
    {
        activity = rankingactivity;
        loadMore = flag;
        refreshView = pulltorefreshview;
        headerView = view;
        rankingType = rankingtype;
        adapter = listadapterbase;
    }

    public void process(boolean flag, Context context, Object obj, float f, int i, String s, int j, Packet packet)
    {
        activity.hideLoading();
        // loadMore picks which end of the pull-to-refresh view is reset: true resets the header
        // and false the footer.
        if(loadMore)
            refreshView.resetHeaderView();
        else
            refreshView.resetFooterView();
        if(flag)
        {
            // A null result on success only shows a message; the adapter and header are left as
            // they were.
            if(obj == null)
            {
                ToastUtil.makeText(context, "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86", 3).show();
            } else
            {
                JSONArray jsonarray = (JSONArray)obj;
                int j1 = jsonarray.length();
                if(!loadMore)
                {
                    // Rows are appended rather than replaced, so earlier rows stay; null entries
                    // in the array are skipped.
                    ArrayList arraylist1 = new ArrayList(j1);
                    for(int l = 0; l < j1; l++)
                    {
                        JSONObject jsonobject = (JSONObject)jsonarray.opt(l);
                        if(jsonobject != null)
                            arraylist1.add(new RankingItem(jsonobject));
                    }

                    adapter.addAll(arraylist1);
                    adapter.notifyDataSetChanged();
                } else
                {
                    // The first three entries fill the header, the rest go to the list
                    RankingActivity.RankingViewHolder rankingheaderholder = (RankingActivity.RankingViewHolder)headerView.getTag();
                    ArrayList arraylist = new ArrayList(3);
                    // The loop stops at the shorter of the array and three slots. With two
                    // entries, the third header slot keeps whatever it showed before.
                    for(int k = 0; k < j1 && k < 3; k++)
                    {
                        JSONObject jsonobject1 = (JSONObject)jsonarray.opt(k);
                        RankingItem rankingitem = new RankingItem(jsonobject1);
                        rankingheaderholder.nickNameViews[k].setText(rankingitem.getName());
                        // The rank number is turned into text (rank 12 becomes "12") and handed to
                        // setRankingValue together with the ranking type.
                        String s1 = String.valueOf(rankingitem.getRank());
                        activity.setRankingValue(rankingheaderholder, rankingheaderholder.valueViews[k], s1, rankingType);
                        arraylist.add(rankingitem);
                    }

                    activity.bindHeaderAvatars(arraylist, headerView);
                    arraylist.clear();
                    // With three or fewer entries the adapter is not cleared, so old rows remain.
                    // With five entries, items 3 and 4 become the whole list.
                    if(j1 > 3)
                    {
                        adapter.clear();
                        ArrayList arraylist2 = new ArrayList(j1 - 3);
                        for(int i1 = 3; i1 < j1; i1++)
                        {
                            JSONObject jsonobject2 = (JSONObject)jsonarray.opt(i1);
                            if(jsonobject2 != null)
                                arraylist2.add(new RankingItem(jsonobject2));
                        }

                        adapter.addAll(arraylist2);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else
        {
            ToastUtil.makeText(context, "\u7f51\u7edc\u5f02\u5e38\u8bf7\u7a0d\u540e\u4f7f\u7528", 3).show();
        }
    }

    private final ListAdapterBase adapter;
    private final View headerView;
    private final PullToRefreshView refreshView;
    private final RankingActivity.RankingType rankingType;
    /**
     * Set by the caller for each request. It decides both which refresh end is reset and whether
     * the header is filled.
     */
    private final boolean loadMore;
    final RankingActivity activity;
}
