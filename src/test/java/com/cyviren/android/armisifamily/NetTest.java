/*
 * Network-layer tests that run against two servers: the stub server and a socket server built by
 * hand on PORT. Frames carry a two-byte big-endian length, then CRLF-separated header lines ending
 * in a blank line, then the body. The frame helper builds these, field reads header values, and
 * serveByHand answers the connection and login frames. The @After hook closes that hand-built
 * socket so the next test can bind PORT again. The tests cover cached login, the splash cover,
 * pushed notices, forced logout, image upload and resumed download, server config parsing, and
 * decoder cases: split frames, gzip bodies with and without a length, and a bad status line.
 */
package com.cyviren.android.armisifamily;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.busi.noticecenter.CyvirenMessageTestService;
import com.cyviren.android.armisifamily.busi.systemmanager.AdvertisementView;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsMenuActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.DefaultPacketCodec;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.common.UiListeners;
import com.cyviren.android.armisifamily.net.CommandMessage;
import com.cyviren.android.armisifamily.net.MessageFrameDecoder;
import com.cyviren.android.armisifamily.net.NetConfig;
import com.cyviren.android.armisifamily.net.ServerConfig;
import com.cyviren.resource.FileResource;
import com.cyviren.resource.ResourceFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Reply;

/** The network layer's jobs against the stub server, and the frame codec's error paths. */
public class NetTest extends AppTest {
	/**
	 * Cached-account template. %s fills USR3 with the password value the cached login sends.
	 */
	private static final String ACCOUNT = "{\"USR1\":1001,\"USR3\":\"%s\",\"USR4\":\"parent@example.com\",\"USR8\":\"测试家长\",\"USR25\":0,\"USR26\":0}";
	private ServerSocket byHand;

	private static AmsMenuActivity startWithCachedAccount(String password) throws Exception {
		// The user is cached before the menu is built, so the menu logs in by itself with these
		// credentials.
		CacheHelper.saveUserInfo(new UserInfo(new JSONObject(String.format(ACCOUNT, password))), app());
		return Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
	}

	private static CyvirenFamilyAndroidActivity startAfterTheGuide() {
		// Counting one first start makes the splash skip its first-run guide.
		CacheHelper.incrementAccessCount(MenuManager.TrackingEvent.App_First_Start, app());
		return Robolectric.buildActivity(CyvirenFamilyAndroidActivity.class).setup().get();
	}

	@After
	public void closeTheServerByHand() throws Exception {
		if (byHand != null)
			byHand.close();
	}

	@Test
	public void aWrongCachedPasswordIsRefused() throws Exception {
		server();
		startWithCachedAccount("wrong");
		waitFor("the login reply", () -> !server.repliesTo("Login").isEmpty());
		// 10002 is the refusal code the stub server sends for a wrong password.
		Reply reply = server.repliesTo("Login").get(0);
		assertEquals(10002, reply.msgCode);
		ShadowLooper.idleMainLooper();
		// The sleep gives the client time to send a follow-up request. None may arrive after a
		// refused login.
		Thread.sleep(300);
		assertTrue(server.repliesTo("RequestMessage").isEmpty());
	}

