/*
 * Shows one task list with its tasks and lets the user rename it, relabel it, activate or stop it,
 * and add, change or remove tasks through child screens. A bottom popup menu offers delete,
 * upload, share and copy. loadActivityData sets tempTaskList from saved state or the launching
 * intent. initLayout then builds the header and list and calls initData, which reads tempTaskList
 * without a null check, fills the header and requests the tasks. Every server call goes through
 * requestData or RequestHelper.send, and its callback updates tempTaskList, the shared tasks list
 * and the adapter params. Back returns result 6 with the edited list, and a deletion returns
 * result 5.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.systemmanager.AppSignInfo;
import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListTagActivity;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.CallBack;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.OneKeyShareLauncher;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.common.widget.ViewHolderAdapter;
import com.cyviren.android.armisifamily.net.NetConfig;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.AppSessionHolder;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.DialogHelper;
import com.cyviren.android.armisifamily.util.IdGenerator;
import com.cyviren.android.armisifamily.util.ResourceUtil;
import com.cyviren.android.armisifamily.util.StringUtils;
import com.cyviren.android.armisifamily.util.TipsDialog;
import com.cyviren.android.armisifamily.widget.OnResizeListener;
import com.cyviren.android.armisifamily.widget.ResizeLinearLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CallBack so the adapter it is registered with can call callBackFrom, and implements
 * OnResizeListener with an empty handler.
 */
public class TaskListDetailActivity extends ModuleActivity implements CallBack, OnResizeListener {

	private static final long serialVersionUID = 0L;

	private ListView taskListView;

	TextView commentTextView;
	
	/**
	 * Copied from tempTaskList in initData; the label update, chat screen, new tasks and share
	 * payload read this copy.
	 */
	long taskListId;
	
	EditText subjectEditText;
	
	TextView labelTextView;

	private Button addTaskButton;

	private TextView activateButton;
	
	private LayoutInflater inflater;
	
	private Button deleteBtn;
	private Button uploadBtn;
	private Button shareBtn;
	private Button copyBtn;
	private Button cancleBtn;

	ViewHolderAdapter adapter;

	/**
	 * Handed to the adapter; the "taskList" entry is put again after each status or task change so
	 * view holders see the current list object.
	 */
	Map params;
	
	/**
	 * The list being shown; its id must be set before initData runs. It is written to saved state
	 * and to the result intents on back and on delete.
	 */
	TaskList tempTaskList;
	
	/**
	 * Space-separated label ids, kept parallel to the space-separated label names in tempTaskList.
	 */
	private String labelIds;

	/**
	 * Choices for the activation dialog, built by getAppFamilyUsersByUserId_responseCallback.
	 * Member entries share their index with familyMember, and the last entry is the family
	 * sentinel; it stays null until that callback succeeds.
	 */
	String[] familyItems;

	List familyMember;

	private FamilyMemberOnClick familyMemberOnClick;

	private View view;

	private MyHandler myhandler = null;

	/**
	 * Sentinel entries for familyItems. FamilyMemberOnClick compares them with ==, so a choice
	 * matches only if it holds this exact instance.
	 */
	String self = "自己";

	String family = "家庭";

	View tasklist_detail_line_view;

	PopupWindow window=null;
	List tasks;
	private String tmplabel = "";
	/**
	 * Current label objects, with names still in encoded form; they are passed to the tag picker
	 * and replaced by its result.
	 */
	ArrayList l_2=null;

	/**
	 * Image file name for sharing, created lazily in the share callback. onActivityResult takes it
	 * and clears it on every result, and uses it only for request code 198.
	 */
	String destFileName = null;
	
