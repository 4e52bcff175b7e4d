// Part of the backend stand-in (see StubServer): shared task lists: lists, tags, favours, comments, downloads, rankings.
// Tables, rows in the client's keys: "sharedlists" (busi/tasklistshare/ShareTaskList2, TLSL1..27;
// TLSL18 holds the list's label ids joined by spaces, TLSL25 1 marks an essence list, TLSL26 is
// sent as whether the asking user favours it), "sharedtasks" (ShareTaskItem, TLST1..7, TLST2 the
// list id), "comments" (TaskListComment, TLSC1..19), "labels" (busi/tasklist/TaskListLabel, TLLB1
// name, TLLB2 group, TLLB6 id; a user's own labels carry the owner in "userId"), "favors"
// (ShareListRecord, TLSLF1 list id, TLSLF2 user id), "downloads" (list id, user id). A download
// copies the list into "tasklists" / "tasks" in busi/tasklist/TaskList's TLL and Task's TLT keys.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SharedListHandlers {
	/** The group the client shows a user's own labels under (CommunityListTagActivity). */
	private static final String CUSTOM_GROUP = "自定义标签";
	private static final Pattern LIMIT = Pattern.compile("limit \\[(\\d+),(\\d+)\\]");

	private final Store store;

	SharedListHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
		handlers.put("GetPagedSharedTaskLists", c -> lists(c, false));
		handlers.put("GetPagedEssenceSharedTaskListsByNew", c -> lists(c, true));
		handlers.put("GetUserAllSNSLabels", this::labels);
		handlers.put("AddCustomLabel", this::addLabel);
		handlers.put("DeleteUserCustomLabelWithId", this::deleteLabel);
		handlers.put("DoSharedTaskListFavor", this::favor);
		handlers.put("UndoSharedTaskListFavor", this::unfavor);
		handlers.put("IsExistSharedTaskListFavor", this::isFavor);
		handlers.put("GetSharedTasksBySharedTaskListId", this::tasks);
		handlers.put("GetPagedSharedTaskListComments", this::comments);
		handlers.put("AddSharedTaskListComment", this::addComment);
		handlers.put("HasDownloadedThisSharedTaskList", this::downloaded);
		handlers.put("DownloadSharedTaskList", this::download);
		handlers.put("GetPagedInfluenceRanking", c -> ranking(c, true));
		handlers.put("GetPagedExecutionRanking", c -> ranking(c, false));
	}

	/** The rows of the "limit [from,count]" page in where (all rows without one). */
	static <T> List<T> page(List<T> rows, String where) {
		Matcher m = where == null ? null : LIMIT.matcher(where);
		if (m == null || !m.find())
			return rows;
		int from = Math.min(rows.size(), Integer.parseInt(m.group(1)));
		return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + Integer.parseInt(m.group(2)))));
	}

	private static String enc(String s) {
		try {
			return java.net.URLEncoder.encode(s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String dec(String s) {
		try {
			return java.net.URLDecoder.decode(s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private JSONObject list(String id) {
		List<JSONObject> l = store.find("sharedlists", "TLSL1", id);
		return l.isEmpty() ? null : l.get(0);
	}

	/**
	 * data {"selectLabels":"<ids joined by spaces>","selectedAttributeType":n,...}: lists having
	 * one of the labels and, for n > 0, that attribute type; order "TLSLn desc"; where the page.
	 */
	Reply lists(Call call, boolean essence) throws JSONException {
		JSONObject filter = call.data.startsWith("{") ? new JSONObject(call.data) : new JSONObject();
		List<String> labels = Arrays.asList(filter.optString("selectLabels").trim().split(" +"));
		int type = filter.optInt("selectedAttributeType");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		synchronized (store) {
			for (JSONObject r : store.table("sharedlists")) {
				if (essence && r.optInt("TLSL25") != 1 || type > 0 && r.optInt("TLSL17") != type)
					continue;
				if (!labels.get(0).isEmpty()
						&& java.util.Collections.disjoint(labels, Arrays.asList(r.optString("TLSL18").split(" "))))
					continue;
				JSONObject row = new JSONObject(r.toString());
				row.put("TLSL26", store.find("favors", "TLSLF1", r.optString("TLSL1"), "TLSLF2",
						String.valueOf(call.userId)).isEmpty() ? 0 : 1);
				rows.add(row);
			}
		}
		if (call.order != null) {
			final String key = call.order.split(" ")[0];
			Comparator<JSONObject> byKey = (a, b) -> a.opt(key) instanceof Number && b.opt(key) instanceof Number
					? Double.compare(a.optDouble(key), b.optDouble(key)) : a.optString(key).compareTo(b.optString(key));
			rows.sort(call.order.endsWith("desc") ? byKey.reversed() : byKey);
		}
		return Reply.ok("ok", new JSONArray(page(rows, call.where)));
	}

	/** The shared labels and the asking user's own ones. */
	Reply labels(Call call) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		synchronized (store) {
			for (JSONObject r : store.table("labels"))
				if (!r.has("userId") || r.optLong("userId") == call.userId)
					rows.add(r);
		}
		return Reply.ok("ok", new JSONArray(rows));
	}

	/** pc "TLLB1,TLLB6": a label of the user's own, the name as sent (encoded), the id the client made. */
	Reply addLabel(Call call) throws JSONException {
		String name = call.value("TLLB1");
		if (name == null || name.isEmpty())
			return Reply.fail(10002, "标签名不能为空");
		synchronized (store) {
			for (JSONObject r : store.table("labels"))
				if (r.optLong("userId") == call.userId && name.equals(r.optString("TLLB1")))
					return Reply.fail(10002, "标签已存在");
			JSONObject row = new JSONObject().put("TLLB1", name).put("TLLB2", CUSTOM_GROUP)
					.put("TLLB6", Long.parseLong(call.value("TLLB6"))).put("userId", call.userId);
			store.table("labels").add(row);
		}
		return Reply.ok("添加成功", null);
	}

	Reply deleteLabel(Call call) {
		synchronized (store) {
			if (!store.table("labels").removeAll(store.find("labels", "TLLB6", call.value("TLLB6"), "userId",
					String.valueOf(call.userId))))
				return Reply.fail(10002, "标签不存在");
		}
		return Reply.ok("删除成功", null);
	}

	/** pc TLSLF1..4: list id, user id, time, category. One favour per user and list. */
	Reply favor(Call call) throws JSONException {
		String id = call.value("TLSLF1");
		synchronized (store) {
			JSONObject list = list(id);
			if (list == null)
				return Reply.fail(10002, "清单不存在");
			if (!store.find("favors", "TLSLF1", id, "TLSLF2", String.valueOf(call.userId)).isEmpty())
				return Reply.fail(10002, "已经收藏过了");
			store.table("favors").add(new JSONObject().put("TLSLF1", Long.parseLong(id)).put("TLSLF2", call.userId)
					.put("TLSLF3", now()).put("TLSLF4", call.value("TLSLF4")));
			list.put("TLSL9", list.optInt("TLSL9") + 1);
		}
		return Reply.ok("收藏成功", null);
	}

	Reply unfavor(Call call) throws JSONException {
		String id = call.value("TLSLF1");
		synchronized (store) {
			if (!store.table("favors").removeAll(store.find("favors", "TLSLF1", id, "TLSLF2", String.valueOf(call.userId))))
				return Reply.fail(10002, "没有收藏该清单");
			JSONObject list = list(id);
			if (list != null)
				list.put("TLSL9", Math.max(0, list.optInt("TLSL9") - 1));
		}
		return Reply.ok("已取消收藏", null);
	}

	/** d 1 when the asking user favours the list, else 0. */
	Reply isFavor(Call call) {
		return Reply.ok("ok", store.find("favors", "TLSLF1", call.data, "TLSLF2", String.valueOf(call.userId)).isEmpty() ? 0 : 1);
	}

	/** data the list id; opening the tasks counts as a read. */
	Reply tasks(Call call) throws JSONException {
		synchronized (store) {
			JSONObject list = list(call.data);
			if (list == null)
				return Reply.fail(10002, "清单不存在");
			list.put("TLSL8", list.optInt("TLSL8") + 1);
		}
		return Reply.ok("ok", new JSONArray(store.find("sharedtasks", "TLST2", call.data)));
	}

	/**
	 * pc "TLSC2,TLSC8", data "<list id>,<last floor>": the list's comments from the top floor
	 * down, below the last floor when one above 0 is given; where the page.
	 */
	Reply comments(Call call) {
		String[] v = call.data.split(",");
		int below = v.length > 1 ? Integer.parseInt(v[1]) : 0;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject r : store.find("comments", "TLSC2", v[0]))
			if (below <= 0 || r.optInt("TLSC8") < below)
				rows.add(r);
		rows.sort(Comparator.comparingInt((JSONObject r) -> r.optInt("TLSC8")).reversed());
		// Pages after the first start below the last floor, so only their size applies.
		return Reply.ok("ok", new JSONArray(page(rows, below > 0 ? "limit [0," + pageSize(call.where) + "]" : call.where)));
	}

	private static String pageSize(String where) {
		Matcher m = where == null ? null : LIMIT.matcher(where);
		return m != null && m.find() ? m.group(2) : String.valueOf(Integer.MAX_VALUE);
	}

	/**
	 * pc TLSC1,2,3,4,6,7,10,11,12,13,14,15,5 as AddCommentActivity sends them: the comment gets the
	 * next floor of its list; the list's comment count (TLSL12) goes up.
	 */
	Reply addComment(Call call) throws JSONException {
		String content = call.value("TLSC4");
		if (content == null || content.isEmpty())
			return Reply.fail(10002, "评论内容不能为空");
		JSONObject row = new JSONObject();
		for (Map.Entry<String, String> e : call.columns().entrySet())
			if (!"null".equals(e.getValue()))
				row.put(e.getKey(), e.getValue());
		synchronized (store) {
			JSONObject list = list(call.value("TLSC2"));
			if (list == null)
				return Reply.fail(10002, "清单不存在");
			int floor = 0;
			for (JSONObject r : store.find("comments", "TLSC2", call.value("TLSC2")))
				floor = Math.max(floor, r.optInt("TLSC8"));
			row.put("TLSC8", floor + 1);
			store.table("comments").add(row);
			list.put("TLSL12", list.optInt("TLSL12") + 1);
		}
		return Reply.ok("评论成功", new JSONObject(row.toString()));
	}

	/** The label rows that a shared list's label ids (TLSL18) name. */
	static List<JSONObject> labels(Store store, JSONObject list) {
		List<JSONObject> labels = new ArrayList<JSONObject>();
		for (String id : list.optString("TLSL18").trim().split("\\s+"))
			labels.addAll(store.find("labels", "TLLB6", id));
		return labels;
	}

	/** d how many times the asking user has downloaded the list. */
	Reply downloaded(Call call) {
		return Reply.ok("ok", store.find("downloads", "list", call.data, "user", String.valueOf(call.userId)).size());
	}

	/**
	 * Copies the list and its tasks into the asking user's task lists (source 1: from the community),
	 * with its label ids and their names joined by spaces.
	 */
	Reply download(Call call) throws JSONException {
		if (call.userId == 0)
			return Reply.fail(10002, "请先登录");
		synchronized (store) {
			JSONObject list = list(call.data);
			if (list == null)
				return Reply.fail(10002, "清单不存在");
			List<JSONObject> tasks = store.find("sharedtasks", "TLST2", call.data);
			String now = now();
			JSONObject user = store.findUser("USR1", String.valueOf(call.userId));
			List<String> names = new ArrayList<String>();
			for (JSONObject label : labels(store, list))
				names.add(dec(label.optString("TLLB1")));
			JSONObject copy = store.insert("tasklists", "TLL1", new JSONObject().put("TLL2", list.optString("TLSL2"))
					.put("TLL3", enc(String.join(" ", names)))
					.put("TLL4", now).put("TLL5", now).put("TLL6", 1).put("TLL7", list.optLong("TLSL1"))
					.put("TLL8", call.userId).put("TLL9", tasks.size()).put("TLL10", false).put("TLL11", 1)
					.put("TLL12", user == null ? "" : enc(user.optString("USR8")))
					.put("TLL15", 0).put("TLL20", list.optString("TLSL18")));
			int order = 0;
			for (JSONObject t : tasks) {
				String image = t.optString("TLST7");
				store.insert("tasks", "TLT1", new JSONObject().put("TLT2", copy.getLong("TLL1")).put("TLT3", t.optString("TLST3"))
						.put("TLT4", now).put("TLT5", now).put("TLT6", image.isEmpty() ? 0 : 1).put("TLT7", image)
						.put("TLT8", ++order).put("TLT10", 0).put("TLT12", 0).put("TLT13", 1));
			}
			store.table("downloads").add(new JSONObject().put("list", list.optLong("TLSL1")).put("user", call.userId));
			list.put("TLSL10", list.optInt("TLSL10") + 1);
			return Reply.ok("下载成功", new JSONObject(copy.toString()));
		}
	}

	/**
	 * Users by influence (favours and downloads of their shared lists) or execution (tasks of
	 * theirs marked done: their id among a task's TLT9 finished users), highest first, in
	 * RankingItem's keys RV1 id, RV2 nickname, RV3 value, RV4 place.
	 */
	Reply ranking(Call call, boolean influence) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		synchronized (store) {
			for (JSONObject u : store.users) {
				String id = u.optString("USR1");
				int value = 0;
				if (influence) {
					for (JSONObject l : store.find("sharedlists", "TLSL5", id))
						value += l.optInt("TLSL9") + l.optInt("TLSL10");
				} else {
					for (JSONObject t : store.table("tasks"))
						if (Arrays.asList(dec(t.optString("TLT9")).split(",")).contains(id))
							value++;
				}
				rows.add(new JSONObject().put("RV1", u.optLong("USR1")).put("RV2", u.optString("USR8")).put("RV3", value)
						.put("RV5", u.optString("USR7")).put("RV6", u.optInt("USR25")));
			}
		}
		rows.sort(Comparator.comparingInt((JSONObject r) -> r.optInt("RV3")).reversed());
		for (int i = 0; i < rows.size(); i++)
			rows.get(i).put("RV4", i + 1);
		return Reply.ok("ok", new JSONArray(page(rows, call.where)));
	}
}
