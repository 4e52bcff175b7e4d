/*
 * Drives Robolectric-built screens of the user centre, other users' pages, private messages,
 * family invitations and the favourites tab against a stub server. Each test first signs in and
 * seeds the server's Store directly, then checks both the screens and the rows the app wrote back.
 * The helpers seed users (addUser), read text (text), count data rows (rows) and follow an
 * activity to the one it started (next); section and familySearch chain these to reach a screen.
 * Replies arrive asynchronously, so tests pass conditions to waitFor, and
 * ShadowLooper.idleMainLooper lets posted UI work run before views are read.
 */
package com.cyviren.android.armisifamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEditNew;
import com.cyviren.android.armisifamily.busi.topic.Topic;
import com.cyviren.android.armisifamily.busi.topic.ViewTopicActivity;
import com.cyviren.android.armisifamily.busi.user.*;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.AmsMenuActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.net.NetConfig;
import com.cyviren.android.armisifamily.request.MessageHeader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** My centre and its sections, another user's page, messages, family, the favourites tab, the VIP code. */
public class SocialTest extends AppTest {

	/**
	 * Seeds one user and returns that user's USR1 value, which tests then use as the id in
	 * follows, messages, notices and family rows; the mobile goes under USR5, the nickname under
	 * USR8, and USR25 is set to "1".
	 */
	static String addUser(String nickname, String mobile) throws Exception {
		Map<String, String> c = new HashMap<String, String>();
		c.put("USR5", mobile);
		c.put("USR8", nickname);
		c.put("USR25", "1");
		return server().getStore().addUser(c).getString("USR1");
	}

	/**
	 * Store used by the tests both to seed tables and to query the rows the app caused the server
	 * to write.
	 */
	static Store store() {
		return UserTest.server_().getStore();
	}

	static String text(View root, int id) {
		// The cast throws ClassCastException if the id is not a TextView, and a missing view gives
		// a NullPointerException; with a ListView as root the search is depth-first, so it returns
		// the first row that has that id.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		// Searches the whole window from the decor view, so views outside the content layout are
		// found too.
		return text(a.getWindow().getDecorView(), id);
	}

	/** The rows of a list, without its header and footer views. */
	static int rows(ListView list) {
		// A ListView with header or footer views wraps its adapter so that those views are
		// counted; for example an adapter count of 12 with one header and one footer gives 10 data
		// rows, and with neither the count is unchanged.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Builds the activity that the given one started last, checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent from the shadow's queue, so calling it again
		// returns the following start or null; if nothing was started, the next line fails with a
		// NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The activity is built with the started intent so its extras reach it; setup takes it
		// through create, start and resume, so the first server requests it issues are already
		// under way when this returns.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static UserInfoActivity centre() {
		return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
	}

	/** Opens a section of my centre and waits for its list to show that many rows. */
	static ListView section(int button, Class<? extends Activity> type, int list, int count) {
		// A new centre is built on each call, so every section is opened from a freshly resumed
		// UserInfoActivity.
		UserInfoActivity centre = centre();
		centre.findViewById(button).performClick();
		ListView rows = next(centre, type).findViewById(list);
		// The count excludes header and footer views, so passing 0 waits for an empty section.
		waitFor("the rows", () -> rows(rows) == count);
		// Lets pending main-thread work such as row binding run, so the caller can read row text
		// straight away.
		ShadowLooper.idleMainLooper();
		return rows;
	}

	@Test
	public void myCentreShowsMyCountsAndChildren() throws Exception {
		signIn();
		// User 1001, the signed-in user, follows the new user; FLW3 holds the follower and FLW2
		// the one followed, the same layout the follows test uses.
		store().insert("follows", "FLW1", new JSONObject().put("FLW3", "1001").put("FLW2", addUser("爸爸", "13900000002")));
		store().insert("children", "ACHL1", new JSONObject().put("ACHL2", "bao").put("ACHL4", "2020-05-01 00:00:01").put("ACHL5", 1).put("ACHL10", "1001"));
		UserInfoActivity centre = centre();
		// The displayed count carries a trailing space, so "1 " is expected; fans stay "0 "
		// because no follow row has 1001 under FLW2.
		waitFor("the counts", () -> text(centre, R.id.user_info_my_follow_value).equals("1 "));
		assertEquals("0 ", text(centre, R.id.user_info_my_fans_value));
		// The bound accounts stay null until the children reply is processed, which is why this is
		// waited for before the size check.
		waitFor("the children", () -> CacheHelper.getCurrentUser(app()).getBoundAccounts() != null);
		assertEquals(1, CacheHelper.getCurrentUser(app()).getBoundAccounts().size());
	}

