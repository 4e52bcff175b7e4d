/*
 * Robolectric tests for the home page, statistics, training courses and consultants. Most tests
 * seed rows into the stub server's store, sign in, and build an activity. Before any assertion
 * that depends on a server reply, the test calls waitFor. Assertions then read views, the next
 * started intent, or chart fields through reflection. The helper next asserts the class of the
 * next started activity and builds it from that same intent, so a click followed by next walks the
 * app's navigation with the extras the app itself put in.
 */
package com.cyviren.android.armisifamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter;
import com.cyviren.android.armisifamily.busi.index.AppIndexActivity;
import com.cyviren.android.armisifamily.busi.index.IndexPrefs;
import com.cyviren.android.armisifamily.busi.statistics.StatisticsMainActivity;
import com.cyviren.android.armisifamily.busi.systemmanager.AdvertisementView;
import com.cyviren.android.armisifamily.busi.tasklist.TaskList;
import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEdit;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.busi.traincourse.TrainingCourseDetailActivity;
import com.cyviren.android.armisifamily.busi.traincourse.TrainingCourseIntroActivity;
import com.cyviren.android.armisifamily.busi.traincourse.TrainingCourseItem;
import com.cyviren.android.armisifamily.busi.traincourse.TrainingCourseListHolder;
import com.cyviren.android.armisifamily.busi.user.MyFocusTasklistViewActivity;
import com.cyviren.android.armisifamily.common.AmsMenuActivity;
import com.cyviren.android.armisifamily.consultant.CyvirenConsultant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/** Home page, statistics, training courses and consultants. */
public class HomeTest extends AppTest {
	/**
	 * Formatted once, when the class loads. Rows stamped with it fall in the current month and
	 * week, while rows dated 2000-01-01 count only toward all-time totals.
	 */
	static final String NOW = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

	/**
	 * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
	 * activity has no such view.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * getNextStartedActivity removes the intent from the shadow's queue, so a second call sees the
	 * start after it. The activity is built from that intent so that its extras carry over.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Task list 1 (健康, activated by me, tasks done by me and by the father) and list 2. */
	private static void seedMyTaskLists() throws Exception {
		// Lists must exist before signIn and activity creation, because the screens query the
		// store when they are created.
		Store store = server().getStore();
		Map<String, String> father = new HashMap<String, String>();
		father.put("USR8", "爸爸");
		father.put("USR25", "1");
		// addUser returns the stored row, and its USR1 is the new user's id, which goes into the
		// TLT9 member lists of the tasks below.
		String dad = store.addUser(father).getString("USR1");
		// The TLL3 text "健康 能力" carries two labels. That is why the family screen counts this
		// list's tasks under both 健康 and 能力, as the asserts at 93 and 95 show.
		store.table("tasklists").add(new JSONObject().put("TLL1", 1).put("TLL3", "健康 能力").put("TLL5", NOW)
				.put("TLL8", 1001).put("TLL15", 1).put("TLL18", 1001));
		store.table("tasklists").add(new JSONObject().put("TLL1", 2).put("TLL3", "情感").put("TLL5", "2000-01-01 10:00:00")
				.put("TLL8", 1001).put("TLL15", 1).put("TLL18", 1001));
		// TLT2 points at the list and TLT9 holds a comma-separated id list. User 1001 appears in
		// tasks 1 (now) and 3 (2000), which gives a total of 2 and a month count of 1. The father
		// appears in tasks 1 and 2.
		store.table("tasks").add(new JSONObject().put("TLT1", 1).put("TLT2", 1).put("TLT5", NOW).put("TLT9", "1001," + dad));
		store.table("tasks").add(new JSONObject().put("TLT1", 2).put("TLT2", 1).put("TLT5", NOW).put("TLT9", dad));
		store.table("tasks").add(new JSONObject().put("TLT1", 3).put("TLT2", 2).put("TLT5", "2000-01-01 10:00:00").put("TLT9", "1001"));
		// An empty TLT9 counts toward the four tasks in total but toward no one's done tasks.
		store.table("tasks").add(new JSONObject().put("TLT1", 4).put("TLT2", 2).put("TLT5", NOW).put("TLT9", ""));
	}

