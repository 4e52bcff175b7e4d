/*
 * Click listener that asks for confirmation before deleting all notices: the dialog's confirm
 * button runs ConfirmDeleteListener and its cancel button runs CancelDeleteListener, both given
 * this listener so they can reach the activity.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.app.AlertDialog;
import android.view.View;

import com.cyviren.android.armisifamily.util.DialogHelper;

/**
 * 清空消息点击监听器
 */
class DeleteAllClickListener implements View.OnClickListener {

	/**
	 * 消息中心活动
	 */
	final NoticeCenterActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param noticeCenterActivity
	 *            所在活动
	 */
	DeleteAllClickListener(NoticeCenterActivity noticeCenterActivity) {
		this.activity = noticeCenterActivity;
	}

	@Override
	public void onClick(View view) {
		AlertDialog.Builder alerbuilder = DialogHelper.buildDialog(this.activity, "提示", "您确定要删除所有的消息嘛？", "确认", "取消", new ConfirmDeleteListener(this),
		        new CancelDeleteListener(this), -1);
		alerbuilder.show();
	}
}
