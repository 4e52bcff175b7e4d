/*
 * Base holder for one task-detail row. initViewHoler looks up the row's name, count, icon, image,
 * user and spouse avatars, the finish, freeze, unlock, edit and view buttons, the daily icon and
 * the item container. It stores each of them in a protected field. These fields stay null until
 * initViewHoler runs on the row view, so subclasses can bind a task to them only after that. Apart
 * from these view references, the class holds no state of its own; the context and list go
 * straight to BaseViewHolder.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsUserAvatar;
import com.cyviren.android.armisifamily.common.widget.BaseViewHolder;

import java.util.List;

public abstract class TaskViewHolderModel extends BaseViewHolder {
	protected TextView tasklist_detail_taskCount;
	protected TextView tasklist_detail_taskName;
	protected ImageView tasklist_detail_taskIcon;
	protected Button tasklist_detail_task_finished_button;
	protected AmsImageView tasklist_detail_taskImage;
	protected Button tasklist_detail_freeze_task_button;
	protected Button tasklist_detail_unlock_button;
	/**
	 * The row holds two separate avatar widgets, one for the user and one for the spouse, each
	 * found by its own id.
	 */
	protected AmsUserAvatar tasklist_detail_task_user_avatar;
	protected AmsUserAvatar tasklist_detail_task_spouse_avatar;
	/**
	 * Kept as a plain View, so any container type the layout uses for the row body fits without a
	 * narrower cast.
	 */
	protected View tasklist_detail_listview_item_linearLayout;
	protected Button tasklist_detail_edit_task_button;
	protected Button tasklist_detail_view_task_button;
	protected ImageButton tasklist_task_daily_icon;

	public TaskViewHolderModel(Context context, List list) {
		super(context, list);
	}

	@Override
	public void initViewHoler(int position, View parentView) {

		// Each lookup searches only parentView's subtree. An id that is missing from the row
		// layout gives null, and the cast still succeeds, so the error only shows when a subclass
		// later uses that field.
		tasklist_detail_taskIcon = (ImageView) parentView.findViewById(R.id.tasklist_detail_taskIcon);

		tasklist_detail_taskCount = (TextView) parentView.findViewById(R.id.tasklist_detail_taskCount);

		tasklist_detail_taskImage = (AmsImageView) parentView.findViewById(R.id.tasklist_detail_taskImage);

		tasklist_detail_task_finished_button = (Button) parentView.findViewById(R.id.tasklist_detail_task_finished_button);

		tasklist_detail_taskName = (TextView) parentView.findViewById(R.id.tasklist_detail_taskName);

		tasklist_detail_freeze_task_button = (Button) parentView.findViewById(R.id.tasklist_detail_freeze_task_button);

		// Here the field name and the layout id differ: the id has an extra "task" segment. Search
		// for tasklist_detail_unlock_task_button when editing the layout.
		tasklist_detail_unlock_button = (Button) parentView.findViewById(R.id.tasklist_detail_unlock_task_button);

		tasklist_detail_task_user_avatar = (AmsUserAvatar) parentView.findViewById(R.id.tasklist_detail_task_user_avatar);

		tasklist_detail_task_spouse_avatar = (AmsUserAvatar) parentView.findViewById(R.id.tasklist_detail_task_spouse_avatar);

		tasklist_detail_listview_item_linearLayout = (View) parentView.findViewById(R.id.tasklist_detail_listview_item_linearLayout);

		tasklist_detail_edit_task_button = (Button) parentView.findViewById(R.id.tasklist_detail_edit_task_button);

		tasklist_detail_view_task_button = (Button) parentView.findViewById(R.id.tasklist_detail_view_task_button);

		this.tasklist_task_daily_icon = (ImageButton) parentView.findViewById(R.id.tasklist_task_daily_icon);
	}

}
