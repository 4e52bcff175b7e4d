/*
 * Tests screens that several features use, each built directly with Robolectric: the emoji panel,
 * the advertisement page with and without a back button, the one-time operation tip, the camera
 * and crop flow, and the image viewing, deleting and zooming screens. MediaStoreProvider is
 * registered under the media store authority for the camera test. touch builds multi-finger
 * MotionEvents for the two zoom tests. imagesOnTheServer connects the app and writes bitmaps into
 * NetConfig.appName for the screens that load images by name.
 */
package com.cyviren.android.armisifamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.busi.systemmanager.AdvertisementView;
import com.cyviren.android.armisifamily.busi.topic.CreateTopicActivity;
import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListMainActivity;
import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.busi.user.UserRegisterActivity;
import com.cyviren.android.armisifamily.util.TipsDialog;

import com.cyviren.android.armisifamily.common.AmsMenuActivity;
import com.cyviren.android.armisifamily.common.AmsViewShareImageActivity;
import com.cyviren.android.armisifamily.common.DeleteImageActivity;
import com.cyviren.android.armisifamily.common.ImageDetailsActivity;
import com.cyviren.android.armisifamily.common.ZoomableImageView;
import com.cyviren.android.armisifamily.emoji.FaceRelativeLayout;
import com.cyviren.android.armisifamily.net.NetConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Screens and panels that several features share. */
public class SharedScreensTest extends AppTest {

