/*
 * Switches MyFocusView to the course tab and swaps the underline, button selection and visible
 * container to match. It sets currentTab so that later pulls send the course request, and it
 * fetches a first page only if no course rows have arrived yet.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

/**
 * Click listener for the course tab button.
 */
class CourseTabClickListener implements View.OnClickListener {
    final MyFocusView owner;

    CourseTabClickListener(MyFocusView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.currentTab = owner.courseTabValue;
        owner.courseTabLine.setVisibility(View.VISIBLE);
        owner.favorTabLine.setVisibility(View.GONE);
        owner.courseTabButton.setSelected(true);
        owner.favorTabButton.setSelected(false);
        owner.courseContainer.setVisibility(View.VISIBLE);
        owner.favorContainer.setVisibility(View.GONE);
        // courseOffset grows only after a non-empty page, so zero means no course rows have
        // arrived yet. Once rows exist, a click keeps them and sends no request.
        if (owner.courseOffset <= 0)
            owner.loadExecutingTasks(false, false);
    }
}
