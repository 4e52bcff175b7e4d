/*
 * Binds one task row in a task list's detail screen and handles that row's lock, unlock, finish,
 * view and edit actions. setViewHolerValues reads the task at the given position and the
 * "taskList" entry of params. It wires the listeners, then sets visibility and enabled states from
 * three things: the list's status (1 or 0), the task's invalid (locked) flag, and its
 * comma-separated finished-user-id string. The action handlers send a command through requestData.
 * On success they change the shared Task and the row's views, then report the task through
 * callback. The fields task, spouse and taskList are shared by all handlers; task is overwritten
 * on each bind, so a click acts on the most recently bound task.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cyviren.android.armisifamily.busi.FamilyRole;
import com.cyviren.android.armisifamily.busi.traincourse.TrainingCourseDetailActivity;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.LoadingDialog;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.request.MessageHeader;

import org.json.JSONObject;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaskListDetailViewHolder extends TaskViewHolderModel {

	/**
	 * The row's current task. Each bind replaces it, and every listener and response callback
	 * reads this field when it runs instead of keeping its own copy.
	 */
	Task task;
	/**
	 * The first user fetched for a finished id that is not the current user. It stays set for this
	 * holder's lifetime, so later binds draw that avatar without another request.
	 */
	UserInfo spouse;

	/**
	 * Read by setViewHolerValues and setTaskInvalid. It must have been set by this bind or an
	 * earlier one, because its status is read unconditionally further down.
	 */
	TaskList taskList;

	public TaskListDetailViewHolder(Context context, List<Task> list) {
		super(context, list);
	}

	@Override
	public void setViewHolerValues(final int position, View convertView) {
		// Casts the raw list element; the list is expected to hold Task objects only.
		task = (Task) list.get(position);

		// When params has no "taskList" entry, the value from the previous bind is kept.
		if (params.containsKey("taskList")) {
			taskList = (TaskList) params.get("taskList");
		}

		// The overlay is reset to GONE first. In a status 0 list an unlocked row never touches it
		// again, so it stays GONE; the other branches set it themselves.
		tasklist_detail_listview_item_linearLayout.setVisibility(View.GONE);
		tasklist_detail_taskImage
				.setOnClickListener(tasklist_detail_taskImage_onClickListener);

		tasklist_detail_freeze_task_button
				.setOnClickListener(tasklist_detail_freeze_task_button_onClickListener);

		tasklist_detail_unlock_button
				.setOnClickListener(tasklist_detail_unlock_button_onClickListener);

		tasklist_detail_task_finished_button
				.setOnClickListener(tasklist_detail_task_finished_button_onClickListener);

		tasklist_detail_view_task_button
				.setOnClickListener(tasklist_detail_view_task_button_onClickListener);

		// The listener captures the bind's position but reads the task field at click time. The
		// context must be an Activity for the cast to work, and the result returns to that
		// activity with request code 3.
		tasklist_detail_edit_task_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent ii = new Intent(context, EditTaskActivity.class);
						ii.putExtra("position", position);
						ii.putExtra("task", task);
						ii.putExtra("optMode", 2);

						((Activity) context).startActivityForResult(ii, 3);
					}
				});

		// Only the first row shows the icon. INVISIBLE rather than GONE keeps the space, so the
		// other rows stay aligned.
		if (position == 0) {
			tasklist_detail_taskIcon.setVisibility(View.VISIBLE);
		} else {
			tasklist_detail_taskIcon.setVisibility(View.INVISIBLE);
		}

		// Positions are zero-based, so the first row shows 1.
		tasklist_detail_taskCount.setText(String.valueOf(position + 1));

		// Only frequency 1 shows the daily icon, marked selected.
		if (task.getFrequency() == 1) {
			tasklist_task_daily_icon.setVisibility(View.VISIBLE);
			tasklist_task_daily_icon.setSelected(true);
		} else {
			tasklist_task_daily_icon.setVisibility(View.GONE);
		}
		tasklist_detail_taskName.setText(task.getTaskName());

		if (task.getHaveImage()) {
			tasklist_detail_taskImage.setVisibility(View.VISIBLE);
			 
			tasklist_detail_taskImage.loadImage(task.getImageUrl(),ImageSize.ImageSizeEnum.SourceImage);
		} else {
			tasklist_detail_taskImage.setVisibility(View.GONE);
		}

		 
		
		// Status 1 lists get the full finish handling. Status 0 lists never show the finish
		// button. Any other status skips both branches, leaving those views as the recycled row
		// had them.
		if (taskList.getStatus() == 1) {
			// Calling this only updates the row's views; it sends no request.
			setTaskInvalid(task.getInvalid());

			// A locked row shows the overlay and hides both avatars and the finish button. Only
			// unlock stays usable.
			if (task.getInvalid()) {
				tasklist_detail_listview_item_linearLayout.setVisibility(View.VISIBLE);

				 
				tasklist_detail_task_user_avatar.setVisibility(View.GONE);

				tasklist_detail_task_spouse_avatar.setVisibility(View.GONE);

				tasklist_detail_task_finished_button.setVisibility(View.INVISIBLE);
				
				tasklist_detail_unlock_button.setEnabled(true);

				tasklist_detail_freeze_task_button.setEnabled(false);
				
				tasklist_detail_taskImage
						.setEnabled(false);

				tasklist_detail_edit_task_button.setEnabled(false);
			} else {
				// INVISIBLE keeps the overlay's space, unlike the GONE reset above.
				tasklist_detail_listview_item_linearLayout.setVisibility(View.INVISIBLE);

				tasklist_detail_freeze_task_button.setEnabled(true);
				
				tasklist_detail_taskImage
						.setEnabled(true);

				tasklist_detail_edit_task_button.setEnabled(true);

				// 已完成用户列表包含当前用户，代表已经完成

				String pattern = "(?:\\d+,)*" + CacheHelper.getCurrentUserId()
						+ "(?:,\\d+)*";

				// No finished ids, or only whitespace, means the current user has not finished the
				// task.
				if (task.getFinishedUserIds() == null
						|| task.getFinishedUserIds().trim().length() == 0) {
					task.setDone(false);
				} else {
					String _fini = task.getFinishedUserIds();
					// Each piece is checked separately against the current user's id.
					String[] fins = _fini.split(",");

					if (fins != null) {
						for (String vale : fins) {
							// A piece has no comma, so the pattern reduces to the current user's
							// id alone. With id 7, "7" matches but "17" and "70" do not.
							if (vale.matches(pattern)) {
								task.setDone(true);
							} else {
								// Any finished id other than the current user's is drawn with the
								// spouse avatar. Until the first response sets spouse, each bind
								// that reaches here sends its own GetUserWithId request.
								if (spouse == null) {
									MessageHeader req = new MessageHeader();
									req.setCmd("GetUserWithId");
									req.setData(vale);
									// Remembers which task this request was made for, so the
									// response can tell whether the row has since been rebound.
									final Task requestTask = task;
									RequestHelper.send(context, req, new ResponseCallback() {
												@Override
												public void process(boolean success,
														Context context, Object data,
														float progress, int transId, String msg,
														int errCode, Packet resp) {
													// This callback runs after the bind returns, so it
													// shows the avatar only if the views still hold
													// the same task when the response arrives.
													if (success && data != null) {
														JSONObject jb = (JSONObject) data;
														// The spouse is cached even when the row has moved
														// on, so the next bind can draw it straight away.
														spouse = new UserInfo(jb);

														if (task != requestTask) {
															return;
														}

														tasklist_detail_task_spouse_avatar.setVisibility(View.VISIBLE);
														tasklist_detail_task_spouse_avatar.loadImage(
																		spouse.getHobby(),
																		ImageSize.ImageSizeEnum
																				.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60
																						.getSize()),
																		FamilyRole
																				.fromCode(spouse
																						.getLevel()));
													}
												}

											});
								} else {
									// The cached spouse is drawn at once, with no request.
									tasklist_detail_task_spouse_avatar.setVisibility(View.VISIBLE);
									tasklist_detail_task_spouse_avatar.loadImage(
													spouse.getHobby(),
													ImageSize.ImageSizeEnum
															.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60
																	.getSize()),
													FamilyRole.fromCode(spouse
															.getLevel()));
								}
							}
						}
					}
				}

				// In an unlocked status 1 row the finish button is always shown; its selected
				// state mirrors the done flag.
				tasklist_detail_task_finished_button.setVisibility(View.VISIBLE);
				if (task.isDone()) {
					tasklist_detail_task_finished_button.setSelected(true);
					tasklist_detail_task_user_avatar.setVisibility(View.VISIBLE);

					tasklist_detail_task_user_avatar.loadImage(CacheHelper.getCurrentUser(context)
							.getHobby(), ImageSize.ImageSizeEnum
							.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()),
							FamilyRole.fromCode(CacheHelper.getCurrentUser(context).getLevel())
							);
				} else {
					tasklist_detail_task_finished_button.setSelected(false);
					tasklist_detail_task_user_avatar.setVisibility(View.GONE);
				}
			}
		} else if (taskList.getStatus() == 0) {

			// Status 0 hides the finish button and both avatars whether or not the task is locked.
			tasklist_detail_task_finished_button.setVisibility(View.INVISIBLE);
			tasklist_detail_task_user_avatar.setVisibility(View.GONE);
			tasklist_detail_task_spouse_avatar.setVisibility(View.GONE);
			if (task.getInvalid()) {
				tasklist_detail_listview_item_linearLayout.setVisibility(View.VISIBLE);

				tasklist_detail_unlock_button.setEnabled(true);

				tasklist_detail_freeze_task_button.setEnabled(false);
				
				tasklist_detail_taskImage
						.setEnabled(false);

				tasklist_detail_edit_task_button.setEnabled(false);
			} else {
				tasklist_detail_freeze_task_button.setEnabled(true);
				
				tasklist_detail_taskImage
						.setEnabled(true);

				tasklist_detail_edit_task_button.setEnabled(true);
			}
		}

		// 链接事项：显示查看按钮，隐藏编辑和锁定按钮
		if (task.getType() == 2) {
			tasklist_detail_view_task_button.setVisibility(View.VISIBLE);
			tasklist_detail_edit_task_button.setVisibility(View.INVISIBLE);
			tasklist_detail_freeze_task_button.setVisibility(View.INVISIBLE);
		} else {
			// Non-linked rows restore edit and lock, because a recycled view may last have shown a
			// linked task.
			tasklist_detail_view_task_button.setVisibility(View.GONE);
			tasklist_detail_edit_task_button.setVisibility(View.VISIBLE);
			tasklist_detail_freeze_task_button.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unlocks the task on the server. A loading dialog stays up until the response arrives.
	 */
	View.OnClickListener tasklist_detail_unlock_button_onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final LoadingDialog loadingDialog = LoadingDialog.create(context, "", "正在更新..");
			loadingDialog.show();

			// The task id is sent as the request data with method 2; there is no pc or where
			// value.
			requestData("SetValidTaskWithId", null, String.valueOf(task.getId()),
					new ResponseCallback() {
						@Override
						public void process(boolean success, Context context, Object data,
								float progress, int transId, String msg, int errCode, Packet resp) {
							if (success) {
								task.setInvalid(false);
								task.setDone(false);
								setTaskInvalid(false);
								// Unlocking also clears the finished ids, so the row starts again
								// with nobody done.
								task.setFinishedUserIds(null);

								callback.callBackFrom(task);
							} else {
								ToastUtil.makeText(context, msg, Toast.LENGTH_SHORT).show();
							}
							// The dialog is closed on both success and failure.
							loadingDialog.cancel();
						}
					}, null, 2);

		}
	};

	/**
	 * Locks the task on the server. On success it also clears the local done state and the
	 * finished ids.
	 */
	View.OnClickListener tasklist_detail_freeze_task_button_onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final LoadingDialog loadingDialog = LoadingDialog.create(context, "", "正在更新..");
			loadingDialog.show();

			requestData("SetInvalidTaskWithId", null, String.valueOf(task.getId()),
					new ResponseCallback() {
						@Override
						public void process(boolean success, Context context, Object data,
								float progress, int transId, String msg, int errCode, Packet resp) {
							if (success) {
								task.setInvalid(true);
								task.setDone(false);
								task.setFinishedUserIds(null);

								setTaskInvalid(true);

								// A follow-up UndoTaskWithId is sent with no callback, so its
								// outcome is not handled here.
								undoTaskWithId(null);

								callback.callBackFrom(task);

								// The toast says the task is now locked and locked tasks do not
								// need to be done.
								ToastUtil.makeText(context, "该任务已锁定,锁定的任务无需执行",
										Toast.LENGTH_SHORT).show();

							} else {
								ToastUtil.makeText(context, msg, Toast.LENGTH_SHORT).show();
							}
							loadingDialog.cancel();
						}
					}, null, 2);

		}
	};

	/**
	 * Only switches the row's controls between locked (true) and unlocked (false); it sends
	 * nothing. The finish button is touched only when the list status is 1.
	 */
	final void setTaskInvalid(boolean enabled) {
		if (enabled) {
			
			tasklist_detail_unlock_button.setEnabled(true);
			
			tasklist_detail_freeze_task_button.setEnabled(false);
			tasklist_detail_edit_task_button.setEnabled(false);
			tasklist_detail_taskImage.setEnabled(false);

				if (taskList.getStatus() == 1) {
					tasklist_detail_task_finished_button.setVisibility(View.VISIBLE);
					tasklist_detail_task_finished_button.setSelected(false);
				}
				
				tasklist_detail_task_user_avatar.setVisibility(View.INVISIBLE);

				tasklist_detail_task_spouse_avatar.setVisibility(View.GONE);

				tasklist_detail_listview_item_linearLayout.setVisibility(View.VISIBLE);
		} else {
			
			tasklist_detail_unlock_button.setEnabled(false);
			
			tasklist_detail_taskImage.setEnabled(true);
			
			

			tasklist_detail_freeze_task_button.setEnabled(true);
			tasklist_detail_edit_task_button.setEnabled(true);

				if (taskList.getStatus() == 1) {
					tasklist_detail_task_finished_button.setVisibility(View.VISIBLE);
					tasklist_detail_task_finished_button.setSelected(false);
				}

				tasklist_detail_task_user_avatar.setVisibility(View.INVISIBLE);

				// The spouse avatar is hidden only once a spouse has been loaded.
				if (spouse != null)
					tasklist_detail_task_spouse_avatar.setVisibility(View.INVISIBLE);

				tasklist_detail_listview_item_linearLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sends UndoTaskWithId for the current task and passes the given callback straight to
	 * requestData.
	 */
	private void undoTaskWithId(ResponseCallback _callback) {
		requestData("UndoTaskWithId", null, String.valueOf(task.getId()),
				_callback, null, 2);

	}

	/**
	 * Undoes the current user's finish. On success it removes that user's id from the finished
	 * list and clears the done flag.
	 */
	final void undoTaskWithId() {

		final LoadingDialog loadingDialog = LoadingDialog.create(context, "", "正在更新..");
		loadingDialog.show();
		undoTaskWithId(new ResponseCallback() {
			@Override
			public void process(boolean success, Context context, Object data, float progress,
					int transId, String msg, int errCode, Packet resp) {
				if (success) {
					task.setDone(false);

					String finished = task.getFinishedUserIds();

					if (finished != null && finished.length() != 0) {

						// Group 1 captures the ids before the current user's id and group 2 the
						// ids after it. Matching the whole string means only a complete id counts.
						Pattern pattern = Pattern.compile("((?:\\d+,)*)"
								+ CacheHelper.getCurrentUserId() + "((?:,\\d+)*)");

						Matcher m = pattern.matcher(finished);

						// For "3,7,9" with id 7, group 1 is "3," and group 2 is ",9". Either group
						// can be empty when the id is first or last.
						if (m.matches()) {
							String val11 = m.group(1);
							String val12 = m.group(2);

							val11 = val11 == null ? "" : val11;
							val12 = val12 == null ? "" : val12;

							finished = val11 + val12;

							// Joining the groups gives "3,,9"; collapsing repeated commas gives
							// "3,9".
							finished = finished.replaceAll(",+", ",");

							// For "7,9" the join gives ",9", so the leading comma is dropped to
							// leave "9". A list of just "7" ends up as the empty string.
							if (finished.startsWith(",")) {
								finished = finished.substring(1);
							}

							if (finished.endsWith(",")) {
								finished = finished.substring(0, finished.length() - 1);
							}

							task.setFinishedUserIds(finished);

							 // The list is refreshed only when the id was found and removed.
							 notifyDataSetChanged.onAction();
						}
					} else {
						// An empty finished string is normalised to null.
						task.setFinishedUserIds(null);
					}

					tasklist_detail_task_finished_button.setSelected(false);
				} else {
					ToastUtil.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}

				loadingDialog.cancel();
			}
		});

	}

	/**
	 * Marks the task finished for the current user. On success it shows that user's avatar and
	 * appends their id to the finished list.
	 */
	final void doTaskWithId() {

		final LoadingDialog loadingDialog = LoadingDialog.create(context, "", "正在更新..");
		loadingDialog.show();
		requestData("DoTaskWithId", null, String.valueOf(task.getId()),
				new ResponseCallback() {
					@Override
					public void process(boolean success, Context context, Object data,
							float progress, int transId, String msg, int errCode, Packet resp) {
						if (success) {
							task.setDone(true);

							tasklist_detail_task_user_avatar.setVisibility(View.VISIBLE);

							tasklist_detail_task_user_avatar.loadImage(CacheHelper.getCurrentUser(
									TaskListDetailViewHolder.this.context).getHobby(),
									ImageSize.ImageSizeEnum
											.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60
													.getSize()),
											FamilyRole.fromCode(CacheHelper
													.getCurrentUser(
															TaskListDetailViewHolder.this.context)
													.getLevel()));

							tasklist_detail_task_finished_button.setSelected(true);

							String finished = task.getFinishedUserIds();

							// With id 7, a null or empty list becomes "7" and "3" becomes "3,7".
							// The id is appended even if it is already present.
							if (finished == null || finished.length() == 0) {
								finished = String.valueOf(CacheHelper.getCurrentUserId());
							} else {
								finished += "," + CacheHelper.getCurrentUserId();
							}

							task.setFinishedUserIds(finished);

							callback.callBackFrom(task);

						} else {
							ToastUtil.makeText(context, msg, Toast.LENGTH_SHORT).show();
						}

						loadingDialog.cancel();
					}
				}, null, 2);

	}

	/**
	 * Opens the task viewer with the whole row list wrapped in a TaskListPacketObject, plus the
	 * task that was tapped.
	 */
	View.OnClickListener tasklist_detail_taskImage_onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent ii = new Intent(context, ViewTaskListActivity.class);

			TaskListPacketObject t = new TaskListPacketObject();
			t.setTasks(list);

			ii.putExtra("tasks", t);
			ii.putExtra("task", task);
			context.startActivity(ii);
		}

	};

	/**
	 * Toggles on the local done flag. Undoing hides the user's avatar before the request is sent.
	 */
	View.OnClickListener tasklist_detail_task_finished_button_onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!task.isDone()) {
				doTaskWithId();
			} else {
				 tasklist_detail_task_user_avatar.setVisibility(View.INVISIBLE);
				undoTaskWithId();
			}
		}

	};

	View.OnClickListener tasklist_detail_view_task_button_onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only linked tasks (type 2) with a non-empty link open a course.
			if (task == null) {
				return;
			}

			if (task.getType() != 2) {
				return;
			}

			String lid = task.getLinkURL();

			if (lid != null && lid.length() > 0) {
				// The link is read as a numeric course id. Any other text is ignored.
				long courseId;
				try {
					// A link that is not a valid long, such as "abc" or one that overflows, is
					// ignored without opening anything.
					courseId = Long.parseLong(lid);
				} catch (NumberFormatException e) {
					return;
				}

				Intent ii = new Intent(context, TrainingCourseDetailActivity.class);
				ii.putExtra("courseId", courseId);
				context.startActivity(ii);
			}

		}
	};

	/**
	 * Builds a MessageHeader from the command and method. pc, apc and pd are each set only when
	 * non-null and non-empty, as pc, data and where. The request is then sent with the given
	 * callback.
	 */
	protected void requestData(String cmd, String pc, String apc,
			ResponseCallback callback, String pd, int reqMethod) {
		MessageHeader req = new MessageHeader();
		req.setOpr(reqMethod);
		req.setCmd(cmd);

		if (pc != null && pc.length() > 0) {
			req.setPc(pc);
		}

		if (apc != null && apc.length() > 0) {
			req.setData(apc);
		}

		if (pd != null && pd.length() > 0) {
			req.setWhere(pd);
		}
		RequestHelper.send(context, req, callback);
	}

}
