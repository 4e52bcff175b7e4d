/*
 * Tests the task-list screens: the executing, all and not-activated lists, creating and editing
 * lists and tasks, activation, sharing, the family chat, the image viewer and search. The list
 * helper seeds the stub server's tasklists and tasks tables for user 1001. next and open reach
 * screens by following started intents, back and pickLabel hand results to the starting activity,
 * and confirm and more answer dialogs and popup menus. Tests then check screen text and toasts,
 * and the store rows the app wrote, waiting on asynchronous replies with waitFor. Text fields are
 * stored URL-encoded, so assertions compare encoded strings or decode them first.
 */
package com.cyviren.android.armisifamily;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyviren.android.armisifamily.busi.tasklist.TaskListAddFamilyActivity;
import com.cyviren.android.armisifamily.busi.tasklist.TaskListCreateActivity;
import com.cyviren.android.armisifamily.busi.tasklist.TaskListDetailActivity;
import com.cyviren.android.armisifamily.busi.tasklist.TaskListLabel;
import com.cyviren.android.armisifamily.busi.tasklist.TaskListMainActivity;
import com.cyviren.android.armisifamily.busi.tasklist.TaskListNewMainActivity;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList;
import com.cyviren.android.armisifamily.common.AmsShareActivity;
import com.cyviren.android.armisifamily.net.NetConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My task lists and tasks (busi/tasklist). */
public class TaskListTest extends AppTest {

	/** A list of user 1001 in the server, with the given status and tasks (name, image). */
	private static JSONObject list(long id, String subject, int status, String... tasks) throws Exception {
		// The day of TLL4 is id % 9, so list 6 is dated "2024-01-06 10:00:00"; TLL3 and TLL20
		// carry trailing spaces, and TLL20's "1 " is the form that the app's label update later
		// stores URL-encoded as "1+".
		JSONObject l = new JSONObject().put("TLL1", id).put("TLL2", subject).put("TLL3", "阅读 ").put("TLL20", "1 ")
				.put("TLL4", "2024-01-0" + (id % 9) + " 10:00:00").put("TLL8", 1001).put("TLL15", status);
		server().getStore().table("tasklists").add(l);
		// Tasks come in name and image pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException; the ids are id * 10 + i with i stepping by 2, for
		// example 10 and 12 for list 1, and TLT6 is 1 only when the image is non-empty.
		for (int i = 0; i < tasks.length; i += 2)
			server().getStore().table("tasks").add(new JSONObject().put("TLT1", id * 10 + i).put("TLT2", id)
					.put("TLT3", tasks[i]).put("TLT6", tasks[i + 1].isEmpty() ? 0 : 1).put("TLT7", tasks[i + 1]).put("TLT8", i));
		return l;
	}

	private static String text(ListView lv, int row, int id) {
		// Builds a fresh row view with no convertView for that adapter position, so the text does
		// not depend on what the list has laid out.
		View v = lv.getAdapter().getView(row, null, lv);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Builds the activity the given one started last. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from) throws Exception {
		Intent i = shadowOf(from).getNextStartedActivity();
		// The class comes from the intent's component name; the unchecked cast fails only at the
		// caller, as a ClassCastException, if the screen is of another type.
		return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
	}

