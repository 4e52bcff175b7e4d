/*
 * Handles one page of MyFocusView's favorite shares. It hides the loading dialog and ends
 * whichever pull gesture sent the request. A non-empty page is appended, and favorOffset moves
 * forward by pageSize for the next "limit [offset,size]" request. An empty page stays silent while
 * the shared reloadFlag is set and clears that flag; after that, an empty page shows a "no more
 * data" toast. A failed request shows a failure toast.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

/**
 * Network callback for the favorite share response.
 */
class FavoriteShareListLoadCallback implements ResponseCallback {
    final MyFocusView owner;
    /**
     * True when a header pull sent the request, so the header indicator is reset; otherwise the
     * footer indicator is reset. The flag affects nothing else.
     */
    private final boolean isHeaderRefresh;

    FavoriteShareListLoadCallback(MyFocusView owner, boolean isHeaderRefresh) {
        this.owner = owner;
        this.isHeaderRefresh = isHeaderRefresh;
    }

    @Override
    public void process(boolean isSucc, Context context,
                        Object requestPacket, float responseTime,
                        int errcode, String errMsg, int extra, Packet packet) {
        // This runs before the success check, so the dialog and the pull indicator close on
        // failure too.
        owner.host.hideLoading();
        if (isHeaderRefresh)
            owner.favorContainer.resetHeaderView();
        else
            owner.favorContainer.resetFooterView();

        if (isSucc) {
            List<ShareTaskList2> tasks = packet.parseListFromData(ShareTaskList2.class);
            if (tasks != null && tasks.size() > 0) {
                // With pageSize 8, the offsets go 0, 8, 16. An empty page leaves the offset
                // unchanged, so the next pull asks for the same slice again.
                owner.favorOffset = owner.favorOffset + owner.pageSize;
                owner.favorAdapter.addAll(tasks);
                owner.favorAdapter.notifyDataSetChanged();
                owner.favorContainer.setVisibility(View.VISIBLE);
            } else if (owner.reloadFlag){
                // reloadFlag is true in this branch, so this sets it to false. Only the first empty
                // page after loadData stays silent, and the flag is shared with the course callback.
                owner.reloadFlag = !owner.reloadFlag ? true : false;
            } else
                ToastUtil.makeText(context, "没有更多数据", Toast.LENGTH_LONG).show();
        } else
            ToastUtil.makeText(context, "获取数据失败！", Toast.LENGTH_LONG).show();
    }
}
