/*
 * Switches MyFocusView to the favorite tab, mirroring the course tab listener. currentTab now
 * routes pulls to the favorite request, and the underline, button selection and containers swap. A
 * first page is fetched only while favorOffset is still zero.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

/**
 * Click listener for the favorite tab button.
 */
class FavoriteTabClickListener implements View.OnClickListener {
    final MyFocusView owner;

    FavoriteTabClickListener(MyFocusView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.currentTab = owner.favorTabValue;
        owner.courseTabLine.setVisibility(View.GONE);
        owner.favorTabLine.setVisibility(View.VISIBLE);
        owner.courseTabButton.setSelected(false);
        owner.favorTabButton.setSelected(true);
        owner.courseContainer.setVisibility(View.GONE);
        owner.favorContainer.setVisibility(View.VISIBLE);
        // The loading dialog is off here, so loadFavoriteShares also skips the VIP course queries,
        // which it sends only when isProcess is true.
        if (owner.favorOffset <= 0)
            owner.loadFavoriteShares(false, false);
    }
}