	@Test
	public void theVipInviteCodeIsRefused() throws Exception {
		signIn();
		PersonVipUserActivity vip = Robolectric.buildActivity(PersonVipUserActivity.class).setup().get();
		((EditText) vip.findViewById(R.id.person_join_vip_Join_VIPCode_input)).setText("ANYCODE1");
		// Any code typed here is expected to be refused with the toast below, and the cached user
		// attribute must stay 0.
		vip.findViewById(R.id.person_join_vip_Join_VIP_button).performClick();
		waitFor("the refusal", () -> "邀请码输入错误!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, CacheHelper.getCurrentUser(app()).getUserAttribute());
	}

	@Test
	public void aProfileUpdateCannotMakeMeAVip() throws Exception {
		signIn();
		PersonVipUserActivity vip = Robolectric.buildActivity(PersonVipUserActivity.class).setup().get();
		// Waits until the server has answered one Login, so the hand-built update below follows
		// it.
		waitFor("the login", () -> UserTest.server_().repliesTo("Login").size() == 1);
		// A changed client adds the VIP attribute and a due date to the profile update.
		MessageHeader update = new MessageHeader();
		// The request is assembled by hand: pc names the fields, and data gives their values
		// comma-separated in the same order, so USR36 gets 4 and USR41 the date.
		update.setOpr(2);
		update.setCmd("UpdateUserAttribute");
		update.setPc("USR36,USR41");
		update.setData("4,2099-01-01 00:00:00");
		// The empty callback ignores the reply; only the server's reply count is checked next.
		RequestHelper.send(vip, update, (ok, context, data, progress, tag, msg, code, packet) -> {});
		waitFor("the update", () -> UserTest.server_().repliesTo("UpdateUserAttribute").size() == 1);
		// The app starts again and logs in with the cached account: still not a VIP.
		NetConfig.connectionManager.connect();
		// Building the screen after reconnecting triggers the second Login that the next wait
		// counts.
		Robolectric.buildActivity(PersonVipUserActivity.class).setup();
		waitFor("the login", () -> UserTest.server_().repliesTo("Login").size() == 2);
		vip = Robolectric.buildActivity(PersonVipUserActivity.class).setup().get();
		// The join layout still shows after the second login, meaning the profile update did not
		// make the user a VIP.
		assertEquals(View.VISIBLE, vip.findViewById(R.id.person_join_vip_Join_layout).getVisibility());
	}

	@Test
	public void privateMessagesTheListAConversationAndSendingTextWithAnEmoji() throws Exception {
		signIn();
		String id = addUser("爸爸", "13900000002");
		// One unread message from the new user (PMSG2) to 1001 (PMSG4); PMSG9 set to 1 leads to
		// the " [1]" shown next to the nickname.
		store().insert("privatemessages", "PMSG1", new JSONObject().put("PMSG2", id).put("PMSG4", "1001")
				.put("PMSG6", "2024-01-01 10:00:00").put("PMSG7", "0").put("PMSG8", "在吗").put("PMSG9", 1));
		ListView rows = section(R.id.user_info_button_private_mesage, MyPrivateMsgActivity.class, R.id.myprivatemsg_listview, 1);
		assertEquals("爸爸", text(rows, R.id.myprivatemsg_user_nickname));
		assertEquals(" [1]", text(rows, R.id.myprivatemsg_user_nickname_msg_num));
		// The emoji asset loads a second after a screen starts.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		// The view is passed as null, so only the list's item-click listener runs for position 0.
		rows.performItemClick(null, 0, 0);
		// The list's context is the MyPrivateMsgActivity that section built, which is the activity
		// that started the chat.
		PrivateMessageActivity chat = next((Activity) rows.getContext(), PrivateMessageActivity.class);
		ListView messages = chat.findViewById(R.id.checkprivatemsg_container);
		waitFor("the conversation", () -> rows(messages) == 1);
		EditText input = chat.findViewById(R.id.checkprivatemsg_addmsg);
		shadowOf(chat).setCurrentFocus(input); // the user's tap into the field
		input.setText("你好");
		// Puts the caret after the two typed characters so the emoji is inserted at the end,
		// giving "你好[smile]".
		input.setSelection(2);
		chat.findViewById(R.id.checkprivatemsg_take_btn_face).performClick();
		ShadowLooper.idleMainLooper();
		ViewPager pager = chat.findViewById(R.id.vp_contains_emoji);
		// Skips pager children that are not GridViews and stops at the last child, so the cast
		// below fails if no face grid has been added yet.
		int page = 0;
		while (page < pager.getChildCount() - 1 && !(pager.getChildAt(page) instanceof GridView))
			page++;
		((GridView) pager.getChildAt(page)).performItemClick(null, 0, 0);
		chat.findViewById(R.id.checkprivatemsg_take_btn_SendMsg).performClick();
		waitFor("the message shown", () -> rows(messages) == 2);
		// The sent row is the one from 1001 (PMSG2) to the other user (PMSG4), the reverse of the
		// seeded message.
		JSONObject sent = store().find("privatemessages", "PMSG2", "1001", "PMSG4", id).get(0);
		// The stored text is URL-encoded, so it is decoded before being compared with the typed
		// text plus the emoji token.
		assertEquals("你好[smile]", java.net.URLDecoder.decode(sent.getString("PMSG8"), "UTF-8"));
	}

	@Test
	public void aConversationWithNoFieldFocusedTogglesTheFacesAndSendsAndARecycledAvatarOpensItsOwner() throws Exception {
		signIn();
		String id = addUser("爸爸", "13900000002");
		store().insert("privatemessages", "PMSG1", new JSONObject().put("PMSG2", id).put("PMSG4", "1001")
				.put("PMSG6", "2024-01-01 10:00:00").put("PMSG7", "0").put("PMSG8", "在吗").put("PMSG9", 1));
		// Built directly with the extras the list would pass; senderId must be a long, because the
		// follows test reads it back with getLongExtra.
		PrivateMessageActivity chat = Robolectric.buildActivity(PrivateMessageActivity.class, new Intent()
				.putExtra("titleString", "爸爸").putExtra("senderId", Long.parseLong(id))).setup().get();
		ListView messages = chat.findViewById(R.id.checkprivatemsg_container);
		waitFor("the conversation", () -> rows(messages) == 1);
		// No field has focus here, so clicking the face button must still show the face layout.
		chat.findViewById(R.id.checkprivatemsg_take_btn_face).performClick();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.checkprivatemsg_Face_layout).getVisibility());
		((EditText) chat.findViewById(R.id.checkprivatemsg_addmsg)).setText("你好");
		chat.findViewById(R.id.checkprivatemsg_take_btn_SendMsg).performClick();
		waitFor("the message shown", () -> rows(messages) == 2);

