/*
 * Robolectric tests that drive the community screens against a stub server. Each test reaches the
 * menu's first tab through openTab, which starts the launcher activity, waits for the network
 * connection and follows the started intent to the menu. From there, next follows each started
 * intent to the following screen, pull fires the refresh listeners directly, and rows counts list
 * rows net of header and footer views. Tests act on views, then poll with waitFor until rows,
 * toasts or the stub server's stored tables change, and they check stored records by their field
 * keys. Results of screens started for a result are handed back by hand with receiveResult.
 */
package com.cyviren.android.armisifamily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyviren.android.armisifamily.busi.tasklist.TaskListLabel;
import com.cyviren.android.armisifamily.busi.tasklist.TaskListMainActivity;
import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEdit;
import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEditComment;
import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEditNew;
import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEssence;
import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListMainActivity;
import com.cyviren.android.armisifamily.busi.tasklistshare.MySearchActivity;
import com.cyviren.android.armisifamily.busi.tasklistshare.RankingActivity;
import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListTagActivity;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskDetailActivity;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.busi.tasklistshare.TaskListComment;
import com.cyviren.android.armisifamily.busi.topic.AddCommentActivity;
import com.cyviren.android.armisifamily.common.AmsShareActivity;
import com.cyviren.android.armisifamily.common.AmsViewPager;

import com.cyviren.android.armisifamily.common.AmsMenuActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.net.NetConfig;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Shared task lists (community), the first tab. */
public class CommunityTest extends AppTest {

	/** From the start (a later run: splash, then the menu) to the first tab. */
	static AmsMenuActivity openTab() throws Exception {
		// server() is called before the launcher is built, and its return value is dropped here.
		server();
		// Counting the first-start event once before launch makes the launcher take the later-run
		// path. Its next started activity is then the menu that next() expects below.
		CacheHelper.incrementAccessCount(MenuManager.TrackingEvent.App_First_Start, app());
		Activity start = Robolectric.buildActivity(CyvirenFamilyAndroidActivity.class).setup().get();
		// The null check comes first, so the poll does not throw while the static connection
		// manager is still being created.
		waitFor("the connection", () -> NetConfig.connectionManager != null && NetConfig.connectionManager.isConnected());
		// Runs the main looper's tasks over 15 seconds of simulated time, so work the launcher
		// posted with a delay fires and starts the next activity.
		ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
		return next(start, AmsMenuActivity.class);
	}

	/**
	 * Pops the next started intent, checks its component class and builds the target with that
	 * same intent, so its extras reach onCreate. getNextStartedActivity consumes the intent, so a
	 * second call for one start gets null and fails on getComponent.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A pull down (true) or up on the view, as its gesture ends: its listener is told. */
	static void pull(PullToRefreshView view, boolean down) {
		// The private listener fields are read by reflection and called directly, skipping touch
		// handling entirely. A view with no listener set fails with a NullPointerException.
		if (down)
			ReflectionHelpers.<PullToRefreshView.OnHeaderRefreshListener>getField(view, "headerRefreshListener").onHeaderRefresh(view);
		else
			ReflectionHelpers.<PullToRefreshView.OnFooterRefreshListener>getField(view, "footerRefreshListener").onFooterRefresh(view);
	}

