/*
 * Robolectric tests that drive the login, registration, profile-editing and cover-picture screens
 * against the stub backend, then check both the screens and the rows the backend stored. Each test
 * builds a screen, captures the intent it starts through its shadow, builds the next screen from
 * that intent, and later hands the result back with receiveResult so the caller sees the same
 * request. The static helpers type, tap, logIn and pickTheBirthday are shared by these tests. The
 * signed-in user kept by CacheHelper and the server's store are the state that the steps read
 * back.
 */
package com.cyviren.android.armisifamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.busi.noticecenter.CyvirenMessageTestService;
import com.cyviren.android.armisifamily.busi.user.*;
import com.cyviren.android.armisifamily.common.AmsMenuActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;

import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre: login, register, my centre, profile. */
public class UserTest extends AppTest {

	/**
	 * The view behind id must be an EditText, or the cast throws ClassCastException.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Hands waitFor a check that compares the latest toast with text, for toasts that only appear
	 * after a backend round trip.
	 */
	static void waitForToast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Sends a lone ACTION_UP at (0,0) with zero times and no preceding ACTION_DOWN, so it reaches
	 * listeners that act on the raw up event rather than on a click.
	 */
	static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Lets activities bind the notice service, as the device would. */
	static void bindTheNoticeService() {
		// Setting the service up first runs its creation, and registering its binder makes any
		// bindService call for this component from the app get that binder.
		CyvirenMessageTestService service = Robolectric.setupService(CyvirenMessageTestService.class);
		shadowOf(app()).setComponentNameAndServiceForBindService(
				new ComponentName(app(), CyvirenMessageTestService.class), service.onBind(null));
	}

