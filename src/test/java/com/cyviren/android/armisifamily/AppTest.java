package com.cyviren.android.armisifamily;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cyviren.android.armisifamily.busi.noticecenter.NoticeSocketClient;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.net.NetConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Base of the tests that run the app, against the backend stand-in where a test asks for it: a
 * stub server with fresh data on the port that assets/config/cyviren.properties names. After each
 * test the app's connection and the server stop, and the push client is let go.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final int PORT = 30001;
	static StubServer server;

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static StubServer server() throws IOException {
		if (server == null)
			server = StubServer.start(PORT);
		return server;
	}

	/**
	 * Starts the server and signs the app in as the seeded account 1001, as a login would: the
	 * user as the server returns it becomes the current user.
	 */
	protected static UserInfo signIn() throws Exception {
		UserInfo user = new UserInfo(new JSONObject(server().getStore().findUser("USR1", "1001").toString()));
		CacheHelper.setCurrentUser(user, app());
		return user;
	}

	/** Runs the main looper until the condition holds (network replies arrive on other threads). */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** The push-notice connection's address is a setting: it points at this machine. */
	@Before
	public void pointThePushConnectionAtThisMachine() {
		app().getSharedPreferences(NetConfig.getModuleConfig(), Context.MODE_PRIVATE).edit()
				.putString(NetConfig.getServerAddressConfig(), "127.0.0.1:" + PORT).commit();
	}

	@After
	public void stopTheAppAndTheServer() {
		CacheHelper.setCurrentUser(null, app());
		// The menu manager is a singleton holding the first screen's context.
		MenuManager.resetInstance(null);
		if (NetConfig.connectionManager != null)
			NetConfig.connectionManager.connect();
		// The push client is a singleton whose threads never end. The next test's service gets a
		// client of its own, so a thread left from this test cannot close that test's connection.
		try {
			Field client = NoticeSocketClient.class.getDeclaredField("client");
			client.setAccessible(true);
			client.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		if (server != null) {
			server.stop();
			server = null;
		}
	}
}