	@Test
	public void theSplashShowsTheServedCoverAndAClickOpensTheAdAndIsReported() throws Exception {
		server();
		CyvirenFamilyAndroidActivity splash = startAfterTheGuide();
		ImageView cover = splash.findViewById(R.id.mainTxtView);
		// The drawable starts as R.drawable.start, so a bitmap from any other source means the
		// served cover has loaded.
		waitFor("the cover image", () -> cover.getDrawable() instanceof BitmapDrawable
				&& shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.start);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.mainTxtSkip).getVisibility());

		cover.performClick();
		Intent ad = shadowOf(splash).getNextStartedActivity();
		assertEquals(AdvertisementView.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://localhost/ad/1.html", ad.getStringExtra("url"));
		// Building the web page view is what sends the click report to the server.
		Robolectric.buildActivity(AdvertisementView.class, ad).setup();
		waitFor("the click report", () -> !server.getStore().getCoverActions().isEmpty());
		assertEquals("0", server.getStore().getCoverActions().get(0)[1]);
		assertEquals("1", server.getStore().getCoverActions().get(0)[2]);
	}

	@Test
	public void withoutACoverTheSplashGoesOnOnce() throws Exception {
		server().setAppCover(null);
		CyvirenFamilyAndroidActivity splash = startAfterTheGuide();
		waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(AmsMenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Fifteen idle seconds let any further timed redirect run. None does, so the splash moves
		// on exactly once.
		ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ImageView cover = splash.findViewById(R.id.mainTxtView);
		assertEquals(R.drawable.start, shadowOf(cover.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aPushedNoticeIsANotificationThatOpensThePersonCentre() throws Exception {
		server();
		CacheHelper.saveUserInfo(signIn(), app());
		startAfterTheGuide();
		// The splash starts the message service. The test builds it by hand from that same intent.
		Intent start = shadowOf(app()).getNextStartedService();
		assertEquals(CyvirenMessageTestService.class.getName(), start.getComponent().getClassName());
		CyvirenMessageTestService service = Robolectric.buildService(CyvirenMessageTestService.class, start).create().get();
		waitFor("the push connection", () -> server.isPushConnected(1001));

		server.pushNotice(1001, new JSONObject().put("SMSG2", "邀请你加入家庭").put("SMSG6", 33).put("SMSG9", 7).put("SMSG14", "小明"));
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor("the notification", () -> !shadowOf(nm).getAllNotifications().isEmpty());
		// Notification id 1004 is the one this notice type gets. Its text joins SMSG14 and SMSG2
		// with a full-width colon.
		Notification n = shadowOf(nm).getNotification(1004);
		assertEquals("小明：邀请你加入家庭", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notice is also stored once under the receiving user (SMSG7) and its type (SMSG6).
		assertEquals(1, server.getStore().find("notices", "SMSG7", "1001", "SMSG6", "33").size());
		server.pushNotice(1001, new JSONObject().put("SMSG2", "新消息"));
		// A notice without SMSG6 gets its own notification, so the count reaches 2 rather than
		// replacing 1004.
		waitFor("a notice of another type", () -> shadowOf(nm).getAllNotifications().size() == 2);

		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		Intent bind = new Intent(app(), CyvirenMessageTestService.class);
		// Registers the built service for binding, so the menu opened below can bind to it.
		shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
		AmsMenuActivity menu = Robolectric.buildActivity(AmsMenuActivity.class, open).setup().get();
		assertEquals(menu.getString(R.string.menuTextName4),
				((TextView) menu.findViewById(R.id.module_layout_nav_title)).getText().toString());
		ShadowLooper.idleMainLooper();
		// After the menu has idled, notification 1004 is cancelled.
		assertNull(shadowOf(nm).getNotification(1004));
	}

	@Test
	public void aForcedLogoutShowsTheLoggedInElsewhereDialog() throws Exception {
		server();
		startWithCachedAccount("e10adc3949ba59abbe56e057f20f883e");
		// The automatic login must finish first, so the forced logout hits a live session.
		waitFor("the automatic login", CacheHelper::isLoggedIn);
		server.forceLogout(1001);
		waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("您的帐号在另外一台设备登录"));
	}

	@Test
	public void anUploadedImageComesBackIntoAnAmsImageView() throws Exception {
		server();
		signIn();
		AmsMenuActivity menu = Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
		waitFor("the connection", () -> NetConfig.connectionManager.isConnected());
		// NetConfig.appName is the local image directory. The picked photo is written there as a
		// 200 by 200 JPEG.
		File photo = new File(NetConfig.appName, "photo1.jpg");
		ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);

		AmsImageView picked = new AmsImageView(menu);
		// Requests the 320x320 size. The server is expected to produce photo1_320x320.jpg from the
		// upload.
		picked.loadImage(NetConfig.appName, "photo1.jpg", ImageSize.ImageSizeEnum.Width_320x320, 1);
		boolean[] uploaded = new boolean[1];
		picked.setListener(new UiListeners.EmptyUiListener() {
			@Override
			public void notifyUIFinished() {
				uploaded[0] = true;
			}
		});
		picked.submitRequest();
		waitFor("the upload", () -> uploaded[0]);
		// The server's copy must match the local file byte for byte.
		assertArrayEquals(Files.readAllBytes(photo.toPath()), server.getFile("photo1.jpg"));
		waitFor("the thumbnails", () -> server.getFile("photo1_320x320.jpg") != null);

		AmsImageView shown = new AmsImageView(menu);
		shown.displayImage("photo1.jpg", ImageSize.ImageSizeEnum.Width_320x320);
		waitFor("the downloaded image", () -> shown.getDrawable() instanceof BitmapDrawable);
		// The shown image is the 320-wide thumbnail, and the local copy equals the server's bytes.
		assertEquals(320, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
		assertArrayEquals(server.getFile("photo1_320x320.jpg"),
				Files.readAllBytes(new File(NetConfig.appName, "photo1_320x320.jpg").toPath()));
	}

	@Test
	public void aResumedDownloadFetchesTheMissingPacketsIntoTheirPlaces() throws Exception {
		server();
		signIn();
		AmsMenuActivity menu = Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
		waitFor("the connection", () -> NetConfig.connectionManager.isConnected());
		// noise keeps the thumbnail over several packets
		BufferedImage noise = new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB);
		// A fixed seed makes the noise repeatable.
		Random random = new Random(1);
		for (int x = 0; x < 320; x++)
			for (int y = 0; y < 320; y++)
				noise.setRGB(x, y, random.nextInt());
		ImageIO.write(noise, "jpg", new File(NetConfig.appName, "photo2.jpg"));
		AmsImageView picked = new AmsImageView(menu);
		picked.loadImage(NetConfig.appName, "photo2.jpg", ImageSize.ImageSizeEnum.Width_320x320, 1);
		picked.submitRequest();
		waitFor("the thumbnails", () -> server.getFile("photo2_320x320.jpg") != null);

		// An earlier download stopped when only packet 1 (of 7168 bytes) had come, before packet 0.
		byte[] served = server.getFile("photo2_320x320.jpg");
		// Packets are 7168 bytes, so the first 14336 bytes cover packets 0 and 1. Packet 0 (bytes
		// 0–7167) is then zeroed to look never received.
		byte[] part = Arrays.copyOf(served, 2 * 7168);
		Arrays.fill(part, 0, 7168, (byte) 0);
		File kept = new File(NetConfig.appName, "photo2_320x320.jpg");
		Files.write(kept.toPath(), part);
		// The side file named after the image plus bk.ctf records packet 1 as held.
		Files.write(new File(kept.getPath() + "bk.ctf").toPath(), "photo2_320x320.jpg:1-1".getBytes(StandardCharsets.UTF_8));

		AmsImageView shown = new AmsImageView(menu);
		shown.displayImage("photo2.jpg", ImageSize.ImageSizeEnum.Width_320x320);
		waitFor("the downloaded image", () -> shown.getDrawable() instanceof BitmapDrawable);
		// The result equals the served file, so packet 0 and every packet after 1 were fetched and
		// written at their own offsets while packet 1 was kept.
		assertArrayEquals(served, Files.readAllBytes(kept.toPath()));
	}

	// The frame codec's error paths, with a server made by hand that answers the cached login.

	private static final String LOGIN = "{\"r\":true,\"msg\":\"ok\",\"msgCode\":10001,\"d\":{\"USR1\":1001,\"USR2\":\"测试家长\"}}";

	/**
	 * Lets each test choose how the login reply is written. sid is the request's field 101, which
	 * the reply echoes as field 111.
	 */
	interface LoginReply {
		void write(OutputStream out, String sid) throws Exception;
	}

	/**
	 * The length prefix covers the header and body but not its own two bytes, and only values
	 * below 65536 fit. Example: a 20-byte header with a 5-byte body gives n = 25, bytes 0 and 25,
	 * then 27 bytes in all.
	 */
	private static byte[] frame(String head, byte[] body) {
		byte[] h = head.getBytes(StandardCharsets.UTF_8);
		int n = h.length + body.length;
		byte[] f = new byte[n + 2];
		f[0] = (byte) (n >> 8);
		f[1] = (byte) n;
		System.arraycopy(h, 0, f, 2, h.length);
		System.arraycopy(body, 0, f, 2 + h.length, body.length);
		return f;
	}

	/**
	 * The search needs CRLF before the key and after the value. Adding key.length() + 3 skips the
	 * CRLF, the key and '='. Example: with key "100", i lands 6 characters past the CRLF, at the
	 * value's first character.
	 */
	private static String field(String head, String key) {
		int i = head.indexOf("\r\n" + key + "=") + key.length() + 3;
		return head.substring(i, head.indexOf("\r\n", i));
	}

	/** Answers the Connection frame and hands the Login request's id to reply. */
	private void serveByHand(LoginReply reply) throws Exception {
		// Backlog 1 on loopback. The thread below serves a single accepted connection.
		byHand = new ServerSocket(PORT, 1, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(() -> {
			try (Socket s = byHand.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				OutputStream out = s.getOutputStream();
				while (true) {
					// Reads one length-prefixed frame at a time, just as frame builds them.
					byte[] f = new byte[in.readUnsignedShort()];
					in.readFully(f);
					// ISO_8859_1 maps each byte to one char, so string offsets match byte offsets.
					// The prepended CRLF lets field match the first header line.
					String head = "\r\n" + new String(f, StandardCharsets.ISO_8859_1);
					// In the string the blank line starts 2 chars later than in f, so adding 2 to
					// its index gives the body's first byte in f (the blank line's 4 bytes end
					// there).
					int end = head.indexOf("\r\n\r\n") + 2;
					// A frame with field 100 equal to 7 gets a fixed answer frame with no body.
					if (field(head, "100").equals("7"))
						out.write(frame("3004\r\n100=7\r\n111=98\r\n\r\n", new byte[0]));
					else if (field(head, "100").equals("8")) {
						byte[] json = new byte[Integer.parseInt(field(head, "105"))];
						// Request bodies are gzip data. Field 105 gives the inflated length, which
						// readFully fills exactly.
						new DataInputStream(new GZIPInputStream(new java.io.ByteArrayInputStream(f, end, f.length - end))).readFully(json);
						if (new JSONObject(new String(json, StandardCharsets.UTF_8)).getString("cmd").equals("Login"))
							reply.write(out, field(head, "101"));
					}
				}
			} catch (Exception e) {
				// closed
			}
		});
		// As a daemon, the thread never keeps the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	@Test
	public void anSpnEntryIsTheServersIdThenItsPort() throws Exception {
		// The config loader reads its file through NetConfig.messageLogger. It is swapped for one
		// that serves fixed text.
		ResourceFactory assets = NetConfig.messageLogger;
		Field instance = ServerConfig.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Object loaded = instance.get(null);
		NetConfig.messageLogger = name -> new FileResource() {
			@Override
			public InputStream openStream() {
				return new ByteArrayInputStream("sc=1\nspc=1\ns0=127.0.0.1\nsp0=1/30002\n".getBytes(StandardCharsets.ISO_8859_1));
			}
		};
		// Clearing the singleton makes getInstance load again from the swapped source.
		instance.set(null, null);
		try {
			// The port comes from the part of the sp0 entry after the slash.
			assertEquals(30002, ServerConfig.getInstance().getPrimaryServer().getSocketAddress().getPort());
		} finally {
			// Both statics are restored, even on failure, so later tests see the real config.
			instance.set(null, loaded);
			NetConfig.messageLogger = assets;
		}
	}

	@Test
	public void aFrameInTwoPiecesIsReadWhole() throws Exception {
		serveByHand((out, sid) -> {
			byte[] f = frame("3004\r\n100=8\r\n111=" + sid + "\r\n\r\n", LOGIN.getBytes(StandardCharsets.UTF_8));
			// Only 7 bytes of the frame arrive, then a pause, so the client must hold the partial
			// frame and join the rest.
			out.write(f, 0, 7);
			out.flush();
			Thread.sleep(300);
			out.write(f, 7, f.length - 7);
		});
		startWithCachedAccount("e10adc3949ba59abbe56e057f20f883e");
		// The nickname comes from LOGIN's d object, which shows the whole reply was parsed.
		waitFor("the login", () -> "测试家长".equals(CacheHelper.getCurrentUser(app()).getNickname()));
	}

	@Test
	public void aFrameSplitAfterItsFirstLengthByteIsReadWholeOnBothConnections() throws Exception {
		serveByHand((out, sid) -> {
			byte[] f = frame("3004\r\n100=8\r\n111=" + sid + "\r\n\r\n", LOGIN.getBytes(StandardCharsets.UTF_8));
			// The split falls inside the two-byte length itself.
			out.write(f, 0, 1);
			out.flush();
			Thread.sleep(300);
			out.write(f, 1, f.length - 1);
		});
		startWithCachedAccount("e10adc3949ba59abbe56e057f20f883e");
		waitFor("the login", () -> "测试家长".equals(CacheHelper.getCurrentUser(app()).getNickname()));

		// the push connection reads its frames by hand
		MessageFrameDecoder push = new MessageFrameDecoder(new DefaultPacketCodec());
		byte[] notice = frame("100=52\r\n109=2\r\n\r\n", "{}".getBytes(StandardCharsets.UTF_8));
		// One byte cannot give a length, so nothing is returned yet. The decoder keeps that byte
		// for the next call.
		assertTrue(push.splitFrames(ByteBuffer.wrap(Arrays.copyOf(notice, 1))).isEmpty());
		ArrayList frames = push.splitFrames(ByteBuffer.wrap(Arrays.copyOfRange(notice, 1, notice.length)));
		assertEquals(1, frames.size());
		assertEquals("{}", ((CommandMessage) frames.get(0)).getBodyString());
	}

	@Test
	public void aGzipBodyIsInflated() throws Exception {
		serveByHand((out, sid) -> {
			byte[] json = LOGIN.getBytes(StandardCharsets.UTF_8);
			ByteArrayOutputStream gz = new ByteArrayOutputStream();
			try (GZIPOutputStream z = new GZIPOutputStream(gz)) {
				z.write(json);
			}
			// Field 103 set to 1 marks the body as gzip, and field 105 gives its inflated length.
			out.write(frame("3004\r\n100=8\r\n103=1\r\n105=" + json.length + "\r\n111=" + sid + "\r\n\r\n", gz.toByteArray()));
		});
		startWithCachedAccount("e10adc3949ba59abbe56e057f20f883e");
		waitFor("the login", () -> "测试家长".equals(CacheHelper.getCurrentUser(app()).getNickname()));
	}

	@Test
	public void aGzipBodyWithoutItsLengthIsInflatedWhole() throws Exception {
		serveByHand((out, sid) -> {
			// The repeated text makes the inflated body far larger than its gzip bytes. With no
			// 105 length, the reply is only whole if the body is inflated to its end.
			byte[] json = LOGIN.replace("\"ok\"", "\"" + "ok".repeat(100) + "\"").getBytes(StandardCharsets.UTF_8);
			ByteArrayOutputStream gz = new ByteArrayOutputStream();
			try (GZIPOutputStream z = new GZIPOutputStream(gz)) {
				z.write(json);
			}
			out.write(frame("3004\r\n100=8\r\n103=1\r\n111=" + sid + "\r\n\r\n", gz.toByteArray()));
		});
		startWithCachedAccount("e10adc3949ba59abbe56e057f20f883e");
		waitFor("the login", () -> "测试家长".equals(CacheHelper.getCurrentUser(app()).getNickname()));
	}

	@Test
	public void aReplyWithABadStatusLineIsDroppedAndTheConnectionGoesOn() throws Exception {
		CountDownLatch bad = new CountDownLatch(1);
		CountDownLatch again = new CountDownLatch(1);
		serveByHand((out, sid) -> {
			byte[] json = LOGIN.getBytes(StandardCharsets.UTF_8);
			// Status line "OK" in place of 3004. The latches hold the good reply until the test
			// has checked that this one was dropped.
			out.write(frame("OK\r\n100=8\r\n111=" + sid + "\r\n\r\n", json));
			bad.countDown();
			again.await();
			out.write(frame("3004\r\n100=8\r\n111=" + sid + "\r\n\r\n", json));
		});
		startWithCachedAccount("e10adc3949ba59abbe56e057f20f883e");
		waitFor("the bad reply", () -> bad.getCount() == 0);
		// The sleep and idle give the bad reply time to be handled before the check.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertFalse("测试家长".equals(CacheHelper.getCurrentUser(app()).getNickname()));
		// The good reply goes over the same connection, which shows the connection stayed usable.
		again.countDown();
		waitFor("the login", () -> "测试家长".equals(CacheHelper.getCurrentUser(app()).getNickname()));
	}
}
