/*
 * On confirmation, deletes the child through the ChildInfoView reached via the click listener that
 * opened the dialog, then dismisses the dialog.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteChildClickListener listener;

    DeleteConfirmListener(DeleteChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.owner.deleteChild();
        dialog.dismiss();
    }
}
