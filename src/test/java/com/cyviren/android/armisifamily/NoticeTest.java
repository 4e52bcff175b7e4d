/*
 * Exercises the notice centre against the test server. Notices go into the server's "notices"
 * table, the app starts with user 1001 cached and logs in, and the tests then read the unread
 * count on the person-centre tab, the list rows, and what clicks on those rows start or store.
 * startOnPersonCentre sets the shared menu field, which openNoticeCentre then uses to follow the
 * click into the centre. Several tests build a second NoticeCenterActivity to show that a change
 * was stored and not just drawn in the first screen's rows.
 */
package com.cyviren.android.armisifamily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.busi.noticecenter.NoticeCenterActivity;
import com.cyviren.android.armisifamily.busi.tasklist.TaskList;
import com.cyviren.android.armisifamily.busi.tasklist.TaskListDetailActivity;
import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEdit;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.common.AmsMenuActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.MenuManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The notice centre: the unread count, the list, invitations, opening what a notice names, deleting. */
public class NoticeTest extends AppTest {
	/**
	 * Set by startOnPersonCentre; openNoticeCentre needs it set before it clicks the notice entry
	 * and reads the next started activity.
	 */
	private AmsMenuActivity menu;

	/** Puts an undelivered notice for user 1001 on the server. */
	private static JSONObject notice(long id, int type, long taskId, int status) throws Exception {
		// SMSG7 is 1001, the user these tests log in as, and SMSG4 is 1002, the sender the
		// accepting test later expects in FAM1. The date is built from the id, so it keeps its
		// usual form only for ids 1 to 9; for example, id 2 gives 2024-01-02 10:00:00.
		JSONObject n = new JSONObject().put("SMSG1", id).put("SMSG2", "消息" + id).put("SMSG3", "2024-01-0" + id + " 10:00:00")
				.put("SMSG4", 1002).put("SMSG6", type).put("SMSG7", 1001).put("SMSG8", 1).put("SMSG9", taskId)
				.put("SMSG14", "小明").put("SMSG16", status);
		// The notice is returned so a caller can set further fields, as the unread-count test does
		// with SMSG7.
		server().getStore().table("notices").add(n);
		return n;
	}

	/** Starts the app with a cached account; it logs in and fetches its notices; opens the person-centre tab. */
	private TextView startOnPersonCentre() throws Exception {
		// MenuManager is reset for this app before the menu activity is built, so the menu starts
		// from a fresh instance.
		MenuManager.resetInstance(app());
		// The cached account is built from the server's own record for 1001, through its string
		// form, so the cache and the server hold the same details.
		CacheHelper.saveUserInfo(new UserInfo(new JSONObject(server().getStore().findUser("USR1", "1001").toString())), app());
		menu = Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
		waitFor("the automatic login", CacheHelper::isLoggedIn);
		// The fourth bottom menu button opens the person-centre tab, which holds the unread tip
		// that is returned.
		menu.findViewById(R.id.module_menu_buttom_menu4_btn).performClick();
		return menu.findViewById(R.id.person_setting_layout_btn_msgNotice_num_tip);
	}

	/** Starts the app and opens the notice centre once the given number of notices arrived. */
	private NoticeCenterActivity openNoticeCentre(int notices) throws Exception {
		TextView tip = startOnPersonCentre();
		// Waiting for the tip to read the expected count (for example, "2" for two notices)
		// ensures the notices arrived before the centre opens.
		waitFor("the notices", () -> tip.getText().toString().equals(String.valueOf(notices)));
		menu.findViewById(R.id.person_setting_layout_btn_msgNotice).performClick();
		// Under Robolectric the click only records the intent, so the centre is built from that
		// intent by hand.
		Intent next = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(NoticeCenterActivity.class, next).setup().get();
	}

	private static ListView list(NoticeCenterActivity centre) {
		return centre.findViewById(R.id.notice_center_notification_list_view);
	}

