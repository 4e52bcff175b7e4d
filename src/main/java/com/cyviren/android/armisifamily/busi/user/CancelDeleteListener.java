/*
 * Dismisses the delete-confirmation dialog without touching the child; the owner reference is held
 * but not read in onClick.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteChildClickListener owner;

    CancelDeleteListener(DeleteChildClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
