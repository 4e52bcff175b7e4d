/*
 * Binds a task search result row that shows the task's image and name. Clicking the row fetches
 * the task list that owns the task and opens it in TaskListDetailActivity.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.widget.BaseViewHolder;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

import java.util.List;

public class ShTaskViewHolder extends BaseViewHolder {
	private AmsImageView image;
	private TextView content;
	
	public ShTaskViewHolder(Context context, List list) {
		super(context, list);
	}

	@Override
	public void initViewHoler(int position, View view) {
		image = (AmsImageView) view.findViewById(R.id.search_task_image);	
		content = (TextView) view.findViewById(R.id.search_task_content);
	}

	@Override
	public void setViewHolerValues(int position, View view) {

		final Task task = (Task) list.get(position);
		
		// The listener is replaced on every bind and captures the task as final, so a reused row
		// opens the task it now shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageHeader header = new MessageHeader();
				header.setOpr(3);
				header.setCmd("GetTaskListWithId");
				// The owning list id is sent as a decimal string; for example, 42 becomes "42".
				header.setData("" + task.getTaskListId());
				RequestHelper.send(context, header, new ResponseCallback() {

					@Override
					public void process(boolean success, Context context, Object result,
							float progress, int currentCount, String cmd, int totleCount,
							Packet packet) {
						// On failure or a null result nothing happens. On success the packet body
						// is parsed as a TaskList and opened at position 0 using the callback's
						// context.
						if (success && result != null) {
							TaskList taskList = (TaskList) packet
									.parseObject(TaskList.class);
							Intent intent = new Intent(context,
									TaskListDetailActivity.class);
							intent.putExtra("taskList", taskList);
							intent.putExtra("position", 0);
							context.startActivity(intent);
						}
					}
				});
			}
		});
		
		image.displayImage(task.getImageUrl(),ImageSize.ImageSizeEnum.Width_60x60);
		content.setText(task.getTaskName());
	}
}
