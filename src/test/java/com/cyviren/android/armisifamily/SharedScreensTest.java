package com.cyviren.android.armisifamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.busi.systemmanager.AdvertisementView;
import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListMainActivity;
import com.cyviren.android.armisifamily.busi.user.LoginActivity;

import com.cyviren.android.armisifamily.common.AmsMenuActivity;
import com.cyviren.android.armisifamily.emoji.FaceRelativeLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Screens and panels that several features share. */
public class SharedScreensTest extends AppTest {

	@Test
	public void theEmojiPanelInsertsAnEmojiIntoTheTextField() {
		AmsMenuActivity activity = Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
		// The emoji asset loads a second after a screen starts.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		FaceRelativeLayout panel = FaceRelativeLayout.create(activity);
		EditText input = new EditText(activity);
		input.setText("好");
		input.setSelection(1);
		panel.bindInput(input);
		((android.view.ViewGroup) activity.findViewById(R.id.module_layout_content)).addView(panel);
		panel.toggleFacePanel(true);
		assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_facechoose).getVisibility());

		ShadowLooper.idleMainLooper();
		ViewPager pager = panel.findViewById(R.id.vp_contains_emoji);
		GridView firstPage = null;
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i) instanceof GridView)
				firstPage = (GridView) pager.getChildAt(i);
		firstPage.performItemClick(null, 0, 0);
		assertEquals("好[smile]", input.getText().toString());
		assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);

		// The last key of a page deletes the whole emoji before the cursor.
		firstPage.performItemClick(null, firstPage.getAdapter().getCount() - 1, 0);
		assertEquals("好", input.getText().toString());
		assertTrue(panel.hideFacePanel());
	}

	private static AdvertisementView openAd(boolean needBack) {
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
}
