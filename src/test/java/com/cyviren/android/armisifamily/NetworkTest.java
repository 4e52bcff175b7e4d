/*
 * Tests the app's start-up against the test server. A cached account makes the menu screen log in
 * by itself, the boot broadcast starts the notice push service, and a broadcast reporting no
 * connectivity clears the shared NetConfig.connectionManager.
 */
package com.cyviren.android.armisifamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.cyviren.android.armisifamily.busi.noticecenter.CyvirenMessageTestService;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.common.AmsMenuActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.net.NetConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The connection at start and the automatic login from the cached account. */
public class NetworkTest extends AppTest {

	@Test
	public void aCachedAccountLogsInAgainAtStart() throws Exception {
		// server() is called before the menu activity is built, so the server exists when the
		// login starts.
		server();
		UserInfo cached = new UserInfo(new JSONObject(
				"{\"USR1\":1001,\"USR3\":\"e10adc3949ba59abbe56e057f20f883e\",\"USR4\":\"parent@example.com\",\"USR5\":\"13800000000\",\"USR8\":\"测试家长\",\"USR25\":0,\"USR26\":0}"));
		// The account goes into the cache before the menu activity is built, because the login
		// this test waits for comes from that cache.
		CacheHelper.saveUserInfo(cached, app());
		Robolectric.buildActivity(AmsMenuActivity.class).setup();
		waitFor("the automatic login", CacheHelper::isLoggedIn);
		assertEquals(1001, CacheHelper.getCurrentUserId());
	}

	@Test
	public void theReceiverStartsThePushServiceAtBootAndStopsTheConnectionOffline() throws Exception {
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper lets the receiver handle the boot broadcast before the test
		// checks which service it started.
		ShadowLooper.idleMainLooper();
		assertEquals(CyvirenMessageTestService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

		server();
		Robolectric.buildActivity(AmsMenuActivity.class).setup();
		// The offline broadcast is sent only once a connected manager exists, so the null checked
		// below shows that the receiver cleared it, not that it was never set.
		waitFor("the connection", () -> NetConfig.connectionManager != null && NetConfig.connectionManager.isConnected());
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		ShadowLooper.idleMainLooper();
		assertNull(NetConfig.connectionManager);
	}
}