	/** Rows of a list with a header and the refresh footer. */
	static int rows(ListView lv) {
		// Example: a wrapped adapter count of 5 with one header and one footer gives 3 rows.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/**
	 * Essence lists show 3 rows. Switching to all lists and pulling down gives 8 rows, and a pull
	 * up appends a page for 10. Two more pull ups find nothing, and only the second shows the
	 * end-of-data toast.
	 */
	@Test
	public void theFirstTabPagesThroughTheEssenceAndAllLists() throws Exception {
		AmsMenuActivity menu = openTab();
		ListView list = menu.findViewById(R.id.cst_content_container_listview);
		PullToRefreshView refresh = menu.findViewById(R.id.cst_content_container);
		waitFor("the essence lists", () -> rows(list) == 3);
		// Switching to all lists is followed by a pull down, which is what loads the first page of
		// all lists here.
		menu.findViewById(R.id.cst_top_buttons_all).performClick();
		pull(refresh, true);
		waitFor("the first page of all lists", () -> rows(list) == 8);
		pull(refresh, false);
		waitFor("the second page", () -> rows(list) == 10);
		pull(refresh, false);
		// The first empty page after a load passes silently; the next one says so.
		pull(refresh, false);
		waitFor("the end", () -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
		// The empty pages leave the 10 rows already loaded untouched.
		assertEquals(10, rows(list));
	}

	/**
	 * Builds a fresh row with no recycled view. Positions count header views, so with one header,
	 * position 1 is the first data row.
	 */
	static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	/**
	 * Matches the latest toast only, so an earlier toast with the same text would satisfy the wait
	 * at once.
	 */
	static void toast(String text) {
		waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The first tab's first row (list 1, the newest essence list) opened. */
	static CommunityListEditNew openList() throws Exception {
		AmsMenuActivity menu = openTab();
		ListView list = menu.findViewById(R.id.cst_content_container_listview);
		waitFor("the essence lists", () -> rows(list) == 3);
		// Clicks position 1, the first row after the header, passing that row's view and an id of
		// 0.
		list.performItemClick(row(list, 1), 1, 0);
		return next(menu, CommunityListEditNew.class);
	}

	/** The full page of list 1, as the screens that load a list open it. */
	static CommunityListEdit fullPage() throws Exception {
		// openTab runs only for its setup; the full page is built directly rather than reached by
		// clicks.
		openTab();
		// The sharedlists record whose TLSL1 is 1 is reparsed from its text, so the screen's
		// ShareTaskList2 gets its own JSONObject, not the store's.
		Intent i = new Intent(app(), CommunityListEdit.class).putExtra("clicklist",
				new ShareTaskList2(new JSONObject(server().getStore().find("sharedlists", "TLSL1", "1").get(0).toString())));
		return Robolectric.buildActivity(CommunityListEdit.class, i).setup().get();
	}

	/**
	 * One click favours list 1 and a second click on the same position unfavours it. Each click is
	 * checked through its toast and the stored favors and sharedlists records.
	 */
	@Test
	public void aListIsFavouredAndUnfavouredFromTheTab() throws Exception {
		signIn();
		AmsMenuActivity menu = openTab();
		ListView list = menu.findViewById(R.id.cst_content_container_listview);
		waitFor("the essence lists", () -> rows(list) == 3);
		row(list, 1).findViewById(R.id.cst_list_item_store).performClick();
		toast("收藏成功");
		// After favouring, exactly one favors record pairs TLSLF1 1 with TLSLF2 1001, and the
		// list's TLSL9 reads 2.
		assertEquals(1, server().getStore().find("favors", "TLSLF1", "1", "TLSLF2", "1001").size());
		assertEquals(2, server().getStore().find("sharedlists", "TLSL1", "1").get(0).getInt("TLSL9"));
		// A newly built row for the same position is clicked, so the second click acts on the
		// adapter's current state rather than on the first view.
		row(list, 1).findViewById(R.id.cst_list_item_store).performClick();
		toast("已取消收藏");
		assertEquals(0, server().getStore().find("favors", "TLSLF1", "1").size());
	}

	@Test
	public void anOpenedListShowsItsTasksAndFavourState() throws Exception {
		signIn();
		// The favors record is seeded before the list opens, so the collect button should already
		// show the favoured drawable.
		server().getStore().table("favors").add(new JSONObject().put("TLSLF1", 1).put("TLSLF2", 1001));
		CommunityListEditNew open = openList();
		ListView tasks = open.findViewById(R.id.cst_list_edit_new_content_listview);
		waitFor("the tasks", () -> rows(tasks) == 3);
		// Position 2 is the second task, because position 0 is the header.
		assertEquals("睡前好习惯：开始", ((TextView) row(tasks, 2).findViewById(R.id.cst_list_edit_new_content_txtTaskContent)).getText().toString());
		ImageButton collect = open.findViewById(R.id.cst_list_edit_new_head_btnCollect);
		assertEquals(R.drawable.sqqd_ysc, shadowOf(collect.getDrawable()).getCreatedFromResId());
		// The stored list's TLSL8 is expected to read 11 once the list has been opened.
		assertEquals(11, server().getStore().find("sharedlists", "TLSL1", "1").get(0).getInt("TLSL8"));
	}

	@Test
	public void aTaskOpensFromTheFullPage() throws Exception {
		CommunityListEdit page = fullPage();
		LinearLayout tasks = page.findViewById(R.id.cst_list_edit_linearLayout_horizontalLayout);
		// The three tasks are child views of a horizontal layout, not list rows. The child's index
		// becomes the detail pager's page, so clicking child 1 opens page 1.
		waitFor("the tasks", () -> tasks.getChildCount() == 3);
		tasks.getChildAt(1).findViewById(R.id.shareTask_detial_image_small).performClick();
		ShareTaskDetailActivity detail = next(page, ShareTaskDetailActivity.class);
		AmsViewPager pager = detail.findViewById(R.id.shareList_detail_viewFlipper);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void theTaskDetailWithoutTasksSaysSoInsteadOfCrashing() throws Exception {
		openTab();
		// An empty map under "shareTask" gives the detail screen no tasks. The toast is checked
		// right after setup with no wait, so it must be shown while the screen is created.
		Robolectric.buildActivity(ShareTaskDetailActivity.class, new Intent(app(), ShareTaskDetailActivity.class)
				.putExtra("shareTask", new HashMap<String, Object>())).setup();
		assertEquals("数据加载错误，请浏览其他清单", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * List 1 has six comments. The first page holds four, highest-numbered first, so position 1
	 * after the header shows the sixth. One pull up adds the remaining two for 6 rows, and the
	 * next pull up shows the no-more-comments toast.
	 */
	@Test
	public void commentsArePagedOnTheFullPage() throws Exception {
		CommunityListEdit page = fullPage();
		ListView comments = page.findViewById(R.id.comment_list_view);
		waitFor("the first page", () -> rows(comments) == 4);
		assertEquals("第6条评论", ((TextView) row(comments, 1).findViewById(R.id.comment_list_view_item_content_comment)).getText().toString());
		pull(page.findViewById(R.id.comment_list_view_container), false);
		waitFor("the second page", () -> rows(comments) == 6);
		pull(page.findViewById(R.id.comment_list_view_container), false);
		toast("没有更多评论了");
	}

	/** A pull down after paging down brings the newest comments, on the full page and the comments screen. */
	@Test
	public void aPullDownAfterPagingShowsANewComment() throws Exception {
		CommunityListEdit page = fullPage();
		ListView comments = page.findViewById(R.id.comment_list_view);
		waitFor("the first page", () -> rows(comments) == 4);
		pull(page.findViewById(R.id.comment_list_view_container), false);
		waitFor("the second page", () -> rows(comments) == 6);
		// The seventh comment goes straight into the store after both pages are loaded.
		server().getStore().table("comments").add(new JSONObject().put("TLSC1", 7).put("TLSC2", 1).put("TLSC4", "新评论").put("TLSC8", 7));
		// The pull down must add the new comment on top of the six already shown, giving 7, rather
		// than reloading only a first page of four.
		pull(page.findViewById(R.id.comment_list_view_container), true);
		waitFor("the new comment on the full page", () -> rows(comments) == 7);

		// The comments screen takes the list id as a long extra under "stlID" and shows all seven
		// comments at once.
		CommunityListEditComment screen = Robolectric.buildActivity(CommunityListEditComment.class,
				new Intent(app(), CommunityListEditComment.class).putExtra("stlID", 1L)).setup().get();
		ListView lv = screen.findViewById(R.id.comment_list_view);
		waitFor("the comments", () -> rows(lv) == 7);
		pull(screen.findViewById(R.id.comment_list_view_container), false);
		toast("没有更多评论了");
		// A second stored comment checks the same pull-down-after-end case on the comments screen:
		// 7 rows become 8.
		server().getStore().table("comments").add(new JSONObject().put("TLSC1", 8).put("TLSC2", 1).put("TLSC4", "又一条").put("TLSC8", 8));
		pull(screen.findViewById(R.id.comment_list_view_container), true);
		waitFor("the new comment on the comments screen", () -> rows(lv) == 8);
	}

	@Test
	public void aCommentWithTextAndEmojiIsAddedAndAnEmptyOneRefused() throws Exception {
		signIn();
		CommunityListEditNew open = openList();
		open.findViewById(R.id.cst_list_edit_view_dialogue_item1).performClick();
		CommunityListEditComment comments = next(open, CommunityListEditComment.class);
		ListView lv = comments.findViewById(R.id.comment_list_view);
		// All six comments of list 1 fit on the comments screen's first load.
		waitFor("the comments", () -> rows(lv) == 6);
		// Pulled up at floor 1, the oldest comment is already shown.
		pull(comments.findViewById(R.id.comment_list_view_container), false);
		toast("没有更多评论了");
		comments.findViewById(R.id.comment_list_view_add_comment).performClick();
		// Peeking leaves the intent queued for next() to consume, and keeps it for the
		// receiveResult call below.
		Intent asked = shadowOf(comments).peekNextStartedActivity();
		AddCommentActivity add = next(comments, AddCommentActivity.class);
		// Submitting with empty text is refused with a toast and nothing is stored.
		add.findViewById(R.id.module_layout_right_custom_item).performClick();
		toast("没有输入评论内容");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		EditText text = add.findViewById(R.id.add_comment_edit_area_topic_content);
		text.setText("好清单");
		// With the cursor after the three characters, the picked emoji goes at the end, giving the
		// stored text asserted below.
		text.setSelection(3);
		add.findViewById(R.id.add_comment_add_face_icon).performClick();
		ShadowLooper.idleMainLooper();
		android.support.v4.view.ViewPager emoji = add.findViewById(R.id.vp_contains_emoji);
		// The emoji pager may hold views other than grids. The first GridView found gets a click
		// on item 0, and the loop stops there.
		for (int i = 0; i < emoji.getChildCount(); i++)
			if (emoji.getChildAt(i) instanceof android.widget.GridView) {
				((android.widget.GridView) emoji.getChildAt(i)).performItemClick(null, 0, 0);
				break;
			}
		add.findViewById(R.id.module_layout_right_custom_item).performClick();
		// The store must reach seven comments for list 1: the six seeded plus this one, at TLSC8
		// 7.
		waitFor("the comment stored", () -> server_().getStore().find("comments", "TLSC2", "1").size() == 7);
		JSONObject c = server_().getStore().find("comments", "TLSC8", "7").get(0);
		// TLSC4 is stored URL-encoded, so it is decoded as UTF-8 before comparing.
		assertEquals("好清单[smile]", java.net.URLDecoder.decode(c.getString("TLSC4"), "UTF-8"));
		waitFor("the screen closing", add::isFinishing);
		// The add screen's result goes back to the comments screen under the peeked request. The
		// row count is checked right away, with no wait.
		shadowOf(comments).receiveResult(asked, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		assertEquals(7, rows(lv));
	}

	/**
	 * waitFor conditions call this instead of server(), which declares IOException; the exception
	 * is rethrown unchecked as IllegalStateException.
	 */
	static stubserver.StubServer server_() {
		try {
			return server();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The first download copies list 1 into the signed-in user's task lists, with its three tasks
	 * and no question. A second download asks first, and declining leaves a single copy.
	 */
	@Test
	public void theListIsDownloadedIntoMyTaskListsOnceWithoutAsking() throws Exception {
		signIn();
		CommunityListEdit page = fullPage();
		page.findViewById(R.id.cst_list_edit_imgDownaction).performClick();
		toast("下载成功，请到我的清单库查看!");
		// The copy is found by TLL8 1001, TLL6 1 and TLL7 1. Its TLL1 is the key its tasks carry
		// in TLT2.
		JSONObject mine = server().getStore().find("tasklists", "TLL8", "1001", "TLL6", "1", "TLL7", "1").get(0);
		assertEquals(3, server().getStore().find("tasks", "TLT2", mine.getString("TLL1")).size());
		// The latest dialog after the first download is kept, so the wait below notices only a
		// newly shown one, compared by identity.
		android.app.AlertDialog shortcut = ShadowAlertDialog.getLatestAlertDialog();
		page.findViewById(R.id.cst_list_edit_imgDownaction).performClick();
		waitFor("the question", () -> ShadowAlertDialog.getLatestAlertDialog() != shortcut);
		android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您已经下载过该清单，您确定要再下载一份吗？", shadowOf(ask).getMessage().toString());
		// Declining with the negative button must not add a second copy.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(1, server().getStore().find("tasklists", "TLL8", "1001", "TLL6", "1", "TLL7", "1").size());
		// My task lists show the copy with the shared list's labels.
		TaskListMainActivity main = Robolectric.buildActivity(TaskListMainActivity.class).setup().get();
		main.findViewById(R.id.tasklist_library_bt).performClick();
		ListView all = main.findViewById(R.id.tasklistListView_Library);
		waitFor("my lists", () -> all.getAdapter().getCount() > 1);
		assertEquals("0-3岁 语言", ((TextView) all.getAdapter().getView(0, null, all).findViewById(R.id.tasklist_labelTextView)).getText().toString());
	}

	@Test
	public void aListIsSharedThroughTheShareSdk() throws Exception {
		signIn();
		CommunityListEditNew open = openList();
		// The same identity check as above detects the platform dialog that the share item opens.
		android.app.AlertDialog shortcut = ShadowAlertDialog.getLatestAlertDialog();
		open.findViewById(R.id.cst_list_edit_view_dialogue_item2).performClick();
		waitFor("the platforms", () -> ShadowAlertDialog.getLatestAlertDialog() != shortcut);
		// The first platform in the dialog opens the share screen, prefilled with a text naming
		// the list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AmsShareActivity share = next(open, AmsShareActivity.class);
		EditText content = share.findViewById(R.id.tasklist_share_content);
		assertEquals("分享一个好清单：睡前好习惯，快来看看吧", content.getText().toString());
		View send = share.findViewById(R.id.module_layout_right_custom_item);
		// The send button stays disabled until the share image is ready, so the test waits for it
		// to be enabled before clicking.
		waitFor("the share image", send::isEnabled);
		send.performClick();
		assertEquals(true, share.isFinishing());
	}

	@Test
	public void aCustomTagIsAddedAndDeleted() throws Exception {
		signIn();
		openTab();
		CommunityListTagActivity tags = Robolectric.buildActivity(CommunityListTagActivity.class,
				new Intent(app(), CommunityListTagActivity.class).putExtra("addTag", true)).setup().get();
		RelativeLayout mine = tags.findViewById(R.id.cst_tag_userdefinetagsList);
		LinearLayout groups = tags.findViewById(R.id.cst_tag_parent_layout);
		waitFor("the groups", () -> groups.getChildCount() == 7);
		EditText input = tags.findViewById(R.id.cst_tag_txtAddNewtag);
		input.setText("绘画");
		// Only a key-up of ENTER is dispatched, and that is enough to submit the typed tag.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		waitFor("the new tag", () -> mine.getChildCount() == 1);
		assertEquals(1, server().getStore().find("labels", "userId", "1001").size());
		// This button is clicked before the new tag's delete button is expected to be visible.
		tags.findViewById(R.id.cst_tag_btn_adddefinetag).performClick();
		View delete = mine.getChildAt(0).findViewById(R.id.cst_tags_item_btn_tagDelete2);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		// The tag view is removed at once, while the server's labels record is removed later and
		// has to be waited for.
		assertEquals(0, mine.getChildCount());
		waitFor("the tag deleted", () -> server_().getStore().find("labels", "userId", "1001").isEmpty());
	}

	@Test
	public void aPreselectedTagIsNeitherDoubledNorBroughtBackAfterItsDeletion() throws Exception {
		openTab();
		// Label id 2 with this name matches a tag that the server also lists in the groups. This
		// lets the test check that the same tag, preselected and picked again, is not doubled.
		TaskListLabel age = new TaskListLabel();
		age.setLabelId(2);
		age.setLabelName("3-6岁");
		ShareTaskList preset = new ShareTaskList();
		preset.setItems(new ArrayList<Object>(Arrays.asList(age)));
		CommunityListTagActivity tags = Robolectric.buildActivity(CommunityListTagActivity.class,
				new Intent(app(), CommunityListTagActivity.class).putExtra("labels", preset)).setup().get();
		LinearLayout groups = tags.findViewById(R.id.cst_tag_parent_layout);
		RelativeLayout picked = tags.findViewById(R.id.cst_tag_selectlist);
		waitFor("the groups", () -> groups.getChildCount() == 7);
		// The group view for the tag is found by id 2, the label id.
		View fromServer = groups.findViewById(2);
		// Focus is reported by hand; only after it does the preselected tag appear in the picked
		// area.
		tags.onWindowFocusChanged(true);
		assertEquals(1, picked.getChildCount());
		// Picking the same tag from the server's groups must leave one picked tag, not two.
		fromServer.performClick();
		assertEquals(1, picked.getChildCount());
		picked.getChildAt(0).findViewById(R.id.cst_tags_item_btn_tagDelete).performClick();
		// Losing and regaining focus must not bring back the deleted preselected tag.
		tags.onWindowFocusChanged(false);
		tags.onWindowFocusChanged(true);
		assertEquals(0, picked.getChildCount());
	}

	@Test
	public void theTabIsFilteredByAPickedTag() throws Exception {
		AmsMenuActivity menu = openTab();
		ListView list = menu.findViewById(R.id.cst_content_container_listview);
		waitFor("the essence lists", () -> rows(list) == 3);
		menu.findViewById(R.id.cst_top_buttons_all).performClick();
		// This view opens the tag picker for a result. The request is peeked so it can be answered
		// by hand below.
		menu.findViewById(R.id.cst_mid_tag_selects_tip3).performClick();
		Intent pick = shadowOf(menu).peekNextStartedActivity();
		CommunityListTagActivity tags = next(menu, CommunityListTagActivity.class);
		LinearLayout groups = tags.findViewById(R.id.cst_tag_parent_layout);
		waitFor("the groups", () -> groups.getChildCount() == 7);
		groups.findViewById(2).performClick(); // 3-6岁
		tags.findViewById(R.id.module_layout_right_custom_item).performClick();
		// The picked tag's result goes back to the menu, which then shows 7 lists for the tag and
		// the tag's name.
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
		waitFor("the lists of the tag", () -> rows(list) == 7);
		assertEquals("3-6岁", ((TextView) menu.findViewById(R.id.cst_mid_tag_selects_tip2)).getText().toString());
		// The next page keeps the tag.
		PullToRefreshView refresh = menu.findViewById(R.id.cst_content_container);
		// The number of recorded GetPagedSharedTaskLists replies before the pull shows that the
		// pull up sends a new paged request.
		int sent = server().repliesTo("GetPagedSharedTaskLists").size();
		pull(refresh, false);
		waitFor("the next page", () -> server_().repliesTo("GetPagedSharedTaskLists").size() > sent);
		// The first empty page after a load passes silently; the next one says so.
		pull(refresh, false);
		toast("没有更多数据了！");
		assertEquals(7, rows(list));
	}

	@Test
	public void aCommentWithAPictureUploadsItAndIsSentAgainAfterAFailure() throws Exception {
		signIn();
		CommunityListEdit page = fullPage();
		page.findViewById(R.id.comment_list_view_add_comment).performClick();
		AddCommentActivity add = next(page, AddCommentActivity.class);
		add.findViewById(R.id.add_comment_add_pic_icon).performClick();
		// The popup's gallery option starts an intent asking for an image at the EXTRA_OUTPUT uri,
		// and the test consumes that intent.
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.take_pic_or_album_from_gallary).performClick();
		Intent crop = shadowOf(add).getNextStartedActivity();
		// An 8×8 JPEG is written to the requested output path, so a file exists there when the
		// result arrives. The result carries no data intent.
		try (FileOutputStream out = new FileOutputStream(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(add).receiveResult(crop, Activity.RESULT_OK, null);
		((EditText) add.findViewById(R.id.add_comment_edit_area_topic_content)).setText("看图");
		JSONObject list = server().getStore().find("sharedlists", "TLSL1", "1").get(0);
		// With the stored list's TLSL1 set to 99, the test expects submitting to fail with the
		// failure toast. Setting it back to 1 lets the second submit store the comment.
		list.put("TLSL1", 99);
		add.findViewById(R.id.module_layout_right_custom_item).performClick();
		toast("提交失败，请稍后重试");
		list.put("TLSL1", 1);
		add.findViewById(R.id.module_layout_right_custom_item).performClick();
		waitFor("the comment stored", () -> server_().getStore().find("comments", "TLSC8", "7").size() == 1);
		JSONObject c = server().getStore().find("comments", "TLSC8", "7").get(0);
		// The stored comment's TLSC5 names a file the server received, and that file must be
		// non-empty.
		assertEquals(true, server().getFile(c.getString("TLSC5")).length > 0);
	}

	@Test
	public void aReplyToACommentHoldingACommaKeepsTheQuoteAndFloor() throws Exception {
		signIn();
		TaskListComment parent = new TaskListComment();
		// The parent comment's text holds a comma, and its TLSC8 is 6.
		parent.parseJSonObjecttoThis(new JSONObject().put("TLSC1", 5).put("TLSC2", 1).put("TLSC4", "早睡,早起").put("TLSC8", 6));
		// The reply screen is built directly with the parent comment, a maxFloor of 6 and a
		// commentType of 0.
		AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, new Intent()
				.putExtra("parentComment", parent).putExtra("maxFloor", 6).putExtra("commentType", 0)).setup().get();
		((EditText) add.findViewById(R.id.add_comment_edit_area_topic_content)).setText("同意");
		add.findViewById(R.id.module_layout_right_custom_item).performClick();
		waitFor("the reply stored", () -> server_().getStore().find("comments", "TLSC2", "1").size() == 7);
		TaskListComment reply = new TaskListComment();
		reply.parseJSonObjecttoThis(server_().getStore().find("comments", "TLSC8", "7").get(0));
		// Read back from the store, the reply must quote the parent's text whole, comma included,
		// and carry level 6.
		assertEquals("早睡,早起", reply.getQuotedName());
		assertEquals(6, reply.getLevel());
	}

	@Test
	public void theOlderCommunityScreenListsAndOpensTheLists() throws Exception {
		openTab();
		CommunityListMainActivity main = Robolectric.buildActivity(CommunityListMainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.cst_content_container_listview);
		waitFor("the essence lists", () -> rows(list) == 3);
		list.performItemClick(row(list, 1), 1, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		// Clicking position 1 on the older screen must pass list 1 as a ShareTaskList2 under
		// "clicklist".
		assertEquals(1L, ((ShareTaskList2) open.getSerializableExtra("clicklist")).getTaskListId());
	}

	static String slotName(ListView lv, int position, int slot) {
		// Finds the slot view by its id inside the built row, then reads that slot's list name.
		return ((TextView) row(lv, position).findViewById(slot).findViewById(R.id.cst_hot_txtlistName)).getText().toString();
	}

	@Test
	public void theEssenceScreenShowsThreeListsARowAndSortsThem() throws Exception {
		openTab();
		CommunityListEssence essence = Robolectric.buildActivity(CommunityListEssence.class).setup().get();
		ListView lv = essence.findViewById(R.id.cst_essence_listview);
		// The essence screen puts three lists in each row, and the list settles at 4 rows.
		waitFor("the lists", () -> rows(lv) == 4);
		assertEquals("睡前好习惯", slotName(lv, 0, R.id.cst_essenceList_row_1st));
		assertEquals("早起挑战", slotName(lv, 3, R.id.cst_essenceList_row_1st));
		// After the sort, both the row count and the first slot are checked, so the wait ends only
		// once the re-sorted list has loaded.
		essence.findViewById(R.id.cst_essence_tableLayout_text03).performClick(); // newest first
		waitFor("the newest first", () -> rows(lv) == 4 && "早起挑战".equals(slotName(lv, 0, R.id.cst_essenceList_row_1st)));
	}

	static String header(ListView lv, int value) {
		// Row 0 holds the top entries; this reads one value view from its first entry.
		return ((TextView) row(lv, 0).findViewById(R.id.ranking_header_view_item1st).findViewById(value)).getText().toString();
	}

	@Test
	public void theRankingsShowInfluenceAndExecution() throws Exception {
		openTab();
		// A task with TLT9 "1001" is added before the ranking loads, so the execution ranking's
		// first entry reads 1.
		server().getStore().table("tasks").add(new JSONObject().put("TLT1", 1).put("TLT9", "1001"));
		RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
		ListView influence = ranking.findViewById(R.id.ranking_list_view_influence);
		waitFor("the influence ranking", () -> "测试家长".equals(header(influence, R.id.ranking_header_view_item_user_nick_name)));
		assertEquals("10", header(influence, R.id.ranking_header_view_item_value_influence));
		ranking.findViewById(R.id.ranking_menu_execution).performClick();
		ListView execution = ranking.findViewById(R.id.ranking_list_view_execution);
		waitFor("the execution ranking", () -> "执行力：1".equals(header(execution, R.id.ranking_header_view_item_value_execution)));
	}

	@Test
	public void aRecycledRankingRowOpensItsOwnUser() throws Exception {
		signIn();
		openTab();
		for (String name : new String[] {"甲", "乙", "丙"})
			server().getStore().addUser(Collections.singletonMap("USR8", name));
		RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
		ListView influence = ranking.findViewById(R.id.ranking_list_view_influence);
		waitFor("the rows below the first three", () -> rows(influence) == 2);
		// Position 2 is built by reusing row 1's view as the recycled view. Its click must open
		// position 2's user, not the user the view was first built for.
		influence.getAdapter().getView(2, row(influence, 1), influence).performClick();
		Intent open = shadowOf(ranking).getNextStartedActivity();
		// The id 1005 is the user expected at position 2.
		assertEquals(1005L, open.getLongExtra("userid", 0));
	}

	@Test
	public void theOlderSearchFindsSharedLists() throws Exception {
		openTab();
		MySearchActivity search = Robolectric.buildActivity(MySearchActivity.class).setup().get();
		((TabHost) search.findViewById(R.id.tabhost)).setCurrentTab(1); // shared lists
		((EditText) search.findViewById(R.id.cst_list_Search_txtcontent)).setText("刷牙");
		search.findViewById(R.id.cst_search_search).performClick();
		ListView lists = search.findViewById(R.id.my_search_stl_listView);
		// The search text must match exactly one shared list.
		waitFor("the found list", () -> rows(lists) == 1);
	}
}
