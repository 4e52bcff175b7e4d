// Part of the backend stand-in (see StubServer): the home page, statistics, training courses and consultants.
// Statistics are counted from the task lists ("tasklists", TaskList's TLL keys: 1 id, 3 label names,
// 5 update time, 8 creator, 13 executor, 15 status 1 = activated, 18 activator) and their tasks
// ("tasks", Task's TLT keys: 2 list id, 5 update time = when last done, 9 ids of the users who did
// it). Training courses (TrainingCourseDetail's ETTC keys) and consultants (Consultant's CSTC keys)
// come from data/traincourses.json and data/consultants.json.
package stubserver;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeHandlers {
	/** The system labels the family statistics count, in the order of StatisticsLogItem ATLS4..7. */
	static final String[] SYSTEM_LABELS = { "能力", "情感", "健康", "行为习惯" };
	private final Store store;

	HomeHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
		handlers.put("GetAppCensusByUserId", this::census);
		handlers.put("GetTaskListCensusBySystemLabel", this::censusBySystemLabel);
		handlers.put("GetCurMonthTaskListActivated", c -> weekly(activatedLists(c.userId, true), "TLL5"));
		handlers.put("GetCurMonthTaskFinished", c -> weekly(doneTasks(c.userId, true), "TLT5"));
		handlers.put("getTrainingCourseById", this::trainingCourse);
		handlers.put("GetConsultantsInfos", this::consultants);
	}

	// ---- statistics

	static boolean thisMonth(String time) {
		if (time == null || time.length() < 7)
			return false;
		return time.substring(0, 7).equals(new SimpleDateFormat("yyyy-MM").format(new Date()));
	}

	static String text(JSONObject row, String tag) {
		try {
			return URLDecoder.decode(row.optString(tag), "UTF-8");
		} catch (Exception e) {
			return row.optString(tag);
		}
	}

	static boolean doneBy(JSONObject task, long userId) {
		return Arrays.asList(text(task, "TLT9").split(",")).contains(String.valueOf(userId));
	}

	/** The task lists the user created, executes or activated. */
	List<JSONObject> myLists(long userId) {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject l : store.table("tasklists")) {
			if (l.optLong("TLL8") == userId || l.optLong("TLL13") == userId || l.optLong("TLL18") == userId)
				mine.add(l);
		}
		return mine;
	}

	List<JSONObject> tasksOf(List<JSONObject> lists) {
		List<Long> ids = new ArrayList<Long>();
		for (JSONObject l : lists)
			ids.add(l.optLong("TLL1"));
		List<JSONObject> tasks = new ArrayList<JSONObject>();
		for (JSONObject t : store.table("tasks")) {
			if (ids.contains(t.optLong("TLT2")))
				tasks.add(t);
		}
		return tasks;
	}

	List<JSONObject> activatedLists(long userId, boolean monthOnly) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject l : store.find("tasklists", "TLL15", "1", "TLL18", String.valueOf(userId))) {
			if (!monthOnly || thisMonth(l.optString("TLL5")))
				found.add(l);
		}
		return found;
	}

	List<JSONObject> doneTasks(long userId, boolean monthOnly) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject t : store.table("tasks")) {
			if (doneBy(t, userId) && (!monthOnly || thisMonth(t.optString("TLT5"))))
				found.add(t);
		}
		return found;
	}

	/**
	 * ACS1/2 tasks I did this month / in all, ACS3/4 lists I activated this month / in all, ACS5/6
	 * tasks done / tasks in all in my activated lists, ACS7 the one as a percentage of the other.
	 */
	Reply census(Call call) throws JSONException {
		synchronized (store) {
			long me = call.userId;
			List<JSONObject> active = activatedLists(me, false);
			int done = 0;
			List<JSONObject> tasks = tasksOf(active);
			for (JSONObject t : tasks)
				done += doneBy(t, me) ? 1 : 0;
			JSONObject d = new JSONObject();
			d.put("ACS1", doneTasks(me, true).size());
			d.put("ACS2", doneTasks(me, false).size());
			d.put("ACS3", activatedLists(me, true).size());
			d.put("ACS4", active.size());
			d.put("ACS5", done);
			d.put("ACS6", tasks.size());
			d.put("ACS7", tasks.isEmpty() ? 0 : done * 100 / tasks.size());
			return Reply.ok("ok", d);
		}
	}

	/**
	 * Per family member who did tasks of my task lists this month (mother and father, USR25 0 and
	 * 1): ATLS1 user id, ATLS2 avatar (USR9), ATLS3 role, ATLS4..7 tasks done in lists labelled
	 * with each system label.
	 */
	Reply censusBySystemLabel(Call call) throws JSONException {
		synchronized (store) {
			Map<Long, int[]> counts = new LinkedHashMap<Long, int[]>();
			for (JSONObject list : myLists(call.userId)) {
				List<String> labels = Arrays.asList(text(list, "TLL3").split(","));
				for (JSONObject t : tasksOf(Arrays.asList(list))) {
					if (!thisMonth(t.optString("TLT5")))
						continue;
					for (String id : text(t, "TLT9").split(",")) {
						if (id.isEmpty())
							continue;
						int[] c = counts.get(Long.valueOf(id));
						if (c == null)
							counts.put(Long.valueOf(id), c = new int[SYSTEM_LABELS.length]);
						for (int i = 0; i < SYSTEM_LABELS.length; i++)
							c[i] += labels.contains(SYSTEM_LABELS[i]) ? 1 : 0;
					}
				}
			}
			JSONArray d = new JSONArray();
			for (Map.Entry<Long, int[]> e : counts.entrySet()) {
				JSONObject user = store.findUser("USR1", String.valueOf(e.getKey()));
				if (user == null || (user.optInt("USR25") != 0 && user.optInt("USR25") != 1))
					continue;
				JSONObject item = new JSONObject();
				item.put("ATLS1", e.getKey());
				item.put("ATLS2", user.optString("USR9"));
				item.put("ATLS3", user.optInt("USR25"));
				for (int i = 0; i < SYSTEM_LABELS.length; i++)
					item.put("ATLS" + (4 + i), e.getValue()[i]);
				d.put(item);
			}
			return Reply.ok("ok", d);
		}
	}

	/** Rows of this month counted per week of the month up to today: ATC1 "第n周", ATC2 count. */
	static Reply weekly(List<JSONObject> rows, String timeTag) throws JSONException {
		int weeks = (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1) / 7 + 1;
		int[] counts = new int[weeks];
		for (JSONObject r : rows) {
			int day = Integer.parseInt(r.optString(timeTag).substring(8, 10));
			counts[Math.min(weeks, (day - 1) / 7 + 1) - 1]++;
		}
		JSONArray d = new JSONArray();
		for (int i = 0; i < weeks; i++)
			d.put(new JSONObject().put("ATC1", "第" + (i + 1) + "周").put("ATC2", counts[i]));
		return Reply.ok("ok", d);
	}

	// ---- training courses and consultants

	/** data is the course id. */
	Reply trainingCourse(Call call) throws JSONException {
		List<JSONObject> found = store.find("traincourses", "ETTC1", call.data.trim());
		if (found.isEmpty())
			return Reply.fail(10002, "没有该训练游戏");
		return Reply.ok("ok", new JSONObject(found.get(0).toString()));
	}

	/** All consultants in their display order (CSTC6). */
	Reply consultants(Call call) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>(store.table("consultants"));
		rows.sort((a, b) -> a.optInt("CSTC6") - b.optInt("CSTC6"));
		return Reply.ok("ok", new JSONArray(rows.toString()));
	}
}