	/**
	 * The header view is the first child at the top of the list; in that case the task buttons are
	 * not found and showTaskTips does nothing. Tips are skipped while flinging so they are not
	 * placed on rows that are still moving.
	 */
	private AbsListView.OnScrollListener listViewScroller = new AbsListView.OnScrollListener(){

		int state;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			state = scrollState;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			Context c = view.getContext();
			View firstView = view.getChildAt(0);
			if(firstView != null && state != AbsListView.OnScrollListener.SCROLL_STATE_FLING){
				showTaskTips(c, firstView);
			}

		}
	};
	
	/**
	 * The header must be added before setAdapter, because older ListView versions reject
	 * addHeaderView once an adapter is set. initData runs last because it writes into the header
	 * views found here.
	 */
	@Override
	protected void initLayout(ViewGroup root) {
		familyMember = new ArrayList();
		familyMemberOnClick = new FamilyMemberOnClick(1);

		getFamliyMemberState();
		
		this.inflater = LayoutInflater.from(this);
		
		this.view = inflater.inflate(R.layout.tasklist_detail_listview,root, false);
		
		root.addView(this.view);
		
		this.taskListView = (ListView)this.view.findViewById(R.id.tasklist_detail_listview);
		
		View header = inflater.inflate(R.layout.tasklist_detail, null);
		
		tasklist_detail_line_view = this.view.findViewById(R.id.tasklist_detail_line_view);
		// Hidden until getTasksWithTaskListId receives at least one task.
		tasklist_detail_line_view.setVisibility(View.INVISIBLE);

		this.taskListView.addHeaderView(header,null,false);
		this.taskListView.setOnScrollListener(listViewScroller);
		
		ResizeLinearLayout ll = (ResizeLinearLayout) this.view.findViewById(R.id.tasklist_detail_root);
		ll.setOnResizeListener(this);
		
		setNavigationTitle(getString(R.string.tasklist_view_title));
		
		//显示ActionBar的返回按钮
		setBackButtonVisibility(true);
		
		btnCustom.setBackgroundResource(R.drawable.dhl_chakandatugengduo);
		setNavigationRightItemTitle("");
		
		commentTextView = (TextView) header.findViewById(R.id.tasklist_comment_amount_tv);
		
		subjectEditText = (EditText) header.findViewById(R.id.tasklist_detail_subjectEditText);
		
		labelTextView = (TextView) header.findViewById(R.id.tasklist_detail_labelTextView);
		
		addTaskButton = (Button) this.view.findViewById(R.id.tasklist_detail_addtask);
		
		activateButton = (TextView) this.view.findViewById(R.id.tasklist_detail_activateBtn);
		activateButton.setOnClickListener(activateButton_onClickListener);
		
		// A missing list or a source 3 list is read-only. No edit, comment, label or add-task
		// listeners are attached, so those header controls stay inert.
		if(tempTaskList==null||tempTaskList.getSource()==3){
			subjectEditText.setEnabled(false);
			commentTextView.setVisibility(View.INVISIBLE);
			addTaskButton.setVisibility(View.INVISIBLE);
		}else{
			subjectEditText.setOnEditorActionListener(mWriteListener);
			
			subjectEditText.setOnClickListener(enterClickListener);
			
			subjectEditText.addTextChangedListener(watcher);
			
			commentTextView.setOnClickListener(commentTextView_onClickListener);
			
			labelTextView.setOnClickListener(labelTextView_onClickListener);
			
			addTaskButton.setOnClickListener(addTaskButton_onClickListener);
		}
		
		// The adapter holds this same list, so every later add, remove or replace is followed by
		// notifyDataSetChanged.
		this.tasks = new ArrayList();
		this.adapter = new ViewHolderAdapter(TaskListDetailViewHolder.class, tasks, this,
				R.layout.tasklist_detail_listview_item);
		this.params = new HashMap();
		this.params.put("taskList", tempTaskList);
		this.adapter.setParams(this.params);
		this.adapter.setCallback(this);
		this.taskListView.setAdapter(adapter);
		
		initData();
	}
	
	@Override
	protected void saveActivityData(Bundle outState) {
		// Saves the edited list so that a recreated activity restores the edits and not the
		// intent's original.
		outState.putSerializable("taskList", tempTaskList);
		
		super.saveActivityData(outState);
	}
	
	@Override
	protected void loadActivityData(Bundle savedInstanceState) {
		if(savedInstanceState != null){
			// Saved state takes priority over the intent extra.
			tempTaskList = (TaskList) savedInstanceState.getSerializable("taskList");
		}else{
			tempTaskList = (TaskList) getIntent().getSerializableExtra("taskList");
		}
		
		super.loadActivityData(savedInstanceState);
	}

	@Override
	public void initOperationTips() {
		//显示激活清单的提示
		if(CacheHelper.hasNoAccessRecord(MenuManager.TrackingEvent.TaskList_Active_Click, this)){
			// Runs only until the activation tip has been recorded. Its offsets come from the
			// button's window position; for a button at (600, 150), left is -620 and top is 150.
			// Clicking the tip records it and chains a comment tip anchored at the horizontal
			// centre of the comment count.
			int top = 0;
			int left = 0;
			
			int[] position = new int[2];
			activateButton.getLocationInWindow(position);
			top = position[1];
			left = 0 - position[0] - 20;
			
			TipsDialog dialog = TipsDialog.create(this, R.drawable.ts_jihuoqingdan, new int[][]{new int[]{left, top, 0, 0}}, new int[][]{}, MenuManager.TrackingEvent.TaskList_Active_Click, new View.OnClickListener(){
				@Override
				public void onClick(View v){
					CacheHelper.incrementAccessCount(MenuManager.TrackingEvent.TaskList_Active_Click, v.getContext());
					
					final int[] position = new int[2];
					commentTextView.getLocationInWindow(position);
					int top = position[1];
					int left = position[0] + commentTextView.getWidth() / 2;
					
					TipsDialog dialog = TipsDialog.create(v.getContext(), R.drawable.ts_pinglun, new int[][]{new int[]{left, top, 0, 0}}, new int[][]{}, MenuManager.TrackingEvent.TaskList_SendMsg_Task, null);
					
					dialog.show();
				}
			});
			
			dialog.show();
		}
	}
	
	/**
	 * 显示编辑、锁住、完成提示<br>
	 */
	public void showTaskTips(final Context context, View firstView){
		// The three lookups return null when firstView is the header, and the edit-button check
		// below then skips everything.
		final View editTaskButton = firstView.findViewById(R.id.tasklist_detail_edit_task_button);
		final View freezeTaskButton = firstView.findViewById(R.id.tasklist_detail_freeze_task_button);
		final View taskFinishedButton = firstView.findViewById(R.id.tasklist_detail_task_finished_button);
		
		int height = getWindowManager().getDefaultDisplay().getHeight();
		if(editTaskButton != null && editTaskButton.isShown()){
			final int[] location = new int[2];
			editTaskButton.getLocationInWindow(location);
			
			// Needs the edit button more than 50 px above the bottom of the display and more than
			// 200 px from the top. With a 1280 px display and the button at y = 400, the check
			// passes because 880 > 50 and 400 > 200. A 60×60 button at x = 900 then gives top =
			// -340 and left = -960.
			if((height - location[1] > 50) && location[1] > 200){
				if(CacheHelper.hasNoAccessRecord(MenuManager.TrackingEvent.TaskList_Edit_Task, context)){
					int top = 0 - location[1] + editTaskButton.getHeight();
					int left = 0 - location[0] - editTaskButton.getWidth() ;
					
					// Chains the edit, lock and finish tips. Each click records its own event
					// before the next tip is built, and the lock tip reuses its location array for
					// the finish button.
					TipsDialog dialog = TipsDialog.create(context, R.drawable.ts_bianjirenwu, new int[][]{new int[]{left, top, 0, 0}}, new int[][]{new int[]{9,0}}, MenuManager.TrackingEvent.TaskList_Edit_Task, new View.OnClickListener(){
						@Override
						public void onClick(View v){
							CacheHelper.incrementAccessCount(MenuManager.TrackingEvent.TaskList_Edit_Task, v.getContext());
							
							final int[] lockLocation = new int[2];
							freezeTaskButton.getLocationInWindow(lockLocation);
							
							int top = 0 - lockLocation[1] + freezeTaskButton.getHeight();
							int left = 0 - lockLocation[0] - freezeTaskButton.getWidth() ;
							
							TipsDialog dialog = TipsDialog.create(context, R.drawable.ts_suozhu, new int[][]{new int[]{left, top, 0, 0}}, new int[][]{new int[]{9,0}}, MenuManager.TrackingEvent.TaskList_Lock_Task, new View.OnClickListener(){
								@Override
								public void onClick(View v){
									CacheHelper.incrementAccessCount(MenuManager.TrackingEvent.TaskList_Lock_Task, v.getContext());
									
									taskFinishedButton.getLocationInWindow(lockLocation);
									
									int top = 0 - lockLocation[1] + taskFinishedButton.getHeight();
									int left = lockLocation[0] + taskFinishedButton.getWidth() / 2;
									
									TipsDialog dialog = TipsDialog.create(v.getContext(), R.drawable.ts_wanchengrenwu, new int[][]{new int[]{left, top, 0, 0}}, new int[][]{}, MenuManager.TrackingEvent.TaskList_Finished_Task, null);
									
									dialog.show();
								}
							});
							
							dialog.show();
						}
					});
					dialog.show();
				}
			}
		}
	}

	/**
	 * A non-zero points value on the cached current user opens the member picker; zero activates
	 * the list for the current user alone.
	 */
	final void isExistAppFamily() {
		UserInfo c = CacheHelper.getCurrentUser(this);
		if (c.points != 0) {
			openAlertDialog();
		} else {
			this.activateTaskListWithId();
		}
	}
	
	/**
	 * Parameter codes and values are comma lists matched by position: the first code gets the list
	 * id and the second gets "true". Received tasks are appended and not substituted, so the list
	 * is expected to be empty when initData calls this. An empty or failed reply leaves the list
	 * and the divider unchanged.
	 */
	private void getTasksWithTaskListId(long taskListId) {
		showLoading("正在加载...");
		
		String key = "TLT2,TLT12" ;
		String value = String.valueOf(taskListId) + "," + true ;
		
		requestData("GetTasksWithTaskListId", key, value, new ResponseCallback() {
			@Override
			public void process(boolean succ, Context context, Object data,
					float progress, int arg4, String errorMessage, int result,
					Packet response) {

				hideLoading();
				if (succ && data != null) {
					List allTasks = response.parseListFromData(Task.class);
					if(allTasks != null && allTasks.size() > 0){
						tasks.addAll(allTasks);
						params.put("taskList", tempTaskList);
						adapter.setParams(params);
						
						tasklist_detail_line_view.setVisibility(View.VISIBLE);

						adapter.notifyDataSetChanged();
					}
				}
				
			}
		}, null, 3);
	}
	
	/**
	 * The status changes only after the server confirms. Success sets status 0, shows the activate
	 * label and clears all task progress through setTaskInfo; failure shows the server message.
	 */
	final void unActivateTaskListWithId() {
		
		showLoading("正在更新..");
		
		// 结构
		// MsgHeader /////////////
		// Opr->2 Cmd-> UnActivateTaskListWithId
		// pc -> TLT1
		// data-> 任务列表Id
		// Where-> null
		
		String pc = "TLT1";
		String data = String.valueOf(tempTaskList.getId());

		requestData("UnActivateTaskListWithId", pc, data, new ResponseCallback() {
			
			@Override
			public void process(boolean succ, Context context, Object source,
					float position, int identifier, String errorMessage,
					int result, Packet packet) {
				hideLoading();
				if (succ) {
					tempTaskList.setStatus(0);
					setActivate();
					setTaskInfo();
				} else {
					ToastUtil.makeText(TaskListDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
		}, null, 2);
		
	}
	
	@Override
	public void onBackPressed() {
		// The new subject is stored locally before the request is sent, and the screen closes
		// without waiting for the reply.
		if(!subjectEditText.getText().toString().equals(tempTaskList.getSubject())){
			tempTaskList.setSubject(subjectEditText.getText().toString());
			
			updateTaskListSubject(subjectEditText.getText().toString());
		}
		
		// The counts are recomputed from the tasks shown; with 5 tasks of which 2 are done,
		// finished is 2 and total is 5.
		int finishedTaskCount = 0;
		for(Task task : (List<Task>)tasks){
			if(task.isDone()){
				finishedTaskCount++;
			}
		}
		
		Intent intent = getIntent();
		tempTaskList.setFinishedTaskCount(finishedTaskCount);
		tempTaskList.setTaskCount(tasks.size());
		intent.putExtra("taskList", tempTaskList);
		setResult(6, intent);
		super.onBackPressed();
	}
	
	@Override
	protected void onNavigationRightCustomItemClicked(View customView) {
		// A new popup is built on every tap and stored in window, which uploadTaskList,
		// copyTaskListWithId, share and cancel later dismiss. A touch released above the top of
		// take_pic_pop_layout closes it, and every touch on the popup root is consumed.
		final View parent = inflater.inflate(R.layout.tasklist_detail_more, null);
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int dialogHeight = ResourceUtil.getDimension(this, R.dimen.tasklist_detail_more_dimen);
		window=new PopupWindow(parent,screenWidth,dialogHeight, true);
		parent.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = parent.findViewById(R.id.take_pic_pop_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						window.dismiss();
					}
				}
				
				return true;
			}
		});
		
		window.showAtLocation(this.view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		window.setContentView(parent);
		window.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		
		
		 // Buttons are looked up again in each new popup, so their listeners always belong to the
		 // current window.
		 deleteBtn = (Button)parent.findViewById(R.id.tasklist_detail_delete_tasklist);
		 uploadBtn = (Button)parent.findViewById(R.id.tasklist_detail_upload_tasklist);
		 shareBtn = (Button)parent.findViewById(R.id.tasklist_detail_share_tasklist);
		 copyBtn =(Button)parent.findViewById(R.id.tasklist_detail_copy_tasklist);
		 cancleBtn = (Button) parent.findViewById(R.id.tasklist_detail_more_cancel);
			
		deleteBtn.setOnClickListener(deleteBtn_onClickListener);
		uploadBtn.setOnClickListener(uploadBtn_onClickListener);
		shareBtn.setOnClickListener(shareBtn_onClickListener);
		copyBtn.setOnClickListener(copyBtn_onClickListener);
		cancleBtn.setOnClickListener(cancleBtn_onClickListener);
		
	}	
	
	/**
	 * Only source 0 lists can be uploaded. The list needs at least one task, and every task must
	 * report an image. For example, 3 tasks with one lacking an image leave canUpload false. The
	 * server then answers 1 if the list was already uploaded or 0 if not; any other reply does
	 * nothing.
	 */
	final void hasUploadedThisTaskList() {
		
		int source = tempTaskList.getSource();
		
		if(source == 0){
			boolean canUpload = tasks.size() > 0;
			
			if(canUpload){
				for(Task task : (List<Task>)tasks){
					canUpload = canUpload && task.getHaveImage();
				}
			
				if(canUpload){
					requestData("HasUploadedThisTaskList", null, String.valueOf(tempTaskList.getId()), new ResponseCallback() {
						@Override
						public void process(boolean succ, Context context,
								Object data, float arg3, int arg4,
								String errorMessage, int result, Packet response) {
							if(succ && data != null){
								int flag = Integer.valueOf(data.toString());
								
								if(flag == 1){
									ToastUtil.makeText(TaskListDetailActivity.this, "你已上传过该清单", Toast.LENGTH_SHORT).show();
								}else if(flag == 0){
									uploadTaskList();
								}
							}
						}
					}, null, -1);
				}else{
					ToastUtil.makeText(this, "上传清单的任务必须都包含图片", Toast.LENGTH_SHORT).show();
				}
			}else{
				ToastUtil.makeText(this, "上传清单至少要有一个任务", Toast.LENGTH_SHORT).show();
			}
		}else{
			ToastUtil.makeText(this, "该清单不允许上传", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends id and encoded subject as "id,subject" under two parameter codes, without an opr
	 * value. The result is only logged, and on success the subject is set again.
	 */
	final void updateTaskListSubject(final String subject) {
		showLoading("正在更新..");
		
		String pc = "TLL1,TLL2";
		String data = String.valueOf(tempTaskList.getId()) + "," + StringUtils.encode(subject); //id,subject
		
		MessageHeader h = new MessageHeader();
		h.setCmd("UpdateTaskList");
		h.setPc(pc);
		h.setData(data);
		RequestHelper.send(this, h, new ResponseCallback() {
			@Override
			public void process(boolean succ, Context context, Object data,
					float progress, int resId, String errorMessage,
					int resultCode, Packet response) {
				hideLoading();
				if (succ) {
					tempTaskList.setSubject(subject);
					Log.i("updateTaskListName", "更新清单标题成功");
				} else {
					Log.e("updateTaskListName", errorMessage);
				}
			}
		});
	}
	
	/**
	 * Reads taskListId, tmplabel and labelIds, so onActivityResult must rebuild those before
	 * calling this. tempTaskList already holds the new labels, so a failure leaves them changed
	 * locally.
	 */
	private void updateTaskListLabel() {
		
		showLoading("正在更新..");
		String pc = "TLL1,TLL3,TLL20"; //cs  包含id，标签名字，标签id
		String data = String.valueOf(taskListId) + "," + StringUtils.encode(tmplabel) + "," + StringUtils.encode(labelIds);
		
		requestData("UpdateTaskList", pc, data, new ResponseCallback() {
			@Override
			public void process(boolean succ, Context context, Object data,
					float progress, int resId, String errorMessage,
					int resultCode, Packet response) {
				hideLoading();
				if (succ) {
					labelTextView.setText(tempTaskList.getLabelNames());
					ToastUtil.makeText(TaskListDetailActivity.this, "清单标签更新成功", Toast.LENGTH_SHORT).show();
				} else {
					ToastUtil.makeText(TaskListDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
		}, null, 2);
	}
	
	/**
	 * 初始化页面数据
	 */
	private void initData() {
		this.taskListId = tempTaskList.getId();
		
		// Label ids may be absent; treating them as "" leaves l_2 empty below.
		if (tempTaskList.getLabelIds() != null) {
			this.labelIds = tempTaskList.getLabelIds().toString();
		} else {
			this.labelIds = "";
		}
		
		this.l_2 = new ArrayList();
		String names = tempTaskList.getLabelNames();
		String ids = this.labelIds;
		
		// Names and ids are split on single spaces and paired only when the counts match. Java's
		// split drops trailing empty parts, so names "A B " with ids "11 22 " give (11, A) and
		// (22, B). Names "A B" with ids "11" give no labels.
		if (names != null && !"".equals(names) && ids != null && !"".equals(ids)) {
			String[] nameArray = names.split(" ");
			String[] idArray = ids.split(" ");
			
			if (nameArray.length == idArray.length) {
				for (int i = 0; i < nameArray.length; i++) {
					String name = nameArray[i];
					String id = idArray[i];
					
					if (name != null && !"".equals(name) && id != null && !"".equals(id)) {
						TaskListLabel tag = new TaskListLabel();
						tag.setLabelId(Long.parseLong(id));
						// Names are stored encoded because onActivityResult decodes each label
						// name when it rebuilds the text.
						tag.setLabelName(AbstractBean.encode(name));
						this.l_2.add(tag);
					}
				}
			}
		}

		commentTextView.setText(String.valueOf(tempTaskList.getMsgCount()));
		subjectEditText.setText(tempTaskList.getSubject());
		labelTextView.setText(tempTaskList.getLabelNames());
		
		// A positive status means the list is active, so the button offers deactivation.
		if (tempTaskList.getStatus() > 0) {
			setUnActivate();
		} else {
			setActivate();
		}
		getTasksWithTaskListId(taskListId);
	}

	private void activateTaskListWithId() {
		activateTaskListWithId(false, CacheHelper.getCurrentUserId());
	}
	
	/**
	 * Sends "id,allFamily,userId". The dialog passes allFamily true with userId -1 for the whole
	 * family. Success sets status 1 and clears all task progress.
	 */
	private void activateTaskListWithId(boolean allFamily, long userId) {
		showLoading("正在激活清单...");
		
		String pc = "TLL1,TLL16,TLL18";
		String data = String.valueOf(tempTaskList.getId()) + "," + String.valueOf(allFamily) + "," + String.valueOf(userId);
		
		this.requestData("ActivateTaskListWithId", pc, data, new ResponseCallback() {
			
			@Override
			public void process(boolean succ, Context context, Object data,
					float progress, int resId, String message, int resultCode,
					Packet response) {
				hideLoading();

				if (succ) {
					tempTaskList.setStatus(1);
					setUnActivate();
					setTaskInfo();
				} else {
					ToastUtil.makeText(TaskListDetailActivity.this, message, Toast.LENGTH_SHORT).show();
				}
			}
		}, null, 2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The file name is taken and cleared before any branch, so every result ends the lifetime
		// of the share image name.
		String fileName = destFileName;
		destFileName = null;
		
		// A task added in EditTaskActivity is appended, created on the server, and has its image
		// requested. The cover image is the first task's image, and the task count is updated.
		if(requestCode == 2 && resultCode == 1){
			//添加
			Task t = (Task) data.getSerializableExtra("task");
			
			this.tasks.add(t);
			//添加清单操作
			addTask(t);
			
			uploadFileToServer(t);
			
			if(tasks.size() > 0){
				tempTaskList.setDefaultImageUrl(((Task)tasks.get(0)).getImageUrl());
			}else{
				tempTaskList.setDefaultImageUrl(null);
			}
			tempTaskList.setTaskCount(tasks.size());
			
			this.adapter.notifyDataSetChanged();
		}else if(requestCode == 3 && resultCode == 2){
			//更新
			int position = data.getIntExtra("position", 0);
			Task t = (Task) data.getSerializableExtra("task");
			
			tasks.remove(position);
			tasks.add(position, t);

			tempTaskList.setDefaultImageUrl(((Task)tasks.get(0)).getImageUrl());
			
			this.adapter.notifyDataSetChanged();
		}else if(requestCode == 3 && resultCode == 3){
			//删除
			int position = data.getIntExtra("position", 0);
			tasks.remove(position);

			if(tasks.size() > 0){
				tempTaskList.setDefaultImageUrl(((Task)tasks.get(0)).getImageUrl());
			}else{
				tempTaskList.setDefaultImageUrl(null);
			}
			
			tempTaskList.setTaskCount(tasks.size());
			
			this.adapter.notifyDataSetChanged();
		}else if(requestCode == 0 && resultCode == RESULT_OK){
			//返回标签值
			ShareTaskList list = (ShareTaskList) data.getSerializableExtra("tags");
			this.l_2 = list.getItems();
			// A null item list changes nothing. An empty list clears the labels locally and on the
			// server.
			if(this.l_2==null) return;

			// Both strings are rebuilt with a trailing space per label. Labels (11, "A") and (22,
			// "B") give tmplabel "A B " and labelIds "11 22 ". An empty list leaves both empty and
			// still clears them on the server.
			labelIds = "";
			tmplabel = "";

			if (l_2.size() != 0) {
				for (int i = 0; i < l_2.size(); i++) {
					tmplabel += AbstractBean.decode(((TaskListLabel) l_2.get(i)).getLabelName()) + " ";
					labelIds += ((TaskListLabel) l_2.get(i)).getLabelId() + " ";
				}
			}

			tempTaskList.setLabelNames(tmplabel);
			tempTaskList.setLabelIds(labelIds);
			labelTextView.setText(tempTaskList.getLabelNames());

			updateTaskListLabel();
		}else if(requestCode == 6 && resultCode == 7){
			//返回评论个数
			if(data.hasExtra("msgCount")){
				int msgCount = data.getIntExtra("msgCount", 0);
				commentTextView.setText(String.valueOf(msgCount));
			}
		}else if(requestCode == 198){
			//删除图片
			deleteImage(fileName);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Runs when the task has an image URL or reports an image. It builds an AmsImageView that is
	 * not placed in any layout, loads the URL at the 320x320 size and submits the request.
	 */
	private void uploadFileToServer(Task t) {
		if(t.getImageUrl() != null || t.getHaveImage()){			
			AmsImageView image = new AmsImageView(this);
			image.loadImage(NetConfig.appName, t.getImageUrl(), ImageSize.ImageSizeEnum.Width_320x320, 1);
			
			image.submitRequest();
		}
	}

	/**
	 * Shows the loading indicator and sends the new task to the server; the result is reported in
	 * a toast.
	 */
	private void addTask(Task t) {
		// 进度条
		showLoading("正在更新..");

		// 结构
//		1.  ID 任务ID
//		2.  TaskListID 任务清单ID
//		3.  TaskName 任务名称
//		4.  CreateTime 创建时间
//		5.  UpdateTime 更新时间
//		6.  HaveImage 是否含有图片
//		7.  ImageUrl 图片路径
//		8.  TaskOrder 任务序号
//		9.  FinishedUserIds 完成人
//		10.  Deleted 是否删除
//		11.  Frequency 执行频率
//		12.  Invalid 任务是否有效
//		13.  Version 数据版本
		String pc = "TLT1,TLT2,TLT3,TLT4,TLT5,TLT6,TLT7,TLT8,TLT9,TLT10,TLT11,TLT12,TLT13";
		// The 13 values follow the order of the parameter codes, and only the task name is
		// encoded. Null fields such as the image URL become the text "null" through string
		// concatenation.
		String data = String.valueOf(t.getId()) + "," +
			String.valueOf(t.getTaskListId()) + "," +
			StringUtils.encode(t.getTaskName()) + "," +
			DateUtil.formatDate(t.getCreateTime()) + "," +
			DateUtil.formatDate(t.getUpdateTime()) + "," +
			t.getHaveImage() + "," +
			t.getImageUrl() + "," +
			String.valueOf(t.getTaskOrder())+ "," +
			t.getFinishedUserIds() + "," +
			t.getDeleted() + "," +
			t.getFrequency() + "," +
			t.getInvalid() + "," +
			t.getVersion();

		MessageHeader h = new MessageHeader();
		h.setCmd("CreateTask");
		h.setPc(pc);
		h.setData(data);
		RequestHelper.send(this, h, new ResponseCallback() {
			@Override
			public void process(boolean succ, Context context, Object data,
					float progress, int resId, String errorMessage,
					int resultCode, Packet response) {
				hideLoading();
				if (succ) {
					ToastUtil.makeText(TaskListDetailActivity.this, "任务创建成功", Toast.LENGTH_SHORT).show();
				} else {
					ToastUtil.makeText(TaskListDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * The popup is dismissed as soon as the request is sent, without waiting for the reply.
	 */
	final void uploadTaskList() {
		
		showLoading("正在上传..");
		
		requestData("UploadTaskList", null, String.valueOf(tempTaskList.getId()), new ResponseCallback() {
			@Override
			public void process(boolean succ, Context context,
					Object data, float arg3, int arg4, String errorMessage,
					int arg6, Packet arg7) {
				hideLoading();
				if(succ){
					ToastUtil.makeText(TaskListDetailActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
				}else{
					ToastUtil.makeText(TaskListDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
		}, null, 0);
		
		window.dismiss();
	}
	
	/**
	 * Unlike upload, the popup is dismissed only on success, so it stays open after a failure.
	 */
	final void copyTaskListWithId() {
		
		showLoading("正在复制..");
		
		requestData("CopyTaskListWithId", null, String.valueOf(tempTaskList.getId()), new ResponseCallback() {
			@Override
			public void process(boolean succ, Context context,
					Object data, float arg3, int arg4, String errorMessage,
					int arg6, Packet arg7) {
				hideLoading();
				if(succ){
					ToastUtil.makeText(TaskListDetailActivity.this, "复制成功，已保存至清单库", Toast.LENGTH_SHORT).show();
					window.dismiss();
				}else{
					ToastUtil.makeText(TaskListDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
		}, null, 0);
		
	}
	
	/**
	 * Shown while the list is inactive; the selected state and colour mark the button as an offer
	 * to activate.
	 */
	final void setActivate() {
		activateButton.setSelected(true);
		activateButton.setText(" 激活 ");
		activateButton.setTextColor(this.getResources().getColor(R.color.mytask_color11));
	}

	/**
	 * Shown while the list is active; the label offers to cancel activation.
	 */
	final void setUnActivate() {
		activateButton.setSelected(false);
		activateButton.setText("取消激活");
		activateButton.setTextColor(this.getResources().getColor(R.color.mytask_color10));
	}
	
	/**
	 * Empty or null parameter codes, data and where values are left off the header, while opr is
	 * always set. Callers pass opr values from -1 to 3, each unchanged.
	 */
	protected void requestData(String commandId, String paramCodes,
			String data, ResponseCallback callback, String where, int opr) {
		MessageHeader h = new MessageHeader();
		h.setOpr(opr);
		h.setCmd(commandId);

		if (paramCodes != null && paramCodes.length() > 0)
			h.setPc(paramCodes);

		if (data != null && data.length() > 0)
			h.setData(data);

		if (where != null && where.length() > 0)
			h.setWhere(where);

		RequestHelper.send(this, h, callback);
	}

	/**
	 * One instance serves as the item, positive and negative listener. An item click (index ≥ 0)
	 * only records the index. The positive button activates the list, and the negative button does
	 * nothing. The index starts at 1 and persists between dialog openings.
	 */
	public class FamilyMemberOnClick implements
			DialogInterface.OnClickListener {
		private int index;

		public FamilyMemberOnClick(int index) {
			this.index = index;
		}

		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			if (whichButton >= 0) {
				this.index = whichButton;
			} else if (whichButton == DialogInterface.BUTTON_POSITIVE) {
				boolean allFamily = false;
				long userId = -1;
				
				// With items ["m1", self, family], choosing index 2 matches the family sentinel
				// and activates with allFamily true and userId -1. Index 0 uses
				// familyMember.get(0)'s user id.
				if (familyItems[this.index] == self) {
					userId = CacheHelper.getCurrentUserId();
				} else if (familyItems[this.index] == family) {
					allFamily = true;
				} else {
					userId = ((UserInfo) familyMember.get(this.index)).getUserId();
				}
				activateTaskListWithId(allFamily, userId);
			}
		}

	}
	
	/**
	 * 打开AlertDialog
	 */
	private void openAlertDialog() {

		// Opens the picker only when there is more than one choice. A failed or unfinished family
		// lookup leaves familyItems null, and a lookup with no members leaves only self; both
		// activate for the current user.
		if(familyItems != null && familyItems.length>1){
		
		AlertDialog alertDialog = DialogHelper.createDialog(this, "激活对象", familyItems,
				"确定", "取消",
				familyMemberOnClick,
				familyMemberOnClick,
				familyMemberOnClick,
				-1);
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setGravity(Gravity.TOP); // 此处可以设置dialog显示的位置
		alertDialog.show();
		
		}else{
			activateTaskListWithId(false, CacheHelper.getCurrentUserId());
		}
	}
	
	/**
	 * Creates a background HandlerThread and a MyHandler on its looper; onDestroy quits that
	 * looper.
	 */
	private void getFamliyMemberState() {
		HandlerThread handlerThread = new HandlerThread("GetAppFamilyUsersByUserId_Thread");
		handlerThread.start();
		this.myhandler = new MyHandler(handlerThread.getLooper());
		Message msg = myhandler.obtainMessage();
		msg.sendToTarget();
		myhandler.handleMessage(msg);
	}
	
	/**
	 * Every message it handles sends GetAppFamilyUsersByUserId with opr 3 and no parameters, and
	 * the reply goes to the shared callback field.
	 */
	public class MyHandler extends Handler {
		
		public MyHandler() {
		}

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			
			requestData("GetAppFamilyUsersByUserId", null, null, getAppFamilyUsersByUserId_responseCallback, null, 3);
		}
	}
	
	/**
	 * Builds len + 1 choices: the current user appears as self, other members by getAddress, and
	 * the family sentinel comes last. With two members where the second is the current user, the
	 * choices are [first member's address, self, family]. familyMember is appended to and never
	 * cleared.
	 */
	ResponseCallback getAppFamilyUsersByUserId_responseCallback = new ResponseCallback() {

		@Override
		public void process(boolean succ, Context context, Object data,
				float arg3, int arg4, String message, int resultCode,
				Packet response) {
			
			if (!succ || data == null)
				return;
			
			JSONArray packets = (JSONArray) data;
			if(packets == null) return;
			
			int len = packets.length();
			
			familyItems = new String[len + 1];
			
			for (int i = 0; i < len; i++) {
				JSONObject userInfo = packets.optJSONObject(i);
				UserInfo user = new UserInfo(userInfo);
				familyMember.add(user);
				if(user.getUserId() != CacheHelper.getCurrentUserId()){
					familyItems[i] = user.getAddress();
				}else{
					familyItems[i] = self;
				}
			}
			
			// With no members only the null slot remains, so the choices shrink to a single self
			// entry.
			if (familyItems[0] == null) {
				familyItems = new String[1];
				familyItems[0] = self;
			}else{
				familyItems[len] = family;
			}
			
		}
	};

	/**
	 * Runs after any activation change: clears the done flag and finishers on every task, then
	 * gives the adapter the list again.
	 */
	final void setTaskInfo() {
		for(Task task : (List<Task>)tasks){
			task.setDone(false);
			task.setFinishedUserIds(null);
		}
		params.put("taskList", tempTaskList);
		this.adapter.setParams(this.params);
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onReSize(int oldh, int w, int neww, int newh) {
	}
	
	TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	TextView.OnEditorActionListener mWriteListener = new TextView.OnEditorActionListener() {

		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Handles the Enter key, which arrives as IME_NULL with a key event; only the key-up
			// saves, after hiding the keyboard. Returning true consumes every editor action,
			// including the key-down.
			if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_UP) {
				String subject = v.getText().toString();
				
				((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(subjectEditText.getWindowToken(), 0);
				
				updateTaskListSubject(subject);
			}
			
			return true;
		}
	};
	
	View.OnClickListener deleteBtn_onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Source 3 lists cannot be deleted; others need confirmation. On success the screen
			// returns result 5 with the list and closes.
			if (tempTaskList.getSource() == 3) {
				ToastUtil.makeText(TaskListDetailActivity.this, "该清单不允许被删除!", Toast.LENGTH_SHORT).show();
			} else {
				DialogInterface.OnClickListener positiveBtnListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						showLoading("正在删除清单..");
						
						String taskListId = String.valueOf(tempTaskList.getId());
						
						requestData("DeleteTaskList", null, taskListId, new ResponseCallback() {
							@Override
							public void process(boolean succ, Context context,
									Object data, float arg3, int arg4, String errorMessage,
									int arg6, Packet arg7) {
								hideLoading();
								if(succ){
									Intent intent = getIntent();
									intent.putExtra("taskList", tempTaskList);
									setResult(5, intent);
									finish();
								}else{
									ToastUtil.makeText(TaskListDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
								}
							}
						}, null, 1);
					}
				};
				
				AlertDialog alertDialog = DialogHelper.createDialog(TaskListDetailActivity.this, "确定要删除该清单?", null, "确定", "取消", positiveBtnListener, null, -1);
				alertDialog.show();
			  }
		}
	};
	
	View.OnClickListener uploadBtn_onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Source 3 is refused here; hasUploadedThisTaskList then applies its own source,
			// task-count and image rules.
			if(tempTaskList.getSource() == 3){
				ToastUtil.makeText(TaskListDetailActivity.this, "该清单不允许被上传!", Toast.LENGTH_SHORT).show();
			}else{
				hasUploadedThisTaskList();
			}
		}
	};
	
	View.OnClickListener shareBtn_onClickListener=new View.OnClickListener(){
		
		@Override
		public void onClick(View v) {
			
			// Asks for share text with data "1,0". On a non-null reply it fills a common.UserInfo
			// solely to pass it to OneKeyShareLauncher.showShareMenu. The nickname joins remark,
			// subject and reason; the phone holds the image file name; the token holds the
			// subject; and the account is prefixed with the list id and a comma.
			MessageHeader h = new MessageHeader();
			h.setCmd("GetAppShareInfo");
			h.setData("1,0");
			
			RequestHelper.send(TaskListDetailActivity.this, h, new ResponseCallback() {
				
				@Override
				public void process(boolean succ, Context context, Object data, float arg3,
						int arg4, String errorMessage, int arg6, Packet arg7) {
					if (succ&&data!=null) {
						AppSignInfo appSign = new AppSignInfo((JSONObject)data);
						
						com.cyviren.android.armisifamily.common.UserInfo userInfo =
							new com.cyviren.android.armisifamily.common.UserInfo();
						
						// The name is generated once from the session and reused until
						// onActivityResult clears it.
						if (destFileName == null) {
							destFileName = AppSessionHolder.getSession() + ".jpg";
						}
						userInfo.setEnabled(false);
						userInfo.setProfile(appSign);
						userInfo.setEnabled(true);
						userInfo.setAvatarUrl("MakeTLImgShareTo3rd");
						userInfo.setNickname(appSign.getRemark() + tempTaskList.getSubject() + appSign.getReason());
						userInfo.setPhone(destFileName);
						userInfo.setToken(tempTaskList.getSubject());
						userInfo.setAccount(taskListId + "," + userInfo.getAccount());
						OneKeyShareLauncher.showShareMenu(TaskListDetailActivity.this, userInfo);
						window.dismiss();
					}
				}
			});
		}
	};
	
	View.OnClickListener copyBtn_onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(tempTaskList.getSource() == 3){
				ToastUtil.makeText(TaskListDetailActivity.this, "该清单不允许复制!", Toast.LENGTH_SHORT).show();
			}else{
				copyTaskListWithId();
			}
		}
	};
	
	View.OnClickListener cancleBtn_onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			window.dismiss();
		}
	};
	
	View.OnClickListener labelTextView_onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Source 3 lists never get this listener attached in initLayout. Source 1 lists are
			// refused; otherwise the tag picker opens with the current labels under request code
			// 0.
			if(tempTaskList.getSource() == 3){
				ToastUtil.makeText(TaskListDetailActivity.this, "该清单是训练课程,不允许编辑标签!", Toast.LENGTH_SHORT).show();
			}
			
			if(tempTaskList.getSource() == 1){
				ToastUtil.makeText(TaskListDetailActivity.this, "社区下载的清单不允许编辑标签", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent(TaskListDetailActivity.this, CommunityListTagActivity.class);
				
				ShareTaskList taskList = new ShareTaskList();
				
				intent.putExtra("addTag", true);
				taskList.setItems(l_2);
				intent.putExtra("labels", taskList);
				startActivityForResult(intent, 0);
			}
			
			
		}
	};
	
	DialogInterface.OnClickListener unActivate_positiveBtnListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// The local status flips to inactive once the server confirms the request.
			unActivateTaskListWithId();
		}
	};
	
	View.OnClickListener activateButton_onClickListener=new View.OnClickListener(){
		
		public void onClick(View v) {
			// Status 0 starts activation through isExistAppFamily; any other status asks for
			// confirmation before unActivateTaskListWithId.
			if (tempTaskList.getStatus() == 0) {
				isExistAppFamily();
			} else {
				AlertDialog alertDialog = DialogHelper.createDialog(
						TaskListDetailActivity.this, "确定要终止该清单", null, "确定", "取消",
						unActivate_positiveBtnListener, null, -1);
				alertDialog.show();
			}
		}
	};

	View.OnClickListener commentTextView_onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The chat screen uses request code 6; onActivityResult reads its comment count only
			// when it returns result 7.
			Intent intent = new Intent(TaskListDetailActivity.this,ChatActivity.class);
			intent.putExtra("taskListId", taskListId);
			intent.putExtra("type", 0);
			startActivityForResult(intent, 6);
		}
	};
	
	View.OnClickListener enterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v){
			// Focus is requested before showSoftInput because the keyboard attaches to the focused
			// view.
			subjectEditText.requestFocus();
			
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(subjectEditText, 0);
		}
	};

	View.OnClickListener addTaskButton_onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A fresh task gets a session-based id and this list's id. EditTaskActivity opens in
			// mode 1 under request code 2, and onActivityResult handles its result 1.
			Task task = new Task();
			task.setTaskListId(taskListId);
			task.setId(IdGenerator.generateId(AppSessionHolder.getSession()));
			
			Intent intent = new Intent(TaskListDetailActivity.this, EditTaskActivity.class);
			intent.putExtra("task", task);
			intent.putExtra("optMode", 1);
			startActivityForResult(intent, 2);
		}
	};
	
	/**
	 * Tasks marked invalid are ignored, and every other task must be done. An empty list, or one
	 * whose only unfinished task is invalid, counts as finished and offers to stop the list. The
	 * return value is always null.
	 */
	@Override
	public Object callBackFrom(Object source) {

		boolean isFinished = true;
		for(Task t : (List<Task>)tasks){
			if(!t.getInvalid()){
				isFinished = isFinished && t.isDone();
			}
		}
		
		if(isFinished){
			AlertDialog alertDialog = DialogHelper.createDialog(this, "该清单的所有任务均已完成，是否终止清单？", null,  "终止清单", "取消", unActivate_positiveBtnListener, null ,-1);
	        alertDialog.show();	
		}
		
		return null;
	}
	
	/**
	 * The reply is ignored. fileName is null when no share image name was created before the
	 * result arrived.
	 */
	private void deleteImage(String fileName) {
		MessageHeader h = new MessageHeader();
		h.setCmd("DeleteImage");
		h.setData(fileName);
		
		RequestHelper.send(this, h, new ResponseCallback(){
			@Override
			public void process(boolean succ, Context context, Object data, float arg3, int arg4, String errorMessage,
					int arg6, Packet arg7) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Quitting the looper ends the background thread started in getFamliyMemberState; the null
		// check covers an activity destroyed before that method ran.
		if (myhandler != null) {
			myhandler.getLooper().quit();
		}
		super.onDestroy();
	}
}
