/*
 * Shows two tabs of task lists: executing lists, paged into a pull-to-refresh ListView, and
 * library lists, grouped by creation month in an ExpandableListView. initLayout wires the views,
 * then clicks the execution button, so onSwitchTab(1) sets cmdName before loadTaskListData builds
 * its first request. Results from the create and detail screens arrive in onActivityResult, which
 * moves entries between taskListExecute and taskListLibrary. Every change to taskListLibrary must
 * be followed by processTaskListLibraryData, because the expandable adapter reads only the derived
 * groupList and childList. Whether the add-family row is shown depends on a separate family-users
 * request.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.user.AddFamilyActivity;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.common.widget.ViewHolderAdapter;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.FontUtils;
import com.cyviren.android.armisifamily.util.TipsDialog;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaskListNewMainActivity extends ModuleActivity implements AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private View rootView;
    private LayoutInflater inflater;
    private Button btnCreateTasklistButton;
    /**
     * Command sent by loadTaskListData. It is assigned only in onSwitchTab for tab 1, so it stays
     * null until the execution tab has been selected once.
     */
    private String cmdName;
    //tasklist execute
    PullToRefreshView container_Execute;
    /**
     * Page size used in the limit clause: each execution-tab request asks for this many rows,
     * starting at an offset.
     */
    private final int NUMBER_PER_ROW = 5;
    /**
     * Backing list handed to taskListExecuteAdapter. It is only mutated in place, never
     * reassigned, so the adapter keeps seeing the same list.
     */
    List taskListExecute;
    private ListView list_Execute;
    ViewHolderAdapter taskListExecuteAdapter;
    //library execute
    private List groupList;
    /**
     * Maps a "yyyy-MM" string to that month's lists. As a LinkedHashMap it keeps months in the
     * order they first appear in the sorted library.
     */
    private Map childList;
    MyExpandableListAdapter taskListLibraryAdapter;
    /**
     * Unlike taskListExecute, this reference is replaced wholesale when the library loads in
     * onSwitchTab.
     */
    List taskListLibrary;
    /**
     * Set true only after a successful library response, so a failed load is retried on the next
     * switch to the library tab.
     */
    boolean libraryLoaded;
    ExpandableListView list_Library_expand;
    //title
    Button btnExecution;
    Button btnLibrary;
    /**
     * 1 for the execution tab, 2 for the library tab, 0 until the first tab click. It is sent to
     * the detail screen and read when building requests.
     */
    int taskListType;

    @Override
    protected void initLayout(ViewGroup viewGroup) {
        inflater = LayoutInflater.from(this);
        rootView = inflater.inflate(R.layout.tasklist_new_main, viewGroup, false);
        viewGroup.addView(rootView);
        btnCreateTasklistButton = (Button) rootView.findViewById(R.id.create_tasklist_button);
        setNavigationTitle(getString(R.string.menuperformlistname));
        //category title view
        setMenuButtonVisibility(true);
        setSearchButtonVisibility(true);
        childList = new LinkedHashMap();
        groupList = new ArrayList();
        taskListExecute = new ArrayList();
        taskListLibrary = new ArrayList();
        // The execute adapter is built around taskListExecute, so list changes show after
        // notifyDataSetChanged or onAction.
        taskListExecuteAdapter = new ViewHolderAdapter(TaskListExecuteViewHolder.class, taskListExecute, this, R.layout.tasklist_execute_item);
        taskListLibraryAdapter = new MyExpandableListAdapter();
        btnCreateTasklistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(TaskListNewMainActivity.this, TaskListCreateActivity.class);
                // Request code 4 pairs with result code 4 in onActivityResult, which puts the
                // newly created list into the library.
                startActivityForResult(it, 4);
            }
        });
        btnExecution = (Button) rootView.findViewById(R.id.tasklist_execute_bt);
        btnExecution.setSelected(true);
        btnLibrary = (Button) rootView.findViewById(R.id.tasklist_library_bt);
        final View executionBottomLine = rootView.findViewById(R.id.tasklist_menu_nav_item_execution_bottom_line);
        final View libraryBottomLine = rootView.findViewById(R.id.tasklist_menu_nav_item_library_bottom_line);
        btnExecution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(true);
                executionBottomLine.setVisibility(View.VISIBLE);
                libraryBottomLine.setVisibility(View.INVISIBLE);
                btnLibrary.setSelected(false);
                // The type is stored before switching because loadTaskListData and the click
                // handlers read the field rather than an argument.
                taskListType = 1;
                onSwitchTab(taskListType);
            }
        });
        btnLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(true);
                executionBottomLine.setVisibility(View.INVISIBLE);
                libraryBottomLine.setVisibility(View.VISIBLE);
                btnExecution.setSelected(false);
                taskListType = 2;
                onSwitchTab(taskListType);
            }
        });
        final RelativeLayout add_Family_Layout = (RelativeLayout) rootView.findViewById(R.id.tasklist_add_family_layout);
        add_Family_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(TaskListNewMainActivity.this, AddFamilyActivity.class);
                startActivity(it);
            }
        });
        container_Execute = (PullToRefreshView) findViewById(R.id.tasklist_ListView_Container_Execute);
        //list for tasklist
        list_Execute = (ListView) findViewById(R.id.tasklistListView_Execute);
        list_Execute.setAdapter(taskListExecuteAdapter);
        //list for library
        list_Library_expand = (ExpandableListView) findViewById(R.id.tasklist_ListView_Library_expand);
        list_Library_expand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The tag is the ChildHolder set in getChildView. It carries its own TaskList, so
                // no group or child index lookup is needed here. Position 0 is sent because
                // library items have no flat list position.
                Object object = v.getTag();
                ChildHolder childHolder = null;
                if (object instanceof ChildHolder) {
                    childHolder = (ChildHolder) object;
                    if (childHolder.taskList != null) {
                        TaskList taskList = childHolder.taskList;
                        Intent intent = new Intent(TaskListNewMainActivity.this, TaskListDetailActivity.class);
                        intent.putExtra("taskList", taskList);
                        intent.putExtra("position", 0);
                        intent.putExtra("taskListType", taskListType);
                        startActivityForResult(intent, 5);
                    }
                }
                // Returning false leaves the click unconsumed.
                return false;
            }
        });

        list_Execute.setOnItemClickListener(this);
        container_Execute.setOnHeaderRefreshListener(this);
        container_Execute.setOnFooterRefreshListener(this);

        // This runs independently of the tab loads. It only changes the add-family row once its
        // response arrives.
        showAddFmailyReq(add_Family_Layout);
        setDoBackFinished(true);
        // This click is the initial data load: it selects the execution tab and calls
        // onSwitchTab(1), which fetches the first page while the list is empty.
        btnExecution.performClick();
    }

    @Override
    public void initOperationTips() {
        // The tip is shown only while CacheHelper reports no access record for the
        // create-task-list event.
        if (CacheHelper.hasNoAccessRecord(MenuManager.TrackingEvent.TaskList_Create_TaskList, this)) {
            int[] location = new int[2];
            btnCreateTasklistButton.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
            // Offsets are measured from the button's centre plus 10. Example: a button at window y
            // 1200 with height 80 gives y = -1200 + 40 + 10 = -1150; a width of 200 gives x = 110.
            int y = 0 - location[1] + btnCreateTasklistButton.getHeight() / 2 + 10;
            int x = btnCreateTasklistButton.getWidth() / 2 + 10;
            int[][] newLoc = {{0, y, x, 0}};
            int[][] arrowLoc = {{11, 0}};
            TipsDialog.create(this, R.drawable.ts_chuangjianqingdan1, newLoc, arrowLoc, MenuManager.TrackingEvent.TaskList_Create_TaskList, null).show();
        }
    }

    /**
     * initFlag shows a loading dialog, which the callback hides; otherwise the callback resets the
     * pull header (refresh) or footer (load more). requestType is captured so the callback acts on
     * the tab that made the request, even if the user switches meanwhile.
     */
    private void loadTaskListData(final boolean initFlag, final boolean refresh) {
        int start = 0;
        final int requestType = taskListType;
        // a refresh replaces the list, so it loads from the first row
        if (taskListType != 2 && !refresh) {
            // Load-more continues after the rows already held. With 10 rows held the clause
            // becomes "limit [10,5]", while a refresh sends "limit [0,5]".
            start = taskListExecute.size();
        }
        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setCmd(cmdName);
        messageHeader.setWhere("limit [" + start + "," + NUMBER_PER_ROW + "]");
        if (initFlag) {
            showLoading("正在加载....");
        }
        RequestHelper.send(this, messageHeader, new ResponseCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void process(boolean success, Context context, Object result, float percent, int httpCode, String errorMessage, int type, Packet packet) {
                if (initFlag) {
                    hideLoading();
                } else {
                    if (refresh) {
                        if (requestType != 2) {
                            if (requestType == 1) {
                                container_Execute.resetHeaderView();
                            }
                        }
                    } else {
                        if (requestType != 2) {
                            if (requestType == 1) {
                                container_Execute.resetFooterView();
                            }
                        }
                    }
                }
                if (success) {
                    List<TaskList> taskLists = packet.parseListFromData(TaskList.class);
                    boolean isOK = taskLists != null && taskLists.size() > 0;
                    if (isOK) {
                        if (requestType != 2) {
                            // A refresh replaces the list, but only once a non-empty page has
                            // arrived, so an empty or failed refresh keeps the old rows.
                            if (refresh) {
                                taskListExecute.clear();
                            }
                            for (TaskList taskList : taskLists) {
                                // Entries already present by contains are skipped, so overlapping
                                // pages do not duplicate rows.
                                if (!taskListExecute.contains(taskList)) {
                                    taskListExecute.add(taskList);
                                }
                            }
                            taskListExecuteAdapter.notifyDataSetChanged();
                            return;
                        }
                    } else {
                        // An empty or null parsed page means the end of the data. It shows the
                        // no-more-data toast and leaves the list unchanged.
                        ToastUtil.makeText(context, "没有更多数据了", 3).show();
                        return;
                    }
                }
                // Any path that did not return above ends here with the load-failure toast.
                ToastUtil.makeText(context, "数据加载失败！", 3).show();
            }
        });
    }

    /**
     * The row is hidden only when more than one family user is returned and at least one has an id
     * different from the current user. A single user keeps it visible, and a failed request leaves
     * its visibility unchanged.
     */
    private void showAddFmailyReq(final RelativeLayout relativeLayout) {
        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setCmd("GetAppFamilyUsersByUserId");
        RequestHelper.send(this, messageHeader, new ResponseCallback() {
            @Override
            public void process(boolean isSuccess, Context context, Object result, float percent, int httpCode,
                                String errorMessage, int type, Packet packet) {
                boolean showAddFamily = false;
                if (isSuccess) {
                    JSONArray list = (JSONArray) result;
                    if (list != null) {
                        int count = list.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject each = (JSONObject) list.opt(i);
                            UserInfo user = new UserInfo(each);
                            // With count 1 the loop breaks on the first element without comparing
                            // ids, so the flag stays false.
                            if (count > 1) {
                                if (user.getUserId() != CacheHelper.getCurrentUser(TaskListNewMainActivity.this).getUserId()) {
                                    showAddFamily = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    if (showAddFamily) {
                        relativeLayout.setVisibility(View.GONE);
                    } else {
                        relativeLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without a "taskList" extra are ignored entirely, whatever the request or result
        // code.
        if (data != null && data.hasExtra("taskList")) {
            TaskList taskList = (TaskList) data.getSerializableExtra("taskList");
            if (requestCode == 4 && resultCode == 4) {
                taskListLibrary.add(taskList);
                Collections.sort(taskListLibrary, compare);
                processTaskListLibraryData();
                taskListLibraryAdapter.notifyDataSetChanged();
                btnLibrary.performClick();
            } else if (requestCode == 5) {
                // The tab the detail screen was opened from comes back in the result; without that
                // extra it stays 0 and no list is touched.
                int currentType = 0;
                if (data.hasExtra("taskListType")) {
                    currentType = data.getIntExtra("taskListType", 0);
                }
                // Result 5 removes the returned list from the tab it came from, then re-clicks
                // that tab so it is shown.
                if (resultCode == 5) {
                    if (currentType == 1) {
                        removeList(taskListExecute, taskList);
                        taskListExecuteAdapter.onAction();
                        btnExecution.performClick();
                    } else if (currentType == 2) {
                        removeList(taskListLibrary, taskList);
                        processTaskListLibraryData();
                        taskListLibraryAdapter.notifyDataSetChanged();
                        btnLibrary.performClick();
                    }
                } else if (resultCode == 6) {
                    int status = taskList.getStatus();
                    if (currentType == 1 && taskList != null) {
                        if (status == 0) {
                            removeList(taskListExecute, taskList);
                            taskListLibrary.add(taskList);
                            Collections.sort(taskListLibrary, compare);
                        } else if (status == 1) {
                            removeList(taskListExecute, taskList);
                            taskListExecute.add(taskList);
                            Collections.sort(taskListExecute, compare);
                        }
                        // The library is regrouped on both branches because either list may have
                        // gained or lost an entry.
                        processTaskListLibraryData();
                        taskListLibraryAdapter.notifyDataSetChanged();
                        taskListExecuteAdapter.onAction();
                    } else if (currentType == 2 && taskList != null) {
                        if (status == 1) {
                            removeList(taskListLibrary, taskList);
                            taskListExecute.add(taskList);
                            Collections.sort(taskListExecute, compare);
                        } else if (status == 0) {
                            removeList(taskListLibrary, taskList);
                            taskListLibrary.add(taskList);
                            Collections.sort(taskListLibrary, compare);
                        }
                        processTaskListLibraryData();
                        taskListLibraryAdapter.notifyDataSetChanged();
                        taskListExecuteAdapter.onAction();
                    }
                    // The superclass receives the result only on this result-6 path.
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }


    /**
     * Scans from the end and removes only the first entry whose getId() matches, so at most one
     * entry is removed. If none matches, the list is unchanged.
     */
    private void removeList(List taskList, TaskList tl) {
        for (int i = taskList.size() - 1; i >= 0; i--) {
            if (((TaskList) taskList.get(i)).getId() == tl.getId()) {
                taskList.remove(i);
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // getItemAtPosition goes through the list's adapter, so the position counts any rows the
        // ListView adds.
        TaskList taskList = (TaskList) arg0.getItemAtPosition(position);
        if (taskList != null) {
            Intent intent = new Intent(this, TaskListDetailActivity.class);
            intent.putExtra("taskList", taskList);
            intent.putExtra("position", position);
            intent.putExtra("taskListType", taskListType);
            startActivityForResult(intent, 5);
        }
    }

    /**
     * Sorts newest first. If rhs was created after lhs it returns 1, so rhs comes earlier. Equal
     * creation times return 0 and keep their relative order.
     */
    Comparator compare = new Comparator<TaskList>() {
        @Override
        public int compare(TaskList lhs, TaskList rhs) {
            int result = 0;
            if (rhs.getCreateTime().after(lhs.getCreateTime())) {
                result = 1;
            } else if (lhs.getCreateTime().after(rhs.getCreateTime())) {
                result = -1;
            }
            return result;
        }
    };

    /**
     * The executing tab loads only while its data is empty and the library until its first
     * successful load, so switching back and forth reuses what is already held. cmdName is set
     * here because loadTaskListData reads it to build the request.
     */
    public void onSwitchTab(int tabIndex) {
        // tab 切换
        if (tabIndex == 1) {
            container_Execute.setVisibility(View.VISIBLE);
            list_Execute.setVisibility(View.VISIBLE);
            list_Library_expand.setVisibility(View.INVISIBLE);
            // cmdName must be set before loadTaskListData runs, because the request reads it.
            cmdName = "GetPagedExecutingTaskListWithDefaultImageUrlByUserId";
            if (taskListExecute.size() == 0) {
                // initFlag and refresh are both true, so this shows the loading dialog and
                // requests from row 0.
                loadTaskListData(true, true);
            }
        } else if (tabIndex == 2) {
            container_Execute.setVisibility(View.INVISIBLE);
            list_Execute.setVisibility(View.INVISIBLE);
            list_Library_expand.setVisibility(View.VISIBLE);
            if (!libraryLoaded) {
                MessageHeader messageHeader = new MessageHeader();
                messageHeader.setCmd("getUnActivateTaskList");
                RequestHelper.send(this, messageHeader, new ResponseCallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void process(boolean success, Context context, Object result, float percent, int httpCode, String errorMessage, int type, Packet packet) {
                        if (success && result != null) {
                            // The parsed list replaces taskListLibrary outright, so entries added
                            // to the old list before this load are dropped.
                            taskListLibrary = packet.parseListFromData(TaskList.class);
                            Collections.sort(taskListLibrary, compare);
                            processTaskListLibraryData();
                            // The expandable list gets its adapter only here, so it shows nothing
                            // until the first successful load.
                            list_Library_expand.setAdapter(taskListLibraryAdapter);
                            libraryLoaded = true;
                        }
                    }
                });
            }
        }
    }

    /**
     * Rebuilds both derived structures from taskListLibrary. Example: two lists created in one
     * month and one in another give two groups, with counts 2 and 1. Because the library is sorted
     * newest first, groups come out newest month first.
     */
    final void processTaskListLibraryData() {
        childList.clear();
        groupList.clear();
        for (TaskList task : (List<TaskList>) taskListLibrary) {
            String time = DateUtil.formatDate(task.getCreateTime(), "yyyy-MM");
            if (childList.containsKey(time)) {
                ((List) childList.get(time)).add(task);
            } else {
                List<TaskList> l = new ArrayList<TaskList>();
                l.add(task);
                childList.put(time, l);
            }
        }
        for (String key : (Set<String>) childList.keySet()) {
            Map<String, Object> group = new LinkedHashMap<String, Object>();
            group.put("time", key);
            // The count is stored as an Integer; getChildrenCount parses it back from its string
            // form.
            group.put("count", ((List) childList.get(key)).size());
            groupList.add(group);
        }
    }

    @Override
    protected void onRefreshButtonClicked(View v) {
        // The refresh button does a full reload from row 0, with the loading dialog.
        loadTaskListData(true, true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull reloads from row 0 without the dialog and then resets the header.
        loadTaskListData(false, true);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer pull appends the next page after the rows already held.
        loadTaskListData(false, false);
    }

    /**
     * 子项视图管理器
     */
    static class ChildHolder {
        AmsImageView tasklist_task_image;
        TextView taskCounTextView;
        TextView subjectTextView;
        TextView labelTextView;

        /**
         * Read by the child-click listener in initLayout to open the detail screen.
         */
        TaskList taskList;
    }

    /**
     * 父项视图管理器
     */
    private static class GroupHolder {
        TextView time;
        TextView count;
    }

    /**
     * Reads only groupList and childList, so processTaskListLibraryData must run before each
     * notifyDataSetChanged. Children are found by the group's "time" key in childList.
     */
    class MyExpandableListAdapter extends BaseExpandableListAdapter {
        public Object getChild(int groupPosition, int childPosition) {
            final Map group = (Map) groupList.get(groupPosition);
            final List childs = (List) childList.get(group.get("time"));
            return childs.get(childPosition);
        }

        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, which is why hasStableIds returns false.
            return childPosition;
        }

        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Map group = (Map) groupList.get(groupPosition);
            // The "time" key is converted with toString here, while getChild uses the raw value;
            // both refer to the same stored String.
            List childs = (List) childList.get(group.get("time").toString());
            TaskList taskList = (TaskList) childs.get(childPosition);
            // A new view and holder are inflated on every call, with convertView ignored, so each
            // tag always holds this child's TaskList.
            ChildHolder holder = new ChildHolder();
            final View v = inflater.inflate(R.layout.tasklist_library_item, parent, false);
            holder.tasklist_task_image = (AmsImageView) v.findViewById(R.id.tasklist_task_image);
            holder.taskCounTextView = (TextView) v.findViewById(R.id.tasklist_taskcount);
            holder.subjectTextView = (TextView) v.findViewById(R.id.tasklist_subjectTextView);
            holder.labelTextView = (TextView) v.findViewById(R.id.tasklist_labelTextView);
            FontUtils.applyFont(holder.taskCounTextView);
            holder.taskList = taskList;
            v.setTag(holder);
            if (taskList != null) {
                holder.subjectTextView.setText(taskList.getSubject());
                if (taskList.getLabelNames() != null) {
                    holder.labelTextView.setText(taskList.getLabelNames());
                }
                holder.taskCounTextView.setText(String.valueOf(taskList.getTaskCount()));
                String s = taskList.getDefaultImageUrl();
                // Source 3 with a null or empty image URL falls back to a bundled drawable. Every
                // other source always loads the URL as given.
                if (taskList.getSource() == 3) {
                    if(s != null && s.length() != 0) {
                        holder.tasklist_task_image.loadImage(taskList.getDefaultImageUrl(), ImageSize.ImageSizeEnum.Width_180x180);
                    }else{
                        holder.tasklist_task_image.setBackgroundResource(R.drawable.trainingcourse);
                    }
                }else{
                    holder.tasklist_task_image.loadImage(taskList.getDefaultImageUrl(), ImageSize.ImageSizeEnum.Width_180x180);
                }
            }
            return v;
        }

        public int getChildrenCount(int groupPosition) {
            Map group = (Map) groupList.get(groupPosition);
            // Parses the stored count back to an int; it equals the size of that month's list in
            // childList.
            return Integer.parseInt(group.get("count").toString());
        }

        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        public int getGroupCount() {
            return groupList.size();
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder = null;
            // Group rows reuse convertView, keeping their TextViews in a GroupHolder tag to avoid
            // repeated lookups.
            if (convertView == null) {
                holder = new GroupHolder();
                convertView = inflater.inflate(R.layout.tasklist_library_group_layout, parent, false);
                holder.time = (TextView) convertView.findViewById(R.id.tasklist_library_parent_time);
                holder.count = (TextView) convertView.findViewById(R.id.tasklist_library_parent_count);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            Map map = (Map) groupList.get(groupPosition);
            holder.time.setText(map.get("time").toString());
            // A group with three lists shows "( 3 )".
            holder.count.setText("( " + map.get("count").toString() + " )");
            return convertView;
        }

        public boolean hasStableIds() {
            return false;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