	@Test
	public void statisticsShowMyFiguresByLabelAndForTheMonth() throws Exception {
		seedMyTaskLists();
		signIn();
		StatisticsMainActivity main = Robolectric.buildActivity(StatisticsMainActivity.class).setup().get();
		// Waits for the total field, because the census arrives asynchronously and the other
		// fields fill in from the same reply.
		waitFor("the census", () -> text(main, R.id.statistics_main_executed_task_total).equals("2"));
		assertEquals("1", text(main, R.id.statistics_main_executed_task_month));
		assertEquals("1", text(main, R.id.statistics_main_activated_tasklist_month));
		assertEquals("2", text(main, R.id.statistics_main_activated_tasklist_total));
		assertEquals("2", text(main, R.id.statistics_main_executive_power_value));
		assertEquals("4", text(main, R.id.statistics_main_executive_power_value_total));
		assertEquals("50", text(main, R.id.statistics_main_percent_value));

		main.findViewById(R.id.statistics_main_family).performClick();
		Activity family = next(main, com.cyviren.android.armisifamily.busi.statistics.StatisticsFamilyBabyActivity.class);
		waitFor("the family census", () -> text(family, R.id.statistics_family_baby_jiankang_father_textview).equals("2个"));
		assertEquals("1个", text(family, R.id.statistics_family_baby_jiankang_mother_textview));
		assertEquals("2个", text(family, R.id.statistics_family_baby_nengli_father_textview));
		assertEquals("0个", text(family, R.id.statistics_family_baby_qinggan_mother_textview));

		main.findViewById(R.id.statistics_main_execute).performClick();
		Activity trend = next(main, com.cyviren.android.armisifamily.busi.statistics.StatisticsOneActivity.class);
		Object lists = trend.findViewById(R.id.statistics_one_activated_tasklist_pic);
		Object tasks = trend.findViewById(R.id.statistics_one_activated_task_pic);
		// Both charts fill their valueMap from separate replies, so the wait covers both before
		// either map is read.
		waitFor("the trends", () -> !((Map<?, ?>) ReflectionHelpers.getField(tasks, "valueMap")).isEmpty()
				&& !((Map<?, ?>) ReflectionHelpers.getField(lists, "valueMap")).isEmpty());
		Map<?, ?> done = ReflectionHelpers.getField(tasks, "valueMap");
		// Only task 1 is done by user 1001 and dated this month, so the trend's per-week values
		// sum to 1.
		assertEquals(1, done.values().stream().mapToInt(v -> (Integer) v).sum());
		Map<?, ?> activated = ReflectionHelpers.getField(lists, "valueMap");
		assertEquals(1, activated.values().stream().mapToInt(v -> (Integer) v).sum());
		// labels is keyed by Integer index from 0, so get(i) looks up the i-th week. Week names
		// count from 1.
		Map<?, ?> weeks = ReflectionHelpers.getField(lists, "labels");
		assertTrue(weeks.size() >= 4);
		for (int i = 0; i < weeks.size(); i++)
			assertEquals("第" + (i + 1) + "周", weeks.get(i));
	}

