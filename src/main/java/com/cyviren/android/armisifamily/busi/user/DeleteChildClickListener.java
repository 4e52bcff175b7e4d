/*
 * Asks for confirmation before a child is deleted. DeleteConfirmListener calls the owner's
 * deleteChild, while CancelDeleteListener only dismisses the dialog.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

import com.cyviren.android.armisifamily.util.DialogHelper;

class DeleteChildClickListener implements View.OnClickListener {
    final ChildInfoView owner;

    DeleteChildClickListener(ChildInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on each click, and both button listeners receive this listener so
        // they can reach the owner.
        DialogHelper.createDialog(v.getContext(), "提示",
                "确定要删除吗？", "确认", "取消", new DeleteConfirmListener(this),
                new CancelDeleteListener(this), -1).show();
    }
}