	@Test
	public void logInFromThePersonCentreTab() throws Exception {
		server();
		bindTheNoticeService();
		AmsMenuActivity menu = Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
		// With no user signed in, the fourth bottom-menu button starts the login screen for a
		// result; getNextStartedActivityForResult then removes that request from the queue.
		menu.findViewById(R.id.module_menu_buttom_menu4_btn).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(menu).getNextStartedActivityForResult();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
		View button = login.findViewById(R.id.btnLogin);
		tap(button);
		// Empty-field checks answer at once, so the latest toast is asserted directly, while the
		// wrong password needs the server's reply and goes through waitForToast.
		assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.txtLoginName, "13800000000");
		tap(button);
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.txtPwd, "wrong1");
		tap(button);
		waitForToast("密码错误 登录失败！");
		type(login, R.id.txtPwd, "123456");
		tap(button);
		waitFor("the login", login::isFinishing);
		assertEquals(1001, CacheHelper.getCurrentUserId());
		ShadowActivity result = shadowOf(login);
		assertEquals(Activity.RESULT_OK, result.getResultCode());
		// The original request intent is passed back so the menu matches the result to its own
		// request.
		shadowOf(menu).receiveResult(asked.intent, result.getResultCode(), result.getResultIntent());
		assertEquals(menu.getString(R.string.menuTextName4),
				((android.widget.TextView) menu.findViewById(R.id.module_layout_nav_title)).getText().toString());
	}

	/**
	 * Skips the field checks and waits until the screen finishes, which only a successful login
	 * does; the same activity is returned for chaining.
	 */
	static LoginActivity logIn(LoginActivity login, String account, String password) {
		type(login, R.id.txtLoginName, account);
		type(login, R.id.txtPwd, password);
		tap(login.findViewById(R.id.btnLogin));
		waitFor("the login", login::isFinishing);
		return login;
	}

	@Test
	public void registerCompleteTheProfileAndLogInWithTheNewAccount() throws Exception {
		server();
		bindTheNoticeService();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.userRegister).performClick();
		ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
		UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class, toRegister.intent).setup().get();
		type(register, R.id.txtLoginName, "13900000001");
		type(register, R.id.txtPwd, "abcdef");
		type(register, R.id.txt_reg_NickName, "新妈妈");
		register.findViewById(R.id.userregister_btn_registerDone).performClick();
		// A role must be picked before the form is sent, so the first press only toasts.
		assertEquals("家庭角色很重要，请选择您的角色", ShadowToast.getTextOfLatestToast());
		register.findViewById(R.id.imgvMom).performClick();
		register.findViewById(R.id.userregister_btn_registerDone).performClick();
		// Registration reaches the server first, so the success screen is started asynchronously
		// and is peeked at before it is taken.
		waitFor("the success screen", () -> shadowOf(register).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult toDone = shadowOf(register).getNextStartedActivityForResult();
		UserRegisterSuccessActivity done = Robolectric.buildActivity(UserRegisterSuccessActivity.class, toDone.intent).setup().get();
		// DatePicker months start at zero: month 4 is May, which is why the child's ACHL4 is
		// expected to start with 2020-05-01.
		pickTheBirthday(done.findViewById(R.id.user_child_birthday), 2020, 4, 1);
		done.findViewById(R.id.imgvboy).performClick();
		done.findViewById(R.id.module_layout_right_custom_item).performClick();
		waitFor("the profile saved", done::isFinishing);
		JSONObject user = server().getStore().findUser("USR5", "13900000001");
		// The backend keeps texts URL-encoded, so the nickname is decoded before it is compared.
		assertEquals("新妈妈", decoded(user, "USR8"));
		// The new account takes over none of the seeded topics.
		assertTrue(server().getStore().find("topics", "TPC6", user.optString("USR1")).isEmpty());
		// server_ is used because this lambda cannot throw the checked IOException that server()
		// declares.
		waitFor("the child", () -> !server_().getStore().find("children", "ACHL10", user.optString("USR1")).isEmpty());
		assertTrue(server().getStore().find("children", "ACHL10", user.optString("USR1")).get(0).optString("ACHL4").startsWith("2020-05-01"));

		// Results are handed back down the chain, success screen to register and register to
		// login, and the login screen finishes on RESULT_OK.
		shadowOf(register).receiveResult(toDone.intent, Activity.RESULT_OK, null);
		shadowOf(login).receiveResult(toRegister.intent, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
		// Clearing the cached user makes the following login prove that the new credentials work,
		// not just that a user was left cached.
		CacheHelper.setCurrentUser(null, app());
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13900000001", "abcdef");
		assertEquals(user.getLong("USR1"), CacheHelper.getCurrentUserId());
	}

	/**
	 * Month is zero-based, as DatePickerDialog.updateDate expects, and idling the main looper runs
	 * work the positive button posted before the caller asserts.
	 */
	static void pickTheBirthday(View field, int year, int month, int day) {
		field.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Throws JSONException when the key is absent, and decodes UTF-8 percent escapes as the
	 * backend stores them.
	 */
	static String decoded(JSONObject row, String key) throws Exception {
		return java.net.URLDecoder.decode(row.getString(key), "UTF-8");
	}

	@Test
	public void editMyProfileWithTheCityPickerAndAddAChild() throws Exception {
		signIn();
		UserInfoActivity centre = SocialTest.centre();
		centre.findViewById(R.id.user_info_user_detail_more_button).performClick();
		ShadowActivity.IntentForResult toEdit = shadowOf(centre).getNextStartedActivityForResult();
		UserDetailsInfoSimpleActivity edit = Robolectric.buildActivity(UserDetailsInfoSimpleActivity.class, toEdit.intent).setup().get();
		type(edit, R.id.detail_nicheng, "新昵称");
		edit.findViewById(R.id.userregister_improve_btn_location).performClick();
		// The popup holds the province list as its first child and the city list as its second;
		// items 4 and 1 give the text the next assertion expects.
		ViewGroup picker = (ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView();
		((ListView) picker.getChildAt(0)).performItemClick(null, 4, 0);
		((ListView) picker.getChildAt(1)).performItemClick(null, 1, 0);
		assertEquals("广东，深圳", SocialTest.text(edit, R.id.userregister_improve_textView_location));
		edit.findViewById(R.id.userregister_improve_radiobtn_HaveBaby).performClick();
		View child = edit.findViewById(R.id.userregister_improve_AddBaby_view1);
		((EditText) child.findViewById(R.id.user_child_name)).setText("小宝");
		// Month 0 is January, so ACHL4 is later expected to start with 2021-01-02.
		pickTheBirthday(child.findViewById(R.id.user_child_birthday), 2021, 0, 2);
		child.findViewById(R.id.imgvboy).performClick();
		edit.findViewById(R.id.module_layout_right_custom_item).performClick();
		waitFor("the profile saved", edit::isFinishing);
		JSONObject me = SocialTest.store().findUser("USR1", "1001");
		assertEquals("新昵称", decoded(me, "USR8"));
		assertEquals("广东，深圳", decoded(me, "USR16"));
		waitFor("the child", () -> !SocialTest.store().find("children", "ACHL10", "1001").isEmpty());
		JSONObject saved = SocialTest.store().find("children", "ACHL10", "1001").get(0);
		assertEquals("小宝", decoded(saved, "ACHL2"));
		assertTrue(saved.getString("ACHL4").startsWith("2021-01-02"));
		// Feeding RESULT_OK back to the centre makes it show the new nickname.
		shadowOf(centre).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
		assertEquals("新昵称", SocialTest.text(centre, R.id.user_info_user_nick_name));
	}

	@Test
	public void aProfileRefusedForAnEmptyChildStillAsksToSaveOnBack() throws Exception {
		signIn();
		UserInfoActivity centre = SocialTest.centre();
		centre.findViewById(R.id.user_info_user_detail_more_button).performClick();
		UserDetailsInfoSimpleActivity edit = Robolectric.buildActivity(UserDetailsInfoSimpleActivity.class,
				shadowOf(centre).getNextStartedActivityForResult().intent).setup().get();
		type(edit, R.id.detail_nicheng, "新昵称");
		edit.findViewById(R.id.userregister_improve_radiobtn_HaveBaby).performClick();
		// The child row was opened without a birthday, so saving is refused with a toast.
		edit.findViewById(R.id.module_layout_right_custom_item).performClick();
		waitForToast("生日没有输入或格式不正确");
		edit.onBackPressed();
		// Back does not close the screen after the refused save, and the cached user's getAddress
		// still returns the seeded value.
		assertFalse(edit.isFinishing());
		assertEquals("测试家长", CacheHelper.getCurrentUser(edit).getAddress());
	}

	@Test
	public void completeTheProfileWithAChildAndGoOnToTheCommunity() throws Exception {
		signIn();
		UserRegisterImproveActivity improve = Robolectric.buildActivity(UserRegisterImproveActivity.class).setup().get();
		improve.findViewById(R.id.userregister_improve_radiobtn_HaveBaby).performClick();
		View child = improve.findViewById(R.id.userregister_improve_AddBaby_view1);
		((EditText) child.findViewById(R.id.user_child_name)).setText("小花");
		// Month 2 is March.
		pickTheBirthday(child.findViewById(R.id.user_child_birthday), 2022, 2, 3);
		child.findViewById(R.id.imgvgirl).performClick();
		improve.findViewById(R.id.module_layout_right_custom_item).performClick();
		waitFor("the next screen", () -> shadowOf(improve).peekNextStartedActivity() != null);
		assertEquals("com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListMainActivity",
				shadowOf(improve).getNextStartedActivity().getComponent().getClassName());
		waitFor("the child", () -> !SocialTest.store().find("children", "ACHL10", "1001").isEmpty());
		assertEquals("小花", decoded(SocialTest.store().find("children", "ACHL10", "1001").get(0), "ACHL2"));
		// showedToast looks through every toast shown, not only the latest, so a later toast
		// cannot hide this one.
		waitFor("the child's toast", () -> ShadowToast.showedToast("更新宝宝成功！"));
	}

	@Test
	public void changeTheCoverPicture() throws Exception {
		signIn();
		ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class).setup();
		// The edit button starts a picker whose EXTRA_OUTPUT uri names the file the image is
		// expected in; the test writes an 8x8 JPEG there in its place.
		screen.get().findViewById(R.id.user_info_user_custom_bg_image_edit).performClick();
		Intent pick = shadowOf(screen.get()).getNextStartedActivity();
		try (FileOutputStream out = new FileOutputStream(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Back from the gallery the platform starts the screen, then hands it the result.
		screen.pause().stop().restart().start();
		// The result comes after restart and start but before resume, matching the order the
		// comment above gives.
		shadowOf(screen.get()).receiveResult(pick, Activity.RESULT_OK, null);
		screen.resume();
		JSONObject me = SocialTest.store().findUser("USR1", "1001");
		waitFor("the cover saved", () -> me.has("USR34"));
		String url = me.getString("USR34");
		// The stored cover value is a URL whose last path segment names the file the server
		// received; that file must hold bytes.
		assertTrue(server().getFile(url.substring(url.lastIndexOf('/') + 1)).length > 0);
	}

	/**
	 * Wraps the IOException from server() in an IllegalStateException so it can be called inside
	 * lambdas that declare no checked exceptions.
	 */
	static stubserver.StubServer server_() {
		try {
			return server();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
