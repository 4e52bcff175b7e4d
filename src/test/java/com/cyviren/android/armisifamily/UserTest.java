package com.cyviren.android.armisifamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cyviren.android.armisifamily.busi.noticecenter.CyvirenMessageTestService;
import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.common.AmsMenuActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The user centre: login, register, my centre, profile. */
public class UserTest extends AppTest {

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void waitForToast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Lets activities bind the notice service, as the device would. */
	static void bindTheNoticeService() {
		CyvirenMessageTestService service = Robolectric.setupService(CyvirenMessageTestService.class);
		shadowOf(app()).setComponentNameAndServiceForBindService(
				new ComponentName(app(), CyvirenMessageTestService.class), service.onBind(null));
	}

	@Test
	public void logInFromThePersonCentreTab() throws Exception {
		server();
		bindTheNoticeService();
		AmsMenuActivity menu = Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
		menu.findViewById(R.id.module_menu_buttom_menu4_btn).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(menu).getNextStartedActivityForResult();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
		View button = login.findViewById(R.id.btnLogin);
		tap(button);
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
		shadowOf(menu).receiveResult(asked.intent, result.getResultCode(), result.getResultIntent());
		assertEquals(menu.getString(R.string.menuTextName4),
				((android.widget.TextView) menu.findViewById(R.id.module_layout_nav_title)).getText().toString());
	}
}