	/** Hands the activity's result back to the one that started it. */
	private static void back(Activity from, Activity to) {
		// Passes from's own intent as the request, so Robolectric can find the request code under
		// which to started from; the result code and data are whatever from set with setResult.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Picks the label "阅读" (id 1) as the label screen would return it. */
	private static void pickLabel(Activity a, int labelView) {
		// The click must come first so that an intent to the label screen is queued; that intent
		// is answered below instead of the screen being built.
		click(a, labelView);
		TaskListLabel label = new TaskListLabel();
		label.setLabelId(1);
		label.setLabelName("阅读");
		ArrayList<Object> items = new ArrayList<Object>();
		items.add(label);
		ShareTaskList tags = new ShareTaskList();
		tags.setItems(items);
		// The result carries a ShareTaskList under "tags" whose single item is the label, as the
		// label screen would return it.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("tags", tags));
	}

	/** Opens the page of the list in the given row of "all my lists". */
	private static TaskListDetailActivity open(int row) throws Exception {
		TaskListMainActivity main = Robolectric.buildActivity(TaskListMainActivity.class).setup().get();
		ListView executing = main.findViewById(R.id.tasklistListView_Execute);
		// Either a toast or an adapter count above one ends the wait, so the helper also works
		// when there are no executing lists.
		waitFor("the executing lists", () -> ShadowToast.shownToastCount() > 0 || executing.getAdapter().getCount() > 1);
		click(main, R.id.tasklist_library_bt);
		ListView all = main.findViewById(R.id.tasklistListView_Library);
		// Needs more than row + 1 items before clicking, so the clicked position exists.
		waitFor("all my lists", () -> all.getAdapter().getCount() > row + 1);
		all.performItemClick(null, row, 0);
		return next(main);
	}

	private static JSONObject row(String table, int i) {
		// Returns the server's own row object, so a put on it changes the server data directly, as
		// the rename and lock tests do.
		return server.getStore().table(table).get(i);
	}

	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Clicks a button of the list page's "more" menu. */
	private static void more(TaskListDetailActivity page, int button) {
		// The right title item opens a popup window, and the button is looked up in that popup's
		// content view, not in the activity.
		click(page, R.id.module_layout_right_custom_item);
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
	}

	/** User 1001's family with a mother (the user centre's "families"), then signs in: her id. */
	private static long mum() throws Exception {
		// Sets USR6 on user 1001 and adds the mother and the family row before signing in, so the
		// signed-in state and the family screens see them.
		server().getStore().findUser("USR1", "1001").put("USR6", 1);
		java.util.Map<String, String> mum = new java.util.HashMap<String, String>();
		mum.put("USR8", "妈妈");
		long id = server().getStore().addUser(mum).getLong("USR1");
		server().getStore().table("families").add(new JSONObject().put("FAM1", 1001).put("FAM2", id));
		signIn();
		return id;
	}

	/** The view of a row of the list page (row 0 is the page's header). */
	private static View task(TaskListDetailActivity page, int row) {
		ListView tasks = page.findViewById(R.id.tasklist_detail_listview);
		// Waits until the adapter has more than row items so the requested row exists.
		waitFor("the tasks", () -> tasks.getAdapter().getCount() > row);
		return tasks.getAdapter().getView(row, null, tasks);
	}

	@Test
	public void myListsShowExecutingAllAndNotActivated() throws Exception {
		signIn();
		// List 1 is executing with one task, and list 2 is not activated and has no tasks.
		list(1, "读书", 1, "读一页", "");
		list(2, "跑步", 0);
		TaskListMainActivity main = Robolectric.buildActivity(TaskListMainActivity.class).setup().get();
		ListView executing = main.findViewById(R.id.tasklistListView_Execute);
		waitFor("executing lists", () -> executing.getAdapter().getCount() > 1);
		assertEquals("读书", text(executing, 0, R.id.tasklist_subjectTextView));
		// The task count of the executing list is the single task seeded with it.
		assertEquals("1", text(executing, 0, R.id.tasklist_taskcount));
		main.findViewById(R.id.tasklist_library_bt).performClick();
		ListView all = main.findViewById(R.id.tasklistListView_Library);
		waitFor("all lists", () -> all.getAdapter().getCount() > 2);
		assertEquals("跑步", text(all, 0, R.id.tasklist_subjectTextView));

		TaskListNewMainActivity newMain = Robolectric.buildActivity(TaskListNewMainActivity.class).setup().get();
		newMain.findViewById(R.id.tasklist_library_bt).performClick();
		ExpandableListView notActivated = newMain.findViewById(R.id.tasklist_ListView_Library_expand);
		waitFor("lists not activated", () -> notActivated.getExpandableListAdapter() != null);
		// Only list 2 is not activated, so the expandable list has one group with one child.
		assertEquals(1, notActivated.getExpandableListAdapter().getGroupCount());
		assertEquals(1, notActivated.getExpandableListAdapter().getChildrenCount(0));
	}

	@Test
	public void pullingMyListsDownShowsTheirFirstPageAgain() throws Exception {
		signIn();
		// Six executing lists; list 6 carries the latest date, day 6, and the test expects it at
		// row 0.
		for (int id = 1; id <= 6; id++)
			list(id, "读书" + id, 1);
		TaskListMainActivity main = Robolectric.buildActivity(TaskListMainActivity.class).setup().get();
		ListView executing = main.findViewById(R.id.tasklistListView_Execute);
		waitFor("the first page", () -> executing.getAdapter().getCount() == 6);
		// Renames list 6 on the server only, so the new name shows only if the header refresh
		// reloads the first page.
		row("tasklists", 5).put("TLL2", "跑步");
		main.onHeaderRefresh(null);
		waitFor("the first page again", () -> "跑步".equals(text(executing, 0, R.id.tasklist_subjectTextView)));
		// The reload replaces the first page rather than appending to it, so the count stays 6.
		assertEquals(6, executing.getAdapter().getCount());
	}

	/** Creates a list with a name and a label from the given home of my lists. */
	private static void createList(Activity home, String subject) throws Exception {
		click(home, R.id.create_tasklist_button);
		// The create screen comes from the intent the home started, so back can hand its result to
		// home afterwards.
		TaskListCreateActivity create = next(home);
		((EditText) create.findViewById(R.id.create_tasklist_title)).setText(subject);
		pickLabel(create, R.id.create_tasklist_label);
		click(create, R.id.module_layout_right_custom_item);
		// The save waits for the server, after which the screen finishes; only then does its
		// result exist to hand back.
		waitFor("the create screen to close", create::isFinishing);
		back(create, home);
	}

	@Test
	public void aListCreatedBeforeAllMyListsWereOpenedJoinsTheListsThere() throws Exception {
		signIn();
		list(1, "读书", 0);
		TaskListMainActivity main = Robolectric.buildActivity(TaskListMainActivity.class).setup().get();
		createList(main, "早起");
		ListView all = main.findViewById(R.id.tasklistListView_Library);
		// The seeded list and the created one are expected here with an adapter count of 3.
		waitFor("both lists", () -> all.getAdapter().getCount() == 3);

		TaskListNewMainActivity newMain = Robolectric.buildActivity(TaskListNewMainActivity.class).setup().get();
		createList(newMain, "练字");
		ExpandableListView notActivated = newMain.findViewById(R.id.tasklist_ListView_Library_expand);
		waitFor("the lists by month", () -> notActivated.getExpandableListAdapter() != null);
		// Three lists now exist, the seeded one dated January 2024 and the two created in this
		// test; the test expects them in two groups of 2 and 1.
		assertEquals(2, notActivated.getExpandableListAdapter().getGroupCount());
		assertEquals(2, notActivated.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(1, notActivated.getExpandableListAdapter().getChildrenCount(1));
	}

	@Test
	public void createAListWithAndWithoutTasksButNotWithoutAName() throws Exception {
		signIn();
		TaskListMainActivity main = Robolectric.buildActivity(TaskListMainActivity.class).setup().get();
		click(main, R.id.create_tasklist_button);
		TaskListCreateActivity create = next(main);
		click(create, R.id.module_layout_right_custom_item);
		// Saving with an empty title is refused with a toast and stays on the create screen.
		assertEquals("请输入清单标题", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.create_tasklist_title)).setText("早起");
		pickLabel(create, R.id.create_tasklist_label);
		click(create, R.id.tasklist_detail_addtask);
		Activity edit = next(create);
		((EditText) edit.findViewById(R.id.create_tasklist_taskname)).setText("七点起床");
		click(edit, R.id.module_layout_right_custom_item);
		// The new task is handed back before the list is saved, so list and task reach the server
		// together.
		back(edit, create);
		click(create, R.id.module_layout_right_custom_item);
		List<JSONObject> lists = server().getStore().table("tasklists");
		waitFor("the list with its task", () -> lists.size() == 1 && server.getStore().table("tasks").size() == 1);
		// The stored title is URL-encoded and is decoded before comparing.
		assertEquals("早起", java.net.URLDecoder.decode(lists.get(0).getString("TLL2"), "UTF-8"));
		waitFor("the create screen to close", create::isFinishing);
		back(create, main);
		ListView library = main.findViewById(R.id.tasklistListView_Library);
		assertEquals("早起", text(library, 0, R.id.tasklist_subjectTextView));

		click(main, R.id.create_tasklist_button);
		create = next(main);
		((EditText) create.findViewById(R.id.create_tasklist_title)).setText("练字");
		pickLabel(create, R.id.create_tasklist_label);
		click(create, R.id.module_layout_right_custom_item);
		waitFor("the list without tasks", () -> lists.size() == 2);
		// Even without tasks, the label is saved with the list: TLL3 holds the URL-encoded label
		// name, and TLL20 the id 1 with its space encoded as "+".
		assertEquals("%E9%98%85%E8%AF%BB", lists.get(1).getString("TLL3"));
		assertEquals("1+", lists.get(1).optString("TLL20"));
	}

	/** Adds a task with a picture of that size, picked from the gallery and cropped. */
	private static void addTaskWithAPicture(TaskListCreateActivity create, String name, int size) throws Exception {
		click(create, R.id.tasklist_detail_addtask);
		Activity edit = next(create);
		((EditText) edit.findViewById(R.id.create_tasklist_taskname)).setText(name);
		click(edit, R.id.create_tasklist_taskPic);
		// Chooses the gallery in the picture popup; the next started intent is the crop request
		// checked below.
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.take_pic_or_album_from_gallary).performClick();
		Intent crop = shadowOf(edit).getNextStartedActivity();
		// The test writes the cropped picture itself to the EXTRA_OUTPUT path the app chose, a
		// JPEG of size by size pixels.
		try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The crop is answered with RESULT_OK and null data, so the app must read the picture from
		// the output file.
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
		click(edit, R.id.module_layout_right_custom_item);
		back(edit, create);
	}

