package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

import java.util.List;

class CommentPageCallback implements ResponseCallback {
  final CommunityListEditComment outer;
  private final boolean isRefresh;
  private final boolean isLoadMore;

  CommentPageCallback(CommunityListEditComment theouter, boolean refresh, boolean loadMore) {
    outer = theouter;
    isRefresh = refresh;
    isLoadMore = loadMore;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void process(boolean isSuccess, Context context, Object data, float step, int errorID,
      String erroDesc, int actionTag, Packet packet) {
    // Loading is hidden even when the request fails. A failed request also resets the indicator and shows an error.
    outer.hideLoading();
    if (isLoadMore) {
      outer.refreshView.resetFooterView();
    } else {
      outer.refreshView.resetHeaderView();
    }
    if (isSuccess) {
      if (data != null) {// 解析数据
        List<TaskListComment> commentList = (List<TaskListComment>) packet.parseListFromData(TaskListComment.class);
        if (commentList != null && commentList.size() > 0) {
          // Only the first item's floor is compared with maxFloor.
          TaskListComment comment = commentList.get(0);
          if (comment.getFloor() > outer.maxFloor) {
            outer.maxFloor = comment.getFloor();
          }
          outer.adapter.addAll(commentList);
          outer.adapter.notifyDataSetChanged();
          outer.refreshView.setVisibility(View.VISIBLE);
        } else {
          // An empty page shows this toast only when it came from load-more. The first load also
          // passes loadMore, with refresh set, and stays silent.
          if (isLoadMore && !isRefresh) {
            ToastUtil.makeText(outer, "没有更多评论了", 3).show();
          }
        }
      } else {
        // A successful request without data counts as a load failure.
        ToastUtil.makeText(outer, "加载评论数据失败！", 5).show();
      }
    } else {
      ToastUtil.makeText(outer, "加载评论数据失败！", 5).show();
    }
  }
}
