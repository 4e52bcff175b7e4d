package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.content.Intent;

import com.cyviren.android.armisifamily.busi.tasklist.TaskList;
import com.cyviren.android.armisifamily.busi.tasklist.TaskListDetailActivity;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.request.MessageHeader;

import java.util.HashSet;
import java.util.Set;

/**
 * Actions the notice centre takes for a notice: opening the task list it names and keeping the
 * family members that accepted invitations.
 */
public class NoticeHelper {

	private static final FamilyManager familyManager = new FamilyManager();

	public static final FamilyManager getFamilyManager(Context context) {
		return familyManager;
	}

	/**
	 * Loads the task list by id (GetTaskListWithId) and opens its detail screen; a failed load
	 * opens nothing.
	 */
	public static final void showTaskDetail(final Context context, long taskListId) {
		MessageHeader header = new MessageHeader();
		header.setOpr(3);
		header.setCmd("GetTaskListWithId");
		header.setData(String.valueOf(taskListId));
		RequestHelper.send(context, header, new ResponseCallback() {
			@Override
			public void process(boolean success, Context ctx, Object result, float progress,
					int status, String info, int errorCode, Packet packet) {
				if (success && result != null) {
					TaskList taskList = (TaskList) packet.parseObject(TaskList.class);
					Intent intent = new Intent(context, TaskListDetailActivity.class);
					intent.putExtra("taskList", taskList);
					intent.putExtra("position", 0);
					context.startActivity(intent);
				}
			}
		});
	}

	/**
	 * The ids of the users that joined the current user's family on this device.
	 */
	public static class FamilyManager {

		private final Set<Long> members = new HashSet<Long>();

		public final synchronized void addFamilyMember(long userId) {
			members.add(userId);
		}
	}
}
