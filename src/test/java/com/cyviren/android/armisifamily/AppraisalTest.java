/*
 * Robolectric tests of the appraisal screens against the stub server. A typical test signs in as
 * account 1001, goes from the menu's evaluation tab to a test's enter screen, answers on the doing
 * screen by tapping or flinging, then checks the report and what the server's store recorded. The
 * helpers chain these steps: next waits for the intent a screen started, and open builds that
 * screen from it, so each step hands its intent to the following one. Store data is changed
 * mid-test to force a used-up quota, failed submits and a paged history.
 */
package com.cyviren.android.armisifamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalEqEnterActivity;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalIndexActivity;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalMultIntelligenceEnterActivity;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalParentEnterActivity;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalTestRecord;
import com.cyviren.android.armisifamily.busi.appraisal.DoingAppraisalActivity;
import com.cyviren.android.armisifamily.busi.appraisal.EvaluationAnalysis;
import com.cyviren.android.armisifamily.busi.appraisal.FamilyAppraisalEnterActivity;
import com.cyviren.android.armisifamily.busi.appraisal.HistoryAppraisalActivity;
import com.cyviren.android.armisifamily.busi.appraisal.ReportAppraisalActivity;
import com.cyviren.android.armisifamily.common.AmsMenuActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Appraisal tests: the evaluation tab, enter, intro, doing, report, history, share, the older screens. */
public class AppraisalTest extends AppTest {

