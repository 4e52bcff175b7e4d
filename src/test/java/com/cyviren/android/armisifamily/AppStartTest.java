/*
 * Robolectric tests of the app's start and main menu: the first-run guide pages and their position
 * dots, the splash that hands over to the menu after a timeout, the one-time home-screen shortcut
 * question, and the menu's bottom tabs, login gate and pull-to-refresh. Each test builds
 * activities through Robolectric and reads started intents, dialogs and broadcasts from shadows.
 * Tests that need data call server() first and use waitFor so replies can arrive. The tests that
 * launch twice rely on what the first launch recorded still being there for the second.
 */
package com.cyviren.android.armisifamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyviren.android.armisifamily.common.AmsHorizontalScrollPageView;
import com.cyviren.android.armisifamily.common.AmsMenuActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.net.NetConfig;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: guide, splash, shortcut question. */
public class AppStartTest extends AppTest {

	/**
	 * setup() takes the activity through create, start and resume and makes it visible, so its
	 * views and any start-time dialog exist when it returns.
	 */
	private static CyvirenFamilyAndroidActivity launch() {
		return Robolectric.buildActivity(CyvirenFamilyAndroidActivity.class).setup().get();
	}

	/**
	 * Reads back which drawable resource an image view was given, so dot states are compared by
	 * resource id.
	 */
	private static int shownResource(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstRunShowsTheFourGuidePagesThenTheSplash() {
		CyvirenFamilyAndroidActivity activity = launch();
		// On a first run the dot row is visible, four guide pages sit in the scrolling layout, and
		// the first dot is highlighted.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_firstStart_num_Layout).getVisibility());
		assertEquals(4, ((LinearLayout) activity.findViewById(R.id.main_view_H_ScrollView_Layout)).getChildCount());
		ImageView dot1 = activity.findViewById(R.id.main_firstStart_num_1);
		ImageView dot3 = activity.findViewById(R.id.main_firstStart_num_3);
		assertEquals(R.drawable.firststart_pre, shownResource(dot1));

		AmsHorizontalScrollPageView pages = activity.findViewById(R.id.main_view_H_ScrollView);
		// Scrolling to index 2, the third page, moves the highlight from dot 1 to dot 3, while the
		// enter button stays hidden.
		pages.scrollToPage(2);
		assertEquals(R.drawable.firststart_normal, shownResource(dot1));
		assertEquals(R.drawable.firststart_pre, shownResource(dot3));
		View viewApp = activity.findViewById(R.id.main_firstStart_ViewApp);
		assertEquals(View.GONE, viewApp.getVisibility());

		// Index 3 is the fourth and last page, where the enter and evaluation buttons appear.
		pages.scrollToPage(3);
		assertEquals(View.VISIBLE, viewApp.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_firstStart_EvalutionButton).getVisibility());
		viewApp.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AmsMenuActivity.class.getName(), next.getComponent().getClassName());

