package com.cyviren.android.armisifamily;

import static com.cyviren.android.armisifamily.SocialTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cyviren.android.armisifamily.busi.tasklist.AppRecommendActivity;
import com.cyviren.android.armisifamily.busi.user.*;
import com.cyviren.android.armisifamily.common.AmsMenuActivity;
import com.cyviren.android.armisifamily.common.AmsShareActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.UserInfo;
import com.cyviren.android.armisifamily.net.NetConfig;
import com.cyviren.android.armisifamily.util.PasswordEncoder;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, feedback, about, copyright, the more menu and app recommendations. */
public class SettingsTest extends AppTest {

	/** Opens the settings from the person-centre tab, as a user does. */
	static SettingActivity settings() throws Exception {
		// The user signs in before the menu is built, since the person-centre tab needs a login.
		signIn();
		AmsMenuActivity menu = Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
		menu.findViewById(R.id.module_menu_buttom_menu4_btn).performClick();
		menu.findViewById(R.id.person_setting_layout_btn_SystemSetting).performClick();
		return next(menu, SettingActivity.class);
	}

	/**
	 * Every confirmation is accepted through the latest dialog's positive button, then the main
	 * looper is idled so the work the click posts runs before the caller checks it.
	 */
	static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void changeThePasswordOnlyWithTheOldOne() throws Exception {
		SettingActivity settings = settings();
		settings.findViewById(R.id.setting_textview_modify_pwd).performClick();
		// One dialog is used for both tries: a wrong old password must be refused with a toast,
		// then only the old field is corrected and sent again.
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.modify_pwd_dialog_old_pwd)).setText("wrong1");
		((EditText) dialog.findViewById(R.id.modify_pwd_dialog_new_pwd)).setText("654321");
		((EditText) dialog.findViewById(R.id.modify_pwd_dialog_new_pwd_confirm)).setText("654321");
		dialog.findViewById(R.id.modify_pwd_dialog_confirm_button).performClick();
		waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) dialog.findViewById(R.id.modify_pwd_dialog_old_pwd)).setText("123456");
		dialog.findViewById(R.id.modify_pwd_dialog_confirm_button).performClick();
		waitFor("the change", () -> !dialog.isShowing());
		// The store keeps the password encoded, so the expected value is PasswordEncoder's
		// encoding of the new password.
		assertEquals(PasswordEncoder.encode("654321"), store().findUser("USR1", "1001").getString("USR3"));
	}

	@Test
	public void pushSettingsShowAndSwitchTheTypes() throws Exception {
		SettingActivity settings = settings();
		// The record is set to "33" after the settings open but before the push screen loads it.
		// With that value, focus-me must show on and private messages off, and the two switches
		// below must leave "5".
		JSONObject me = store().findUser("USR1", "1001").put("push", "33");
		settings.findViewById(R.id.setting_textview_push_msg_config).performClick();
		PushMsgCfgActivity push = next(settings, PushMsgCfgActivity.class);
		View privateMsg = push.findViewById(R.id.push_msg_cfg_private_msg_button), focusMe = push.findViewById(R.id.push_msg_cfg_focus_me_button);
		// The switches fill after a server reply, so the test waits for focus-me before it checks
		// private messages.
		waitFor("the settings", focusMe::isSelected);
		assertFalse(privateMsg.isSelected());
		privateMsg.performClick();
		waitFor("switched on", privateMsg::isSelected);
		focusMe.performClick();
		waitFor("switched off", () -> !focusMe.isSelected());
		assertEquals("5", me.getString("push"));
	}

	@Test
	public void bindAndUnbindAnSnsAccountAndBindAnEmail() throws Exception {
		SettingActivity settings = settings();
		store().findUser("USR1", "1001").remove("USR4"); // an account without an e-mail
		signIn();
		settings.findViewById(R.id.setting_textview_bind_sns).performClick();
		BindSNSActivity bind = next(settings, BindSNSActivity.class);
		View qzone = bind.findViewById(R.id.bind_sns_button_qq_space);
		// A click on the unbound QZone button binds it: the button turns selected, its label shows
		// the account, and one snsbinds row links it to 1001. A second click asks for
		// confirmation, and unbinding removes that row.
		qzone.performClick();
		waitFor("the binding", qzone::isSelected);
		assertEquals("QZone_user", text(bind, R.id.bind_sns_textview_qq_space));
		assertEquals(1, store().find("snsbinds", "A3rd2", "1001").size());
		qzone.performClick();
		confirm();
		waitFor("the unbinding", () -> !qzone.isSelected());
		assertTrue(store().find("snsbinds", "A3rd2", "1001").isEmpty());

		bind.findViewById(R.id.bind_sns_button_email).performClick();
		AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) input.findViewById(android.R.id.custom)).getChildAt(0)).setText("new@example.com");
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the e-mail", () -> "new@example.com".equals(store().findUser("USR1", "1001").optString("USR4")));
	}

	@Test
	public void shareTheAppAndItsRecommendation() throws Exception {
		SettingActivity settings = settings();
		settings.findViewById(R.id.setting_textview_invite_friend).performClick();
		waitFor("the share menu", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		// Item 1 of the share menu starts AmsShareActivity for a result, and the recommendation
		// text travels as the nickname of a UserInfo extra.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent share = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(AmsShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("推荐一个好用的家庭应用，快来下载吧", ((UserInfo) share.getSerializableExtra("shareItem")).getNickname());

		settings.findViewById(R.id.setting_textview_app_recommend).performClick();
		AppRecommendActivity apps = next(settings, AppRecommendActivity.class);
		ListView list = apps.findViewById(R.id.app_recommend_listview);
		// The list fills after a server reply, so the test waits for its one row; a click on that
		// row opens the row's address.
		waitFor("the recommendation", () -> rows(list) == 1);
		list.performItemClick(null, 0, 0);
		assertEquals("http://127.0.0.1:30001/app", shadowOf(apps).getNextStartedActivity().getDataString());
	}

	@Test
	public void theCacheSizeAddsUpTheFilesInFolders() throws Exception {
		settings();
		// Each of the two folders gets 768 << 10 = 786432 bytes, 1.5 MiB in all. The label must
		// read 1M, so files in subfolders count and the half megabyte is dropped.
		for (String folder : new String[] { "a", "b" }) {
			File dir = new File(NetConfig.appName, folder);
			dir.mkdirs();
			java.nio.file.Files.write(new File(dir, "cached.jpg").toPath(), new byte[768 << 10]);
		}
		// A second settings screen is built after the files exist, and its label is the one
		// checked.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("清除缓存(1M)", text(settings, R.id.setting_textview_clear_cache));
	}

	@Test
	public void clearTheCacheAndQuit() throws Exception {
		SettingActivity settings = settings();
		File cached = new File(NetConfig.appName, "cached.jpg");
		// 3 << 20 bytes is 3 MiB; after clearing, the file must be gone and the same screen's
		// label must read 0M.
		java.nio.file.Files.write(cached.toPath(), new byte[3 << 20]);
		settings.findViewById(R.id.setting_textview_clear_cache).performClick();
		confirm();
		assertFalse(cached.exists());
		assertEquals("清除缓存(0M)", text(settings, R.id.setting_textview_clear_cache));

		settings.findViewById(R.id.setting_button_quit).performClick();
		confirm();
		// Quitting must set the current user id to 0, finish with RESULT_OK and send exactly one
		// Logout request, which may arrive later.
		assertEquals(0, CacheHelper.getCurrentUserId());
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		waitFor("the logout", () -> UserTest.server_().repliesTo("Logout").size() == 1);
	}

	@Test
	public void feedbackFromTheMoreMenuThenAboutAndCopyright() throws Exception {
		signIn();
		PersonMoreMenuActivity more = Robolectric.buildActivity(PersonMoreMenuActivity.class).setup().get();
		more.findViewById(R.id.person_setting_layout_btn_feedback).performClick();
		SuggestionActivity feedback = next(more, SuggestionActivity.class);
		feedback.findViewById(R.id.module_layout_right_custom_item).performClick();
		// Sending empty text is refused with a toast; once there is text, the screen finishes and
		// one suggestion row is stored.
		assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.suggestion_text)).setText("希望多一些清单");
		feedback.findViewById(R.id.module_layout_right_custom_item).performClick();
		waitFor("the feedback sent", feedback::isFinishing);
		assertEquals(1, store().table("suggestions").size());

		more.findViewById(R.id.person_setting_layout_btn_SystemSetting).performClick();
		SettingActivity settings = next(more, SettingActivity.class);
		settings.findViewById(R.id.setting_textview_about).performClick();
		// next yields the started activity of the given class, so the about screen is built and
		// its version label read in one step.
		assertEquals("版本 V1.0", text(next(settings, AboutActivity.class), R.id.AppAbout_txt_Version));
		settings.findViewById(R.id.setting_textview_copyright).performClick();
		next(settings, CopyrightActivity.class);
	}
}