	/**
	 * Polls through waitFor because a screen often starts the next one only after a network reply.
	 * The one-element array carries the intent out of the lambda, which cannot assign a local
	 * variable.
	 */
	private static Intent next(Activity from) {
		Intent[] got = new Intent[1];
		waitFor("the next screen", () -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
		return got[0];
	}

	/**
	 * Builds and sets up whichever activity class the intent names, passing the intent so the
	 * screen gets its extras; the caller's target type decides the cast.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Intent intent) throws Exception {
		return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
				.setup().get();
	}

	/** Signs in and opens the evaluation tab. */
	private static AmsMenuActivity evaluationTab() throws Exception {
		// Signs in first: without a user, the third tab would open the login screen instead of the
		// evaluation page.
		signIn();
		AmsMenuActivity menu = Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
		menu.findViewById(R.id.module_menu_buttom_menu3_btn).performClick();
		return menu;
	}

	/**
	 * image is the id of the view tapped on the evaluation tab; the enter screen is then built
	 * from the intent that tap starts.
	 */
	private static <T extends Activity> T enter(int image) throws Exception {
		AmsMenuActivity menu = evaluationTab();
		menu.findViewById(image).performClick();
		return open(next(menu));
	}

	/** The number of views in a row (stars), -1 while the row is not there. */
	private static int count(Activity a, int id) {
		// Returning -1 lets waitFor keep polling until the row exists, as on a screen that lays
		// out its stars after a reply.
		View row = a.findViewById(id);
		return row == null ? -1 : ((android.view.ViewGroup) row).getChildCount();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theTabOpensEachTestWithItsQuota() throws Exception {
		// Each image maps to the screen class at the same index: bottom to the parent test, top to
		// multiple intelligences, mid to EQ.
		int[] images = { R.id.appraisal_index_bottom_image, R.id.appraisal_index_top_image, R.id.appraisal_index_mid_image };
		Class<?>[] screens = { AppraisalParentEnterActivity.class, AppraisalMultIntelligenceEnterActivity.class,
				AppraisalEqEnterActivity.class };
		for (int i = 0; i < 3; i++) {
			Activity enter = enter(images[i]);
			assertEquals(screens[i], enter.getClass());
			// The quota text arrives with the server's reply, so it is polled; "2次" is what a
			// fresh store gives.
			waitFor("the quota", () -> text(enter, R.id.appraisal_btn_under_right).equals("2次"));
			assertEquals("本阶段（第一阶段）剩余测评次数：", text(enter, R.id.appraisal_btn_under_left));
			assertEquals("0", text(enter, R.id.appraisal_enter_bottom_num1));
		}
	}

	@Test
	public void theTabShowsTheThreeTestsByName() throws Exception {
		AmsMenuActivity menu = evaluationTab();
		// Idles once so the tab lays out and each name gets a height.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		int[] images = { R.id.appraisal_index_top_image, R.id.appraisal_index_mid_image, R.id.appraisal_index_bottom_image };
		String[] names = { "多元智能测评", "情商测评", "家长测评" };
		for (int i = 0; i < 3; i++) {
			TextView test = menu.findViewById(images[i]);
			// The failure message names the test; the view must be shown and also laid out with a
			// height.
			assertTrue(names[i], test.isShown() && test.getHeight() > 0);
			assertEquals(names[i], test.getText().toString());
		}
	}

	private static void tap(View v) {
		// Sends a down and an up at the view's origin as touch events.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Flings the question from fromX to toX: leftwards moves on, rightwards goes back. */
	private static void fling(Activity doing, int fromX, int toX) {
		View flipper = doing.findViewById(R.id.doing_appraisal_viewFlipper);
		// Three events 10 ms apart, with the move at the midpoint. For example, fling(doing, 0,
		// 200) goes through x 0, 100 and 200 along y 100: a rightward fling, which goes back one
		// question.
		flipper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	private static void dialogButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// Idles so that what the button posted runs before the test continues.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Starts answering on the doing screen: the questions load. */
	private static Activity doing(Intent intent) throws Exception {
		Activity doing = open(intent);
		// The start image begins answering; the second part becomes visible once the questions
		// have loaded.
		doing.findViewById(R.id.doing_appraisal_main_img).performClick();
		waitFor("the questions", () -> doing.findViewById(R.id.doing_appraisal_main_second).getVisibility() == View.VISIBLE);
		return doing;
	}

	/** Answers the questions shown from now on, each with the button of its index, and returns the report screen. */
	private static Activity answer(Activity doing, int... buttons) throws Exception {
		// Each tap answers the shown question and moves on. After the last answer the screen
		// submits and starts the report, which next waits for.
		for (int b : buttons)
			tap(doing.findViewById(b));
		return open(next(doing));
	}

	/**
	 * For example, times(3, b) gives {b, b, b}, ready to pass to answer.
	 */
	private static int[] times(int n, int button) {
		int[] a = new int[n];
		java.util.Arrays.fill(a, button);
		return a;
	}

	/** Takes the EQ test: all "完全符合" except the two problem-solving questions (7th, 8th), "较不符合". */
	private static Activity eqReport() throws Exception {
		Activity enter = enter(R.id.appraisal_index_mid_image);
		// Waits until the enter screen has its batch and quota before the start button is pressed.
		waitFor("the batch", () -> text(enter, R.id.appraisal_btn_under_right).equals("2次"));
		enter.findViewById(R.id.appraisal_enter_button).performClick();
		Activity doing = doing(next(enter));
		int y = R.id.doing_appraisal_mult_yes, n = R.id.doing_appraisal_mult_no;
		// Sixteen answers: six yes, then no for the 7th and 8th, then eight yes.
		return answer(doing, y, y, y, y, y, y, n, n, y, y, y, y, y, y, y, y);
	}

	@Test
	public void eachTestShowsItsIntro() throws Exception {
		int[] images = { R.id.appraisal_index_bottom_image, R.id.appraisal_index_top_image, R.id.appraisal_index_mid_image };
		for (int image : images) {
			Activity enter = enter(image);
			waitFor("the batch", () -> text(enter, R.id.appraisal_btn_under_right).equals("2次"));
			// The top image opens the intro; its go button must start a screen whose first extra
			// key is TEST_BATCH.
			enter.findViewById(R.id.appraisal_enter_img_top).performClick();
			Activity intro = open(next(enter));
			assertNotNull(intro.findViewById(R.id.intro_appraisal_go));
			intro.findViewById(R.id.intro_appraisal_go).performClick();
			assertEquals("TEST_BATCH", shadowOf(intro).getNextStartedActivity().getExtras().keySet().iterator().next());
		}
	}

	@Test
	public void anUnfinishedTestIsSavedAndResumedThenSubmitted() throws Exception {
		Activity enter = enter(R.id.appraisal_index_mid_image);
		waitFor("the batch", () -> text(enter, R.id.appraisal_btn_under_right).equals("2次"));
		enter.findViewById(R.id.appraisal_enter_button).performClick();
		Activity doing = doing(next(enter));
		// Three answers move to the fourth question, so the counter reads 4.
		for (int i = 0; i < 3; i++)
			tap(doing.findViewById(R.id.doing_appraisal_mult_yes));
		assertEquals("4", text(doing, R.id.doing_appraisal_element));
		// Backing out raises a dialog, and its positive button leaves with the answers kept, as
		// the resume below shows.
		doing.onBackPressed();
		dialogButton(DialogInterface.BUTTON_POSITIVE);

		enter.findViewById(R.id.appraisal_enter_button).performClick();
		// On the second start the negative button chooses to resume. The resumed screen is back at
		// question 4, with a toast saying so.
		dialogButton(DialogInterface.BUTTON_NEGATIVE);
		Activity resumed = doing(next(enter));
		assertEquals("4", text(resumed, R.id.doing_appraisal_element));
		assertEquals("请继续您上次的测试", ShadowToast.getTextOfLatestToast());
		// Thirteen more answers complete the sixteen: 3 before leaving plus 13 now.
		Activity report = answer(resumed, times(13, R.id.doing_appraisal_mult_min_yes));
		assertEquals("com.cyviren.android.armisifamily.busi.appraisal.AppraisalEqReportActivity", report.getClass().getName());
		// Exactly one finished sitting is stored for user 1001, with 16 answer rows and a score of
		// 90 under key 302.
		List<JSONObject> done = server().getStore().find("batches", "ETTRR4", "1001", "ETTRR3", "3", "ETTRR2", "1");
		assertEquals(1, done.size());
		assertEquals(16, server().getStore().find("answers", "ETTR1", done.get(0).optString("ETTRR1")).size());
		assertEquals(90, done.get(0).getJSONObject("_scores").getInt("302"));
	}

	@Test
	public void anAnswerChangedAfterGoingBackStaysOnItsQuestion() throws Exception {
		Activity enter = enter(R.id.appraisal_index_mid_image);
		waitFor("the batch", () -> text(enter, R.id.appraisal_btn_under_right).equals("2次"));
		enter.findViewById(R.id.appraisal_enter_button).performClick();
		Activity doing = doing(next(enter));
		int y = R.id.doing_appraisal_mult_yes, n = R.id.doing_appraisal_mult_no;
		for (int i = 0; i < 3; i++)
			tap(doing.findViewById(y));
		// After three answers, a rightward fling goes back to question 3.
		fling(doing, 0, 200);
		assertEquals("3", text(doing, R.id.doing_appraisal_element));
		// Changing question 3's answer to no moves on to question 4 again.
		tap(doing.findViewById(n));
		assertEquals("4", text(doing, R.id.doing_appraisal_element));
		// A back-then-forward fling pair leaves the screen on question 4.
		fling(doing, 0, 200);
		fling(doing, 200, 0);
		assertEquals("4", text(doing, R.id.doing_appraisal_element));
		answer(doing, times(13, y));
		List<JSONObject> bank = server().getStore().find("evalquestions", "ETTQS4", "3");
		// Stored scores of the first four questions in bank order: yes scores 5, and the changed
		// third answer scores 1.
		int[] scores = { 5, 5, 1, 5 };
		for (int i = 0; i < 4; i++)
			assertEquals(scores[i], server().getStore().find("answers", "ETTR3", bank.get(i).optString("ETTQS1")).get(0).getInt("ETTR4"));
	}

	@Test
	public void theEqReportScoresEachDimensionAndOpensItsDetailAndCourses() throws Exception {
		Activity report = eqReport();
		// The classification text arrives later, so its view is polled until it is non-empty.
		waitFor("the classification", () -> text(report, R.id.app_child_report_course_un).length() > 0);
		// The two no answers put problem-solving (问题解决) alone in the first group, and the other
		// seven dimensions in the second.
		assertEquals("问题解决,需要提高,重点关注", text(report, R.id.app_child_report_course_un));
		assertEquals("自信心,独立性,责任感,情绪管理,同理心,人际技巧,礼仪规范,需持续巩固和发展", text(report, R.id.app_child_report_course_up));
		// Tapping that dimension opens its detail screen, titled with its name and showing level
		// "有待加强".
		report.findViewById(R.id.problemsolving_304).performClick();
		Activity detail = open(next(report));
		assertEquals("问题解决", text(detail, R.id.module_layout_nav_title));
		assertEquals("有待加强", text(detail, R.id.appraisal_report_level3));
		// The course button leads to the training course intro screen.
		report.findViewById(R.id.app_child_rep_btn_course_intro).performClick();
		Intent courses = next(report);
		assertEquals("com.cyviren.android.armisifamily.busi.traincourse.TrainingCourseIntroActivity", courses.getComponent().getClassName());
	}

	@Test
	public void aUsedUpQuotaIsRefusedWithTheServersText() throws Exception {
		// Adds two sitting rows for user 1001 before the screen loads, using up the quota of two
		// seen in the other tests.
		for (int i = 0; i < 2; i++)
			server().getStore().table("batches").add(new JSONObject("{ETTRR1:" + (i + 1) + ",ETTRR2:1,ETTRR3:3,ETTRR4:1001,ETTRR6:1}"));
		Activity enter = enter(R.id.appraisal_index_mid_image);
		// A used-up quota hides the quota row, which is what the wait watches for.
		waitFor("the batch", () -> enter.findViewById(R.id.appraisal_btn_under).getVisibility() == View.GONE);
		assertEquals("1", text(enter, R.id.appraisal_enter_bottom_num1));
		enter.findViewById(R.id.appraisal_enter_button).performClick();
		// The refusal is the server's text shown as a toast, and no screen starts.
		assertEquals("本阶段测评次数已用完，请等待下一阶段测评", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(enter).getNextStartedActivity());
	}

	@Test
	public void aFailedSubmitClosesTheLoadingAndSaysSo() throws Exception {
		Activity enter = enter(R.id.appraisal_index_mid_image);
		waitFor("the batch", () -> text(enter, R.id.appraisal_btn_under_right).equals("2次"));
		enter.findViewById(R.id.appraisal_enter_button).performClick();
		Activity doing = doing(next(enter));
		// Closing the test on the server after the questions have loaded makes the final submit
		// fail.
		server().getStore().find("evaltests", "ETTQS4", "3").get(0).put("open", false);
		// Sixteen answers reach the end and trigger the submit.
		for (int i = 0; i < 16; i++)
			tap(doing.findViewById(R.id.doing_appraisal_mult_yes));
		waitFor("the failure", () -> "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the loading dialog is gone and the doing screen stays open for another
		// try.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(doing.isFinishing());
		assertNull(shadowOf(doing).getNextStartedActivity());
	}

	@Test
	public void theParentReportShowsTheStyleDownloadsItsTrainingListAndIsShared() throws Exception {
		Activity enter = enter(R.id.appraisal_index_bottom_image);
		waitFor("the batch", () -> text(enter, R.id.appraisal_btn_under_right).equals("2次"));
		enter.findViewById(R.id.appraisal_enter_button).performClick();
		int y = R.id.doing_appraisal_yes, n = R.id.doing_appraisal_no;
		// Eight answers (no, no, yes, yes, then four no) give the style 专制型 with five stars.
		Activity report = answer(doing(next(enter)), n, n, y, y, n, n, n, n);
		assertEquals("专制型", text(report, R.id.appraisal_report_testType));
		assertEquals(5, ((android.view.ViewGroup) report.findViewById(R.id.appraisal_report_xingxing)).getChildCount());
		// The style list arrives from the server later, so it is polled.
		waitFor("the styles", () -> text(report, R.id.appraisal_report_zhuanzhi).equals("专制型"));
		report.findViewById(R.id.appraisal_report_download).performClick();
		waitFor("the download", () -> "下载成功，请到我的清单查看！".equals(ShadowToast.getTextOfLatestToast()));
		// The download stores one task list with two tasks for user 1001.
		List<JSONObject> lists = server().getStore().find("tasklists", "TLL8", "1001", "TLL6", "3");
		assertEquals(1, lists.size());
		assertEquals(2, server().getStore().find("tasks", "TLT2", lists.get(0).optString("TLL1")).size());
		report.findViewById(R.id.module_layout_right_custom_item).performClick();
		waitFor("the share menu", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		// The share menu's first item opens the posting screen.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		Activity post = open(next(report));
		// The post button becomes enabled once the report image's address has come back.
		waitFor("the report's image", () -> post.findViewById(R.id.module_layout_right_custom_item).isEnabled());
		// The image address is the server's share path plus the sitting id; for example, id 7
		// gives .../share/era/7.jpg.
		assertEquals("http://127.0.0.1:30001/share/era/" + server().getStore().find("batches", "ETTRR3", "1").get(0).get("ETTRR1")
				+ ".jpg", server().repliesTo("MakeERAImgShareTo3rd").get(0).d);
	}

	@Test
	public void theHistoryListsPastTestsAndOpensAnOldReport() throws Exception {
		Activity enter = enter(R.id.appraisal_index_top_image);
		waitFor("the batch", () -> text(enter, R.id.appraisal_btn_under_right).equals("2次"));
		enter.findViewById(R.id.appraisal_enter_button).performClick();
		// Answering all sixteen with yes produces the multiple-intelligences report, recognised by
		// one of its dimension views.
		Activity report = answer(doing(next(enter)), times(16, R.id.doing_appraisal_mult_yes));
		assertNotNull(report.findViewById(R.id.visualspace_209));
		enter.findViewById(R.id.module_layout_right_custom_item).performClick();
		Activity history = open(next(enter));
		android.widget.ListView list = history.findViewById(R.id.history_appraisal_list);
		// Footer rows are subtracted, so one past sitting means one data row.
		waitFor("the history", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
		// Tapping row 0 opens that sitting's report, which must match the fresh report's class and
		// summary.
		list.performItemClick(null, 0, 0);
		Activity old = open(next(history));
		assertEquals(report.getClass(), old.getClass());
		assertEquals(text(report, R.id.app_child_rep_summary), text(old, R.id.app_child_rep_summary));
	}

	@Test
	public void aReportIsSharedThroughTheShareSdk() throws Exception {
		Activity report = eqReport();
		report.findViewById(R.id.module_layout_right_custom_item).performClick();
		waitFor("the share menu", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(menu).clickOnItem(0);
		Intent share = next(report);
		Activity post = open(share);
		assertEquals("我完成了儿童情商测评，快来看看吧 http://127.0.0.1:30001/share/child",
				((TextView) post.findViewById(R.id.tasklist_share_content)).getText().toString());
	}

	@Test
	public void theOlderScreensTakeTheParentTestAndShowItsHistoryAndReport() throws Exception {
		// Walks the older chain: index, family enter, intro, doing, then a result screen that
		// shows the sitting's stars and date.
		signIn();
		Activity index = Robolectric.buildActivity(AppraisalIndexActivity.class).setup().get();
		index.findViewById(R.id.appraisal_index_bottom_image).performClick();
		assertEquals(AppraisalParentEnterActivity.class.getName(), next(index).getComponent().getClassName());
		Activity enter = Robolectric.buildActivity(FamilyAppraisalEnterActivity.class).setup().get();
		enter.findViewById(R.id.appraisal_enter_button).performClick();
		Activity intro = open(next(enter));
		intro.findViewById(R.id.intro_appraisal_go).performClick();
		Activity doing = open(next(intro));
		doing.findViewById(R.id.doing_appraisal_main_img).performClick();
		// The subhead showing 8 marks that the eight questions have loaded.
		waitFor("the questions", () -> text(doing, R.id.doing_appraisal_subhead).equals("8"));
		int y = R.id.doing_appraisal_yes, n = R.id.doing_appraisal_no;
		Activity result = answer(doing, n, n, y, y, n, n, n, n);
		// The result shows the sitting's date as yyyy-MM-dd, so today's date is the expected
		// value.
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		waitFor("the sitting's stars", () -> count(result, R.id.history_appraisal_item_star) == 5);
		assertEquals(today, text(result, R.id.history_appraisal_item_time));
		JSONObject done = server().getStore().find("batches", "ETTRR4", "1001", "ETTRR3", "1", "ETTRR2", "1").get(0);
		assertEquals("专制型", done.getString("ETTRR11"));

		// The old enter screen's right title-bar item opens the history, whose single row reopens
		// a report with the same date and five stars.
		enter.findViewById(R.id.module_layout_right_custom_item).performClick();
		Activity history = open(next(enter));
		android.widget.ListView list = history.findViewById(R.id.history_appraisal_list);
		waitFor("the history", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
		list.performItemClick(null, 0, 0);
		Activity old = open(next(history));
		assertEquals(today, text(old, R.id.history_appraisal_item_time));
		assertEquals(5, count(old, R.id.history_appraisal_item_star));

		// The report screen is fed directly: the stored sitting and its _analysis object are
		// parsed into the two extras the screen reads.
		EvaluationAnalysis analysis = new EvaluationAnalysis();
		analysis.parseJSonObjecttoThis(done.getJSONObject("_analysis"));
		AppraisalTestRecord record = new AppraisalTestRecord();
		record.parseJSonObjecttoThis(done);
		Activity report = open(new Intent(app(), ReportAppraisalActivity.class).putExtra("evaluationAnalysis", analysis)
				.putExtra("testReport", record));
		assertEquals("专制型", text(report, R.id.appraisal_report_testType));
		assertEquals(5, count(report, R.id.appraisal_report_xingxing));
		waitFor("the styles", () -> text(report, R.id.appraisal_report_zhuanzhi).equals("专制型"));
	}

	@Test
	public void theOlderTestMovesOnByFlingAndTakesTheLastAnswerAgainAfterAFailedSubmit() throws Exception {
		signIn();
		Activity doing = Robolectric.buildActivity(DoingAppraisalActivity.class).setup().get();
		doing.findViewById(R.id.doing_appraisal_main_img).performClick();
		waitFor("the questions", () -> text(doing, R.id.doing_appraisal_subhead).equals("8"));
		int y = R.id.doing_appraisal_yes, n = R.id.doing_appraisal_no;
		// One no answer moves to question 2, and flinging back then forward returns there.
		tap(doing.findViewById(n));
		fling(doing, 0, 200);
		fling(doing, 200, 0);
		assertEquals("2", text(doing, R.id.doing_appraisal_element));
		// Closing the test before the remaining answers makes the submit after the eighth answer
		// fail.
		JSONObject test = server().getStore().find("evaltests", "ETTQS4", "1").get(0).put("open", false);
		// Seven more answers, for the 2nd through 8th questions.
		for (int b : new int[] { n, y, y, n, n, n, n })
			tap(doing.findViewById(b));
		waitFor("the failure", () -> "提交失败，请重新选择答案提交".equals(ShadowToast.getTextOfLatestToast()));
		// With the test reopened, the last answer is given again, and this time the result screen
		// opens.
		test.put("open", true);
		Activity result = answer(doing, n);
		waitFor("the sitting's stars", () -> count(result, R.id.history_appraisal_item_star) == 5);
	}

	@Test
	public void pullingTheOlderHistoryDownShowsItsFirstPageAgain() throws Exception {
		signIn();
		// Thirteen past sittings: one more than the first page's twelve rows.
		for (int i = 1; i <= 13; i++)
			server().getStore().table("batches").add(new JSONObject("{ETTRR1:" + i
					+ ",ETTRR2:1,ETTRR3:1,ETTRR4:1001,ETTRR5:'2024-01-01 10:00:00',ETTRR6:1}"));
		HistoryAppraisalActivity history = Robolectric.buildActivity(HistoryAppraisalActivity.class).setup().get();
		android.widget.ListView list = history.findViewById(R.id.history_appraisal_list);
		waitFor("the first page", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 12);
		// A header refresh reloads from the first page.
		history.onHeaderRefresh(null);
		// The loading dialog closing marks the reload as done.
		waitFor("the reload", () -> !ShadowDialog.getLatestDialog().isShowing());
		// Still twelve rows after the reload, not the first page appended again, and the first
		// item still reports 13 through getStartTime.
		assertEquals(12, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(13, ((AppraisalTestRecord) list.getAdapter().getItem(0)).getStartTime());
	}
}
