/*
 * Negative-button handler of the delete-all dialog: it only dismisses the dialog, so the stored
 * notices and the list stay as they are.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.content.DialogInterface;

/**
 * 取消删除
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
	/**
	 * 删除按钮点击监听器
	 */
	final DeleteAllClickListener owner;

	CancelDeleteListener(DeleteAllClickListener deleteAllClickListener) {
		this.owner = deleteAllClickListener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
