/*
 * Lets the user create, edit or delete one task, which arrives in the launching intent as the
 * "task" extra, with the mode given by the "optMode" extra. Changes to the name, the daily
 * frequency and the image are staged in tempTask. They are copied into task only when the user
 * confirms: through the right navigation item in create mode, or through the back key in edit
 * mode. In the other modes the right item asks to delete the task on the server instead. The
 * outcome goes back to the caller through setResult, using an OPT_* constant as the result code
 * and the launching intent as the data.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.DeleteImageActivity;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.MenuManager.TrackingEvent;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.DialogHelper;
import com.cyviren.android.armisifamily.util.ResourceUtil;
import com.cyviren.android.armisifamily.util.StringUtils;
import com.cyviren.android.armisifamily.util.TipsDialog;

import java.io.File;

public class EditTaskActivity extends ModuleActivity {

    EditText taskName;

    TextView taskNamelength;

    private ImageButton btnDaily;

    /**
     * The task received from the caller; it is changed in place and put back into the intent as
     * the result.
     */
    Task task;
    
    /**
     * The launching intent, reused as the result intent so that the updated "task" travels back
     * with the caller's other extras.
     */
    Intent intent;

    /**
     * 任务添加时需要一个临时对象来操作数据
     */
    Task tempTask;

    /**
     * 上一个界面是否为创建任务单
     */
    private boolean isNewTaskListCreated;
    

    /**
     * Request code for DeleteImageActivity, checked again in onActivityResult.
     */
    private final int REQUEST_CODE_DELETE_IMAGE = 4;

    /**
     * Drives only the remaining-characters counter; onBackPressed checks the literal 500 on its
     * own.
     */
    private final static int TEXT_MAX = 500;
    
    /**
     * Read from the "optMode" extra; it stays 0 when the extra is absent, and 0 takes the
     * non-create branches of the right item and the back key.
     */
    private int optMode = 0;
    
    AmsImageView taskPic;
    
    /**
     * The OPT_* values double as setResult result codes, so the caller can tell create, edit and
     * delete apart.
     */
    public static final int OPT_CREATE = 1 ;
    
	public static final int OPT_EDIT = 2;
	
	public static final int OPT_DELETE = 3;

    /**
     * Binds the views and listeners first, then reads the intent; the listeners use tempTask,
     * which is assigned later in this method, and that works because clicks can only happen after
     * it returns.
     */
    @Override
    protected void initLayout(ViewGroup p) {

        setBackButtonVisibility(true);
        setNavigationRightItemTitle("保存");
        setNavigationTitle("创建任务");

        LayoutInflater lif = LayoutInflater.from(this);
        View layout = lif.inflate(R.layout.tasklist_edit_task_layout, p, false);
        p.addView(layout);
        taskNamelength = (TextView) layout.findViewById(R.id.create_tasklist_taskname_length);
       
        btnDaily = (ImageButton) layout.findViewById(R.id.create_tasklist_task_daily);
     
        taskName = (EditText) layout.findViewById(R.id.create_tasklist_taskname);
       
        taskName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many characters are left, for example 12 typed characters give 500 -
                // 12 = 488.
                taskNamelength.setText("还可以输入" + (TEXT_MAX - s.length()) + "个字");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();

            }
        });
        taskPic = (AmsImageView) layout.findViewById(R.id.create_tasklist_taskPic);
       
        // Toggles the selected state and stores frequency 1 when selected and 0 when not, only in
        // tempTask.
        btnDaily.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    tempTask.setFrequency(0);
                } else {
                    v.setSelected(true);
                    tempTask.setFrequency(1);
                }
            }
        });
    	intent = getIntent();
        isNewTaskListCreated = intent.getBooleanExtra("isNewTaskListCreated", false);
        // The "task" extra is required, because its getters are called below with no null check.
        task = (Task) intent.getSerializableExtra("task");
        tempTask = new Task();
        optMode = intent.getIntExtra("optMode", 0);
        // A task that already has a name is treated as an existing one, so the title switches and
        // the name is prefilled.
        if(task.getTaskName() != null){
           setNavigationTitle("编辑任务");
           taskName.setText(task.getTaskName());
        }
        if(task.getFrequency() == 1){
           btnDaily.setSelected(true);
      	}else{
      	   btnDaily.setSelected(false);
      	}
        // The image is loaded when there is a URL or when the haveImage flag is set.
        if(task.getImageUrl() != null || task.getHaveImage()){
           taskPic.loadImage(task.getImageUrl(), ImageSize.ImageSizeEnum.SourceImage);
        }
        // In edit or delete mode the right item becomes an icon with no title, and tempTask is
        // seeded from task so that isChanged compares against this copy; in create mode tempTask
        // keeps its defaults.
        if(optMode == OPT_DELETE || optMode == OPT_EDIT){
           int id = ResourceUtil.getResourceId(this, "drawable", "dhl_shanchutupian_2x");
           btnCustom.setBackgroundResource(id);
           setNavigationRightItemTitle("");
           tempTask.setTaskName(task.getTaskName());
           tempTask.setHaveImage(task.getHaveImage());
           tempTask.setImageUrl(task.getImageUrl());
           tempTask.setFrequency(task.getFrequency());
        }
        taskPic.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				 // An existing image whose loaded local file is present opens DeleteImageActivity
				 // with one-element name and path arrays; otherwise the keyboard is hidden and a
				 // new picture is picked.
				 if (tempTask.getHaveImage()) {
                     String[] deleteImageName = new String[1];
                     String[] deleteImagePath = new String[1];
                     deleteImageName[0] = ((AmsImageView) view).getOriginalUrl();
                     deleteImagePath[0] = ((AmsImageView) view).getLoadUrl();
                     // getLoadUrl is treated as a local file path here.
                     File file = new File(deleteImagePath[0]);
                     if (file.exists()) {
                         Intent intent = new Intent(view.getContext(), DeleteImageActivity.class);
                         intent.putExtra("index", 0);
                         intent.putExtra("deleteImageNameArr", deleteImageName);
                         intent.putExtra("deleteImagePathArr", deleteImagePath);
                         startActivityForResult(intent, REQUEST_CODE_DELETE_IMAGE);
                     } else {
                         InputMethodManager imm = (InputMethodManager) (getSystemService(INPUT_METHOD_SERVICE));
                         imm.hideSoftInputFromWindow(taskName.getWindowToken(), 0);
                         pickPicture();
                     }
                 } else {
                     InputMethodManager imm = (InputMethodManager) (getSystemService(INPUT_METHOD_SERVICE));
                     imm.hideSoftInputFromWindow(taskName.getWindowToken(), 0);
                     pickPicture();
                 }
			}
		});
		
        // Clears a chosen picture when the back key reaches the container; returning false leaves
        // the event unconsumed, so normal back handling still runs.
        p.setOnKeyListener(new View.OnKeyListener() {
  			@Override
  			public boolean onKey(View v, int keyCode, KeyEvent event) {
  				if (keyCode == KeyEvent.KEYCODE_BACK) {
  					hideChoosedPicture();
  				}
  				return false;
  			}
  		});

    }

	/**
     * 做每个功能的引导
     */
    @Override
    public void initOperationTips() {
        // Shown only for a new task (null name) with no access record yet; the first tip points at
        // btnDaily, and clicking it counts the access and then shows a second tip at taskPic.
        if (task.getTaskName() == null && CacheHelper.hasNoAccessRecord(TrackingEvent.TaskList_Task_Active_Frequency, this)) {
            final int[] xy = new int[2];
            btnDaily.getLocationInWindow(xy);
            // Anchors the tip just right of the button and half a height up, for example a button
            // at (100,400) sized 60x60 gives x=160 and y=370.
            int y = xy[1] - btnDaily.getHeight() / 2;
            int x = xy[0] + btnDaily.getWidth();
            int resID = R.drawable.ts_meiri;
            TipsDialog.create(this, resID, new int[][] { new int[] { x, y, 0, 0 } }, new int[][] {
                    new int[] { 9, 0 }, new int[] { 10, 0 } }, TrackingEvent.TaskList_Task_Active_Frequency, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CacheHelper.incrementAccessCount(TrackingEvent.TaskList_Task_Active_Frequency, v.getContext());
                    int[] xy = new int[2];
                    taskPic.getLocationInWindow(xy);
                    // For example, taskPic at (20,300) sized 200x200 gives x=20+50=70 and
                    // y=300+200-40=460.
                    int y = xy[1] + taskPic.getHeight() - 40;
                    int x = xy[0] + taskPic.getWidth() / 4;
                    int resID = R.drawable.ts_tianjiatupian;
                    TipsDialog.create(v.getContext(), resID, new int[][] { new int[] { x, y, 0, 0 } }, new int[][] { new int[] { 9, 0 } }, TrackingEvent.TaskList_create_Task_ImageUrl, null)
                            .show();
                }
            }).show();
        }
    }
   
    /**
     * After the base handling, stages the remote URL and the image flag in tempTask and shows the
     * local crop, passing the remote URL along.
     */
    @Override
    protected void dealCropPicture(String remote, String local) {
        super.dealCropPicture(remote, local);
        tempTask.setImageUrl(remote);
        tempTask.setHaveImage(true);
        taskPic.loadImage(local, remote, ImageSize.ImageSizeEnum.Width_320x320, 1);
    }

    @Override
    protected void onNavigationRightCustomItemClicked(View v) {
        // Create mode requires a name that is not blank after trimming; it then copies the staged
        // fields into task, stamps both times and returns OPT_CREATE.
        if(optMode == OPT_CREATE){
           if (taskName.getText().toString().trim().length() > 0) {
        		  // The untrimmed text is stored; trimming is used only for the emptiness check.
        		  task.setTaskName(taskName.getText().toString());
        		  task.setUpdateTime(DateUtil.currentTime());
        		  task.setImageUrl(tempTask.getImageUrl());
        		  task.setHaveImage(tempTask.getHaveImage());
        		  task.setFrequency(tempTask.getFrequency());
        		  task.setCreateTime(DateUtil.currentTime());
        		  intent.putExtra("task", task);
        		  setResult(EditTaskActivity.OPT_CREATE, intent);
        		  finish();
           } else {
        	   	 ToastUtil.makeText(this, "任务名称不能为空", Toast.LENGTH_SHORT).show();
           }
        }else{
           // Every mode other than create asks for confirmation here, and the deletion request is
           // sent only when it is confirmed.
           DialogHelper.createDialog(this, "是否删除任务？", null, "删除任务", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                	MessageHeader request = new MessageHeader();
                    request.setOpr(1);
                    request.setCmd("DeleteTaskWithId");
                    // The request data is just the task id, written as a string.
                    request.setData(new StringBuilder().append(task.getId()).toString());
                    showLoading("正在删除任务..");
                    RequestHelper.send(EditTaskActivity.this, request, new ResponseCallback() {
                        @Override
                        public void process(boolean successful, Context context, Object data, float progress,
                                int rawDataLength, String errorMessage, int errorCode, Packet packet) {
                        	hideLoading();
                            if (successful) {
                            	ToastUtil.makeText(EditTaskActivity.this, "任务删除成功", Toast.LENGTH_SHORT).show();
                				// The result is set and the screen finished only after the server
                				// reports success; on failure the screen stays open with the error
                				// message.
                				setResult(OPT_DELETE, intent);
                				finish();
                            } else {
                            	ToastUtil.makeText(EditTaskActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }, null, -1).show();
        }

    }

    /**
     * Has a side effect: when the image URLs differ by !=, it returns true and, unless the
     * previous screen was creating a task list, calls taskPic.submitRequest().
     */
    private boolean isChanged(Task tempTask2, Task task2) {
        if (tempTask2.getImageUrl() != task2.getImageUrl()) {
            if (!isNewTaskListCreated) {
                taskPic.submitRequest();
            }
            return true;
        } else {
            boolean changedExceptImage = false;
            // Names are compared only when both are non-null, so a null on either side counts as
            // unchanged and the frequency decides.
            if (tempTask2.getTaskName() != null && task2.getTaskName() != null) {
                changedExceptImage = !tempTask2.getTaskName().equals(task2.getTaskName());
            }

            if (!changedExceptImage) {
                changedExceptImage = tempTask2.getFrequency() != task2.getFrequency();
            }

            return changedExceptImage;
        }
    }

    /**
     * Edit mode validates and saves, create mode asks before discarding, and any other mode goes
     * straight back.
     */
    @Override
    public void onBackPressed() {
    	 if(optMode == OPT_EDIT){
             if (taskName.getText().toString().trim().length() > 0) {
	            if (taskName.getText().toString().trim().length() > 500) {
	            		ToastUtil.makeText(this, "任务名称长度超过500字", Toast.LENGTH_SHORT).show();
	                } else{
	                   // Stages the current text so that isChanged can compare it with the
	                   // original name.
	                   tempTask.setTaskName(taskName.getText().toString());
	                   boolean changed = isChanged(tempTask, task);
	                   if (!changed) {
	                       super.onBackPressed();
	                   } else {
	                       // When the previous screen is creating a task list, the change goes
	                       // back through the result without a server call; otherwise the user
	                       // confirms and updateTask sends it.
	                       if (isNewTaskListCreated) {
	                    	   task.setTaskName(taskName.getText().toString());
	                    	   task.setUpdateTime(DateUtil.currentTime());
	                    	   task.setImageUrl(tempTask.getImageUrl());
	                    	   task.setHaveImage(tempTask.getHaveImage());
	                    	   task.setFrequency(tempTask.getFrequency());
	                    	   intent.putExtra("task", task);
	                    	   setResult(EditTaskActivity.OPT_EDIT, intent);
	                    	   finish();
	                       } else {
	                           DialogHelper.createDialog(this, "确定修改任务？", null, "确定", "取消", new DialogInterface.OnClickListener() {
	                               @Override
	                               public void onClick(DialogInterface dialog, int which) {
	                                   task.setTaskName(taskName.getText().toString());
		                    		   task.setUpdateTime(DateUtil.currentTime());
		                    		   task.setImageUrl(tempTask.getImageUrl());
		                    		   task.setHaveImage(tempTask.getHaveImage());
		                    		   task.setFrequency(tempTask.getFrequency());
	                                   intent.putExtra("task", task);
	                                   // The result is set before the request, while finish
	                                   // happens only in updateTask's success callback.
	                                   setResult(EditTaskActivity.OPT_EDIT, intent);
	                                   updateTask(task);
	                               }
	                           }, new DialogInterface.OnClickListener() {
	                               @Override
	                               public void onClick(DialogInterface dialog, int which) {
	                                   // Cancelling leaves without saving; goToBack skips this
	                                   // override, so the dialog does not show again.
	                                   goToBack();
	                               }
	                           }, -1).show();
	                       }
	                   }
	                } 
             }else{
            	 ToastUtil.makeText(this, "任务名称不能为空", Toast.LENGTH_SHORT).show();
             }
         }else if(optMode == OPT_CREATE){
        	 DialogHelper.createDialog(this, "确定退出任务？", null, "确定", "取消", new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                     goToBack();
                 }
             }, null, -1).show();
         }else{
        	 super.onBackPressed();
         }
    }
    /**
     * go back activity
     */
    final void goToBack() {
        // Called from anonymous listeners, where super would refer to the listener's own
        // superclass, so this delegates to the activity's base back handling.
        super.onBackPressed();
    }

    /**
     * The parameter shadows the tempTask field and receives task; a visible taskPic with a
     * non-empty original URL overrides the image URL before sending.
     */
    final void updateTask(Task tempTask) {
    	MessageHeader message = new MessageHeader();
        message.setCmd("UpdateTask");
        message.setPc("TLT1,TLT3,TLT6,TLT7,TLT11");
        if(taskPic.getVisibility()==View.VISIBLE){
          String originalUrl = taskPic.getOriginalUrl();
          if(originalUrl != null && !"".equals(originalUrl)){
             tempTask.setImageUrl(taskPic.getOriginalUrl());
          }
        }
        // Sends comma-separated id, encoded name, haveImage, image URL and frequency; for example
        // id 12 with frequency 1 gives "12,<encoded name>,true,<url>,1". Only the name goes
        // through StringUtils.encode.
        message.setData(tempTask.getId()+","+StringUtils.encode(tempTask.getTaskName())+","+tempTask.getHaveImage()+","+tempTask.getImageUrl()+","+tempTask.getFrequency());

        showLoading("正在更新..");
        RequestHelper.send(this, message, new ResponseCallback() {
            @Override
            public void process(boolean successful, Context context, Object data, float progress, int rawDataLength,
                    String errorMessage, int errorCode, Packet packet) {
            	hideLoading();
                if (successful) {
                    ToastUtil.makeText(EditTaskActivity.this, "任务更新成功", Toast.LENGTH_SHORT).show();
                    // On success the screen closes with the result set earlier; on failure it
                    // stays open and shows the error.
                    finish();
                } else {
                    ToastUtil.makeText(EditTaskActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both flags must hold: the request came from DeleteImageActivity and it returned
        // RESULT_OK.
        boolean isComeFromDeleteImageActivity = ((requestCode == REQUEST_CODE_DELETE_IMAGE)
                & (resultCode == Activity.RESULT_OK));
        if (isComeFromDeleteImageActivity && data != null) {
            // Assumes the returned intent carries extras; only a true "deleteImageResult" resets
            // the picture.
            Object object = data.getExtras().get("deleteImageResult");
            if (object != null && (Boolean) object) {
            	// Restores the add-picture placeholder and clears the staged image, so isChanged
            	// and the save paths see the removal.
            	taskPic.setImageResource(R.drawable.zxqd_tianjiatupiananniu);
            	tempTask.setImageUrl(null);
            	tempTask.setHaveImage(false);
            }
        }
    }

}