	private static View row(NoticeCenterActivity centre, int position) {
		// Asks the adapter for a new row each time, with no view to recycle, so a caller that
		// keeps a row keeps that one view.
		return list(centre).getAdapter().getView(position, null, list(centre));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theUnreadCountOnThePersonCentreTabFollowsTheServersNotices() throws Exception {
		notice(1, 0, 0, 0);
		// Notice 2 is readdressed to 1003, so only notices 1 and 3 count for 1001 and the tip must
		// read 2; the pushed notice then makes it 3.
		notice(2, 0, 0, 0).put("SMSG7", 1003);
		notice(3, 0, 0, 0);
		TextView tip = startOnPersonCentre();
		waitFor("the unread count", () -> tip.getText().toString().equals("2"));
		server().pushNotice(1001, new JSONObject().put("SMSG2", "新消息").put("SMSG3", "2024-01-04 10:00:00"));
		waitFor("the pushed notice", () -> tip.getText().toString().equals("3"));
	}

	@Test
	public void theNoticeCentreListsTheNoticesAndMarksThemRead() throws Exception {
		notice(1, 0, 0, 0);
		notice(2, 0, 0, 0);
		NoticeCenterActivity centre = openNoticeCentre(2);
		assertEquals(2, list(centre).getAdapter().getCount());
		// Row 0 holds notice 2, so the newest comes first; its new marker shows until it is
		// clicked.
		View newest = row(centre, 0);
		assertEquals("小明", text(newest, R.id.notice_center_list_view_item_apply_user_nick_name));
		assertEquals("消息2", text(newest, R.id.notice_center_list_view_item_apply_msg_info));
		assertEquals(View.VISIBLE, newest.findViewById(R.id.notice_center_list_view_item_apply_btnNew).getVisibility());
		newest.performClick();
		// A new centre shows that the read mark was stored: row 0 loses its marker, while row 1,
		// never clicked, keeps it.
		centre = Robolectric.buildActivity(NoticeCenterActivity.class).setup().get();
		assertEquals(View.GONE, row(centre, 0).findViewById(R.id.notice_center_list_view_item_apply_btnNew).getVisibility());
		assertEquals(View.VISIBLE, row(centre, 1).findViewById(R.id.notice_center_list_view_item_apply_btnNew).getVisibility());
	}

	@Test
	public void acceptingAnInvitationJoinsTheInvitersFamily() throws Exception {
		// Type 18 is the notice type these invitation tests use, and its rows carry the agree and
		// ignore buttons.
		notice(1, 18, 0, 0);
		View row = row(openNoticeCentre(1), 0);
		row.findViewById(R.id.notice_center_list_view_item_btn_agree).performClick();
		waitFor("the acceptance", () -> text(row, R.id.notice_center_list_view_item_btn_txt_tip_msg).equals("已接受"));
		waitFor("the toast", () -> "接受成为家人成功".equals(ShadowToast.getTextOfLatestToast()));
		// Exactly one families row must link sender 1002 as FAM1 with 1001 as FAM2.
		assertEquals(1, server().getStore().find("families", "FAM1", "1002", "FAM2", "1001").size());
		View again = row(Robolectric.buildActivity(NoticeCenterActivity.class).setup().get(), 0);
		assertEquals(View.GONE, again.findViewById(R.id.notice_center_list_view_item_btn_agree).getVisibility());
		assertEquals("已接受", text(again, R.id.notice_center_list_view_item_btn_txt_tip_msg));
	}

	@Test
	public void acceptingTheFirstOfTwoInvitationsJoinsThatInvitersFamily() throws Exception {
		// Two users invite the cached phone number through the SocialTest helpers, and the user
		// then logs in through the login screen with the notice service bound, so the invitations
		// arrive through the app's own flow.
		String dad = SocialTest.addUser("爸爸", "13900000002");
		SocialTest.invite(dad, "13800000000");
		SocialTest.invite(SocialTest.addUser("爷爷", "13900000003"), "13800000000");
		CacheHelper.setCurrentUser(null, app());
		UserTest.bindTheNoticeService();
		UserTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000000", "123456");
		NoticeCenterActivity centre = Robolectric.buildActivity(NoticeCenterActivity.class).setup().get();
		waitFor("the invitations", () -> list(centre).getAdapter().getCount() == 2);
		// The test does not fix the order of the two rows, so the row is chosen by the inviter's
		// nick name.
		View row = text(row(centre, 0), R.id.notice_center_list_view_item_apply_user_nick_name).equals("爸爸") ? row(centre, 0) : row(centre, 1);
		row.findViewById(R.id.notice_center_list_view_item_btn_agree).performClick();
		waitFor("the acceptance", () -> text(row, R.id.notice_center_list_view_item_btn_txt_tip_msg).equals("已接受"));
		assertEquals(1, server().getStore().find("families", "FAM1", dad, "FAM2", "1001").size());
		// A table of exactly one row shows that the other invitation was not accepted with it.
		assertEquals(1, server().getStore().table("families").size());
	}

	@Test
	public void rejectingAnInvitationOnlyMarksIt() throws Exception {
		notice(1, 18, 0, 0);
		View row = row(openNoticeCentre(1), 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.notice_center_list_view_item_btn_ignore).getVisibility());
		row.findViewById(R.id.notice_center_list_view_item_btn_ignore).performClick();
		// The ignored state is read from a newly built centre, so it must have been stored, and no
		// families row may appear.
		assertEquals("已忽略", text(row(Robolectric.buildActivity(NoticeCenterActivity.class).setup().get(), 0),
				R.id.notice_center_list_view_item_btn_txt_tip_msg));
		assertEquals(0, server().getStore().table("families").size());
	}

