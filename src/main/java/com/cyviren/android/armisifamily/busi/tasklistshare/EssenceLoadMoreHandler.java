/*
 * Handles the reply to an essence-list page request. It stops the loading and pull-to-refresh
 * indicators, then turns a successful flat item list into rows of three for the adapter and
 * advances the page offset. The append and reset flags are fixed at construction. They decide
 * which refresh indicator is reset and whether the adapter is emptied before the new rows are
 * added. An empty page and a failed reply each end with a toast instead.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.ArrayList;
import java.util.List;

class EssenceLoadMoreHandler extends ContextHandler {
    final CommunityListEssence essence;
    private final boolean reset;
    private final boolean append;

    EssenceLoadMoreHandler(CommunityListEssence essence, Context context, boolean append, boolean reset) {
        super(context);
        this.essence = essence;
        this.append = append;
        this.reset = reset;
    }


    @Override
    public void handleResult(Message msg) {
        //隐藏进度条
        essence.hideLoading();
        // When appending, neither header nor footer is reset here. Otherwise a reset request
        // closes the header and a load-more closes the footer.
        if (!append) {
            if (reset) {
                essence.refreshView.resetHeaderView();
            } else {
                essence.refreshView.resetFooterView();
            }
        }
        Object result = msg.obj;
        Packet pk = (Packet) result;
        if (pk == null) {
            return;
        }
        // Only a reply with this code, a JSON body and a successful data flag fills the list. Any
        // other non-null packet falls through to the last toast.
        if (pk.getCode() == 3004 && pk.getJson() != null && pk.getData().success) {
            if (reset) {
                essence.adapter.clear();
            }
            List<ShareTaskList2> list = pk.parseListFromData(ShareTaskList2.class);
            int size = list.size();
            if (list != null && size > 0) {
                // group the items into rows of three
                List<ShareTaskList2[]> lstAll = new ArrayList<ShareTaskList2[]>();
                int widthLine = 3;
                // Row count is the ceiling of size over three. For example, 7 items give 7/3 = 2,
                // plus 1 for the remainder, so 3 rows holding 3, 3 and 1 items.
                int length = size % widthLine > 0 ? size / widthLine + 1 : size
                        / widthLine;
                for (int len = 0; len < length; len++) {
                    // The last row holds only the items left; the adapter binds rows of one
                    // to three and hides the unused slots.
                    ShareTaskList2[] shareTasklist = new ShareTaskList2[Math.min(widthLine, size - len * widthLine)];
                    for (int j = 0; j < widthLine; j++) {
                        if ((len * widthLine + j) < size) {
                            shareTasklist[j] = list.get(len * widthLine + j);
                        }
                    }
                    lstAll.add(shareTasklist);
                }
                essence.adapter.addAll(lstAll);
                essence.adapter.notifyDataSetChanged();
                essence.refreshView.setVisibility(View.VISIBLE);
                // The offset grows by 15 for each filled page, whatever the number of items that
                // arrived.
                essence.pagerIndex += 15;
                return;
            }
            if (!reset) {
                essence.refreshView.resetFooterView();
            }
            ToastUtil.makeText(getContext(), "没有更多数据", 3).show();
            return;
        }
        ToastUtil.makeText(getContext(), "未找到相关数据", 3).show();
    }
}