		// The row of 爸爸's message is reused for mine: my avatar opens my centre.
		View row = messages.getAdapter().getView(1, messages.getAdapter().getView(0, null, messages), messages);
		row.findViewById(R.id.checkprivateMsg_right_userAvatar).performClick();
		// Own avatar leads to UserInfoActivity, the user's own centre, not to another user's page.
		assertEquals(UserInfoActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void followsFansAndAFansPageFollowUnfollowAndOpenAConversation() throws Exception {
		signIn();
		String a = addUser("爸爸", "13900000002"), b = addUser("奶奶", "13900000003");
		// 1001 follows a, and b follows 1001, so each section below has exactly one row.
		store().insert("follows", "FLW1", new JSONObject().put("FLW3", "1001").put("FLW2", a));
		store().insert("follows", "FLW1", new JSONObject().put("FLW3", b).put("FLW2", "1001"));
		ListView follows = section(R.id.user_info_button_my_follow, MyFollowOrFansActivity.class, R.id.my_follow_or_fans_list_view, 1);
		assertEquals("爸爸", text(follows, R.id.my_follow_or_fans_textview_user_nick_name));
		// Unfollowing swaps the row's unfollow button for a follow button and deletes the store
		// row.
		follows.findViewById(R.id.my_follow_fans_button_unfollow).performClick();
		waitFor("the unfollow", () -> follows.findViewById(R.id.my_follow_fans_button_follow).isShown());
		assertTrue(store().find("follows", "FLW3", "1001", "FLW2", a).isEmpty());
		ListView fans = section(R.id.user_info_button_my_fans, MyFollowOrFansActivity.class, R.id.my_follow_or_fans_list_view, 1);
		assertEquals("奶奶", text(fans, R.id.my_follow_or_fans_textview_user_nick_name));
		// Following back from the fans list adds the follow row for 1001 to b, checked after the
		// buttons swap.
		fans.findViewById(R.id.my_follow_fans_button_follow).performClick();
		waitFor("the follow back", () -> fans.findViewById(R.id.my_follow_fans_button_unfollow).isShown());
		assertEquals(1, store().find("follows", "FLW3", "1001", "FLW2", b).size());

		// Clicking the first fan row opens b's page, the OtherInfoActivity built next.
		fans.getChildAt(0).performClick();
		OtherInfoActivity page = next((Activity) fans.getContext(), OtherInfoActivity.class);
		waitFor("the user", () -> text(page, R.id.user_info_user_nick_name).equals("奶奶"));
		Button follow = page.findViewById(R.id.user_info_other_btn_Watching);
		// on is the follow label and off the unfollow label; since 1001 follows b after the follow
		// back above, the button first shows off.
		String on = page.getString(R.string.my_follow_or_fans_follow), off = page.getString(R.string.my_follow_or_fans_unfollow);
		waitFor("the follow state", () -> follow.getText().toString().equals(off));
		follow.performClick();
		waitFor("the unfollow", () -> follow.getText().toString().equals(on));
		assertTrue(store().find("follows", "FLW3", "1001", "FLW2", b).isEmpty());
		// The second click follows again, so the page ends in the same state it opened in.
		follow.performClick();
		waitFor("the follow", () -> follow.getText().toString().equals(off));
		page.findViewById(R.id.user_info_other_btn_send_Private_message).performClick();
		// The conversation opened from the page carries b's id as the long senderId extra.
		assertEquals(Long.parseLong(b), next(page, PrivateMessageActivity.class).getIntent().getLongExtra("senderId", 0));
	}

	@Test
	public void myUploadsAndFavourites() throws Exception {
		signIn();
		// Seeds only the favourite of shared list 2 by 1001; the title checked below is not seeded
		// here.
		store().table("favors").add(new JSONObject().put("TLSLF1", 2).put("TLSLF2", 1001));
		int list = R.id.my_shares_or_favourite_list_view_shared_task_list;
		// Ten rows are expected in my uploads although this test seeds none.
		section(R.id.user_info_button_my_shares, MyShareOrFavouriteActivity.class, list, 10);
		ListView favourites = section(R.id.user_info_button_my_favourite, MyShareOrFavouriteActivity.class, list, 1);
		assertEquals("整理玩具", text(favourites, R.id.cst_list_txtlistName));
		Activity screen = (Activity) favourites.getContext();
		// btn2 switches to the topic tab, whose container must become visible; btn1 switches back
		// before the list row is clicked.
		screen.findViewById(R.id.person_worker_tabhost_btn2).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.my_shares_or_favourite_list_view_container_topic).getVisibility());
		screen.findViewById(R.id.person_worker_tabhost_btn1).performClick();
		favourites.performItemClick(favourites.getChildAt(0), 0, 0);
		next((Activity) favourites.getContext(), CommunityListEditNew.class);
	}

	@Test
	public void theTopicTabListsMyTopicsPageByPageAndMyFavouredOnes() throws Exception {
		signIn();
		for (int i = 1; i <= 8; i++)
			store().table("topics").add(new JSONObject().put("TPC1", 300 + i).put("TPC2", 1).put("TPC3", "旧话题" + i)
					.put("TPC5", "2024-04-0" + i + " 10:00:00").put("TPC6", 1001));
		store().table("topicfavors").add(new JSONObject().put("TPC1", 109).put("USR1", 1001));
		int list = R.id.my_shares_or_favourite_list_view_shared_task_list, topic = R.id.topic_certain_forum_item_title;
		MyShareOrFavouriteActivity mine = (MyShareOrFavouriteActivity) section(R.id.user_info_button_my_shares,
				MyShareOrFavouriteActivity.class, list, 10).getContext();
		mine.findViewById(R.id.person_worker_tabhost_btn2).performClick();
		ListView topics = mine.findViewById(R.id.my_shares_or_favourite_list_view_topic);
		// The first page of the topic tab holds ten rows, and row 0 is expected to be a topic not
		// seeded here.
		waitFor("my topics", () -> rows(topics) == 10);
		assertEquals("零食怎么控制", text(topics.getAdapter().getView(0, null, topics), topic));
		// A footer refresh with a null view loads the next page, which adds one row to make 11.
		mine.onFooterRefresh(null);
		waitFor("my next topics", () -> rows(topics) == 11);

		// No favourite lists are seeded here, so the favourites section is awaited with 0 rows
		// before its topic tab is opened.
		Activity favourites = (Activity) section(R.id.user_info_button_my_favourite, MyShareOrFavouriteActivity.class, list, 0).getContext();
		favourites.findViewById(R.id.person_worker_tabhost_btn2).performClick();
		ListView favoured = favourites.findViewById(R.id.my_shares_or_favourite_list_view_topic);
		// The favoured topic is the one seeded for user 1001 in topicfavors, with id 109.
		waitFor("my favoured topics", () -> rows(favoured) == 1);
		ShadowLooper.idleMainLooper();
		assertEquals("入园焦虑", text(favoured, topic));
		favoured.performItemClick(favoured.getChildAt(0), 0, 0);
		Intent open = shadowOf(favourites).getNextStartedActivity();
		assertEquals(ViewTopicActivity.class.getName(), open.getComponent().getClassName());
		// The opened topic screen receives the Topic as a serializable extra whose id is the
		// favoured one.
		assertEquals(109L, ((Topic) open.getSerializableExtra("topic")).getId());
	}

	static AddFamilyActivity myFamily() {
		UserInfoActivity centre = centre();
		centre.findViewById(R.id.user_info_button_my_family).performClick();
		// The family screen is built from the intent the centre started, so each call shows the
		// family freshly loaded.
		return next(centre, AddFamilyActivity.class);
	}

	/** My family's search screen, after a search for the keyword. */
	static AddFamilySearchUser familySearch(String keyword) {
		// The reply count is taken first, so the wait below sees a new family reply from this
		// screen and not one left over from an earlier screen in the same test.
		int before = UserTest.server_().repliesTo("GetAppFamilyUsersByUserId").size();
		AddFamilyActivity family = myFamily();
		View invite = family.findViewById(R.id.addfamily_addmomordad);
		waitFor("the family", () -> UserTest.server_().repliesTo("GetAppFamilyUsersByUserId").size() > before);
		// The invite button shows only once the family has loaded.
		waitFor("the invite button", invite::isShown);
		invite.performClick();
		// The search screen was started for a result, so it is taken from the for-result queue and
		// not from getNextStartedActivity.
		AddFamilySearchUser search = Robolectric.buildActivity(AddFamilySearchUser.class,
				shadowOf(family).getNextStartedActivityForResult().intent).setup().get();
		((EditText) search.findViewById(R.id.cst_list_Search_txtcontent)).setText(keyword);
		search.findViewById(R.id.cst_search_search).performClick();
		return search;
	}

	/** The user with that id, signed in, invites the one the keyword finds into the family. */
	static void invite(String from, String keyword) throws Exception {
		// Replaces the cached current user with a copy of the store's user, made by a round trip
		// through toString, so the invitation is sent as that user.
		CacheHelper.setCurrentUser(new UserInfo(new JSONObject(store().findUser("USR1", from).toString())), app());
		AddFamilySearchUser search = familySearch(keyword);
		ListView found = search.findViewById(R.id.add_family_search_listView);
		waitFor("the user found", () -> rows(found) == 1);
		found.performItemClick(null, 0, 0);
		// The invitation asks for confirmation; once it has been sent, the search screen finishes,
		// which is the next wait.
		SettingsTest.confirm();
		waitFor("the invitation", search::isFinishing);
	}

	@Test
	public void familySearchTestAndInviteThenTheMemberIsListed() throws Exception {
		signIn();
		String dad = addUser("爸爸", "13900000002");
		invite("1001", "13900000002");
		// The notice for the invited user is found by SMSG7; the test expects SMSG6 to be 18 and
		// SMSG8 to be 1.
		JSONObject notice = store().find("notices", "SMSG7", dad).get(0);
		assertEquals(18, notice.getInt("SMSG6"));
		assertEquals(1, notice.getInt("SMSG8"));

		// A family row is added directly to the server, so the reopened family screen lists the
		// member.
		store().table("families").add(new JSONObject().put("FAM1", 1001).put("FAM2", dad));
		AddFamilyActivity joined = myFamily();
		waitFor("the member", () -> text(joined, R.id.addfamily_nickname_new).equals("爸爸"));
		// With a member listed, the invite button is no longer shown.
		assertFalse(joined.findViewById(R.id.addfamily_addmomordad).isShown());
	}

	@Test
	public void familySearchFindsANicknameAfterANumber() throws Exception {
		signIn();
		addUser("爸爸", "13900000002");
		addUser("妈妈", "13900000003");
		AddFamilySearchUser search = familySearch("13900000003");
		ListView found = search.findViewById(R.id.add_family_search_listView);
		// The first search, by mobile number, finds only the matching user.
		waitFor("the user found by number", () -> rows(found) == 1);
		((EditText) search.findViewById(R.id.cst_list_Search_txtcontent)).setText("爸爸");
		// A second search in the same screen reuses the list, which must then show the nickname
		// match.
		search.findViewById(R.id.cst_search_search).performClick();
		waitFor("the user found by nickname", () -> text(found, R.id.search_user_nickname).equals("爸爸"));
	}

	@Test
	public void theFavouritesTabListsFavouredAndExecutingListsAndOpensOne() throws Exception {
		signIn();
		store().table("favors").add(new JSONObject().put("TLSLF1", 2).put("TLSLF2", 1001));
		// List 7 by 1001 with TLL15 set to 1 is the list expected on the executing tab; its one
		// task has TLT15 set to 2 and a link under TLT16.
		store().table("tasklists").add(new JSONObject().put("TLL1", 7).put("TLL2", "早起").put("TLL4", "2024-01-01 10:00:00").put("TLL8", 1001).put("TLL15", 1));
		store().table("tasks").add(new JSONObject().put("TLT1", 70).put("TLT2", 7).put("TLT3", "七点起床")
				.put("TLT15", 2).put("TLT16", "http://127.0.0.1:30001/course"));
		AmsMenuActivity menu = Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
		// The second menu button shows the focus tab, whose favourites list loads first.
		menu.findViewById(R.id.module_menu_buttom_menu2_btn).performClick();
		ListView favours = menu.findViewById(R.id.myfocus_listview_favor);
		waitFor("the favourites", () -> rows(favours) == 1);
		ShadowLooper.idleMainLooper();
		assertEquals("整理玩具", text(favours, R.id.myfocus_main_item_new_txttaskSubject));
		// The course button switches to the executing lists, and clicking a row opens the list
		// screen.
		menu.findViewById(R.id.myfocus_new_tab_course_button).performClick();
		ListView courses = menu.findViewById(R.id.myfocus_listview_course);
		waitFor("the executing lists", () -> rows(courses) == 1);
		courses.performItemClick(null, 0, 0);
		MyFocusTasklistViewActivity view = next(menu, MyFocusTasklistViewActivity.class);
		assertEquals("早起", text(view, R.id.myfocus_tasklist_listview_layout_txtsubject));
		ListView tasks = view.findViewById(R.id.myfocus_tasklist_listview_main_view_listView);
		waitFor("the tasks", () -> rows(tasks) == 1);
		ShadowLooper.idleMainLooper();
		assertEquals("七点起床", text(view, R.id.myfocus_tasklist_listview_layout_item_taskname));
		// A task whose link is no course id opens nothing.
		int row = tasks.getHeaderViewsCount();
		tasks.performItemClick(tasks.getAdapter().getView(row, null, tasks), row, 0);
		assertNull(shadowOf(view).getNextStartedActivity());
	}
}