	@Test
	public void aNoticeOpensTheTaskListOrSharedListItNames() throws Exception {
		// Task list 7 exists for 1001, so the notice that names it can open it.
		server().getStore().table("tasklists").add(new JSONObject().put("TLL1", 7).put("TLL2", "刷牙").put("TLL8", 1001));
		notice(1, 0, 7, 1);
		notice(2, 0, 1, 2);
		NoticeCenterActivity centre = openNoticeCentre(2);
		// Newest first, so row 1 is notice 1 (SMSG16 1), which must open the detail of task list
		// 7; row 0 is notice 2 (SMSG16 2), which must open the shared-list editor for list 1.
		row(centre, 1).performClick();
		// The start comes after a server reply; peek leaves the intent in place until the test
		// takes it.
		waitFor("the task list", () -> shadowOf(centre).peekNextStartedActivity() != null);
		Intent detail = shadowOf(centre).getNextStartedActivity();
		assertEquals(TaskListDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(7, ((TaskList) detail.getSerializableExtra("taskList")).getId());
		row(centre, 0).performClick();
		waitFor("the shared list", () -> shadowOf(centre).peekNextStartedActivity() != null);
		Intent shared = shadowOf(centre).getNextStartedActivity();
		assertEquals(CommunityListEdit.class.getName(), shared.getComponent().getClassName());
		assertEquals(1, ((ShareTaskList2) shared.getSerializableExtra("clicklist")).getTaskListId());
	}

	@Test
	public void deleteAllEmptiesTheList() throws Exception {
		notice(1, 0, 0, 0);
		NoticeCenterActivity centre = openNoticeCentre(1);
		// The right title button asks for confirmation. Idling after the positive button lets the
		// deletion finish before both the open list and a new centre are checked empty.
		centre.findViewById(R.id.module_layout_right_custom_item).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, list(centre).getAdapter().getCount());
		assertEquals(0, list(Robolectric.buildActivity(NoticeCenterActivity.class).setup().get()).getAdapter().getCount());
	}
}
