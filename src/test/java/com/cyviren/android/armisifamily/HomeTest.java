package com.cyviren.android.armisifamily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyviren.android.armisifamily.busi.statistics.StatisticsMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/** Home page, statistics, training courses and consultants. */
public class HomeTest extends AppTest {
	static final String NOW = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Task list 1 (健康, activated by me, tasks done by me and by the father 1002) and list 2. */
	private static void seedMyTaskLists() throws Exception {
		Store store = server().getStore();
		Map<String, String> father = new HashMap<String, String>();
		father.put("USR8", "爸爸");
		father.put("USR25", "1");
		store.addUser(father);
		store.table("tasklists").add(new JSONObject().put("TLL1", 1).put("TLL3", "健康,能力").put("TLL5", NOW)
				.put("TLL8", 1001).put("TLL15", 1).put("TLL18", 1001));
		store.table("tasklists").add(new JSONObject().put("TLL1", 2).put("TLL3", "情感").put("TLL5", "2000-01-01 10:00:00")
				.put("TLL8", 1001).put("TLL15", 1).put("TLL18", 1001));
		store.table("tasks").add(new JSONObject().put("TLT1", 1).put("TLT2", 1).put("TLT5", NOW).put("TLT9", "1001,1002"));
		store.table("tasks").add(new JSONObject().put("TLT1", 2).put("TLT2", 1).put("TLT5", NOW).put("TLT9", "1002"));
		store.table("tasks").add(new JSONObject().put("TLT1", 3).put("TLT2", 2).put("TLT5", "2000-01-01 10:00:00").put("TLT9", "1001"));
		store.table("tasks").add(new JSONObject().put("TLT1", 4).put("TLT2", 2).put("TLT5", NOW).put("TLT9", ""));
	}

	@Test
	public void statisticsShowMyFiguresByLabelAndForTheMonth() throws Exception {
		seedMyTaskLists();
		signIn();
		StatisticsMainActivity main = Robolectric.buildActivity(StatisticsMainActivity.class).setup().get();
		waitFor("the census", () -> text(main, R.id.statistics_main_executed_task_total).equals("2"));
		assertEquals("1", text(main, R.id.statistics_main_executed_task_month));
		assertEquals("1", text(main, R.id.statistics_main_activated_tasklist_month));
		assertEquals("2", text(main, R.id.statistics_main_activated_tasklist_total));
		assertEquals("2", text(main, R.id.statistics_main_executive_power_value));
		assertEquals("4", text(main, R.id.statistics_main_executive_power_value_total));
		assertEquals("50", text(main, R.id.statistics_main_percent_value));

		main.findViewById(R.id.statistics_main_family).performClick();
		Activity family = next(main, com.cyviren.android.armisifamily.busi.statistics.StatisticsFamilyBabyActivity.class);
		waitFor("the family census", () -> text(family, R.id.statistics_family_baby_jiankang_father_textview).equals("2个"));
		assertEquals("1个", text(family, R.id.statistics_family_baby_jiankang_mother_textview));
		assertEquals("2个", text(family, R.id.statistics_family_baby_nengli_father_textview));
		assertEquals("0个", text(family, R.id.statistics_family_baby_qinggan_mother_textview));

		main.findViewById(R.id.statistics_main_execute).performClick();
		Activity trend = next(main, com.cyviren.android.armisifamily.busi.statistics.StatisticsOneActivity.class);
		Object lists = trend.findViewById(R.id.statistics_one_activated_tasklist_pic);
		Object tasks = trend.findViewById(R.id.statistics_one_activated_task_pic);
		waitFor("the trends", () -> !((Map<?, ?>) ReflectionHelpers.getField(tasks, "valueMap")).isEmpty());
		Map<?, ?> done = ReflectionHelpers.getField(tasks, "valueMap");
		Map<?, ?> activated = ReflectionHelpers.getField(lists, "valueMap");
		assertEquals(1, done.values().stream().mapToInt(v -> (Integer) v).sum());
		assertEquals(1, activated.values().stream().mapToInt(v -> (Integer) v).sum());
	}
}
