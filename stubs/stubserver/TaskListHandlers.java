// Part of the backend stand-in (see StubServer): each user's task lists and tasks, labels, activation, uploads, the family chat, search.
// Tables, rows in the client's keys: "tasklists" (busi/tasklist/TaskList, TLL1..TLL26), "tasks"
// (Task, TLT1..TLT16; the flags 6 have image, 10 deleted, 12 locked are kept as 1/0, as Task
// parses them), "labels" (TaskListLabel: TLLB1 name, TLLB2 group, TLLB6 id), "developments" (the
// family chat, Developments' TLD keys), "searchkeywords" (keyword, count: what users searched for
// in the community, for the keyword cloud). An upload writes "sharedlists" (ShareTaskList2's TLSL
// keys, TLSL18 the label ids, "sourceId" the uploaded list) and "sharedtasks" (ShareTaskItem's TLST
// keys, TLST2 the shared list). Texts stay
// URL-encoded as the client sends them. Families are the user centre's "families" table.
package stubserver;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TaskListHandlers {
	private static final Pattern LIMIT = Pattern.compile("limit\\s*\\[\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\]");
	private final Store store;

	TaskListHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
		handlers.put("GetPagedExecutingTaskListWithDefaultImageUrlByUserId", c -> lists(c, r -> r.optInt("TLL15") == 1));
		handlers.put("GetPagedTaskListWithDefaultImageUrlByUserId", c -> lists(c, r -> true));
		handlers.put("getUnActivateTaskList", c -> lists(c, r -> r.optInt("TLL15") == 0));
		handlers.put("CreateTaskList", this::createTaskList);
		handlers.put("CreateTaskListWithTasks", this::createTaskListWithTasks);
		handlers.put("UpdateTaskList", this::updateTaskList);
		handlers.put("GetTasksWithTaskListId", this::getTasks);
		handlers.put("CreateTask", this::createTask);
		handlers.put("UpdateTask", this::updateTask);
		handlers.put("DeleteTaskWithId", this::deleteTask);
		handlers.put("DoTaskWithId", c -> doTask(c, true));
		handlers.put("UndoTaskWithId", c -> doTask(c, false));
		handlers.put("SetInvalidTaskWithId", c -> lockTask(c, 1));
		handlers.put("SetValidTaskWithId", c -> lockTask(c, 0));
		handlers.put("ActivateTaskListWithId", this::activate);
		handlers.put("UnActivateTaskListWithId", this::unActivate);
		handlers.put("HasUploadedThisTaskList", c -> Reply.ok("ok", uploaded(c.data) ? 1 : 0));
		handlers.put("UploadTaskList", this::upload);
		handlers.put("CopyTaskListWithId", this::copy);
		handlers.put("DeleteTaskList", this::deleteTaskList);
		handlers.put("GetPagedDevelopmentsWithTaskListId", this::developments);
		handlers.put("SendDevelopment", this::sendDevelopment);
		handlers.put("FindPagedSharedTaskList", this::findSharedLists);
		handlers.put("GetSearchKeywordTagCloud", this::keywordCloud);
		handlers.put("SearchTaskList", c -> lists(c, r -> has(r, "TLL2", keyword(c))));
		handlers.put("SearchTask", this::searchTasks);
		handlers.put("FindUserWithNickName", this::findUsers);
	}

	// ---- task lists

	/** The caller's lists (made by them, or activated for them or their family) that pass the filter, newest first. */
	private Reply lists(Call call, Predicate<JSONObject> filter) throws JSONException {
		synchronized (store) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject r : store.table("tasklists"))
				if (visible(r, call.userId) && filter.test(r))
					rows.add(r);
			rows.sort(Comparator.comparing((JSONObject r) -> r.optString("TLL4")).reversed());
			JSONArray out = new JSONArray();
			for (JSONObject r : page(rows, call.where))
				out.put(view(r, call.userId));
			return Reply.ok("ok", out);
		}
	}

	/** pc TLL1..TLL20, data the values (texts encoded). */
	private Reply createTaskList(Call call) throws JSONException {
		JSONObject row = new JSONObject();
		for (Map.Entry<String, String> e : call.columns().entrySet())
			row.put(e.getKey(), e.getValue());
		return addList(call, row, new JSONArray());
	}

	/** data is {"taskList": TaskList's map, "tasks": [Task's map, ...]}. */
	private Reply createTaskListWithTasks(Call call) throws JSONException {
		JSONObject d = new JSONObject(call.data);
		return addList(call, d.getJSONObject("taskList"), d.optJSONArray("tasks"));
	}

	private Reply addList(Call call, JSONObject row, JSONArray tasks) throws JSONException {
		synchronized (store) {
			if (row.optLong("TLL1") == 0 || !store.find("tasklists", "TLL1", row.optString("TLL1")).isEmpty())
				return Reply.fail(10002, "清单编号无效");
			row.put("TLL8", call.userId);
			row.put("TLL15", 0);
			store.table("tasklists").add(row);
			for (int i = 0; tasks != null && i < tasks.length(); i++) {
				JSONObject t = tasks.getJSONObject(i);
				t.put("TLT2", row.get("TLL1"));
				store.table("tasks").add(task(t));
			}
			return Reply.ok("清单创建成功", view(row, call.userId));
		}
	}

	/** pc "TLL1,<columns>": the list's new values. */
	private Reply updateTaskList(Call call) throws JSONException {
		synchronized (store) {
			JSONObject row = list(call.value("TLL1"), call.userId);
			if (row == null)
				return Reply.fail(10002, "清单不存在");
			for (Map.Entry<String, String> e : call.columns().entrySet())
				row.put(e.getKey(), e.getValue());
			return Reply.ok("清单更新成功", view(row, call.userId));
		}
	}

	/** pc TLL1,TLL16,TLL18: the list, for the whole family, for whom (-1 with the family). */
	private Reply activate(Call call) throws JSONException {
		synchronized (store) {
			JSONObject row = list(call.value("TLL1"), call.userId);
			if (row == null)
				return Reply.fail(10002, "清单不存在");
			boolean family = Boolean.parseBoolean(call.value("TLL16"));
			JSONObject executor = family ? null : store.findUser("USR1", call.value("TLL18"));
			if (!family && executor == null)
				return Reply.fail(10004, "用户不存在");
			if (!family && !family(executor.getLong("USR1")).equals(family(call.userId)))
				return Reply.fail(10002, "只能为自己或家人激活清单");
			row.put("TLL15", 1);
			row.put("TLL16", family);
			row.put("TLL18", call.userId);
			row.put("TLL13", family ? 0 : executor.getLong("USR1"));
			row.put("TLL14", family ? "" : executor.optString("USR8"));
			row.put("TLL21", family ? "" : executor.optString("USR9"));
			row.put("TLL22", family ? 0 : executor.optInt("USR25"));
			resetTasks(row);
			return Reply.ok("清单激活成功", view(row, call.userId));
		}
	}

	/** data is the list id. */
	private Reply unActivate(Call call) throws JSONException {
		synchronized (store) {
			JSONObject row = list(call.data, call.userId);
			if (row == null)
				return Reply.fail(10002, "清单不存在");
			row.put("TLL15", 0);
			row.put("TLL16", false);
			row.put("TLL13", 0);
			resetTasks(row);
			return Reply.ok("清单已终止", null);
		}
	}

	/** data is the list id: the caller's list and its tasks go to the community, once. */
	private Reply upload(Call call) throws JSONException {
		synchronized (store) {
			JSONObject row = list(call.data, call.userId);
			if (row == null || row.optLong("TLL8") != call.userId)
				return Reply.fail(10002, "清单不存在");
			if (uploaded(call.data))
				return Reply.fail(10002, "你已上传过该清单");
			List<JSONObject> tasks = tasksOf(row, false);
			if (tasks.isEmpty())
				return Reply.fail(10002, "上传清单至少要有一个任务");
			JSONObject user = store.findUser("USR1", String.valueOf(call.userId));
			String now = now();
			JSONObject s = new JSONObject();
			s.put("sourceId", row.getLong("TLL1"));
			s.put("TLSL2", row.optString("TLL2"));
			s.put("TLSL3", now);
			s.put("TLSL4", now);
			s.put("TLSL5", call.userId);
			for (int i = 7; i <= 12; i++)
				s.put("TLSL" + i, 0);
			s.put("TLSL13", encode(user.optString("USR8")));
			s.put("TLSL14", row.optString("TLL3"));
			s.put("TLSL15", tasks.get(0).optString("TLT7"));
			s.put("TLSL16", user.optString("USR9"));
			s.put("TLSL17", user.optInt("USR25"));
			s.put("TLSL18", decode(row.optString("TLL20")).trim());
			s.put("TLSL20", now);
			s.put("TLSL21", 0);
			s.put("TLSL24", user.optString("USR8"));
			store.insert("sharedlists", "TLSL1", s);
			for (int i = 0; i < tasks.size(); i++) {
				JSONObject t = tasks.get(i), st = new JSONObject();
				st.put("TLST2", s.getLong("TLSL1"));
				st.put("TLST3", t.optString("TLT3"));
				st.put("TLST4", now);
				st.put("TLST5", t.optInt("TLT15"));
				st.put("TLST6", i + 1);
				st.put("TLST7", t.optString("TLT7"));
				store.insert("sharedtasks", "TLST1", st);
			}
			return Reply.ok("上传成功", null);
		}
	}

	/** data is the list id: a new list in the caller's library with copies of its tasks. */
	private Reply copy(Call call) throws JSONException {
		synchronized (store) {
			JSONObject row = list(call.data, call.userId);
			if (row == null)
				return Reply.fail(10002, "清单不存在");
			List<JSONObject> tasks = tasksOf(row, true);
			JSONObject c = new JSONObject(row.toString());
			for (String k : new String[] { "TLL13", "TLL14", "TLL18", "TLL21", "TLL22" })
				c.remove(k);
			c.put("TLL8", call.userId);
			c.put("TLL15", 0);
			c.put("TLL16", false);
			c.put("TLL4", now());
			c.put("TLL5", now());
			store.insert("tasklists", "TLL1", c);
			for (JSONObject t : tasks) {
				JSONObject ct = new JSONObject(t.toString());
				ct.put("TLT2", c.getLong("TLL1"));
				ct.put("TLT9", "");
				store.insert("tasks", "TLT1", ct);
			}
			return Reply.ok("复制成功，已保存至清单库", view(c, call.userId));
		}
	}

	/** data is the list id: only its maker deletes it, with its tasks and chat. */
	private Reply deleteTaskList(Call call) {
		synchronized (store) {
			JSONObject row = list(call.data, call.userId);
			if (row == null || row.optLong("TLL8") != call.userId)
				return Reply.fail(10002, "只有清单的创建者可以删除清单");
			store.table("tasklists").remove(row);
			store.table("tasks").removeIf(t -> t.optLong("TLT2") == row.optLong("TLL1"));
			store.table("developments").removeIf(d -> d.optLong("TLD2") == row.optLong("TLL1"));
			return Reply.ok("清单删除成功", null);
		}
	}

	// ---- tasks

	/** pc TLT2,TLT12, data "list id,true": the list's tasks, the locked ones too when true. */
	private Reply getTasks(Call call) {
		synchronized (store) {
			JSONObject row = list(call.value("TLT2"), call.userId);
			if (row == null)
				return Reply.fail(10002, "清单不存在");
			return Reply.ok("ok", new JSONArray(tasksOf(row, Boolean.parseBoolean(call.value("TLT12")))));
		}
	}

	/** pc TLT1..TLT13: a new task in one of the caller's lists. */
	private Reply createTask(Call call) throws JSONException {
		synchronized (store) {
			if (list(call.value("TLT2"), call.userId) == null)
				return Reply.fail(10002, "清单不存在");
			JSONObject t = new JSONObject();
			for (Map.Entry<String, String> e : call.columns().entrySet())
				t.put(e.getKey(), e.getValue());
			store.table("tasks").add(task(t));
			return Reply.ok("任务创建成功", t);
		}
	}

	/** pc "TLT1,<columns>": the task's new name, image, frequency. */
	private Reply updateTask(Call call) throws JSONException {
		synchronized (store) {
			JSONObject t = task(call.value("TLT1"), call.userId);
			if (t == null)
				return Reply.fail(10002, "任务不存在");
			for (Map.Entry<String, String> e : call.columns().entrySet())
				t.put(e.getKey(), e.getValue());
			task(t);
			return Reply.ok("任务更新成功", t);
		}
	}

	private Reply deleteTask(Call call) {
		synchronized (store) {
			JSONObject t = task(call.data, call.userId);
			if (t == null)
				return Reply.fail(10002, "任务不存在");
			store.table("tasks").remove(t);
			return Reply.ok("任务删除成功", null);
		}
	}

	/** data is the task id: the caller marks it done (or undoes that) in an activated list. */
	private Reply doTask(Call call, boolean done) throws JSONException {
		synchronized (store) {
			JSONObject t = task(call.data, call.userId);
			if (t == null)
				return Reply.fail(10002, "任务不存在");
			if (done && list(t.optString("TLT2"), call.userId).optInt("TLL15") != 1)
				return Reply.fail(10002, "清单未激活");
			if (done && t.optInt("TLT12") == 1)
				return Reply.fail(10002, "该任务已锁定");
			List<String> ids = new ArrayList<String>();
			for (String id : decode(t.optString("TLT9")).split(","))
				if (!id.isEmpty() && !id.equals(String.valueOf(call.userId)))
					ids.add(id);
			if (done)
				ids.add(String.valueOf(call.userId));
			t.put("TLT9", String.join(",", ids));
			return Reply.ok("ok", null);
		}
	}

	/** data is the task id: locked (1) or unlocked (0); either way nobody has done it. */
	private Reply lockTask(Call call, int invalid) throws JSONException {
		synchronized (store) {
			JSONObject t = task(call.data, call.userId);
			if (t == null)
				return Reply.fail(10002, "任务不存在");
			t.put("TLT12", invalid);
			t.put("TLT9", "");
			return Reply.ok("ok", null);
		}
	}

	// ---- family chat

	/** data "list id,type", where "limit [from,count]": the messages, oldest first. */
	private Reply developments(Call call) throws JSONException {
		synchronized (store) {
			String[] d = call.data.split(",");
			if (list(d[0], call.userId) == null)
				return Reply.fail(10002, "清单不存在");
			List<JSONObject> rows = store.find("developments", "TLD2", d[0], "TLD6", d.length > 1 ? d[1] : "0");
			rows.sort(Comparator.comparing((JSONObject r) -> r.optString("TLD4")));
			JSONArray out = new JSONArray();
			for (JSONObject r : page(rows, call.where)) {
				JSONObject m = new JSONObject(r.toString());
				JSONObject u = store.findUser("USR1", r.optString("TLD5"));
				if (u != null) {
					m.put("TLD10", u.optString("USR9"));
					m.put("TLD11", u.optInt("USR25"));
					m.put("TLD12", u.optString("USR8"));
				}
				out.put(m);
			}
			return Reply.ok("ok", out);
		}
	}

	/** pc TLD1,TLD2,TLD3|TLD7,TLD4,TLD5,TLD6,TLD8,TLD9: a message to a list the caller sees. */
	private Reply sendDevelopment(Call call) throws JSONException {
		synchronized (store) {
			if (list(call.value("TLD2"), call.userId) == null)
				return Reply.fail(10002, "清单不存在");
			JSONObject m = new JSONObject();
			for (Map.Entry<String, String> e : call.columns().entrySet())
				if (!e.getKey().isEmpty())
					m.put(e.getKey(), e.getValue());
			m.put("TLD5", call.userId);
			store.table("developments").add(m);
			return Reply.ok("评论成功", null);
		}
	}

	// ---- search (data is the encoded keyword, where "limit [from,count]")

	private Reply findSharedLists(Call call) throws JSONException {
		String kw = keyword(call);
		synchronized (store) {
			List<JSONObject> counted = store.find("searchkeywords", "keyword", kw);
			if (counted.isEmpty())
				store.table("searchkeywords").add(new JSONObject().put("keyword", kw).put("count", 1));
			else
				counted.get(0).put("count", counted.get(0).optInt("count") + 1);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject r : store.table("sharedlists"))
				if (has(r, "TLSL2", kw) || has(r, "TLSL14", kw))
					rows.add(r);
			rows.sort(Comparator.comparing((JSONObject r) -> r.optString("TLSL4")).reversed());
			return Reply.ok("ok", new JSONArray(page(rows, call.where)));
		}
	}

	/** The most searched keywords, each encoded, joined by commas. */
	private Reply keywordCloud(Call call) {
		synchronized (store) {
			List<JSONObject> rows = new ArrayList<JSONObject>(store.table("searchkeywords"));
			rows.sort(Comparator.comparing((JSONObject r) -> r.optInt("count")).reversed());
			List<String> words = new ArrayList<String>();
			for (JSONObject r : page(rows, call.where))
				words.add(encode(r.optString("keyword")));
			return Reply.ok("ok", String.join(",", words));
		}
	}

	/** Tasks in the caller's lists whose name holds the keyword. */
	private Reply searchTasks(Call call) {
		String kw = keyword(call);
		synchronized (store) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject t : store.table("tasks"))
				if (has(t, "TLT3", kw) && list(t.optString("TLT2"), call.userId) != null)
					rows.add(t);
			return Reply.ok("ok", new JSONArray(page(rows, call.where)));
		}
	}

	/** Users whose nickname holds the keyword, without their passwords. */
	private Reply findUsers(Call call) throws JSONException {
		String kw = keyword(call);
		synchronized (store) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject u : store.users)
				if (has(u, "USR8", kw)) {
					JSONObject c = new JSONObject(u.toString());
					c.remove("USR3");
					rows.add(c);
				}
			return Reply.ok("ok", new JSONArray(page(rows, call.where)));
		}
	}

	// ---- helpers (callers hold the store's lock)

	/** The owner of the family the user is in ("families": FAM1 owner, FAM2 member), else the user. */
	private String family(long userId) {
		List<JSONObject> joined = store.find("families", "FAM2", String.valueOf(userId));
		return joined.isEmpty() ? String.valueOf(userId) : joined.get(0).optString("FAM1");
	}

	/** Made by the user, activated for them, or activated for the family of its maker that they belong to. */
	private boolean visible(JSONObject row, long userId) {
		long maker = row.optLong("TLL8");
		return maker == userId || row.optLong("TLL13") == userId
				|| row.optBoolean("TLL16") && family(maker).equals(family(userId));
	}

	private JSONObject list(String id, long userId) {
		for (JSONObject r : store.find("tasklists", "TLL1", String.valueOf(id)))
			if (visible(r, userId))
				return r;
		return null;
	}

	private JSONObject task(String id, long userId) {
		for (JSONObject t : store.find("tasks", "TLT1", String.valueOf(id)))
			if (list(t.optString("TLT2"), userId) != null)
				return t;
		return null;
	}

	private List<JSONObject> tasksOf(JSONObject list, boolean withLocked) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject t : store.find("tasks", "TLT2", list.optString("TLL1")))
			if (withLocked || t.optInt("TLT12") == 0)
				rows.add(t);
		rows.sort(Comparator.comparing((JSONObject t) -> t.optInt("TLT8")));
		return rows;
	}

	/** Flags as 1/0 and "null" texts as empty, as Task parses them. */
	private static JSONObject task(JSONObject t) throws JSONException {
		for (String k : new String[] { "TLT6", "TLT10", "TLT12" })
			if (t.has(k))
				t.put(k, "true".equals(t.optString(k)) || "1".equals(t.optString(k)) ? 1 : 0);
		for (String k : new String[] { "TLT7", "TLT9" })
			if ("null".equals(t.optString(k)))
				t.put(k, "");
		return t;
	}

	/** Activation starts over: nobody has done any task. */
	private void resetTasks(JSONObject list) throws JSONException {
		for (JSONObject t : store.find("tasks", "TLT2", list.optString("TLL1")))
			t.put("TLT9", "");
	}

	/** A list as the caller sees it, with its counts, chat size and first image. */
	private JSONObject view(JSONObject row, long userId) throws JSONException {
		JSONObject v = new JSONObject(row.toString());
		List<JSONObject> tasks = tasksOf(row, true);
		int done = 0;
		for (JSONObject t : tasks)
			if (("," + decode(t.optString("TLT9")) + ",").contains("," + userId + ","))
				done++;
		v.put("TLL9", tasks.size());
		v.put("TLL17", done);
		v.put("TLL19", row.optLong("TLL13") == userId || row.optBoolean("TLL16") && visible(row, userId));
		v.put("TLL25", store.find("developments", "TLD2", row.optString("TLL1")).size());
		v.put("TLL26", tasks.isEmpty() ? "" : tasks.get(0).optString("TLT7"));
		return v;
	}

	private boolean uploaded(String listId) {
		return !store.find("sharedlists", "sourceId", String.valueOf(listId).trim()).isEmpty();
	}

	private static List<JSONObject> page(List<JSONObject> rows, String where) {
		Matcher m = LIMIT.matcher(where == null ? "" : where);
		if (!m.find())
			return rows;
		int from = Math.min(Integer.parseInt(m.group(1)), rows.size());
		return rows.subList(from, Math.min(rows.size(), from + Integer.parseInt(m.group(2))));
	}

	private static String keyword(Call call) {
		return decode(call.data).trim();
	}

	private static boolean has(JSONObject row, String tag, String keyword) {
		return decode(row.optString(tag)).contains(keyword);
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