	@Test
	public void aNewListsTaskPicturesAreUploadedTogether() throws Exception {
		signIn();
		TaskListMainActivity main = Robolectric.buildActivity(TaskListMainActivity.class).setup().get();
		click(main, R.id.create_tasklist_button);
		TaskListCreateActivity create = next(main);
		((EditText) create.findViewById(R.id.create_tasklist_title)).setText("画画");
		pickLabel(create, R.id.create_tasklist_label);
		// A 300-pixel and an 8-pixel picture are added so the two uploads differ in size.
		addTaskWithAPicture(create, "画太阳", 300);
		addTaskWithAPicture(create, "画月亮", 8);
		click(create, R.id.module_layout_right_custom_item);
		List<JSONObject> tasks = server().getStore().table("tasks");
		waitFor("the list with its tasks", () -> tasks.size() == 2);
		for (JSONObject task : tasks) {
			// TLT7 names the file under NetConfig.appName; its bytes are read before the upload is
			// awaited.
			byte[] picture = Files.readAllBytes(new File(NetConfig.appName, task.getString("TLT7")).toPath());
			waitFor("the picture", () -> server.getFile(task.optString("TLT7")) != null);
			// The bytes the server holds under that name must equal the local file.
			assertArrayEquals(picture, server.getFile(task.getString("TLT7")));
		}
		// TLL26 of the list must name the first task's picture.
		assertEquals(tasks.get(0).getString("TLT7"), server.getStore().table("tasklists").get(0).getString("TLL26"));
	}

