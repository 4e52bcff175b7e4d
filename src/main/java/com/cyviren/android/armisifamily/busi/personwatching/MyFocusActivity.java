/*
 * Shows two paged lists for the current user, shared task lists and topics. Each list has its own
 * pull-to-refresh container, list view, data source, layout adapter and row offset. initLayout
 * wires both lists and both tab buttons, then clicks the task tab from code. Every pull lands in
 * this activity, and loadCurrentTab passes it to the loader for currentTab. A header pull restarts
 * at row 0, and a footer pull asks for five rows from the stored offset. Each loader can show a
 * loading dialog, then sends a MessageHeader to a callback that carries the same loading and clear
 * flags.
 */
package com.cyviren.android.armisifamily.busi.personwatching;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.LoadingDialog;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.adapter.LayoutAdapter;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.util.RequestParams;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

import java.util.List;

public class MyFocusActivity
        extends ModuleActivity
        implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    int requestType = 3;

    /**
     * Decides which list loadCurrentTab reloads when a container is pulled; it starts on the
     * shared task list.
     */
    FocusTab currentTab = FocusTab.SharedTaskList;

    /**
     * Each offset is the start row of the next five-row page for its list, and a header refresh
     * resets the matching one to 0.
     */
    int sharedTaskOffset = 0;
    int topicOffset = 0;

    SharedTaskSource sharedTaskSource;
    TopicSource topicSource;
    LayoutAdapter sharedTaskAdapter;
    LayoutAdapter topicAdapter;

    PullToRefreshView sharedTaskRefresher;
    PullToRefreshView topicRefresher;

    ListView sharedTaskList;
    ListView topicList;

    public enum FocusTab {SharedTaskList, Topic,}

    /**
     * Both refreshers use this activity as their listener, so the list that reloads follows
     * currentTab, not the container that was pulled. loading decides whether a dialog is shown,
     * and clearBefore decides whether paging restarts at row 0.
     */
    private void loadCurrentTab(boolean loading, boolean clearBefore) {
        if(currentTab == FocusTab.SharedTaskList) {
            loadSharedTasks(loading, clearBefore);
        } else if(currentTab == FocusTab.Topic) {
            loadTopics(loading, clearBefore);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setNavigationTitle(getString(R.string.personwatching_nav_title));

        //左侧菜单
        setMenuButtonVisibility(true);
    }

    @Override
    protected void initLayout(ViewGroup contentLayout) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout content = (LinearLayout)inflater.inflate(R.layout.myfocus_main, contentLayout, false);

        contentLayout.addView(content);



        content.findViewById(R.id.person_worker_tabhost_tablayout1);
        content.findViewById(R.id.person_worker_tabhost_tablayout2);

        //任务列表配置
        sharedTaskRefresher = (PullToRefreshView)content.findViewById(R.id.myfocus_pullToRefreshView_container_tasklist);
        sharedTaskRefresher.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener)this);
        sharedTaskRefresher.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener)this);

        sharedTaskList = (ListView)content.findViewById(R.id.myfocus_listview_tasklist);

        // Each adapter draws rows from its source with the given row layout, and each item click
        // listener also gets the inflated content view.
        sharedTaskSource = new SharedTaskSource(this);
        sharedTaskAdapter = new LayoutAdapter(sharedTaskSource, R.layout.myfocus_sharedtasklist);
        sharedTaskList.setAdapter(sharedTaskAdapter);


        sharedTaskList.setOnItemClickListener(new SharedTaskItemClickListener(this, content));

        //  老友瓦舍配置
        topicRefresher = (PullToRefreshView)content.findViewById(R.id.myfocus_pullToRefreshView_container_topic);
        topicRefresher.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener)this);
        topicRefresher.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener)this);

        topicList = (ListView)content.findViewById(R.id.myfocus_listview_topic);

        topicSource = new TopicSource(this);
        topicAdapter = new LayoutAdapter(topicSource, R.layout.myfocus_topic);
        topicList.setAdapter(topicAdapter);

        topicList.setOnItemClickListener(new TopicItemClickListener(this, content));

        // The task tab starts selected. Its listener gets the topic button and both underline
        // views, and the topic button's listener gets the task button and the same two lines.
        Button taskButton = (Button) content.findViewById(R.id.person_worker_tabhost_btn1);
        taskButton.setSelected(true);
        View taskLine = content.findViewById(R.id.person_worker_tabhost_bottom_line1);
        Button topicButton = (Button) content.findViewById(R.id.person_worker_tabhost_btn2);
        View topicLine = content.findViewById(R.id.person_worker_tabhost_bottom_line2);
        taskButton.setOnClickListener(new TabClickListener(this, taskLine, topicLine, topicButton));
        topicButton.setOnClickListener(new TabSwitchClickListener(this, taskButton, taskLine, topicLine));
        // The tag is set before performClick, so TabClickListener can read it on this first click
        // from code, which calls it as a tap on the task tab would.
        taskButton.setTag(true);
        taskButton.performClick();
    }

    /**
     * Holds the dialog from the last loader called with loading true; each such call replaces it
     * with a new dialog.
     */
    LoadingDialog loadingDialog = null;

    /**
     * 加载分享清单
     */

    final void loadSharedTasks(boolean loading, boolean clearBefore) {
        //显示dialog
        if(loading) {
            loadingDialog = LoadingDialog.create(this, "", "正在加载.."); loadingDialog.show();
        }
        MessageHeader request = new MessageHeader();
        request.setOpr(3);
        request.setCmd("GetPagedMyFocusSharedTaskListsV1");
        // The shared-task request sends the current user's params as data and also sets the user
        // id on the header.
        request.setData(RequestParams.currentUserParams());
        if(clearBefore) {
            sharedTaskOffset = 0;
        }
        // Pages hold five rows, e.g. clearBefore gives "limit [0,5]". This method only resets the
        // offset; SharedTaskIdsCallback advances it.
        request.setWhere("limit [" + sharedTaskOffset + ",5]");
        request.setUserId(CacheHelper.getCurrentUserId());

        // SharedTaskListCallback gets this activity and both flags unchanged.
        RequestHelper.send(this, request, new SharedTaskListCallback(this,
                loading,
                clearBefore));
    }

    /**
     * 加载分享清单
     */

    final void loadSharedTasksByIds(boolean loading, boolean clearBefore, String taskList, List taskListPoints) {
        MessageHeader request = new MessageHeader();
        request.setOpr(3);
        request.setCmd("GetSharedTasksBySharedTaskListIds");
        request.setData(taskList);
        RequestHelper.send(this, request, new SharedTaskIdsCallback(this,
                loading,
                clearBefore,
                         taskListPoints));
    }

    /**
     * 加载老友瓦舍记录
     */

    final void loadTopics(boolean loading, boolean clearBefore) {
        //显示dialog
        if(loading) {
            loadingDialog = LoadingDialog.create(this, "", "正在加载.."); loadingDialog.show();
        }
        MessageHeader request = new MessageHeader();
        request.setOpr(3);
        request.setCmd("GetPagedMyFocusTopicsV1");
        if(clearBefore) {
            topicOffset = 0;
        }
        // Topics use the same five-row paging, so a topicOffset of 10 asks for "limit [10,5]".
        // This method only resets topicOffset to 0 and never advances it.
        request.setWhere("limit [" + topicOffset + ",5]");
        request.setData(RequestParams.currentUserParams());

        RequestHelper.send(this, request, new TopicListCallback(this,
                loading,
                clearBefore));
    }

    /**
     * Adds nothing to the parent's clear.
     */
    @Override
    public void clear() {
        super.clear();
    }

    /**
     * A header pull reloads the current tab from row 0 without a dialog.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadCurrentTab(false, true);
    }

    /**
     * A footer pull asks for the page at the current tab's stored offset, also without a dialog.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadCurrentTab(false, false);
    }
}
