package com.cyviren.android.armisifamily;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.common.AmsMenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Shared task lists (community), the first tab. */
public class CommunityTest extends AppTest {

	@Test
	public void theFirstTabPagesThroughTheEssenceAndAllLists() throws Exception {
		server();
		AmsMenuActivity menu = Robolectric.buildActivity(AmsMenuActivity.class).setup().get();
		ListView list = menu.findViewById(R.id.cst_content_container_listview);
		waitFor("the essence lists", () -> list.getAdapter().getCount() > 2);
		assertEquals(3 + 2, list.getAdapter().getCount());
	}
}