	@Test
	public void theEmojiPanelInsertsAnEmojiIntoTheTextField() {
		AmsMenuActivity activity = Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
		// The emoji asset loads a second after a screen starts.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The input holds one character with the cursor after it, so the emoji goes in at the end.
		FaceRelativeLayout panel = FaceRelativeLayout.create(activity);
		EditText input = new EditText(activity);
		input.setText("好");
		input.setSelection(1);
		panel.bindInput(input);
		((android.view.ViewGroup) activity.findViewById(R.id.module_layout_content)).addView(panel);
		panel.toggleFacePanel(true);
		assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_facechoose).getVisibility());

		// Idling lets the pager create its pages; the first GridView child found is taken as the
		// first page.
		ShadowLooper.idleMainLooper();
		ViewPager pager = panel.findViewById(R.id.vp_contains_emoji);
		GridView firstPage = null;
		for (int i = 0; i < pager.getChildCount() && firstPage == null; i++)
			if (pager.getChildAt(i) instanceof GridView)
				firstPage = (GridView) pager.getChildAt(i);
		firstPage.performItemClick(null, 0, 0);
		// Item 0 must add the text "[smile]" with exactly one ImageSpan over it.
		assertEquals("好[smile]", input.getText().toString());
		assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);

		// The last key of a page deletes the whole emoji before the cursor.
		firstPage.performItemClick(null, firstPage.getAdapter().getCount() - 1, 0);
		// The delete key removes all seven characters of "[smile]" at once, leaving the original
		// character.
		assertEquals("好", input.getText().toString());
		// hideFacePanel must return true here, since the panel was open before the call.
		assertTrue(panel.hideFacePanel());
	}

	private static AdvertisementView openAd(boolean needBack) {
		// The page loads about:blank; needBack chooses between the back button and the bottom menu
		// bar.
		Intent intent = new Intent(app(), AdvertisementView.class).putExtra("url", "about:blank").putExtra("needBack", needBack);
		return Robolectric.buildActivity(AdvertisementView.class, intent).setup().get();
	}

	@Test
	public void theAdPageWithoutNeedBackShowsTheOlderBottomBar() {
		AdvertisementView ad = openAd(false);
		assertEquals("第三方合作", ((TextView) ad.findViewById(R.id.module_layout_nav_title)).getText().toString());
		assertEquals(View.GONE, ad.findViewById(R.id.module_layout_back).getVisibility());
		assertEquals(View.VISIBLE, ad.findViewById(R.id.module_menu_buttom).getVisibility());

		ad.findViewById(R.id.module_menu_buttom_menu1_btn).performClick();
		// No login is set up in this test, so the first bottom button opens the community list
		// without one.
		assertEquals(CommunityListMainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// The person centre needs a login.
		ad.findViewById(R.id.module_menu_buttom_menu4_btn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theAdPageWithNeedBackShowsTheBackButton() {
		AdvertisementView ad = openAd(true);
		assertEquals(View.VISIBLE, ad.findViewById(R.id.module_layout_back).getVisibility());
		assertEquals(View.GONE, ad.findViewById(R.id.module_menu_buttom).getVisibility());
		ad.findViewById(R.id.module_layout_back).performClick();
		assertTrue(ad.isFinishing());
	}

	@Test
	public void anOperationTipShowsOnceOnItsScreen() {
		UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		// The tip appears when the window gains focus, so the test calls
		// onWindowFocusChanged(true) itself.
		register.onWindowFocusChanged(true);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip instanceof TipsDialog && tip.isShowing());
		// A touch on the tip closes it and records that it was seen.
		tip.findViewById(android.R.id.content).performClick();
		((android.view.ViewGroup) tip.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertFalse(tip.isShowing());

		// After the reset, getLatestDialog stays null unless the second register screen shows a
		// new tip, and it must not, since the tip was seen.
		ShadowDialog.reset();
		Robolectric.buildActivity(UserRegisterActivity.class).setup().get().onWindowFocusChanged(true);
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** The device's media store, which scans the file a camera intent names. */
	public static class MediaStoreProvider extends android.content.ContentProvider {
		/**
		 * Returns a new Bundle holding the same media content URI under EXTRA_STREAM, whatever the
		 * method or arguments.
		 */
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		/**
		 * The other provider methods do nothing: query, getType and insert return null, and delete
		 * and update return 0.
		 */
		public boolean onCreate() { return true; }
		public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, android.content.ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void aPhotoFromTheCameraIsCroppedAndHandedToTheScreen() throws Exception {
		// The provider is registered before the screen starts, so calls to the media store
		// authority reach it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		signIn();
		CreateTopicActivity create = Robolectric.buildActivity(CreateTopicActivity.class,
				new Intent(app(), CreateTopicActivity.class).putExtra("forumId", 1L).putExtra("forumImageName", "forum_yuer")).setup().get();
		create.findViewById(R.id.create_topic_add_pic_item_add).performClick();
		// The add button opens a popup whose take-picture item starts the camera intent.
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.take_pic_or_album_tack_picture).performClick();
		Intent camera = shadowOf(create).getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// The camera result comes back as RESULT_OK with no data intent.
		shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);

		// The camera's picture goes on to the crop, which writes the cropped picture back.
		Intent crop = shadowOf(create).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop names its output file in EXTRA_OUTPUT; an 8 by 8 JPEG is written there before
		// the crop result returns, so the screen must count one picture.
		File picture = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(create).receiveResult(crop, Activity.RESULT_OK, null);
		assertEquals("已添加1张图片", ((TextView) create.findViewById(R.id.create_topic_add_pic_already_append_pic_count)).getText().toString());
	}

	@Test
	public void anEmptyCropIsRefused() throws Exception {
		signIn();
		CreateTopicActivity create = Robolectric.buildActivity(CreateTopicActivity.class,
				new Intent(app(), CreateTopicActivity.class).putExtra("forumId", 1L).putExtra("forumImageName", "forum_yuer")).setup().get();
		create.findViewById(R.id.create_topic_add_pic_item_add).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.take_pic_or_album_from_gallary).performClick();
		// The gallery result comes back as RESULT_OK with a null data intent, so there is nothing
		// to crop and the screen refuses with a toast.
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertEquals("图片处理失败，请选择本地相册", ShadowToast.getTextOfLatestToast());
	}

	/** The app connected to the server, with an image of the given size in the server and on the device. */
	private static void imagesOnTheServer(String... names) throws Exception {
		server();
		Robolectric.buildActivity(AmsMenuActivity.class).setup();
		// Waits until NetConfig.connectionManager exists and is connected, then writes each name
		// as a 200 by 100 JPEG under NetConfig.appName.
		waitFor("the connection", () -> NetConfig.connectionManager != null && NetConfig.connectionManager.isConnected());
		for (String name : names) {
			File file = new File(NetConfig.appName, name);
			try (FileOutputStream out = new FileOutputStream(file)) {
				Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
	}

	private static MotionEvent touch(int action, float... xy) {
		// Pairs of floats become pointers: four floats give n = 2, and pointer i has id i at
		// (xy[2i], xy[2i+1]); an odd last float is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down and event times are 0, meta and button state are 0, x and y precision are 1, and
		// device, edge flags, source and flags are 0.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void anImageOpensFullScreenZoomsWithTwoFingersAndATapClosesIt() throws Exception {
		imagesOnTheServer("photo2.jpg");
		ImageDetailsActivity details = Robolectric.buildActivity(ImageDetailsActivity.class,
				new Intent(app(), ImageDetailsActivity.class).putExtra("path", "photo2.jpg")).setup().visible().get();
		ZoomableImageView image = details.findViewById(R.id.img_detail_zoomView);
		// The width is read only after the image is drawn and laid out, since the zoom is measured
		// against that fitted width.
		waitFor("the image", () -> image.getDrawable() != null && image.getWidth() > 0);
		int fitted = image.getWidth();
		// One finger goes down at (100,100), a second at (150,100) with index 1 shifted into the
		// action, and the second moves to (200,100), so the gap doubles from 50 to 100 before both
		// lift. The width must therefore double, within 2 pixels.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 100));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 100));
		assertEquals(2 * fitted, image.getWidth(), 2);
		assertFalse(details.isFinishing());

		// A single tap after the zoom must close the screen.
		image.performClick();
		assertTrue(details.isFinishing());
	}

	@Test
	public void theDeleteScreenReturnsThePageShown() throws Exception {
		imagesOnTheServer("photo3.jpg", "photo4.jpg");
		// The names and paths are parallel arrays, and index 0 is the page shown first.
		Intent intent = new Intent(app(), DeleteImageActivity.class).putExtra("index", 0)
				.putExtra("deleteImageNameArr", new String[] { "photo3.jpg", "photo4.jpg" })
				.putExtra("deleteImagePathArr", new String[] { NetConfig.appName + "/photo3.jpg", NetConfig.appName + "/photo4.jpg" });
		DeleteImageActivity delete = Robolectric.buildActivity(DeleteImageActivity.class, intent).setup().get();
		ViewPager pages = delete.findViewById(R.id.delete_image_viewPager);
		assertEquals(2, pages.getAdapter().getCount());
		// The screen opens at index 0, but after moving to page 1 the result must carry
		// deleteImageIndex 1, so it reports the page shown.
		pages.setCurrentItem(1);
		delete.findViewById(R.id.delete_image_btn).performClick();
		assertTrue(delete.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
		assertEquals(1, shadowOf(delete).getResultIntent().getIntExtra("deleteImageIndex", -1));
	}

	@Test
	public void aShareImageIsFittedToTheScreenAndZoomsWithTwoFingers() throws Exception {
		File file = new File(app().getCacheDir(), "share.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 4000 by 2000 image must start with an X scale below 1, scaled down to fit.
			Bitmap.createBitmap(4000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 50, out);
		}
		AmsViewShareImageActivity view = Robolectric.buildActivity(AmsViewShareImageActivity.class,
				new Intent(app(), AmsViewShareImageActivity.class).putExtra("path", file.getPath())).setup().get();
		ImageView image = view.findViewById(R.id.imag);
		float[] m = new float[9];
		image.getImageMatrix().getValues(m);
		float fitted = m[android.graphics.Matrix.MSCALE_X];
		assertTrue(fitted < 1f);
		// The same spread from 50 to 100 pixels, but the matrix is read after the move alone: its
		// X scale must double, within 0.01.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 100));
		image.getImageMatrix().getValues(m);
		assertEquals(2 * fitted, m[android.graphics.Matrix.MSCALE_X], 0.01f);
	}
}
