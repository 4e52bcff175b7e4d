// Part of the backend stand-in (see StubServer): topic types, topics, their favours and comments,
// a user's own and favoured topics, followed content.
// Tables: "topictypes" (busi/topic/Forum's TPT1..6: id, name, image, topic count, anonymous,
// full), "topics" (Topic's TPC1..21), "topiccomments" (Comment's TPCM1..20), "topicfavors"
// (TPC1 topic, USR1 user), and the other areas' "sharedlists" (ShareTaskList2's TLSL),
// "sharedtasks" (ShareTaskItem's TLST, TLST2 = the list) and "follows" (FLW3 follows FLW2).
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopicHandlers {
	private static final Pattern LIMIT = Pattern.compile("limit \\[(\\d+),(\\d+)\\]");
	/** The comment's text fields, sent URL-encoded, and its times; its other fields are numbers. */
	private static final List<String> COMMENT_TEXTS = Arrays.asList("TPCM4", "TPCM5", "TPCM8", "TPCM11", "TPCM13",
			"TPCM15", "TPCM16", "TPCM20");
	private static final List<String> COMMENT_TIMES = Arrays.asList("TPCM9", "TPCM17");
	/** Newest first: by time (TPC5, "yyyy-MM-dd HH:mm:ss"), then by id. */
	private static final Comparator<JSONObject> NEWEST = Comparator
			.comparing((JSONObject t) -> t.optString("TPC5")).thenComparing(t -> t.optLong("TPC1")).reversed();
	private final Store store;

	TopicHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
		handlers.put("GetAllTopicType", this::allTopicTypes);
		handlers.put("GetActiveUserByTypeId", this::activeUsers);
		handlers.put("GetPagedTopicsByTypeId", this::topicsByType);
		handlers.put("ReadTopic", this::readTopic);
		handlers.put("IsExistTopicFavor", this::isFavored);
		handlers.put("DoTopicFavor", call -> favor(call, true));
		handlers.put("UndoTopicFavor", call -> favor(call, false));
		handlers.put("GetPagedTopicCommentsWithTopicId", this::comments);
		handlers.put("AddTopicComment", this::addComment);
		handlers.put("GetPagedTopicsByUserId", this::userTopics);
		handlers.put("GetPagedFavoriteTopicsByUserId", this::favoriteTopics);
		handlers.put("CreateTopic", this::createTopic);
		handlers.put("FindPagedTopic", this::findTopics);
		handlers.put("GetPagedMyFocusTopicsV1", this::focusTopics);
		handlers.put("GetPagedMyFocusSharedTaskListsV1", this::focusSharedLists);
		handlers.put("GetSharedTasksBySharedTaskListIds", this::sharedTasksByListIds);
	}

	/** The rows of a "limit [offset,count]" page; all rows without one. */
	static JSONArray page(List<JSONObject> rows, String where) {
		Matcher m = LIMIT.matcher(where == null ? "" : where);
		boolean paged = m.find();
		int from = paged ? Integer.parseInt(m.group(1)) : 0;
		int to = paged ? Math.min(rows.size(), from + Integer.parseInt(m.group(2))) : rows.size();
		JSONArray a = new JSONArray();
		for (int i = from; i < to; i++)
			a.put(rows.get(i));
		return a;
	}

	/** All forums, each with the number of its topics (TPT4). */
	Reply allTopicTypes(Call call) throws JSONException {
		JSONArray a = new JSONArray();
		synchronized (store) {
			for (JSONObject t : store.table("topictypes"))
				a.put(new JSONObject(t.toString()).put("TPT4", store.find("topics", "TPC2", t.optString("TPT1")).size()));
		}
		return Reply.ok("ok", a);
	}

	/**
	 * data forumId: the authors of the forum's named topics, most topics first, as users (USR1 id,
	 * USR2 nickname, USR3 avatar, USR25 level, USR36 attribute, taken from their newest topic).
	 */
	Reply activeUsers(Call call) throws JSONException {
		Map<Long, JSONObject> users = new LinkedHashMap<Long, JSONObject>();
		Map<Long, Integer> counts = new LinkedHashMap<Long, Integer>();
		synchronized (store) {
			List<JSONObject> topics = store.find("topics", "TPC2", call.data);
			topics.sort(NEWEST);
			for (JSONObject t : topics) {
				if (t.optBoolean("TPC19"))
					continue;
				long id = t.optLong("TPC6");
				counts.merge(id, 1, Integer::sum);
				if (!users.containsKey(id))
					users.put(id, new JSONObject().put("USR1", id).put("USR2", t.optString("TPC7"))
							.put("USR3", t.optString("TPC8")).put("USR25", t.optInt("TPC20")).put("USR36", t.optInt("TPC10")));
			}
		}
		List<Long> ids = new ArrayList<Long>(users.keySet());
		ids.sort(Comparator.comparing(counts::get).reversed());
		JSONArray a = new JSONArray();
		for (Long id : ids)
			a.put(users.get(id));
		return Reply.ok("ok", a);
	}

	/** data "forumId,essenceOnly" (1 keeps the essence topics, TPC18), newest first, paged. */
	Reply topicsByType(Call call) {
		List<JSONObject> topics;
		synchronized (store) {
			topics = store.find("topics", "TPC2", call.values.get(0));
			if ("1".equals(call.values.size() > 1 ? call.values.get(1) : null))
				topics.removeIf(t -> !t.optBoolean("TPC18"));
			topics.sort(NEWEST);
			return Reply.ok("ok", page(topics, call.where));
		}
	}

	private JSONObject topic(String id) {
		List<JSONObject> found = store.find("topics", "TPC1", id);
		return found.isEmpty() ? null : found.get(0);
	}

	/** data topicId: one more read (TPC16). */
	Reply readTopic(Call call) throws JSONException {
		synchronized (store) {
			JSONObject t = topic(call.data);
			if (t == null)
				return Reply.fail(10002, "话题不存在");
			t.put("TPC16", t.optInt("TPC16") + 1);
		}
		return Reply.ok("ok", null);
	}

	/** data topicId: 1 when the user has favoured the topic, else 0. */
	Reply isFavored(Call call) {
		return Reply.ok("ok", store.find("topicfavors", "TPC1", call.data, "USR1", String.valueOf(call.userId)).isEmpty() ? 0 : 1);
	}

	/** data topicId: adds or removes the user's favour and moves the topic's count (TPC17). */
	Reply favor(Call call, boolean add) throws JSONException {
		if (call.userId == 0)
			return Reply.fail(10002, "请先登录");
		synchronized (store) {
			JSONObject t = topic(call.data);
			List<JSONObject> mine = store.find("topicfavors", "TPC1", call.data, "USR1", String.valueOf(call.userId));
			if (t == null || mine.isEmpty() != add)
				return Reply.fail(10002, add ? "已收藏" : "未收藏");
			if (add)
				store.table("topicfavors").add(new JSONObject().put("TPC1", t.getLong("TPC1")).put("USR1", call.userId));
			else
				store.table("topicfavors").removeAll(mine);
			t.put("TPC17", Math.max(0, t.optInt("TPC17") + (add ? 1 : -1)));
		}
		return Reply.ok(add ? "收藏成功" : "已取消收藏", null);
	}

	/**
	 * data "topicId,cursorFloor": the topic's comments below the cursor floor (all when it is 0),
	 * highest floor first, paged.
	 */
	Reply comments(Call call) {
		synchronized (store) {
			List<JSONObject> rows = store.find("topiccomments", "TPCM2", call.values.get(0));
			long cursor = call.values.size() > 1 ? Long.parseLong(call.values.get(1)) : 0;
			if (cursor > 0)
				rows.removeIf(c -> c.optLong("TPCM10") >= cursor);
			rows.sort(Comparator.comparing((JSONObject c) -> c.optInt("TPCM10")).reversed());
			return Reply.ok("ok", page(rows, call.where));
		}
	}

	/**
	 * pc TPCM1..20 as AddCommentActivity sends them, empty ones left out: the comment gets the next
	 * floor of its topic; the topic's comment count (TPC15) goes up.
	 */
	Reply addComment(Call call) throws JSONException {
		String content = call.value("TPCM8");
		if (content == null || content.isEmpty())
			return Reply.fail(10002, "评论内容不能为空");
		JSONObject row = new JSONObject();
		for (Map.Entry<String, String> e : call.columns().entrySet())
			if (!e.getValue().isEmpty())
				row.put(e.getKey(), COMMENT_TEXTS.contains(e.getKey()) ? URLDecoder.decode(e.getValue(), StandardCharsets.UTF_8)
						: COMMENT_TIMES.contains(e.getKey()) ? (Object) e.getValue() : Long.parseLong(e.getValue()));
		synchronized (store) {
			JSONObject t = topic(call.value("TPCM2"));
			if (t == null)
				return Reply.fail(10002, "话题不存在");
			int floor = 0;
			for (JSONObject c : store.find("topiccomments", "TPCM2", call.value("TPCM2")))
				floor = Math.max(floor, c.optInt("TPCM10"));
			row.put("TPCM10", floor + 1);
			store.table("topiccomments").add(row);
			t.put("TPC15", t.optInt("TPC15") + 1);
		}
		return Reply.ok("评论成功", new JSONObject(row.toString()));
	}

	/**
	 * data userId: the user's topics (TPC6), newest first, paged; their anonymous ones only to
	 * themselves.
	 */
	Reply userTopics(Call call) {
		synchronized (store) {
			List<JSONObject> topics = store.find("topics", "TPC6", call.data);
			topics.removeIf(t -> t.optBoolean("TPC19") && !call.data.equals(String.valueOf(call.userId)));
			topics.sort(NEWEST);
			return Reply.ok("ok", page(topics, call.where));
		}
	}

	/** data userId: the topics the user favours ("topicfavors"), newest first, paged. */
	Reply favoriteTopics(Call call) {
		synchronized (store) {
			List<JSONObject> topics = new ArrayList<JSONObject>();
			for (JSONObject f : store.find("topicfavors", "USR1", call.data))
				topics.addAll(store.find("topics", "TPC1", f.optString("TPC1")));
			topics.sort(NEWEST);
			return Reply.ok("ok", page(topics, call.where));
		}
	}

	/**
	 * opr 0: data holds the topic's first 14 fields in TPC order (id, forum, title and content
	 * URL-encoded, time, author id, name, avatar, pregnancy status, attribute, shared list id,
	 * name, owner, images joined by ';'), read by position. The forum's anonymity marks the topic.
	 * The client makes the id, so a second request with it is refused.
	 */
	Reply createTopic(Call call) throws JSONException {
		if (call.values.size() != 14)
			return Reply.fail(10002, "参数错误");
		JSONObject t = new JSONObject();
		synchronized (store) {
			List<JSONObject> forum = store.find("topictypes", "TPT1", call.values.get(1));
			if (forum.isEmpty() || forum.get(0).optBoolean("TPT6"))
				return Reply.fail(10002, "版块不可用");
			if (topic(call.values.get(0)) != null)
				return Reply.fail(10002, "话题已存在");
			for (int i = 0; i < 14; i++) {
				String v = call.values.get(i);
				t.put("TPC" + (i + 1), i == 2 || i == 3 ? URLDecoder.decode(v, StandardCharsets.UTF_8)
						: Arrays.asList(0, 1, 5, 8, 9, 10, 12).contains(i) ? (Object) Long.parseLong(v) : v);
			}
			t.put("TPC15", 0).put("TPC16", 0).put("TPC17", 0).put("TPC18", false)
					.put("TPC19", forum.get(0).optBoolean("TPT5"));
			store.table("topics").add(t);
		}
		return Reply.ok("发表成功", new JSONObject(t.toString()));
	}

	/** data the URL-encoded keyword: topics whose title or content holds it, newest first, paged. */
	Reply findTopics(Call call) {
		String key = URLDecoder.decode(call.data, StandardCharsets.UTF_8);
		synchronized (store) {
			List<JSONObject> topics = new ArrayList<JSONObject>(store.table("topics"));
			topics.removeIf(t -> !t.optString("TPC3").contains(key) && !t.optString("TPC4").contains(key));
			topics.sort(NEWEST);
			return Reply.ok("ok", page(topics, call.where));
		}
	}

	/** The ids of the users that the given user follows. */
	private List<String> followed(String userId) {
		List<String> ids = new ArrayList<String>();
		for (JSONObject f : store.find("follows", "FLW3", userId))
			ids.add(f.optString("FLW2"));
		return ids;
	}

	/** data userId: the topics of the users they follow, newest first, paged. */
	Reply focusTopics(Call call) {
		synchronized (store) {
			List<String> ids = followed(call.data);
			List<JSONObject> topics = new ArrayList<JSONObject>(store.table("topics"));
			topics.removeIf(t -> !ids.contains(t.optString("TPC6")));
			topics.sort(NEWEST);
			return Reply.ok("ok", page(topics, call.where));
		}
	}

	/** data userId: the shared lists (TLSL5 author) of the users they follow, newest first (TLSL3), paged. */
	Reply focusSharedLists(Call call) {
		synchronized (store) {
			List<String> ids = followed(call.data);
			List<JSONObject> lists = new ArrayList<JSONObject>(store.table("sharedlists"));
			lists.removeIf(l -> !ids.contains(l.optString("TLSL5")));
			lists.sort(Comparator.comparing((JSONObject l) -> l.optString("TLSL3")).thenComparing(l -> l.optLong("TLSL1")).reversed());
			return Reply.ok("ok", page(lists, call.where));
		}
	}

	/** data "listId,listId,...": the tasks of those shared lists (TLST2). */
	Reply sharedTasksByListIds(Call call) {
		JSONArray a = new JSONArray();
		synchronized (store) {
			for (JSONObject task : store.table("sharedtasks"))
				if (call.values.contains(task.optString("TLST2")))
					a.put(task);
		}
		return Reply.ok("ok", a);
	}
}
