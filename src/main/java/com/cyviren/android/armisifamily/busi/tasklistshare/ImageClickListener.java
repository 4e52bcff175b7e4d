/*
 * Opens ImageDetailsActivity for a tapped image, passing the view's tag as the "path" extra; the
 * tag must hold a String, and any other non-null type fails the cast.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.common.ImageDetailsActivity;

class ImageClickListener implements View.OnClickListener {
  final CommunityListEditComment outer;

  ImageClickListener(CommunityListEditComment theouter) {
    outer = theouter;
  }

  @Override
  public void onClick(View view) {
    String avatarId = (String) view.getTag();
    Intent i = new Intent(view.getContext(), ImageDetailsActivity.class);
    i.putExtra("path", avatarId);
    view.getContext().startActivity(i);
  }
}
