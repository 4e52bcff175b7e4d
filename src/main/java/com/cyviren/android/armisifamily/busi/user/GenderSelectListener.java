/*
 * Routes clicks on either gender button to the owner's selectGirl or selectBoy.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

/**
 * 性别选择监听，切换男孩女孩的选中状态
 */
class GenderSelectListener implements View.OnClickListener {
    final ChildInfoView owner;

    GenderSelectListener(ChildInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Any view other than girlRadio selects boy, so this listener must be attached only to the
        // two gender buttons.
        if (v.equals(owner.girlRadio)) {
            owner.selectGirl();
        } else {
            owner.selectBoy();
        }
    }
}