		// A second launch in the same test skips the guide and shows the splash instead.
		CyvirenFamilyAndroidActivity again = launch();
		assertEquals(View.GONE, again.findViewById(R.id.main_firstStart_num_Layout).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.mainTxtView).getVisibility());
	}

	/**
	 * Later runs, against the stub server: the splash, then the timeout opens the main screen on
	 * the shared lists tab. `mvn test -Dtest=AppStartTest#laterRunsShowTheSplashAndMoveOnAtTheTimeout`
	 * is the README's start command: it prints what that first screen shows.
	 */
	@Test
	public void laterRunsShowTheSplashAndMoveOnAtTheTimeout() throws Exception {
		// The stub server must be running before launch, because the splash phase connects to it.
		server();
		// Counting the first-start event makes this launch a later run, so the guide is skipped.
		CacheHelper.incrementAccessCount(MenuManager.TrackingEvent.App_First_Start, RuntimeEnvironment.getApplication());
		CyvirenFamilyAndroidActivity activity = launch();
		ImageView splash = activity.findViewById(R.id.mainTxtView);
		assertEquals(View.VISIBLE, splash.getVisibility());
		// Nothing has started yet; the handover waits for the timeout.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The connection comes up on other threads, so the main looper is pumped until it reports
		// connected before the clock is advanced.
		waitFor("the connection", () -> NetConfig.connectionManager != null && NetConfig.connectionManager.isConnected());
		// Advancing the main looper's clock by 15 seconds runs the delayed handover to the menu.
		ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.SECONDS);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AmsMenuActivity.class.getName(), next.getComponent().getClassName());

		// The menu is built from the very intent the splash started, so it gets that intent's
		// extras.
		AmsMenuActivity menu = Robolectric.buildActivity(AmsMenuActivity.class, next).setup().get();
		android.widget.ListView lists = menu.findViewById(R.id.cst_content_container_listview);
		// Waits until the adapter holds more than its header and footer rows, meaning at least one
		// shared list has arrived.
		waitFor("the shared lists", () -> lists.getAdapter().getCount() > lists.getHeaderViewsCount() + lists.getFooterViewsCount());
		StringBuilder shown = new StringBuilder("First screen: ")
				.append(((android.widget.TextView) menu.findViewById(R.id.module_layout_nav_title)).getText());
		// Covers data rows only. For example, with 1 header, 3 lists and 1 footer the count is 5,
		// and i runs from 1 to 3.
		for (int i = lists.getHeaderViewsCount(); i < lists.getAdapter().getCount() - lists.getFooterViewsCount(); i++)
			shown.append("\n  ").append(texts(lists.getAdapter().getView(i, null, lists)));
		// The output is printed, not asserted.
		System.out.println(shown);
	}

	/** The texts a row shows, in order. */
	private static String texts(View view) {
		// A text view ends the recursion. A view group joins its children's non-empty texts
		// depth-first with " | ", so a row with a title and a date gives "title | date".
		if (view instanceof android.widget.TextView)
			return ((android.widget.TextView) view).getText().toString();
		StringBuilder sb = new StringBuilder();
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				String t = texts(((android.view.ViewGroup) view).getChildAt(i));
				// Empty texts are skipped, so no stray separators appear.
				if (!t.isEmpty())
					sb.append(sb.length() > 0 ? " | " : "").append(t);
			}
		return sb.toString();
	}

	@Test
	public void theShortcutQuestionIsAskedOnceAndConfirmSendsTheBroadcast() {
		launch();
		// Right after launch, the shortcut question is the latest dialog, and its positive button
		// accepts.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the click posted to the main looper before the broadcasts are read.
		ShadowLooper.idleMainLooper();
		Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		// The launcher's install-shortcut action is the broadcast that adds the home-screen icon.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());

		// Clears the dialog record, so the second launch's check sees only its own dialogs.
		ShadowDialog.reset();
		launch();
		// Passes when no dialog opened or the latest one is not showing, meaning the question is
		// not asked a second time.
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theMenuOpensOnTheSharedListsTabAndTabsNeedALogin() {
		// No user is signed in here.
		AmsMenuActivity menu = Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
		android.widget.TextView title = menu.findViewById(R.id.module_layout_nav_title);
		// The menu opens on the first tab: its name is the title, and the content area holds a
		// single page.
		assertEquals(menu.getString(R.string.menuTextName1), title.getText().toString());
		assertEquals(1, ((android.view.ViewGroup) menu.findViewById(R.id.module_layout_content)).getChildCount());

		// The third tab needs a login, so tapping it starts the login screen instead of switching
		// pages.
		menu.findViewById(R.id.module_menu_buttom_menu3_btn).performClick();
		Intent login = shadowOf(menu).getNextStartedActivity();
		assertEquals(com.cyviren.android.armisifamily.busi.user.LoginActivity.class.getName(), login.getComponent().getClassName());
	}

	/** Pulled far down and pushed back up before letting go, the shared lists do not refresh. */
	@Test
	public void aPullDownPushedBackBeforeTheReleaseDoesNotRefresh() throws Exception {
		server();
		AmsMenuActivity menu = Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
		android.widget.ListView lists = menu.findViewById(R.id.cst_content_container_listview);
		waitFor("the shared lists", () -> lists.getChildCount() > 0);
		View refresh = menu.findViewById(R.id.cst_content_container);
		android.widget.TextView label = refresh.findViewById(R.id.pull_to_refresh_text);
		// The finger goes down at y 0 and moves 20 pixels at a time to 1000, far enough for the
		// label to change to the release text.
		refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		for (int y = 20; y <= 1000; y += 20)
			refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
		assertEquals(menu.getString(R.string.pull_to_refresh_release_label), label.getText().toString());
		// Moving back to y 0 before ACTION_UP takes back the armed refresh, so the label returns
		// to the pull text.
		for (int y = 1000; y >= 0; y -= 20)
			refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 0, 0));
		assertEquals(menu.getString(R.string.pull_to_refresh_pull_label), label.getText().toString());
	}

	@Test
	public void loggedInTheBottomTabsSwitchPages() {
		com.cyviren.android.armisifamily.busi.user.UserInfo user = new com.cyviren.android.armisifamily.busi.user.UserInfo();
		user.setUserId(1001);
		// A current user with id 1001 lets the tabs switch without the login screen.
		CacheHelper.setCurrentUser(user, RuntimeEnvironment.getApplication());
		AmsMenuActivity menu = Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
		android.view.ViewGroup content = menu.findViewById(R.id.module_layout_content);
		// The first tab's page is kept so the test can check it is reused on return.
		View sharedLists = content.getChildAt(0);
		menu.findViewById(R.id.module_menu_buttom_menu3_btn).performClick();
		assertNull(shadowOf(menu).getNextStartedActivity());
		// Switching replaces rather than adds: the content area still holds one page, and it is a
		// different one.
		assertEquals(1, content.getChildCount());
		assertFalse(sharedLists == content.getChildAt(0));
		View evaluation = content.getChildAt(0);
		menu.findViewById(R.id.module_menu_buttom_menu4_btn).performClick();
		assertFalse(evaluation == content.getChildAt(0));
		menu.findViewById(R.id.module_menu_buttom_menu1_btn).performClick();
		// Returning to the first tab puts the very same view object back, so that page is kept
		// rather than rebuilt.
		assertEquals(sharedLists, content.getChildAt(0));
	}

	@Test
	public void theBottomTabsAreFlatWithTheirIconAndTextShown() {
		AmsMenuActivity menu = Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
		int[] tabs = { R.id.module_menu_buttom_menu1_btn, R.id.module_menu_buttom_menu2_btn, R.id.module_menu_buttom_menu3_btn,
				R.id.module_menu_buttom_menu4_btn };
		int[] names = { R.string.menuTextName1, R.string.menuTextName2, R.string.menuTextName3, R.string.menuTextName4 };
		for (int i = 0; i < 4; i++) {
			android.widget.Button tab = menu.findViewById(tabs[i]);
			// A null background makes the tabs flat.
			assertNull(tab.getBackground());
			assertEquals(menu.getString(names[i]), tab.getText().toString());
			// getCompoundPaddingTop includes the top icon, so this checks that the icon, the
			// laid-out text and the padding all fit within the button's height.
			assertTrue(tab.getCompoundPaddingTop() + tab.getLayout().getHeight() + tab.getCompoundPaddingBottom() <= tab.getHeight());
		}
	}
}
