/*
 * Lets the user build a new task list from a title, labels and tasks, then sends it to the server.
 * Labels come back from CommunityListTagActivity under request code 1, new tasks from
 * EditTaskActivity under request code 2, and request code 3 results replace or remove a task at a
 * returned position. onActivityResult merges these results into the shared tasks list and the
 * label fields. The navigation right button checks the title and labels, then sends a
 * CreateTaskListWithTasks JSON request when tasks exist or a CreateTaskList comma-string request
 * when there are none. On success the list goes back to the caller with result code 4.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import com.cyviren.android.armisifamily.util.StringUtils;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListTagActivity;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.common.UiListeners;
import com.cyviren.android.armisifamily.common.widget.ViewHolderAdapter;
import com.cyviren.android.armisifamily.net.NetConfig;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.AppSessionHolder;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.DialogHelper;
import com.cyviren.android.armisifamily.util.IdGenerator;
import com.cyviren.android.armisifamily.util.TipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建清单的Activity
 */
public class TaskListCreateActivity extends ModuleActivity {

    /**
     * Generated once in initLayout and reused as the list id sent to the server and as the
     * taskListId of every task created on this screen.
     */
    long taskListId;
    TextView create_tasklist_label;
    /**
     * Backing list shared with the adapter, so every change here must be followed by
     * adapter.notifyDataSetChanged() to show on screen.
     */
    ArrayList tasks;
    Button tasklist_detail_addtask;
    private ListView tasklist_detail_listview;
    TaskList taskList;

    private View tasklist_detail_line_view;

    private EditText create_tasklist_title;
    /**
     * Selected label ids, each followed by one space (ids 5 and 8 give "5 8 "); null until labels
     * are first chosen.
     */
    private String labelIds;
    private ViewHolderAdapter adapter = null;

    /**
     * Number of labels in the latest non-null selection; submission is refused while this is zero.
     */
    private int tasklistlabelcount = 0;
    /**
     * Latest label selection; when it is non-empty the label picker opens in edit mode with these
     * labels instead of add mode.
     */
    ArrayList taskListLabel = null;

