/*
 * Lets the user turn each kind of push notification on or off. onCreate sets the title and asks
 * the server for the current settings, whose reply goes to PushConfigCallback. initLayout stores
 * 13 buttons in toggleButtons, and each one is tagged with the integer push type code that the
 * server uses. A click sends "EnablePushMessage" with that code and a flag opposite to the
 * button's selected state, and PushToggleCallback receives the button and its earlier state.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.request.MessageHeader;

/**
 * 推送消息设置
 *
 */
public class PushMsgCfgActivity extends ModuleActivity implements View.OnClickListener {
    
    // 设置按钮. its tag stored the push type.
	Button[] toggleButtons = null;
	
	/**
	 * The settings request is issued only after super.onCreate has run.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setNavigationTitle(getString(R.string.push_msg_cfg_nav_title));
		this.setBackButtonVisibility(true);
		
		loadPushSettings();
	}
	
    @Override
    protected void initLayout(ViewGroup contentView) {
		
		// With attachToRoot true, inflate returns contentView itself, and the buttons are found
		// through it.
		View view = LayoutInflater.from(this).inflate(R.layout.push_msg_cfg_layout, contentView, true);

        // Holds one button per slot 0 to 12; the slot order differs from the push type codes set
        // as tags.
        toggleButtons = new Button[13];

		// search buttons.
		Button taskListReplyBtn = (Button)view.findViewById(R.id.push_msg_cfg_tasklist_reply_button);
        // The tag is the push type code sent to the server; here it is 2.
        taskListReplyBtn.setTag(Integer.valueOf(2));
		taskListReplyBtn.setOnClickListener(this);
        toggleButtons[0]=taskListReplyBtn;

        Button sharedTaskListReplyBtn = (Button)view.findViewById(R.id.push_msg_cfg_sharedtasklist_reply_button);
        sharedTaskListReplyBtn.setTag(Integer.valueOf(15));
        sharedTaskListReplyBtn.setOnClickListener(this);
        toggleButtons[1]=sharedTaskListReplyBtn;

        Button topicReplyBtn = (Button)view.findViewById(R.id.push_msg_cfg_topic_reply_button);
        topicReplyBtn.setTag(Integer.valueOf(3));
        topicReplyBtn.setOnClickListener(this);
        toggleButtons[2]=topicReplyBtn;

        Button commentReplyBtn = (Button)view.findViewById(R.id.push_msg_cfg_comment_reply_button);
        commentReplyBtn.setTag(Integer.valueOf(14));
        commentReplyBtn.setOnClickListener(this);
        toggleButtons[3]=commentReplyBtn;

        Button privateMsgBtn = (Button)view.findViewById(R.id.push_msg_cfg_private_msg_button);
        privateMsgBtn.setTag(Integer.valueOf(33));
        privateMsgBtn.setOnClickListener(this);
        toggleButtons[4]=privateMsgBtn;

        Button doTaskReplyBtn = (Button)view.findViewById(R.id.push_msg_cfg_do_task_reply_button);
        doTaskReplyBtn.setTag(Integer.valueOf(8));
        doTaskReplyBtn.setOnClickListener(this);
        toggleButtons[5]=doTaskReplyBtn;

        Button activateTaskListReplyBtn = (Button)view.findViewById(R.id.push_msg_cfg_activate_tasklist_reply_button);
        activateTaskListReplyBtn.setTag(Integer.valueOf(9));
        activateTaskListReplyBtn.setOnClickListener(this);
        toggleButtons[6]=activateTaskListReplyBtn;

        Button unactivateTaskListReplyBtn = (Button)view.findViewById(R.id.push_msg_cfg_unactivate_tasklist_reply_button);
        unactivateTaskListReplyBtn.setTag(Integer.valueOf(11));
        unactivateTaskListReplyBtn.setOnClickListener(this);
        toggleButtons[7]=unactivateTaskListReplyBtn;

        Button deleteTaskReplyBtn = (Button)view.findViewById(R.id.push_msg_cfg_delete_task_reply_button);
        deleteTaskReplyBtn.setTag(Integer.valueOf(12));
        deleteTaskReplyBtn.setOnClickListener(this);
        toggleButtons[8]=deleteTaskReplyBtn;

        Button appendTaskReplyBtn = (Button)view.findViewById(R.id.push_msg_cfg_append_task_reply_button);
        appendTaskReplyBtn.setTag(Integer.valueOf(16));
        appendTaskReplyBtn.setOnClickListener(this);
        toggleButtons[9]=appendTaskReplyBtn;

        Button freezeTaskReplyBtn = (Button)view.findViewById(R.id.push_msg_cfg_freeze_task_reply_button);
        freezeTaskReplyBtn.setTag(Integer.valueOf(13));
        freezeTaskReplyBtn.setOnClickListener(this);
        toggleButtons[10]=freezeTaskReplyBtn;

        Button officialNoticeBtn = (Button)view.findViewById(R.id.push_msg_cfg_official_notice_button);
        officialNoticeBtn.setTag(Integer.valueOf(4));
        officialNoticeBtn.setOnClickListener(this);
        toggleButtons[11]=officialNoticeBtn;

        Button focusMeBtn = (Button)view.findViewById(R.id.push_msg_cfg_focus_me_button);
        focusMeBtn.setTag(Integer.valueOf(5));
        focusMeBtn.setOnClickListener(this);
        toggleButtons[12]=focusMeBtn;
    }
	
	/**
	 * Query with opr 3 and no data or conditions; PushConfigCallback handles the reply.
	 */
	private void loadPushSettings() {

		MessageHeader h = new MessageHeader();

		h.setOpr(3);
		h.setCmd("GetPushMessageSetting");

		RequestHelper.send(this, h, new PushConfigCallback(this));
	}

    /**
     * 点击事件。
     * @param v view
     */
	@Override
	public void onClick(View v) {
		// A request is sent only when the clicked view has an Integer tag.
		Object obj = v.getTag();
		if (obj instanceof Integer || obj.getClass() == int.class) {
			int pushType = (Integer)obj;
            boolean curSelected = v.isSelected();
			MessageHeader h = new MessageHeader();
			h.setOpr(2);
			h.setCmd("EnablePushMessage");
			// The flag is the reverse of the current state. For example, privateMsgBtn (33) while
			// selected sends "33,0", and while unselected it sends "33,1".
			h.setData(pushType + "," + (curSelected? 0: 1));
			// The selected state is not changed here; the view and its earlier state go to
			// PushToggleCallback.
			RequestHelper.send(this, h, new PushToggleCallback(this, v, curSelected));
		}
	}

}
