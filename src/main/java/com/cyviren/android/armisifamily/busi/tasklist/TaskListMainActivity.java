/*
 * Runs the task-list home screen, which has two tabs: executing lists and the library. Each tab is
 * a pull-to-refresh ListView over its own in-memory list. Choosing a tab sets taskListType and
 * cmdName, and the first visit to an empty tab starts a load. Pulling down reloads from offset 0,
 * and pulling up appends the next page through loadTaskListData. Results from the create and
 * detail screens come back through onActivityResult, which edits the two lists in place instead of
 * reloading.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.user.AddFamilyActivity;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.common.widget.ViewHolderAdapter;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.TipsDialog;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 任务清单首页
 */
public class TaskListMainActivity extends ModuleActivity implements AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    //当前页面显示为任务清单执行页面, 1; 显示为资料库库页面, 2.
    int taskListType;

    //资料库清单集合
    List taskListLibrary;

    //执行清单集合
    List taskListExecute;

    //页面顶端导航（任务执行，资料库）
    Button btnExecution;
    Button btnLibrary;

    //创建清单按钮
    private Button btnCreateTasklistButton;

    //定义一页显示的list项个数
    private final int NUMBER_PER_ROW = 5;

    PullToRefreshView container_Execute;
    PullToRefreshView container_Library;
    private ListView list_Execute;
    private ListView list_Library;
    ViewHolderAdapter taskListLibraryAdapter;
    ViewHolderAdapter taskListExecuteAdapter;
    private View rootView;

    /**
     * Server command sent by loadTaskListData; it is set only by onSwitchTab, to match the tab
     * being shown.
     */
    private String cmdName;

    /**
     * 初期化画面
     *
     * @param content ： 布局
     */
    @Override
    protected void initLayout(ViewGroup content) {
        // The view is inflated without attaching and then added explicitly, so its layout
        // parameters are resolved against content.
        rootView = LayoutInflater.from(this).inflate(R.layout.tasklist_main, content, false);
        content.addView(rootView);
        btnCreateTasklistButton = (Button) rootView.findViewById(R.id.create_tasklist_button);

        setNavigationTitle(getString(R.string.menuperformlistname));
        setMenuButtonVisibility(true);
        setSearchButtonVisibility(true);

        taskListExecute = new ArrayList();
        taskListLibrary = new ArrayList();

        // Each tab gets its own row holder class and item layout; both adapters are given the
        // lists created just above.
        taskListExecuteAdapter = new ViewHolderAdapter(TaskListExecuteViewHolder.class, taskListExecute, this, R.layout.tasklist_execute_item);
        taskListLibraryAdapter = new ViewHolderAdapter(TaskListLibraryViewHolder.class, taskListLibrary, this, R.layout.tasklist_library_item);

        //创建任务按钮点击情况处理
        btnCreateTasklistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到清单新建页面
                Intent intent = new Intent(TaskListMainActivity.this, TaskListCreateActivity.class);
                // onActivityResult matches request code 4, and a result code of 4 adds the created
                // list to the library tab.
                startActivityForResult(intent, 4);
            }

        });

        btnExecution = (Button) rootView.findViewById(R.id.tasklist_execute_bt);
        // The execution tab starts selected; the click at the end of initLayout also makes it the
        // active tab and starts its first load.
        btnExecution.setSelected(true);
        btnLibrary = (Button) rootView.findViewById(R.id.tasklist_library_bt);

        final View executionBottomLine = rootView.findViewById(R.id.tasklist_menu_nav_item_execution_bottom_line);
        final View libraryBottomLine = rootView.findViewById(R.id.tasklist_menu_nav_item_library_bottom_line);

        btnExecution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setSelected(true);
                executionBottomLine.setVisibility(View.VISIBLE);
                libraryBottomLine.setVisibility(View.INVISIBLE);

                btnLibrary.setSelected(false);
                // Set before switching tabs. Loads read this field when the request is sent to
                // pick the list they fill.
                taskListType = 1;
                onSwitchTab(taskListType);

            }
        });

        btnLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setSelected(true);
                executionBottomLine.setVisibility(View.INVISIBLE);
                libraryBottomLine.setVisibility(View.VISIBLE);

                btnExecution.setSelected(false);
                taskListType = 2;
                onSwitchTab(taskListType);
            }
        });

        final RelativeLayout addFamilyLayout = (RelativeLayout) rootView.findViewById(R.id.tasklist_add_family_layout);
        addFamilyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskListMainActivity.this, AddFamilyActivity.class);
                startActivity(intent);
            }
        });

        // These views must be found before the closing performClick, because onSwitchTab changes
        // their visibility.
        container_Execute = (PullToRefreshView) findViewById(R.id.tasklist_ListView_Container_Execute);
        container_Library = (PullToRefreshView) findViewById(R.id.tasklist_ListView_Container_Library);
        list_Execute = (ListView) findViewById(R.id.tasklistListView_Execute);
        list_Library = (ListView) findViewById(R.id.tasklistListView_Library);

        list_Execute.setAdapter(taskListExecuteAdapter);
        list_Library.setAdapter(taskListLibraryAdapter);

        list_Execute.setOnItemClickListener(this);
        // Both containers share this activity as header and footer listener; the load reads
        // taskListType and ignores which view was pulled.
        container_Execute.setOnHeaderRefreshListener(this);
        container_Execute.setOnFooterRefreshListener(this);

        list_Library.setOnItemClickListener(this);
        container_Library.setOnHeaderRefreshListener(this);
        container_Library.setOnFooterRefreshListener(this);

        // This request runs apart from the task-list loads, and the banner's visibility changes
        // only when it succeeds.
        showAddFmailyReq(addFamilyLayout);

        this.setDoBackFinished(true);

        // Last step. The simulated click sets taskListType to 1 and cmdName to the executing
        // command. Because taskListExecute is still empty, it also sends the first load with the
        // loading indicator.
        btnExecution.performClick();
    }

    @Override
    public void initOperationTips() {
        boolean hasNoAccess = CacheHelper.hasNoAccessRecord(MenuManager.TrackingEvent.TaskList_Create_TaskList, TaskListMainActivity.this);
        if (hasNoAccess) {
            int[] point = new int[2];
            btnCreateTasklistButton.getLocationInWindow(point);
            // The frame offsets come from the button's window position and size. Example: a button
            // at y=300 and 80 px tall gives pointy = -300 + 40 + 10 = -250. pointx is half the
            // width plus 10.
            int pointy = 0 - point[1] + btnCreateTasklistButton.getHeight() / 2 + 10;
            int pointx = btnCreateTasklistButton.getWidth() / 2 + 10;

            int[][] frames = new int[][]{new int[]{0, pointy, pointx, 0}};
            int[][] arrows = new int[][]{new int[]{11, 0}};
            TipsDialog.create(TaskListMainActivity.this, R.drawable.ts_chuangjianqingdan1, frames, arrows,
                    MenuManager.TrackingEvent.TaskList_Create_TaskList, null).show();
        }
    }

    /**
     * 加载更多任务列表
     */
    private void loadTaskListData(final boolean initFlag, final boolean refresh) {
        //数据加载开始Index
        int startIndex;
        // The offset is the number of rows the current tab already holds, and each page asks for
        // NUMBER_PER_ROW rows. For example, 10 rows held sends "limit [10,5]". A refresh always
        // starts from offset 0.
        final int requestType = this.taskListType;
        if (this.taskListType == 2) {
            startIndex = this.taskListLibrary.size();
        } else {
            startIndex = this.taskListExecute.size();
        }
        MessageHeader req = new MessageHeader();
        req.setCmd(cmdName);

        req.setWhere("limit [" + (refresh ? 0 : startIndex) + "," + NUMBER_PER_ROW + "]");
        // Only loads with initFlag show the loading indicator; pull loads instead reset the pulled
        // container's header or footer when the response arrives.
        if (initFlag) {
            showLoading("正在加载....");
        }
        RequestHelper.send(this, req, new ResponseCallback() {
            @Override
            public void process(boolean r, Context context, Object data,
                                float progress, int docsize, String startTime, int status, Packet packet) {

                // Exactly one of these runs per response, on success or failure: hide the
                // indicator, reset the header after a refresh, or reset the footer after a page
                // append. The container is picked by requestType captured at send time, not by the
                // tab shown now.
                if (initFlag) {
                    hideLoading();
                } else if (refresh) {
                    if (requestType == 2) {
                        container_Library.resetHeaderView();
                    } else if (requestType == 1) {
                        container_Execute.resetHeaderView();
                    }
                } else {
                    if (requestType == 2) {
                        container_Library.resetFooterView();
                    } else if (requestType == 1) {
                        container_Execute.resetFooterView();
                    }
                }
                if (r) {
                    // A null or empty page leaves both lists untouched, even on a refresh, and
                    // only shows the no-more-data toast.
                    List taskLists = packet.parseListFromData(TaskList.class);
                    boolean dataExist = taskLists != null && taskLists.size() > 0;

                    if (dataExist) {
                        //查询返回数据不为空的场合
                        if (requestType == 2) {
                            // A refresh clears the list only after a non-empty page has arrived,
                            // so the old rows stay until replacement rows exist.
                            if (refresh) {
                                TaskListMainActivity.this.taskListLibrary.clear();
                            }
                            Iterator iterator = taskLists.iterator();
                            while (iterator.hasNext()) {
                                TaskList list = (TaskList) iterator.next();
                                // contains compares with TaskList.equals, so rows already held are
                                // skipped and a page overlapping earlier rows adds only the new
                                // ones.
                                if (!TaskListMainActivity.this.taskListLibrary.contains(list)) {
                                    TaskListMainActivity.this.taskListLibrary.add(list);
                                }
                            }
                            TaskListMainActivity.this.taskListLibraryAdapter.notifyDataSetChanged();
                        } else {
                            if (refresh) {
                                TaskListMainActivity.this.taskListExecute.clear();
                            }
                            Iterator iterator = taskLists.iterator();
                            while (iterator.hasNext()) {
                                TaskList list = (TaskList) iterator.next();
                                if (!TaskListMainActivity.this.taskListExecute.contains(list)) {
                                    TaskListMainActivity.this.taskListExecute.add(list);
                                }
                            }
                            TaskListMainActivity.this.taskListExecuteAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.makeText(context, "没有更多数据了", 3).show();
                    }
                } else {
                    // On failure neither list changes; only the toast is shown.
                    ToastUtil.makeText(context, "数据加载失败！", 3).show();
                }
            }
        });
    }

    /**
     * 是否显示“加入家庭”提示
     *
     * @param addFamilyLayout
     */
    private void showAddFmailyReq(final RelativeLayout addFamilyLayout) {
        MessageHeader req = new MessageHeader();
        req.setCmd("GetAppFamilyUsersByUserId");

        RequestHelper.send(this, req, new ResponseCallback() {
            @Override
            public void process(boolean r, Context context, Object data,
                                float progress, int docsize, String startTime, int status, Packet packet) {
                if (r) {
                    JSONArray array = (JSONArray) data;
                    int length = 0;
                    boolean closeAddFmily = false;
                    // The banner is hidden only when the result has more than one member and one
                    // of them is not the current user. A one-member result, a null array or
                    // members who are all the current user keep it visible. Example: two members,
                    // the second another user, sets closeAddFmily on that entry and stops the
                    // loop.
                    if (array != null) {
                        length = array.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject json = (JSONObject) array.opt(i);
                            UserInfo user = new UserInfo(json);
                            if (length > 1 && user.getUserId() != CacheHelper.getCurrentUser(context).getUserId()) {
                                closeAddFmily = true;
                                break;
                            }
                        }
                    }
                    if (closeAddFmily) {
                        addFamilyLayout.setVisibility(View.GONE);
                    } else {
                        addFamilyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without a taskList extra is ignored; position defaults to 0 when absent.
        if (data != null && data.hasExtra("taskList")) {
            TaskList tmpTaskList = (TaskList) data.getSerializableExtra("taskList");
            int index = data.getIntExtra("position", 0);
            //任务清单在资料库界面执行返回值逻辑处理
            if (requestCode == 4 && resultCode == 4) {
                btnLibrary.performClick();
                taskListLibrary.add(tmpTaskList);
                taskListLibraryAdapter.notifyDataSetChanged();
            } else if (requestCode == 5) {
                int taskListType = 0;
                if (data.hasExtra("taskListType")) {
                    taskListType = data.getIntExtra("taskListType", 0);
                }
                // Result 5 removes the row at the returned position from the list of the tab the
                // detail screen was opened from, then reselects that tab. A taskListType other
                // than 1 or 2 changes nothing.
                if (resultCode == 5) {
                    if (taskListType == 1) {
                        taskListExecute.remove(index);
                        taskListExecuteAdapter.notifyDataSetChanged();
                        btnExecution.performClick();
                    } else if (taskListType == 2) {
                        taskListLibrary.remove(index);
                        taskListLibraryAdapter.notifyDataSetChanged();
                        btnLibrary.performClick();
                    }
                }
                //执行清单列表界面, 完成操作之后的通用处理
                else if (resultCode == 6) {
                    int status = tmpTaskList.getStatus();
                    if (taskListType == 1 && tmpTaskList != null) {
                        // Status 0 moves the row from executing to the library. The row is
                        // appended only to a library that already holds rows, because an empty
                        // library loads from the server the next time its tab is shown. Status 1
                        // replaces the row in place.
                        if (status == 0) {
                            taskListExecute.remove(index);
                            if (taskListLibrary.size() > 0) {
                                taskListLibrary.add(tmpTaskList);
                            }
                            taskListLibraryAdapter.notifyDataSetChanged();
                        } else if (status == 1) {
                            taskListExecute.remove(index);
                            taskListExecute.add(index, tmpTaskList);
                        }
                        taskListExecuteAdapter.notifyDataSetChanged();
                    } else if (taskListType == 2 && tmpTaskList != null) {
                        // From the library tab it runs the other way: status 1 moves the row to
                        // the executing list, appended unconditionally, and status 0 replaces it
                        // in place.
                        if (status == 1) {
                            taskListLibrary.remove(index);
                            taskListExecute.add(tmpTaskList);
                            taskListExecuteAdapter.notifyDataSetChanged();
                        } else if (status == 0) {
                            taskListLibrary.remove(index);
                            taskListLibrary.add(index, tmpTaskList);
                        }
                        taskListLibraryAdapter.notifyDataSetChanged();
                    }
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TaskList tmpTaskList = (TaskList) parent.getItemAtPosition(position);
        if (tmpTaskList != null) {
            //跳转到任务清单明细页面
            Intent intent = new Intent(TaskListMainActivity.this, TaskListDetailActivity.class);
            // Position and tab type travel with the intent; onActivityResult reads them back to
            // find the row to remove or replace.
            intent.putExtra("taskList", tmpTaskList);
            intent.putExtra("position", position);
            intent.putExtra("taskListType", taskListType);
            startActivityForResult(intent, 5);
        }
    }

    /**
     * Only types 1 and 2 do anything. cmdName must be set before loadTaskListData, which sends it
     * as the request command. A tab that already holds rows keeps them and sends no request, so
     * switching back does not reload it.
     */
    public void onSwitchTab(int taskListType) {
        if (taskListType == 1) {
            //显示任务执行列表
            container_Execute.setVisibility(View.VISIBLE);
            container_Library.setVisibility(View.INVISIBLE);
            list_Execute.setVisibility(View.VISIBLE);
            list_Library.setVisibility(View.INVISIBLE);

            this.cmdName = "GetPagedExecutingTaskListWithDefaultImageUrlByUserId";

            if (this.taskListExecute.size() == 0) {
                //初回加载数据
                loadTaskListData(true, true);
            }
        } else if (taskListType == 2) {
            //显示资料库列表
            container_Execute.setVisibility(View.INVISIBLE);
            container_Library.setVisibility(View.VISIBLE);
            list_Execute.setVisibility(View.INVISIBLE);
            list_Library.setVisibility(View.VISIBLE);

            this.cmdName = "GetPagedTaskListWithDefaultImageUrlByUserId";

            if (this.taskListLibrary != null && this.taskListLibrary.size() == 0) {
                //初回加载数据
                loadTaskListData(true, true);
            }
        }
    }

    @Override
    protected void onRefreshButtonClicked(View v) {
        // Works like a first load: shows the loading indicator and reloads the current tab from
        // offset 0.
        loadTaskListData(true, true);
    }

    //刷新任务列表
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-down reloads from offset 0 without the indicator, and replaces the rows only if the
        // page is non-empty.
        loadTaskListData(false, true);
    }

    //加载更多任务
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Pull-up requests the next page, starting after the rows already held.
        loadTaskListData(false, false);
    }
}
