/*
 * Handles the consultant list response. On a complete call with a tag, it parses the packet into
 * Consultant objects and has the activity build its page and image views. It then creates the
 * ImagePagerAdapter over those same lists and attaches it to the pager.
 */
package com.cyviren.android.armisifamily.consultant;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.common.widget.ImagePagerAdapter;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

/**
 * 顾问信息加载监听器
 */
class ConsultantLoadListener implements ResponseCallback {

    final CyvirenConsultant activity;

    ConsultantLoadListener(CyvirenConsultant activity)
    {
        this.activity = activity;
    }

    @Override
    public void process(boolean complete, Context context, Object tag, float progress, int stateCode, String message, int actionId,
            Packet response)
    {
        // The loading indicator is hidden on every call, before completion is checked.
        activity.hideLoading();
        if (complete)
        {
            // A null tag counts as failure and shows a toast. Incomplete calls do nothing beyond
            // hiding the indicator.
            if (tag != null)
            {
                //将返回的顾问进行转换
                List datas = response.parseListFromData(Consultant.class);
                // Must run before the adapter is built, since the adapter takes the lists this
                // fills.
                activity.showConsultants(datas);
                //顾问viewPage显示
                activity.pagerAdapter = new ImagePagerAdapter(activity.imageViews, activity.viewList, activity, activity.screenWidth,
                        activity.screenHeight);
                activity.viewPager.setAdapter(activity.pagerAdapter);//给viewpager添加adapter
            }
            else
            {
                ToastUtil.makeText(context, "数据加载失败！", 3).show();
            }
        }
    }
}
