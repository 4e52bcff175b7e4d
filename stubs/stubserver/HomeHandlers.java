// Part of the backend stand-in (see StubServer): the home page, statistics, training courses and consultants.
// Statistics are counted from the task lists ("tasklists", TaskList's TLL keys: 1 id, 3 label names,
// 5 update time, 8 creator, 13 executor, 15 status 1 = activated, 18 activator) and their tasks
// ("tasks", Task's TLT keys: 2 list id, 5 update time = when last done, 9 ids of the users who did
// it). Training courses (TrainingCourseDetail's ETTC keys) and consultants (Consultant's CSTC keys)
// come from data/traincourses.json and data/consultants.json. The home page reads the user's finished
// tests ("batches", AppraisalTestRecord's ETTRR keys: 1 report id, 2 status 1 = done, 3 test type,
// 4 user, "_scores" percent per dimension code; the dimensions are those of data/evaltests.json) and
// recommends shared lists ("sharedlists", ShareTaskList2's TLSL keys; TLSL18 label ids, "labels"
// TLLB1 name / TLLB6 id): for a dimension, the lists whose title or description names it or one of
// whose labels is part of its name, taking turns after the one recommended last time.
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
		handlers.put("GetCurMonthTaskListActivated", c -> {
			synchronized (store) {
				return weekly(activatedLists(c.userId, true), "TLL5");
			}
		});
		handlers.put("GetCurMonthTaskFinished", c -> {
			synchronized (store) {
				return weekly(doneTasks(c.userId, true), "TLT5");
			}
		});
		handlers.put("getTrainingCourseById", this::trainingCourse);
		handlers.put("GetConsultantsInfos", this::consultants);
		handlers.put("getAppHomePageMain", this::homePage);
		handlers.put("getAppHomeByDimen", this::homeByDimen);
		handlers.put("ReadSharedTaskList", this::readSharedList);
		handlers.put("GetSharedTaskListById", this::sharedList);
	}

	// ---- statistics

	static boolean thisMonth(String time) {
		if (time == null || time.length() < 7)
			return false;
		return time.substring(0, 7).equals(new SimpleDateFormat("yyyy-MM").format(new Date()));
	}

	static String text(JSONObject row, String tag) {
		return decode(row.optString(tag));
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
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
	 * with each system label (TLL3 names joined by spaces, as the app writes them).
	 */
	Reply censusBySystemLabel(Call call) throws JSONException {
		synchronized (store) {
			Map<Long, int[]> counts = new LinkedHashMap<Long, int[]>();
			for (JSONObject list : myLists(call.userId)) {
				List<String> labels = Arrays.asList(text(list, "TLL3").split(" "));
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

	/** Rows of this month counted per week of the month: ATC1 "第n周", ATC2 count. */
	static Reply weekly(List<JSONObject> rows, String timeTag) throws JSONException {
		int weeks = (Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH) - 1) / 7 + 1;
		int[] counts = new int[weeks];
		for (JSONObject r : rows) {
			int day = Integer.parseInt(r.optString(timeTag).substring(8, 10));
			counts[Math.min(weeks, (day - 1) / 7 + 1) - 1]++;
		}
		JSONArray d = new JSONArray();
		// Newest week first: the chart places the first entry rightmost.
		for (int i = weeks - 1; i >= 0; i--)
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

	// ---- home page

	/** The user's latest finished test of a type, or null. */
	JSONObject latestReport(long userId, int type) {
		JSONObject latest = null;
		for (JSONObject r : store.find("batches", "ETTRR4", String.valueOf(userId), "ETTRR3", String.valueOf(type), "ETTRR2", "1"))
			if (r.has("_scores") && (latest == null || r.optLong("ETTRR1") > latest.optLong("ETTRR1")))
				latest = r;
		return latest;
	}

	JSONArray dims(int type) {
		List<JSONObject> t = store.find("evaltests", "ETTQS4", String.valueOf(type));
		return t.isEmpty() ? new JSONArray() : t.get(0).optJSONArray("dims");
	}

	/** The shared list recommended for a dimension name, the next match after the last one given. */
	JSONObject recommend(String dimName, long lastId) {
		List<JSONObject> matches = new ArrayList<JSONObject>();
		for (JSONObject l : store.table("sharedlists")) {
			boolean match = text(l, "TLSL2").contains(dimName) || text(l, "TLSL14").contains(dimName);
			for (JSONObject label : SharedListHandlers.labels(store, l))
				match |= !label.optString("TLLB1").isEmpty() && dimName.contains(text(label, "TLLB1"));
			if (match)
				matches.add(l);
		}
		for (int i = 0; i < matches.size(); i++)
			if (matches.get(i).optLong("TLSL1") == lastId)
				return matches.get((i + 1) % matches.size());
		return matches.isEmpty() ? null : matches.get(0);
	}

	/**
	 * One IndexEntry (HTAR keys: 1 tested, 2 count 0, 3 the recommended shared list, 5 the result
	 * in AppraisalTestRecord's keys: 1 report id, 3 test type, 11 grade text, 12 percent, 13 the
	 * percent as text, 14 dimension code) for a dimension of a report.
	 */
	JSONObject entry(JSONObject report, JSONObject dim, long lastRecommended) throws JSONException {
		int p = report.getJSONObject("_scores").optInt(dim.getString("code"));
		String[] grades = { "需要提高", "有待加强", "一般", "良好", "优秀" };
		JSONObject result = new JSONObject().put("ETTRR1", report.get("ETTRR1")).put("ETTRR3", report.get("ETTRR3"))
				.put("ETTRR5", report.optString("ETTRR5")).put("ETTRR6", p).put("ETTRR11", grades[Math.min(4, p / 20)])
				.put("ETTRR12", p).put("ETTRR13", String.valueOf(p)).put("ETTRR14", dim.getInt("code"));
		JSONObject e = new JSONObject().put("HTAR1", 1).put("HTAR2", 0).put("HTAR5", result);
		JSONObject list = recommend(dim.getString("name"), lastRecommended);
		return list == null ? e : e.put("HTAR3", new JSONObject(list.toString()));
	}

	/** The entry of a test type for the chosen dimension code (else its first), or HTAR1 0 untested. */
	JSONObject entry(long userId, int type, int chosen, long lastRecommended) throws JSONException {
		JSONObject report = latestReport(userId, type);
		JSONArray dims = dims(type);
		if (report == null || dims.length() == 0)
			return new JSONObject().put("HTAR1", 0);
		JSONObject dim = dims.getJSONObject(0);
		for (int i = 0; i < dims.length(); i++)
			if (dims.getJSONObject(i).getInt("code") == chosen)
				dim = dims.getJSONObject(i);
		return entry(report, dim, lastRecommended);
	}

	/**
	 * pc AHPRP1..9 (IndexSummary): 1 logged in, 3 / 4 the chosen EQ / multiple-intelligence
	 * dimension, 6 / 8 the lists recommended for them last time, 9 the ids of the six lists shown
	 * last time (encoded). d: AHPRR1 title, 2 / 3 the EQ and multiple-intelligence entries, 4 six
	 * shared lists, those not shown last time first, 5 the number of multiple-intelligence
	 * dimensions.
	 */
	Reply homePage(Call call) throws JSONException {
		synchronized (store) {
			JSONObject user = "1".equals(call.value("AHPRP1")) ? store.findUser("USR1", String.valueOf(call.userId)) : null;
			long me = user == null ? 0 : call.userId;
			JSONObject d = new JSONObject();
			d.put("AHPRR1", user == null ? "今日推荐" : user.optString("USR8") + "，今日推荐");
			d.put("AHPRR2", entry(me, 3, Integer.parseInt(call.value("AHPRP3")), Long.parseLong(call.value("AHPRP6"))));
			d.put("AHPRR3", entry(me, 2, Integer.parseInt(call.value("AHPRP4")), Long.parseLong(call.value("AHPRP8"))));
			String shown = "," + decode(call.value("AHPRP9")) + ",";
			List<JSONObject> lists = new ArrayList<JSONObject>();
			for (JSONObject l : store.table("sharedlists"))
				if (!shown.contains("," + l.optString("TLSL1") + ","))
					lists.add(l);
			for (JSONObject l : store.table("sharedlists"))
				if (shown.contains("," + l.optString("TLSL1") + ","))
					lists.add(l);
			d.put("AHPRR4", new JSONArray(lists.subList(0, Math.min(6, lists.size())).toString()));
			d.put("AHPRR5", dims(2).length());
			return Reply.ok("ok", d);
		}
	}

	/**
	 * data {AHPDRP1 last fetch time, AHPDRP2 report id, AHPDRP3 the entries given last time as
	 * [{AHPDCRP2 dimension code, AHPDCRP3 the list recommended}] or ""}: an entry per dimension of
	 * that report.
	 */
	Reply homeByDimen(Call call) throws JSONException {
		synchronized (store) {
			JSONObject in = new JSONObject(call.data);
			List<JSONObject> r = store.find("batches", "ETTRR1", in.optString("AHPDRP2"), "ETTRR2", "1");
			if (r.isEmpty() || r.get(0).optLong("ETTRR4") != call.userId || !r.get(0).has("_scores"))
				return Reply.fail(10004, "没有这份报告");
			JSONArray last = in.optJSONArray("AHPDRP3");
			JSONArray dims = dims(r.get(0).getInt("ETTRR3"));
			JSONArray d = new JSONArray();
			for (int i = 0; i < dims.length(); i++) {
				long lastList = 0;
				for (int j = 0; last != null && j < last.length(); j++)
					if (last.getJSONObject(j).optInt("AHPDCRP2") == dims.getJSONObject(i).getInt("code"))
						lastList = last.getJSONObject(j).optLong("AHPDCRP3");
				d.put(entry(r.get(0), dims.getJSONObject(i), lastList));
			}
			return Reply.ok("ok", d);
		}
	}

	/** opr 3, data the shared list id: one more view (TLSL8). */
	Reply readSharedList(Call call) throws JSONException {
		synchronized (store) {
			List<JSONObject> found = store.find("sharedlists", "TLSL1", call.data.trim());
			if (found.isEmpty())
				return Reply.fail(10002, "清单不存在");
			found.get(0).put("TLSL8", found.get(0).optInt("TLSL8") + 1);
			return Reply.ok("ok", null);
		}
	}

	/** opr 3, data the shared list id. */
	Reply sharedList(Call call) throws JSONException {
		List<JSONObject> found = store.find("sharedlists", "TLSL1", call.data.trim());
		if (found.isEmpty())
			return Reply.fail(10002, "清单不存在");
		return Reply.ok("ok", new JSONObject(found.get(0).toString()));
	}
}