	@Test
	public void aListsPageRenamesLabelsAndAddsATask() throws Exception {
		signIn();
		list(1, "读书", 0);
		TaskListDetailActivity page = open(0);
		pickLabel(page, R.id.tasklist_detail_labelTextView);
		// A new label on an existing list is sent at once and confirmed by this toast; the shown
		// text keeps a trailing space.
		waitFor("the new label", () -> "清单标签更新成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("阅读 ", ((TextView) page.findViewById(R.id.tasklist_detail_labelTextView)).getText().toString());
		assertEquals("1+", row("tasklists", 0).getString("TLL20"));

		click(page, R.id.tasklist_detail_addtask);
		Activity edit = next(page);
		((EditText) edit.findViewById(R.id.create_tasklist_taskname)).setText("读一页");
		click(edit, R.id.module_layout_right_custom_item);
		back(edit, page);
		// A task added to an existing list is created on the server at once, with TLT2 pointing at
		// list 1.
		waitFor("the new task", () -> "任务创建成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1L, row("tasks", 0).getLong("TLT2"));

		((EditText) page.findViewById(R.id.tasklist_detail_subjectEditText)).setText("读好书");
		// A changed name is saved when leaving the page with back, and the server stores it
		// URL-encoded.
		page.onBackPressed();
		waitFor("the new name", () -> row("tasklists", 0).optString("TLL2").equals("%E8%AF%BB%E5%A5%BD%E4%B9%A6"));
	}

	@Test
	public void aListIsActivatedForAFamilyMemberAndDeactivated() throws Exception {
		long mumId = mum();
		list(1, "读书", 0, "读一页", "");
		TaskListDetailActivity page = open(0);
		// Waits for the first task so the page has loaded before it is activated.
		task(page, 1);
		TextView activate = page.findViewById(R.id.tasklist_detail_activateBtn);
		activate.performClick();
		// Item 1 of the member dialog is chosen, which the test expects to be the mother, since
		// TLL13 must hold her id afterwards.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		confirm();
		waitFor("the activation", () -> "取消激活".equals(activate.getText().toString()));
		assertEquals(1, row("tasklists", 0).optInt("TLL15"));
		assertEquals(mumId, row("tasklists", 0).getLong("TLL13"));

		activate.performClick();
		confirm();
		// The activate label carries spaces around it, so the comparison includes them.
		waitFor("the deactivation", () -> " 激活 ".equals(activate.getText().toString()));
		assertEquals(0, row("tasklists", 0).optInt("TLL15"));
	}

	@Test
	public void aListStaysActiveWhenTheServerRefusesToStopIt() throws Exception {
		signIn();
		list(1, "读书", 1, "读一页", "");
		TaskListDetailActivity page = open(0);
		task(page, 1);
		// Deleted meanwhile on another phone.
		server.getStore().table("tasklists").clear();
		TextView activate = page.findViewById(R.id.tasklist_detail_activateBtn);
		activate.performClick();
		confirm();
		waitFor("the refusal", () -> "清单不存在".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the button still offers to cancel the activation, because the list
		// stays active.
		assertEquals("取消激活", activate.getText().toString());
	}

	@Test
	public void aListIsUploadedOnceCopiedAndDeleted() throws Exception {
		signIn();
		list(1, "读书", 0, "读一页", "a.jpg");
		TaskListDetailActivity page = open(0);
		ListView tasks = page.findViewById(R.id.tasklist_detail_listview);
		waitFor("the tasks", () -> tasks.getAdapter().getCount() > 1);
		// Uploading copies the tasks into sharedtasks; the newest row must carry the task name.
		more(page, R.id.tasklist_detail_upload_tasklist);
		waitFor("the upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("读一页", row("sharedtasks", server.getStore().table("sharedtasks").size() - 1).getString("TLST3"));
		more(page, R.id.tasklist_detail_upload_tasklist);
		// A second upload of the same list is refused with a toast.
		waitFor("the refusal", () -> "你已上传过该清单".equals(ShadowToast.getTextOfLatestToast()));

		more(page, R.id.tasklist_detail_copy_tasklist);
		// The copy adds a second list with its own copy of the task.
		waitFor("the copy", () -> server.getStore().table("tasklists").size() == 2);
		assertEquals(2, server.getStore().table("tasks").size());

		more(page, R.id.tasklist_detail_delete_tasklist);
		confirm();
		waitFor("the deletion", page::isFinishing);
		// After the deletion the page finishes with result code 5, and one list with one task
		// remains.
		assertEquals(5, shadowOf(page).getResultCode());
		assertEquals("读书", row("tasklists", 0).getString("TLL2"));
		assertEquals(1, server.getStore().table("tasks").size());
	}

	@Test
	public void aListIsSharedWithThePictureTheServerMakesWhichIsThenDeleted() throws Exception {
		signIn();
		list(1, "读书", 1, "读一页", "");
		TaskListDetailActivity page = open(0);
		more(page, R.id.tasklist_detail_share_tasklist);
		waitFor("the platforms", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Item 0 of the platform dialog opens the share screen, started from the page.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AmsShareActivity share = next(page);
		assertEquals("我在用清单：读书，一起来吧", ((TextView) share.findViewById(R.id.tasklist_share_content)).getText().toString());
		View send = share.findViewById(R.id.module_layout_right_custom_item);
		// Sending stays disabled until the server has made the share picture.
		waitFor("the share picture", send::isEnabled);
		// The picture's name is the reply's d value after its last slash, since the greedy pattern
		// removes everything up to and including it; for example "a/b/p.jpg" gives "p.jpg".
		String picture = server.repliesTo("MakeTLImgShareTo3rd").get(0).d.toString().replaceAll(".*/", "");
		assertNotNull(server.getFile(picture));

		send.performClick();
		// Sending finishes the share screen with result code 199; handing that back to the page
		// leads to the picture being deleted on the server.
		assertEquals(199, shadowOf(share).getResultCode());
		back(share, page);
		waitFor("the picture deleted", () -> server.getFile(picture) == null);
	}

	@Test
	public void aTaskIsDoneAndUndoneLockedAndUnlockedEditedAndDeleted() throws Exception {
		signIn();
		list(1, "读书", 1, "读一页", "", "读两页", "");
		TaskListDetailActivity page = open(0);
		// This row view is built once and reused for all the clicks below, so every action applies
		// to the first task.
		View first = task(page, 1);
		View done = first.findViewById(R.id.tasklist_detail_task_finished_button);
		done.performClick();
		// The screen changes when the server's reply arrives.
		waitFor("done", done::isSelected);
		// Marking the task done stores the user id 1001 under TLT9; undoing it empties the field.
		assertEquals("1001", row("tasks", 0).optString("TLT9"));
		done.performClick();
		waitFor("undone", () -> !done.isSelected());
		assertTrue(row("tasks", 0).optString("TLT9").isEmpty());
		first.findViewById(R.id.tasklist_detail_freeze_task_button).performClick();
		// Locking shows this toast and sets TLT12 to 1; unlocking sets it back to 0.
		waitFor("locked", () -> "该任务已锁定,锁定的任务无需执行".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, row("tasks", 0).optInt("TLT12"));
		first.findViewById(R.id.tasklist_detail_unlock_task_button).performClick();
		waitFor("unlocked", () -> row("tasks", 0).optInt("TLT12") == 0);

		first.findViewById(R.id.tasklist_detail_edit_task_button).performClick();
		Activity edit = next(page);
		((EditText) edit.findViewById(R.id.create_tasklist_taskname)).setText("读三页");
		edit.onBackPressed();
		// Back on a changed task of an existing list asks for confirmation, and the change is
		// saved after it.
		confirm();
		waitFor("the edit", edit::isFinishing);
		back(edit, page);
		assertEquals("读三页", ((TextView) task(page, 1).findViewById(R.id.tasklist_detail_taskName)).getText().toString());
		// The new name is stored URL-encoded on the server, while the page shows it decoded.
		assertEquals("%E8%AF%BB%E4%B8%89%E9%A1%B5", row("tasks", 0).getString("TLT3"));

		task(page, 2).findViewById(R.id.tasklist_detail_edit_task_button).performClick();
		edit = next(page);
		// In the second task's edit screen the right title item deletes the task after
		// confirmation, leaving one task.
		click(edit, R.id.module_layout_right_custom_item);
		confirm();
		waitFor("the deletion", edit::isFinishing);
		assertEquals(1, server.getStore().table("tasks").size());
	}

	@Test
	public void showingALockedTaskOfAnActiveListChangesNothing() throws Exception {
		signIn();
		list(1, "读书", 1, "读一页", "");
		// The task is locked on the server before the page opens, so it shows locked from the
		// start.
		row("tasks", 0).put("TLT12", 1);
		TaskListDetailActivity page = open(0);
		View locked = task(page, 1);
		locked.findViewById(R.id.tasklist_detail_unlock_task_button).performClick();
		waitFor("unlocked", () -> row("tasks", 0).optInt("TLT12") == 0);
		// Unlocking must not send an UndoTaskWithId request, so the server must have no reply to
		// one.
		assertTrue(server.repliesTo("UndoTaskWithId").isEmpty());
	}

	@Test
	public void theFamilyChatOnAListIsReadAndSent() throws Exception {
		long mumId = mum();
		list(1, "读书", 1);
		// One family message from the mother on list 1, with URL-encoded text that the chat shows
		// decoded.
		server.getStore().table("developments").add(new JSONObject().put("TLD1", 1).put("TLD2", 1).put("TLD3", "%E5%8A%A0%E6%B2%B9")
				.put("TLD4", "2024-01-01 10:00:00").put("TLD5", mumId).put("TLD6", 0));
		TaskListDetailActivity page = open(0);
		TextView count = page.findViewById(R.id.tasklist_comment_amount_tv);
		// The comment count on the page starts at the one seeded message.
		assertEquals("1", count.getText().toString());
		count.performClick();
		Activity chat = next(page);
		ListView messages = chat.findViewById(R.id.chat_listview);
		waitFor("the messages", () -> messages.getAdapter().getCount() == 1);
		assertEquals("加油", text(messages, 0, R.id.chatting_item_left_msg_chatcontent));
		((EditText) chat.findViewById(R.id.et_message)).setText("读完了");
		click(chat, R.id.btn_send);
		waitFor("the message sent", () -> messages.getAdapter().getCount() == 2);
		assertEquals("读完了", text(messages, 1, R.id.chating_item_right_msg_chatcontent));
		// The sent message is stored as the second development row, with the signed-in user 1001
		// as its sender.
		assertEquals(1001L, row("developments", 1).getLong("TLD5"));
		chat.onBackPressed();
		back(chat, page);
		// After the chat's result is handed back, the page's count includes the new message.
		assertEquals("2", count.getText().toString());
	}

	@Test
	public void aPictureInTheFamilyChatShowsAsAPicture() throws Exception {
		long mumId = mum();
		list(1, "读书", 1);
		// A development with a picture under TLD7 and TLD9 set to 1 and no text.
		server.getStore().table("developments").add(new JSONObject().put("TLD1", 1).put("TLD2", 1).put("TLD4", "2024-01-01 10:00:00")
				.put("TLD5", mumId).put("TLD6", 0).put("TLD7", "chat/1.jpg").put("TLD9", 1));
		TaskListDetailActivity page = open(0);
		click(page, R.id.tasklist_comment_amount_tv);
		ListView messages = next(page).findViewById(R.id.chat_listview);
		waitFor("the messages", () -> messages.getAdapter().getCount() == 1);
		View row = messages.getAdapter().getView(0, null, messages);
		assertEquals(View.VISIBLE, row.findViewById(R.id.chatting_item_left_msg_chatImageView).getVisibility());
		// The row shows the image view and hides the text view.
		assertEquals(View.GONE, row.findViewById(R.id.chatting_item_left_msg_chatcontent).getVisibility());
	}

	@Test
	public void backOnAnEditedTaskOfANewListReturnsTheChange() throws Exception {
		signIn();
		// Built directly, with no list on the server, so the tasks exist only in the create
		// screen.
		TaskListCreateActivity create = Robolectric.buildActivity(TaskListCreateActivity.class).setup().get();
		click(create, R.id.tasklist_detail_addtask);
		Activity edit = next(create);
		((EditText) edit.findViewById(R.id.create_tasklist_taskname)).setText("七点起床");
		click(edit, R.id.module_layout_right_custom_item);
		back(edit, create);
		ListView tasks = create.findViewById(R.id.tasklist_detail_listview);
		// Row 1 is the first task, because row 0 of this list is a header.
		tasks.getAdapter().getView(1, null, tasks).findViewById(R.id.tasklist_detail_edit_task_button).performClick();
		edit = next(create);
		((EditText) edit.findViewById(R.id.create_tasklist_taskname)).setText("六点起床");
		edit.onBackPressed();
		// For a list not yet saved, back finishes the edit at once without the confirmation an
		// existing list's task needs.
		assertTrue(edit.isFinishing());
		back(edit, create);
		assertEquals("六点起床", text(tasks, 1, R.id.tasklist_detail_taskName));
	}

	@Test
	public void aListsImagesAreViewedFromTheTaskClicked() throws Exception {
		signIn();
		list(1, "读书", 0, "读一页", "", "读两页", "b.jpg");
		TaskListDetailActivity page = open(0);
		task(page, 2).findViewById(R.id.tasklist_detail_taskImage).performClick();
		ViewPager images = next(page).findViewById(R.id.shareList_detail_viewFlipper);
		// The viewer's adapter holds two pages and opens on page 1, which belongs to the second
		// task, the one clicked.
		assertEquals(2, images.getAdapter().getCount());
		assertEquals(1, images.getCurrentItem());
	}

	@Test
	public void theImagesStillShownAreKeptWhileSwiping() throws Exception {
		signIn();
		list(1, "读书", 0, "读一页", "a.jpg", "读两页", "b.jpg", "读三页", "c.jpg");
		TaskListDetailActivity page = open(0);
		// Opening from the third task starts the viewer on page 2; the swipes then go to pages 1
		// and 0.
		task(page, 3).findViewById(R.id.tasklist_detail_taskImage).performClick();
		ViewPager images = next(page).findViewById(R.id.shareList_detail_viewFlipper);
		images.setCurrentItem(1);
		images.setCurrentItem(0);
		// With the pager's default offscreen limit of one, only pages 0 and 1 stay attached at
		// page 0, so the third page is let go.
		waitFor("the last page let go", () -> images.getChildCount() == 2);
		for (int i = 0; i < images.getChildCount(); i++) {
			ImageView image = images.getChildAt(i).findViewById(R.id.zoom_image_view);
			// Each page still attached must keep a bitmap that has not been recycled.
			assertFalse(((BitmapDrawable) image.getDrawable()).getBitmap().isRecycled());
		}
	}

	/** Let the platform's TabHost run (Robolectric's stand-in reports every setCurrentTab as a change). */
	@Implements(TabHost.class)
	public static class PlatformTabHost extends org.robolectric.shadows.ShadowViewGroup {
	}

	/**
	 * Shadow with no methods for TabSpec, listed with PlatformTabHost in the search test's Config
	 * so tab specs also run their own code.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class PlatformTabSpec {
	}

	@Test
	@Config(shadows = { PlatformTabHost.class, PlatformTabSpec.class })
	public void searchFindsSharedListsFromTheKeywordCloudMyListsTasksAndUsers() throws Exception {
		signIn();
		list(1, "睡前读书", 0, "读一页", "");
		// A shared list whose title contains the same keyword as list 1's title.
		server.getStore().table("sharedlists").add(new JSONObject().put("TLSL1", 9001).put("TLSL2", "睡前故事").put("TLSL4", "2030-01-01 10:00:00"));
		TaskListMainActivity main = Robolectric.buildActivity(TaskListMainActivity.class).setup().get();
		click(main, R.id.module_layout_search);
		Activity search = next(main);
		RelativeLayout cloud = search.findViewById(R.id.my_search_list_kwds);
		// The keyword cloud is awaited with three entries; clicking the first searches the shared
		// lists.
		waitFor("the keyword cloud", () -> cloud.getChildCount() == 3);
		cloud.getChildAt(0).performClick();
		ListView shared = search.findViewById(R.id.my_search_stl_listView);
		waitFor("shared lists", () -> shared.getAdapter().getCount() > 1);
		assertEquals("睡前故事", text(shared, 0, R.id.cst_list_txtlistName));
		// The test expects the search keyword's count in the store to be 6 after the search.
		assertEquals(6, server.getStore().find("searchkeywords", "keyword", "睡前").get(0).getInt("count"));

		TabHost tabs = search.findViewById(R.id.tabhost);
		tabs.setCurrentTab(1);
		ListView mine = search.findViewById(R.id.my_search_tl_listView);
		waitFor("my lists", () -> mine.getAdapter().getCount() > 1);
		assertEquals("睡前读书", text(mine, 0, R.id.cst_my_list_txtlistName));
		((EditText) search.findViewById(R.id.cst_list_Search_txtcontent)).setText("一页");
		tabs.setCurrentTab(2);
		ListView tasks = search.findViewById(R.id.my_search_task_listView);
		waitFor("tasks", () -> tasks.getAdapter().getCount() > 1);
		assertEquals("读一页", text(tasks, 0, R.id.search_task_content));
		((EditText) search.findViewById(R.id.cst_list_Search_txtcontent)).setText("家长");
		tabs.setCurrentTab(3);
		ListView users = search.findViewById(R.id.my_search_user_listView);
		waitFor("users", () -> users.getAdapter().getCount() > 1);
		// The user search finds the signed-in user, whose nickname is the one the add-family page
		// shows.
		assertEquals("测试家长", text(users, 0, R.id.search_user_nickname));
	}

	@Test
	public void theAddFamilyPageShowsTheUserAndTheFamily() throws Exception {
		mum();
		Activity page = Robolectric.buildActivity(TaskListAddFamilyActivity.class).setup().get();
		TextView other = page.findViewById(R.id.addfamily_nickname_new);
		// The family's other member, the mother, is shown once the family has loaded.
		waitFor("the family", () -> "妈妈".equals(other.getText().toString()));
		assertEquals("测试家长", ((TextView) page.findViewById(R.id.addfamily_nickname)).getText().toString());
		// The invite button is made invisible rather than gone once the family has a member.
		assertEquals(View.INVISIBLE, page.findViewById(R.id.addfamily_addmomordad).getVisibility());
	}
}