    @Override
    protected void initLayout(ViewGroup parentView) {
        LayoutInflater inflater = LayoutInflater.from(this);

        View baseView = inflater.inflate(
                R.layout.tasklist_detail_listview, parentView, false);

        parentView.addView(baseView);
        setBackButtonVisibility(true);

        // Taking the id here gives a single id per screen instance, so a retried submission after
        // a failure sends the same id again.
        this.taskListId = IdGenerator.generateId(AppSessionHolder
                .getSession());

        // 设置标题
        this.setNavigationRightItemTitle(getString(R.string.create_tasklist_right_item_nav_title));
        this.setNavigationTitle(this.getString(R.string.create_tasklist_nav_title));
        tasklist_detail_listview = ((ListView) baseView
                .findViewById(R.id.tasklist_detail_listview));
        View header = inflater.inflate(R.layout.tasklist_create_header_layout,
                null);

        // 创建适配器
        tasks = new ArrayList();
        taskList = new TaskList();
        adapter = new ViewHolderAdapter(TaskListCreateViewHolder.class,
                tasks, this, R.layout.tasklist_detail_listview_item);
        // The header is added before setAdapter and cannot be selected; because of it, list
        // positions are shifted by getHeaderViewsCount(), which onActivityResult adds when it
        // moves the selection.
        tasklist_detail_listview.addHeaderView(header, null, false);
        tasklist_detail_listview.setAdapter(adapter);

        tasklist_detail_line_view = (View) baseView
                .findViewById(R.id.tasklist_detail_line_view);
        tasklist_detail_addtask = (Button) baseView
                .findViewById(R.id.tasklist_detail_addtask);

        //创建清单标题栏
        create_tasklist_title = (EditText) header.findViewById(R.id.create_tasklist_title);
        //创建清单标签
        create_tasklist_label = (TextView) header.findViewById(R.id.create_tasklist_label);
        // Both branches use request code 1, so the result is handled by the label branch of
        // onActivityResult whether labels are being added or edited.
        create_tasklist_label.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (taskListLabel != null && taskListLabel.size() > 0) {
                    Intent intent;
                    intent = new Intent(TaskListCreateActivity.this, CommunityListTagActivity.class);
                    intent.putExtra("addTag", false);
                    ShareTaskList shareTaskList = new ShareTaskList();
                    shareTaskList.setItems(taskListLabel);
                    intent.putExtra("labels", (ShareTaskList)shareTaskList);
                    startActivityForResult(intent, 1);
                }  else {
                Intent intent = new Intent(TaskListCreateActivity.this, CommunityListTagActivity.class);
                intent.putExtra("addTag", true);
                startActivityForResult(intent, 1);
                }
            }
            
        });


        // Each click prepares a fresh Task with its own generated id, tied to this list's
        // taskListId, and opens the editor in optMode 1 under request code 2.
        tasklist_detail_addtask.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(TaskListCreateActivity.this,
                        EditTaskActivity.class);
                Task task = new Task();
                task.setTaskListId(taskListId);
                task.setId(IdGenerator.generateId(AppSessionHolder
                        .getSession()));
                // Both arms of the condition give tasks.size() (0 for an empty list), so the
                // position sent is always the index the new task would take at the end of the
                // list.
                intent.putExtra("position", tasks != null
                        && tasks.size() > 0 ? tasks.size()
                        : 0);
                intent.putExtra("task", task);
                intent.putExtra("optMode", 1);
                startActivityForResult(intent, 2);

            }
        });

    }

    @Override
    public void initOperationTips() {
        // The three tips are chained: the title tip runs only while no access record exists, and
        // each tip's click counts an access before showing the next tip (title, then label, then
        // add-task).
        if (CacheHelper.hasNoAccessRecord(MenuManager.TrackingEvent.TaskList_Create_TaskList_Name, this)) {
            
            //从控件在窗口中的相对位置信息获取控件出现的坐标
            final int[] location = new int[2] ;

            //获取该控件在屏幕中的精确位置信息
            create_tasklist_title.getLocationInWindow(location);
            
            //输入创建清单名称
            TipsDialog.create(this,
                    R.drawable.ts_chuangjianqingdanmingcheng,

                    //在屏幕中的位置
                    new int[][] { { 0, location[1] - 20, 0, 0 } },

                    //大小
                    new int[][] { { 14, 0 } },

                    //名字
                    MenuManager.TrackingEvent.TaskList_Create_TaskList_Name,

                    new View.OnClickListener() {

                        //第一个提示框消失，第二个提示框出现
                        @Override
                        public void onClick(View v) {
                            CacheHelper.incrementAccessCount(
                                    MenuManager.TrackingEvent.TaskList_Create_TaskList_Name, v.getContext());
                            
                                // The location array is reused: it held the title's position and
                                // is overwritten here with the label's position before the second
                                // tip is placed.
                                create_tasklist_label.getLocationInWindow(location);

                            TipsDialog.create(
                                    v.getContext(),
                                    R.drawable.ts_xuanzebiaoqian,
                                    new int[][] { { create_tasklist_label.getWidth() / 2, location[1], 0, 0 } },
                                    new int[][] { { 14, 0 } },

                                    MenuManager.TrackingEvent.TaskList_Create_TaskList_LabelName,
                                    
                                    //设置监听实现机制
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CacheHelper
                                                    .incrementAccessCount(
                                                            MenuManager.TrackingEvent.TaskList_Create_TaskList_LabelName,
                                                            v.getContext());
                                            // The offset array is filled in by the helper before
                                            // the last tip is shown.
                                            final int[] offset = new int[2];
                                            create_tasklist_addtask_location(offset, v);
                                        }
                                    }).show();
                        }
                    }).show();
        }
    }

    /**
     * Places the add-task tip from the negated window position of the button plus half its size; a
     * button at (40, 900) sized 200x80 gives offset (-40+100, -900+40) = (60, -860). The null
     * listener ends the chain.
     */
    private void create_tasklist_addtask_location(int [] offset,View v) {
        int [] location=new int [2];
        tasklist_detail_addtask.getLocationInWindow(location);
        
        //y坐标在屏幕的位置
        offset[1] = 0 - location[1]+tasklist_detail_addtask.getHeight() / 2;
        offset[0] = 0 - location[0] + tasklist_detail_addtask.getWidth() / 2;
        TipsDialog.create(
                v.getContext(),
                R.drawable.ts_tianjiarenwu,
                new int[][] { { offset[0], offset[1], 0, 0 } },

                new int[][] { { 9, 0 } },
                MenuManager.TrackingEvent.TaskList_Create_TaskList_Task, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            android.content.Intent data) {
        // A new task from the editor is appended at the end; the divider becomes visible once a
        // task exists.
        if (requestCode == 2 && resultCode == 1) {
            Task task = (Task) data.getSerializableExtra("task");
            tasks.add(task);

            tasklist_detail_line_view.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // 将当前焦点落在所添加的Task上
            tasklist_detail_listview.setSelection(tasks.size() - 1
                    + tasklist_detail_listview.getHeaderViewsCount());
        } else if (requestCode == 3 && resultCode == 2) {
            Task task = (Task) data
                    .getSerializableExtra("task");
            int position = data.getIntExtra("position", 0);

            // Removing and re-inserting at the same index replaces the task in place and keeps the
            // order; a missing position extra falls back to 0.
            tasks.remove(position);
            tasks.add(position, task);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 3 && resultCode == 3) {
            int position = data.getIntExtra("position", 0);
            tasks.remove(position);
            adapter.notifyDataSetChanged();
        }

        // This is a separate if, so it is checked after the task branches; a null item list
        // returns before super.onActivityResult and keeps the earlier labelIds and count.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ShareTaskList localShareTaskList = (ShareTaskList) data
                    .getSerializableExtra("tags");
            taskListLabel = localShareTaskList.getItems();
            if (taskListLabel == null) {
                return;
            }
            labelIds = "";
            tasklistlabelcount = 0;
            if (taskListLabel.size() != 0) {
                String str = "";
                // Label names are decoded with StringUtils.decode and joined by single spaces with
                // none at the end, while every id gets a trailing space; labels A (id 5) and B (id
                // 8) give text "A B", labelIds "5 8 " and a count of 2.
                for (int i = 0; i < taskListLabel.size(); i++) {
                    if (i != taskListLabel.size() - 1) {
                        str = str
                                + StringUtils.decode(((TaskListLabel) taskListLabel.get(i))
                                        .getLabelName()) + " ";
                    } else {
                        str = str
                                + StringUtils.decode(((TaskListLabel) taskListLabel.get(i))
                                        .getLabelName()) + "";
                    }
                    labelIds += ((TaskListLabel) taskListLabel.get(i))
                            .getLabelId() + " ";
                    tasklistlabelcount++;
                }

                create_tasklist_label.setText(str);
            } else {
                // An empty selection clears the label text and its drawables; with the count reset
                // to 0, submission is blocked until labels are chosen again.
                create_tasklist_label.setText("");
                create_tasklist_label.setCompoundDrawables(null, null, null,
                        null);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNavigationRightCustomItemClicked(View item) {
        // 判断当前标题和标签是否填写完毕
        if (this.create_tasklist_title.getText().toString().trim().length() == 0) {
            ToastUtil.makeText(this, "请输入清单标题",3).show();
            return;
        }

        if (tasklistlabelcount == 0) {
            ToastUtil.makeText(this, "请选择清单标签",3).show();
            return;
        }

        // 设置头像URL
        if (tasks.size() > 0) {
            
                this.showLoading("正在上传数据..");
            // The first task's image URL becomes the list's default image.
            this.taskList.setDefaultImageUrl(((Task) this.tasks.get(0)).getImageUrl());

            
            // Shared by every image request below; each request that finishes hides the loading
            // indicator.
            UiListeners.EmptyUiListener listener=new UiListeners.EmptyUiListener(){

                @Override
                public void notifyUIFinished() {
                    hideLoading();
                    super.notifyUIFinished();
                }
               
            };
            
            //上传头像等图片
            JSONArray taskJSON=new JSONArray();
            // Each task with an image URL or a have-image flag starts an image request, and every
            // task is serialized from its mapping map into taskJSON at index i, so the array keeps
            // the order of the tasks.
            for (int i = 0; i < tasks.size(); i++) {
                if(((Task) this.tasks.get(i)).getImageUrl() != null || ((Task)this.tasks.get(i)).getHaveImage()){
                    AmsImageView imageView= new AmsImageView(this);
                    imageView.loadImage(NetConfig.appName,
                            ((Task) this.tasks.get(i)).getImageUrl(),
                            ImageSize.ImageSizeEnum.Width_320x320, 1);
                    imageView.setListener(listener);
                    imageView.submitRequest();
                }
                final Task task = (Task)this.tasks.get(i);
                JSONObject taskItem = new JSONObject(task.getMappingMap());
                try{
                    taskJSON.put(i, taskItem);
                }catch (JSONException e) {
                    // A failed put is only logged and the loop moves on to the next task.
                    Log.e("CreateTaskListWithTasks", e.getMessage());
                }
            }
          MessageHeader requestHeader = new MessageHeader();
            requestHeader.setOpr(0);
            requestHeader.setCmd("CreateTaskListWithTasks");
            //Data的JSON格式包括两部分：创建的清单属性＋tasks（JSONArray，包括清单下的所有task）
            final Map<String,Object>map=new HashMap<String,Object> ();
            
            taskList.setId(this.taskListId);
            taskList.setSubject(this.create_tasklist_title.getText().toString());
            taskList.setLabelNames(this.create_tasklist_label.getText().toString());
            taskList.setCreateTime(DateUtil.currentTime());
            taskList.setUpdateTime(DateUtil.currentTime());
            taskList.setSource(0);
            taskList.setSourceId(0L);
            taskList.setCreatorId(CacheHelper.getCurrentUserId());
            taskList.setCreatorNickName(CacheHelper.getCurrentUser(this).getAddress());
            taskList.setTaskCount(tasks.size());
            taskList.setStatus(0);
            taskList.setDeleted(false);
            taskList.setIsExecutor(false);
            taskList.setCreatorFamilyRole(CacheHelper.getCurrentUser(this).getLevel());
            taskList.setCreatorAvatar(CacheHelper.getCurrentUser(this).getAvatarUrl());
            taskList.setLabelIds(labelIds);
            // The list is serialized only after all setters above have run, so the JSON carries
            // these values; the same taskList object is later returned to the caller.
            final JSONObject taskListItem = new JSONObject(taskList.getMappingMap());
            
            map.put("taskList", taskListItem);
            map.put("tasks", taskJSON);
            
            
            // The request data is one JSON object whose "taskList" key holds the list and whose
            // "tasks" key holds the task array.
            JSONObject data2 = new JSONObject(map);
            requestHeader.setData(data2.toString());
            
            
            // On success the list goes back under result code 4 with taskListType 2, and goToBack
            // closes the screen without the unsaved-content dialog; on failure the server message
            // is shown and the screen stays open for another try.
            ResponseCallback responseCallback = new ResponseCallback() {
                @Override
                public void process(boolean successful, Context context, Object request,
                        float progressValue, int tag, String responseMsg,
                                    int errorCode, Packet packet) {
                    hideLoading();
                    if (successful) {
                     ToastUtil.makeText(TaskListCreateActivity.this, "清单创建成功",5).show();
                     Intent intent=TaskListCreateActivity.this.getIntent();
                     intent.putExtra("taskList", taskList);
                     intent.putExtra("taskListType",2);
                     
                     
                                       
                     TaskListCreateActivity.this.setResult(4,intent);
                     TaskListCreateActivity.this.goToBack();
                    } else {
                        ToastUtil.makeText(TaskListCreateActivity.this, responseMsg,5).show();
                    }
                }
            };

            RequestHelper.send(this, requestHeader, responseCallback);
            
        } else if (tasks.size() == 0) {
            // 准备数据
            taskList.setId(this.taskListId);
            // These fields fill the taskList object returned on success; the request itself is
            // built from the separate string below, and its times come from DateUtil.now() rather
            // than these currentTime() calls.
            taskList.setSubject(this.create_tasklist_title.getText().toString());
            taskList.setLabelNames(this.create_tasklist_label.getText()
                    .toString());
            taskList.setCreateTime(DateUtil.currentTime());
            taskList.setUpdateTime(DateUtil.currentTime());
            taskList.setSource(0);
            taskList.setSourceId(0L);
            taskList.setCreatorId(CacheHelper.getCurrentUserId());
            taskList.setCreatorNickName(CacheHelper.getCurrentUser(this)
                    .getAddress());
            taskList.setTaskCount(0);
            taskList.setStatus(0);
            taskList.setDeleted(false);
            taskList.setIsExecutor(false);
            taskList.setCreatorFamilyRole(CacheHelper.getCurrentUser(this)
                    .getLevel());
            taskList.setCreatorAvatar(CacheHelper.getCurrentUser(this)
                    .getAvatarUrl());
            taskList.setLabelIds(labelIds);

            // 发送网络请求
            MessageHeader requestHeader = new MessageHeader();
            requestHeader.setOpr(0);
            // Without tasks, the data is a single comma-joined string of positional values. Title,
            // label text and label ids are passed through StringUtils.encode, and the field order
            // must stay in step with the codes set below.
            requestHeader.setCmd("CreateTaskList");
            // There are fifteen codes here and fifteen comma-separated values below, matched by
            // position: id, title, label text, two times, eight zeros with the user id third among
            // them, then label ids.
            requestHeader.setPc("TLL1,TLL2,TLL3,TLL4,TLL5,TLL6,TLL7,TLL8,TLL9,TLL10,TLL11,"
                    + "TLL15,TLL17,TLL18,TLL20");
            requestHeader.setData(this.taskListId
                    + ","
                    + StringUtils.encode(this.create_tasklist_title.getText().toString())
                    + ","
                    + StringUtils.encode(this.create_tasklist_label.getText().toString())
                    + "," 
                    + DateUtil.now() 
                    + "," 
                    + DateUtil.now() 
                    + "," + 0 
                    + "," + 0 
                    + "," + CacheHelper.getCurrentUserId() 
                    + "," + 0 
                    + "," + 0 
                    + "," + 0
                    + "," + 0 
                    + "," + 0 
                    + "," + 0 
                    + "," + StringUtils.encode(this.labelIds));
            // The loading indicator is shown only after the request is built and is hidden at the
            // start of the callback, whatever the outcome.
            this.showLoading("正在上传数据..");
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void process(boolean result, Context context,
                        Object response, float percent, int laststep,
                        String errMessage, int errCode, Packet packet) {
                    TaskListCreateActivity.this.hideLoading();
                    // Mirrors the task branch: result code 4 with taskListType 2 on success, the
                    // server message otherwise.
                    if (result) {
                        ToastUtil
                                .makeText(TaskListCreateActivity.this, "清单创建成功",3)
                                .show();
                        // 将新创建的清单返回到上一个界面
                        Intent intent = TaskListCreateActivity.this.getIntent();
                        intent.putExtra("taskList", taskList);
                        intent.putExtra("taskListType", 2);
                        TaskListCreateActivity.this.setResult(4, intent);
                        TaskListCreateActivity.this.goToBack();
                    } else {
                        ToastUtil.makeText(TaskListCreateActivity.this, errMessage,3).show();
                    }
                }
            };

            RequestHelper.send(this, requestHeader, callback);

        }

    }

    // OK按钮的监听
    DialogInterface.OnClickListener ok_onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            goToBack();
        }
    };
    // Cancel按钮的监听
    DialogInterface.OnClickListener cancel_onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cancelling only closes the dialog, leaving the screen and its input as they were.
            dialog.dismiss();
        }
    };

    /**
     * 控制返回键，有未保存的内容时先弹出确认框
     */
    @Override
    public void onBackPressed() {
        // Any typed title (even spaces), any label text or any task counts as unsaved content and
        // brings up the confirm dialog.
        if (this.create_tasklist_title.getText().length() != 0
                || this.create_tasklist_label.getText().length() != 0
                || this.tasks.size() != 0) {
            DialogHelper.createDialog(this, "确定不保存退出？", null, "确定", "取消",
                    this.ok_onClickListener, this.cancel_onClickListener,
                    -1).show();
        } else {
            super.onBackPressed();
        }

    }

    // 不经确认直接退出
    final void goToBack() {
        // Calls the parent's onBackPressed directly, skipping this class's override, so the screen
        // closes without the confirm dialog after a save or an explicit confirm.
        super.onBackPressed();
    }

}