	@Test
	public void theCourseIntroFromAReportListsTheGradesAndOpensTheList() throws Exception {
		java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();
		// Three report rows given in a deliberately unsorted order. The asserts below pin which
		// items the intro places first and second.
		for (String row : new String[] { "{ETTRC3:305,ETTRC4:5,ETTRC5:4,ETTRC6:2,ETTRC7:90}", "{ETTRC3:302,ETTRC4:1,ETTRC5:1,ETTRC6:1,ETTRC7:10}",
				"{ETTRC3:303,ETTRC4:3,ETTRC5:2,ETTRC6:1,ETTRC7:50}" }) {
			TrainingCourseItem item = new TrainingCourseItem();
			item.parseJSonObjecttoThis(new JSONObject(row));
			items.add(item);
		}
		TrainingCourseListHolder holder = new TrainingCourseListHolder();
		holder.setItems(items);
		TaskList list = new TaskList();
		list.setId(42);
		// courseIntro holds two comma-separated phrases. The left text shows the part before the
		// comma.
		Intent intent = new Intent(app(), TrainingCourseIntroActivity.class).putExtra("ETTestResultClassificationListObj", holder)
				.putExtra("clickItem", list).putExtra("testType", 3).putExtra("courseIntro", "重点关注,持续巩固");
		TrainingCourseIntroActivity intro = Robolectric.buildActivity(TrainingCourseIntroActivity.class, intent).setup().get();
		assertEquals("重点关注", text(intro, R.id.train_course_intro_left_text));
		assertEquals("A 情绪管理", ((TextView) ((ViewGroup) intro.findViewById(R.id.train_course_into_1st)).getChildAt(0)).getText().toString());
		assertEquals("E 独立性", ((TextView) ((ViewGroup) intro.findViewById(R.id.train_course_into_2nd)).getChildAt(0)).getText().toString());
		ViewGroup table = (ViewGroup) ((ViewGroup) intro.findViewById(R.id.train_intro_table)).getChildAt(0);
		// The first child of the intro table is a row container holding 9 cells. Cell 6 is
		// asserted to read 独立性.
		assertEquals(9, table.getChildCount());
		assertEquals("独立性", ((TextView) table.getChildAt(6)).getText().toString());

		// Viewing the course forwards the same TaskList extra (id 42) to the focus list page and
		// finishes the intro.
		intro.findViewById(R.id.train_course_intro_viewCourse_btn).performClick();
		Intent open = shadowOf(intro).getNextStartedActivity();
		assertEquals(MyFocusTasklistViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(42, ((TaskList) open.getSerializableExtra("clickItem")).getId());
		assertTrue(intro.isFinishing());
	}

	/**
	 * courseId is put as a long. The detail activity fetches that course from the stub server when
	 * it is created.
	 */
	private static Activity course(long id) {
		return Robolectric.buildActivity(TrainingCourseDetailActivity.class,
				new Intent(app(), TrainingCourseDetailActivity.class).putExtra("courseId", id)).setup().get();
	}

	@Test
	public void theCourseDetailShowsItsLinesImagesAndLinks() throws Exception {
		// Starts the stub server before the activity is built, so the course request has something
		// to answer it.
		server();
		Activity detail = course(125);
		waitFor("the course", () -> text(detail, R.id.train_course_detail_line_right_1st).equals("情绪小怪兽"));
		assertEquals("每天睡前做一次", text(detail, R.id.train_course_detail_line_right_5th));
		assertEquals("2", text(detail, R.id.train_course_detail_line_right_6ex));
		View image = detail.findViewById(R.id.train_course_detail_image_2nd);
		// Image slots are shown only when the course has that image. Here slot 2 is visible and
		// slot 3 is gone.
		assertEquals(View.VISIBLE, image.getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.train_course_detail_image_3rd).getVisibility());
		image.performClick();
		// The picture viewer gets the image's relative path in the path extra.
		assertEquals("course/125_2.jpg", shadowOf(detail).getNextStartedActivity().getStringExtra("path"));

		ViewGroup prepare = detail.findViewById(R.id.train_course_detail_preparation_contain);
		ViewGroup games = detail.findViewById(R.id.train_course_detail_recommend_contain);
		assertEquals("进阶游戏：情绪猜猜看", ((TextView) games.getChildAt(0)).getText().toString());
		prepare.getChildAt(0).performClick();
		Intent link = shadowOf(detail).getNextStartedActivity();
		assertEquals(AdvertisementView.class.getName(), link.getComponent().getClassName());
		// Each preparation link opens the web page view with its url and a UserActionRelationID,
		// here 1251 for course 125.
		assertEquals("http://127.0.0.1/course/125/prepare", link.getStringExtra("url"));
		assertEquals(1251, link.getLongExtra("UserActionRelationID", 0));
	}

	@Test
	public void backClosesALinkedPageWithNoHistory() throws Exception {
		AdvertisementView page = Robolectric.buildActivity(AdvertisementView.class,
				new Intent(app(), AdvertisementView.class).putExtra("url", "http://127.0.0.1/course/125/prepare")).setup().get();
		// A full down-then-up back pair is sent. With no history to go back to, the page finishes
		// instead of navigating.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void anUnknownCourseSaysSoAndCloses() throws Exception {
		server();
		Activity detail = course(999);
		// An unknown id gets the "没有数据" toast from the reply handler.
		waitFor("the reply", () -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
		// The close comes after the toast, so the main looper clock is advanced one second before
		// checking.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void theConsultantsScrollByThemselvesInTheirOrder() throws Exception {
		signIn();
		AmsMenuActivity menu = Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
		// Opens the fourth bottom tab, then the consultant entry within it.
		menu.findViewById(R.id.module_menu_buttom_menu4_btn).performClick();
		menu.findViewById(R.id.person_setting_layout_btn_Consulant).performClick();
		CyvirenConsultant consultants = next(menu, CyvirenConsultant.class);
		ViewPager pager = consultants.findViewById(R.id.consultant_ContentScrollView);
		// The adapter is set only once the consultant list has arrived.
		waitFor("the consultants", () -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		// viewList holds the pages in server order. The first and third names pin that order.
		java.util.List<View> pages = ReflectionHelpers.getField(consultants, "viewList");
		assertEquals("王老师", ((TextView) pages.get(0).findViewById(R.id.consultantMiddleNameTextView)).getText().toString());
		assertEquals("张老师", ((TextView) pages.get(2).findViewById(R.id.consultantMiddleNameTextView)).getText().toString());
		// The first step runs as soon as the pages are there, then one every 6 s, back to the first.
		assertEquals(1, pager.getCurrentItem());
		// Each 6-second idle runs one scheduled step. From the last page (2) the next step wraps
		// to page 0.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals(2, pager.getCurrentItem());
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals(0, pager.getCurrentItem());
	}

	/** A finished EQ test (report 7, 情绪管理 85) and multiple-intelligence test (report 8), a list for 情绪管理. */
	private static void seedReports() throws Exception {
		Store store = server().getStore();
		JSONObject eq = new JSONObject(), mi = new JSONObject();
		// Eight EQ dimensions, 301 to 308. Only 305 gets 85, so it stands out from the 50s;
		// loadEqData later holds one entry per dimension (8).
		for (int c = 301; c <= 308; c++)
			eq.put(String.valueOf(c), c == 305 ? 85 : 50);
		// Nine dimensions, 201 to 209, with 205 set apart at 30.
		for (int c = 201; c <= 209; c++)
			mi.put(String.valueOf(c), c == 205 ? 30 : 60);
		// Both batches belong to user 1001 (ETTRR4) and differ in ETTRR3. _scores carries the
		// per-dimension scores.
		store.table("batches").add(new JSONObject().put("ETTRR1", 7).put("ETTRR2", 1).put("ETTRR3", 3).put("ETTRR4", 1001).put("_scores", eq));
		store.table("batches").add(new JSONObject().put("ETTRR1", 8).put("ETTRR2", 1).put("ETTRR3", 2).put("ETTRR4", 1001).put("_scores", mi));
		store.table("sharedlists").add(new JSONObject().put("TLSL1", 50).put("TLSL2", "情绪管理小游戏").put("TLSL24", "王老师"));
	}

	/**
	 * Overload for a subview. The EQ and multiple-intelligence panels reuse the same child ids, so
	 * lookups must start from the panel, not the activity.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void theHomePageShowsMyResultsWithTheirListsAndKeepsThemForTheDay() throws Exception {
		seedReports();
		signIn();
		AppIndexActivity home = Robolectric.buildActivity(AppIndexActivity.class).setup().get();
		waitFor("the home page", () -> text(home, R.id.app_index_page_title).length() > 0);
		// The title is built from the user's nickname followed by the fixed suffix "，今日推荐".
		assertEquals("测试家长，今日推荐", text(home, R.id.app_index_page_title));
		View eq = home.findViewById(R.id.app_index_eq_done);
		View mult = home.findViewById(R.id.app_index_mult_done);
		assertEquals(View.VISIBLE, eq.getVisibility());
		assertEquals("情绪管理", text(eq, R.id.app_index_done_title));
		// 情绪管理 scored 85, which the panel grades as 优秀.
		assertEquals("优秀", text(eq, R.id.app_index_done_min_title));
		assertEquals("情绪管理小游戏", text(eq, R.id.app_index_tasklist_title));
		assertEquals("身体运动", text(mult, R.id.app_index_done_title));
		assertEquals("周末亲子运动", text(mult, R.id.app_index_tasklist_title));
		ViewGroup firstCell = home.findViewById(R.id.app_index_tasklist_item_left);
		// Cell child 0 is the clickable image and child 1 the list title. 睡前好习惯 is not among the
		// rows seedReports adds.
		assertEquals("睡前好习惯", ((TextView) firstCell.getChildAt(1)).getText().toString());
		// The per-dimension recommendations are stored in IndexPrefs after the page shows, so the
		// test waits for both stores.
		waitFor("the recommendations per dimension", () -> IndexPrefs.loadEqData(home).length() > 0 && IndexPrefs.loadMultiData(home).length() > 0);
		assertEquals(8, new org.json.JSONArray(IndexPrefs.loadEqData(home)).length());

		// Changing the nickname in the store after the first load: the second home page still
		// shows the old title, so the title comes from what the first load kept, not from a new
		// fetch.
		server().getStore().findUser("USR1", "1001").put("USR8", "新昵称");
		AppIndexActivity again = Robolectric.buildActivity(AppIndexActivity.class).setup().get();
		assertEquals("测试家长，今日推荐", text(again, R.id.app_index_page_title));
	}

	@Test
	public void aRecommendedListOpensItsPageAndAScoreCircleTheReportDetail() throws Exception {
		seedReports();
		signIn();
		// The controller is kept so window focus can be changed after setup.
		org.robolectric.android.controller.ActivityController<AppIndexActivity> c = Robolectric.buildActivity(AppIndexActivity.class).setup();
		AppIndexActivity home = c.get();
		waitFor("the recommendations per dimension", () -> IndexPrefs.loadEqData(home).length() > 0);
		View circle = home.findViewById(R.id.app_index_eq_done).findViewById(R.id.app_index_circle);
		// Cleared first, so that wasInvalidated afterwards reflects only what the focus change
		// triggered.
		shadowOf(circle).clearWasInvalidated();
		c.windowFocusChanged(true);
		ShadowLooper.idleMainLooper();
		// The circle's tag holds the dimension code of the centred score, here 305, the highest EQ
		// score.
		assertEquals(305, circle.getTag());
		// The circle on screen is asked to draw the centred dimension's score.
		assertTrue(shadowOf(circle).wasInvalidated());
		circle.performClick();
		waitFor("the report detail", () -> shadowOf(home).peekNextStartedActivity() != null);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(AppraisalRouter.activityFor(AppraisalRouter.RouteKey.EQ_REPORTER_TO_DETAIL).getName(), detail.getComponent().getClassName());

		ViewGroup firstCell = home.findViewById(R.id.app_index_tasklist_item_left);
		firstCell.getChildAt(0).performClick();
		waitFor("the list page", () -> shadowOf(home).peekNextStartedActivity() != null);
		Intent list = shadowOf(home).getNextStartedActivity();
		assertEquals(CommunityListEdit.class.getName(), list.getComponent().getClassName());
		assertEquals("睡前好习惯", ((ShareTaskList2) list.getSerializableExtra("clicklist")).getTitle());
		// Opening the list is recorded on the server: row TLSL1 1 then reads 11 in TLSL8.
		assertEquals(11, server().getStore().find("sharedlists", "TLSL1", "1").get(0).getInt("TLSL8"));
	}

	@Test
	public void theEqAndMultipleIntelligenceEntriesOpenTheirTests() throws Exception {
		signIn();
		AppIndexActivity home = Robolectric.buildActivity(AppIndexActivity.class).setup().get();
		waitFor("the home page", () -> text(home, R.id.app_index_page_title).length() > 0);
		// With no reports seeded, the EQ panel shows its empty state with the entry button.
		assertEquals(View.VISIBLE, home.findViewById(R.id.app_index_eq_none).getVisibility());
		home.findViewById(R.id.app_index_eq_enter_btn_lay).performClick();
		waitFor("the EQ test", () -> shadowOf(home).peekNextStartedActivity() != null);
		Intent eq = shadowOf(home).getNextStartedActivity();
		assertEquals(AppraisalRouter.activityFor(AppraisalRouter.RouteKey.EQ_TO_ENTER).getName(), eq.getComponent().getClassName());
		home.findViewById(R.id.app_index_mult_enter_tip).performClick();
		waitFor("the multiple-intelligence test", () -> shadowOf(home).peekNextStartedActivity() != null);
		Intent mult = shadowOf(home).getNextStartedActivity();
		assertEquals(AppraisalRouter.activityFor(AppraisalRouter.RouteKey.MULTINTELLIGENCE_TO_INTRO).getName(), mult.getComponent().getClassName());
		// The multiple-intelligence intro is told to return to the home page through BACK_PATH.
		assertEquals("appIndex", mult.getStringExtra("BACK_PATH"));
	}
}
