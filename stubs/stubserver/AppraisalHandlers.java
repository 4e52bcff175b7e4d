// Part of the backend stand-in (see StubServer): appraisal tests: batches, quotas, questions, answers, scoring and reports.
// data/evaltests.json: one row per test, the open batch in the client's AppraisalSubject keys (ETTQS4 test type 1 parent,
// 2 multiple intelligences, 3 EQ; ETTQS8 batch; ETTQS7 stage) with its quota per user, answer types (AnswerType's ETAT
// keys) and dimensions (code, name, text, training tasks). data/evalquestions.json: the question bank (ETTQS1 id,
// ETTQS2 text, ETTQS3 dimension, ETTQS4 test type). Each user's sittings and reports are rows of "batches" in
// AppraisalTestRecord's ETTRR keys (1 report id, 2 status 0 started / 1 done, 3 test type, 4 user, 5 date, 6 batch, 8 stars),
// the computed analysis kept under "_analysis" and the dimension scores under "_scores"; each submitted answer is a row
// of "answers" in AppraisalScoreInfo's ETTR keys (1 report, 2 user, 3 question, 4 score, 5 batch, 6 dimension).
// A dimension scores the percentage of the highest answer score over its questions; grades run E (below 20) to A (80+).
package stubserver;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppraisalHandlers {
	static final String QUOTA_USED = "本阶段测评次数已用完，请等待下一阶段测评";
	private static final String[] LEVELS = { "需要提高", "有待加强", "一般", "良好", "优秀" };
	private final Store store;

	AppraisalHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
		handlers.put("getEvalutionTestMaxBatcher", this::maxBatch);
		handlers.put("getTesterNum", this::testerNum);
		handlers.put("startEvalutionTest", this::start);
		handlers.put("getEvaluationQuestionNum", this::questionNum);
		handlers.put("getEvaluationTestQuestions", this::testQuestions);
		handlers.put("getEvaluationQuestions", this::questions);
		handlers.put("userSubmitEvaluation", this::submit);
		handlers.put("getTestResultClassification", this::classification);
		handlers.put("getCurrentTestReportExtraInfo", this::extraInfo);
		handlers.put("getCurrentTestReport", this::currentReport);
		handlers.put("getHistoryEvaluationReport", this::history);
		handlers.put("getQuestionsType", this::questionsType);
		handlers.put("gainTrainTaskList", this::trainTaskList);
		handlers.put("GetTaskListWithId", this::taskList);
	}

	private JSONObject test(int type) {
		List<JSONObject> t = store.find("evaltests", "ETTQS4", String.valueOf(type));
		return t.isEmpty() ? null : t.get(0);
	}

	private static long user(Call call) {
		return call.userId > 0 ? call.userId : Long.parseLong(call.values.get(0));
	}

	private int doneCount(long user, int type, int batch) {
		return store.find("batches", "ETTRR4", String.valueOf(user), "ETTRR3", String.valueOf(type), "ETTRR6",
				String.valueOf(batch), "ETTRR2", "1").size();
	}

	/** data "userId,type" (the older screens send the user alone: the parent test). */
	Reply maxBatch(Call call) throws JSONException {
		JSONObject t = test(call.values.size() > 1 ? Integer.parseInt(call.values.get(1)) : 1);
		if (t == null)
			return Reply.fail(10008, "没有这个测评");
		JSONObject b = new JSONObject();
		for (String k : new String[] { "ETTQS4", "ETTQS7", "ETTQS8" })
			b.put(k, t.get(k));
		int left = t.getInt("quota") - doneCount(user(call), t.getInt("ETTQS4"), t.getInt("ETTQS8"));
		if (!t.getBoolean("open")) {
			b.put("ETTQS8", -1);
			b.put("ETTQS7", "本阶段测评已结束，请等待下一阶段");
		} else if (left <= 0) {
			b.put("ETTQS8", -2);
			b.put("ETTQS2", QUOTA_USED);
		}
		b.put("ETTQS6", Math.max(left, 0));
		return Reply.ok("ok", b);
	}

	/** data "type" (the older screens send none: the parent test): how many users have finished this test. */
	Reply testerNum(Call call) {
		Set<String> users = new HashSet<String>();
		for (JSONObject r : store.find("batches", "ETTRR3", call.data.isEmpty() ? "1" : call.values.get(0), "ETTRR2", "1"))
			users.add(r.optString("ETTRR4"));
		return Reply.ok("ok", users.size());
	}

	/** data "userId,type" (or the user alone): opens a sitting; the reply is its id. */
	Reply start(Call call) throws JSONException {
		JSONObject t = test(call.values.size() > 1 ? Integer.parseInt(call.values.get(1)) : 1);
		JSONObject row = new JSONObject().put("ETTRR2", 0).put("ETTRR3", t.get("ETTQS4")).put("ETTRR4", user(call))
				.put("ETTRR5", now()).put("ETTRR6", t.get("ETTQS8"));
		synchronized (store) {
			return Reply.ok("ok", store.insert("batches", "ETTRR1", row).getLong("ETTRR1"));
		}
	}

	private List<JSONObject> bank(int type) throws JSONException {
		List<JSONObject> qs = new ArrayList<JSONObject>();
		for (JSONObject q : store.find("evalquestions", "ETTQS4", String.valueOf(type)))
			qs.add(new JSONObject(q.toString()).put("ETTQS6", 1).put("ETTQS7", "").put("ETTQS8", 1).put("ETTQS10",
					q.get("ETTQS3")));
		return qs;
	}

	/** pc ETTQS4,ETTQS8: test type and batch. */
	Reply questionNum(Call call) throws JSONException {
		return Reply.ok("ok", bank(Integer.parseInt(call.value("ETTQS4"))).size());
	}

	Reply testQuestions(Call call) throws JSONException {
		int type = Integer.parseInt(call.value("ETTQS4"));
		return Reply.ok("ok", new JSONObject().put("questions", new JSONArray(bank(type))).put("answertypes",
				test(type).getJSONArray("answertypes")));
	}

	Reply questions(Call call) throws JSONException {
		return Reply.ok("ok", new JSONArray(bank(Integer.parseInt(call.value("ETTQS4")))));
	}

	/**
	 * data {"reusltList":{ETTRR1 id, ETTRR3 type, ETTRR6 batch, ...},"results":[...]}. A result is
	 * {ETTR3 question, ETTR4 score, ETTR6 dimension}; the older screens send {ETTR4 question, ETTR5 1 yes / 0 no}.
	 */
	Reply submit(Call call) throws JSONException {
		JSONObject in = new JSONObject(call.data);
		JSONObject head = in.getJSONObject("reusltList");
		int type = head.getInt("ETTRR3");
		JSONObject t = test(type);
		long user = user(call);
		if (t == null || !t.getBoolean("open"))
			return Reply.fail(10002, "本阶段测评已结束，请等待下一阶段");
		if (doneCount(user, type, t.getInt("ETTQS8")) >= t.getInt("quota"))
			return Reply.fail(10002, QUOTA_USED);
		int max = 0;
		for (int i = 0; i < t.getJSONArray("answertypes").length(); i++)
			max = Math.max(max, t.getJSONArray("answertypes").getJSONObject(i).getInt("ETAT4"));
		JSONArray results = in.getJSONArray("results");
		JSONObject sums = new JSONObject(), counts = new JSONObject();
		List<JSONObject> answers = new ArrayList<JSONObject>();
		for (int i = 0; i < results.length(); i++) {
			JSONObject r = results.getJSONObject(i);
			boolean older = !r.has("ETTR6");
			List<JSONObject> q = store.find("evalquestions", "ETTQS1", r.optString(older ? "ETTR4" : "ETTR3"),
					"ETTQS4", String.valueOf(type));
			int score = r.optInt(older ? "ETTR5" : "ETTR4", -1);
			if (q.isEmpty() || score < 0 || score > max)
				return Reply.fail(10008, "答案不正确");
			String dim = q.get(0).getString("ETTQS3");
			sums.put(dim, sums.optInt(dim) + score);
			counts.put(dim, counts.optInt(dim) + 1);
			answers.add(new JSONObject().put("ETTR2", user).put("ETTR3", q.get(0).get("ETTQS1")).put("ETTR4", score)
					.put("ETTR5", t.get("ETTQS8")).put("ETTR6", Integer.parseInt(dim)));
		}
		if (answers.size() != bank(type).size())
			return Reply.fail(10008, "还有题目没有作答");
		JSONObject scores = new JSONObject();
		for (Iterator<String> it = sums.keys(); it.hasNext();) {
			String dim = it.next();
			scores.put(dim, Math.round(sums.getInt(dim) * 100f / (counts.getInt(dim) * max)));
		}
		synchronized (store) {
			List<JSONObject> open = store.find("batches", "ETTRR4", String.valueOf(user), "ETTRR3", String.valueOf(type),
					"ETTRR2", "0");
			JSONObject row = open.isEmpty() ? store.insert("batches", "ETTRR1", new JSONObject()) : open.get(open.size() - 1);
			if (head.has("ETTRR1"))
				row.put("ETTRR1", head.getLong("ETTRR1"));
			JSONObject u = store.findUser("USR1", String.valueOf(user));
			row.put("ETTRR2", 1).put("ETTRR3", type).put("ETTRR4", user).put("ETTRR5", now()).put("ETTRR6",
					t.get("ETTQS8")).put("ETTRR9", u == null ? "" : u.optString("USR8")).put("_scores", scores);
			for (JSONObject a : answers)
				store.table("answers").add(a.put("ETTR1", row.get("ETTRR1")));
			JSONObject analysis = analysis(t, row);
			row.put("ETTRR8", analysis.optInt("ETEA4")).put("ETTRR11", analysis.getString("ETEA3")).put("ETTRR6", t.get("ETTQS8")).put("_analysis", analysis);
			return Reply.ok("ok", analysis);
		}
	}

	/** The report: EQ / multiple intelligences as ETEA16 "code,percent%;..."; the parent test by its leading style. */
	private JSONObject analysis(JSONObject t, JSONObject row) throws JSONException {
		JSONObject scores = row.getJSONObject("_scores");
		JSONArray dims = t.getJSONArray("dims");
		StringBuilder conclusion = new StringBuilder();
		JSONObject top = null, low = null;
		int total = 0;
		for (int i = 0; i < dims.length(); i++) {
			JSONObject d = dims.getJSONObject(i);
			int p = scores.getInt(d.getString("code"));
			total += p;
			conclusion.append(conclusion.length() == 0 ? "" : ";").append(d.get("code")).append(',').append(p).append('%');
			if (top == null || p > scores.getInt(top.getString("code")))
				top = d;
			if (low == null || p < scores.getInt(low.getString("code")))
				low = d;
		}
		JSONObject a = new JSONObject().put("ETEA19", row.get("ETTRR1")).put("ETEA15", "").put("ETEA17",
				row.optString("ETTRR9")).put("ETEA18", 0);
		if (t.getInt("ETTQS4") != 1)
			return a.put("ETEA3", t.getString("name")).put("ETEA16", conclusion.toString())
					.put("ETEA5", "综合得分" + total / dims.length() + "分，" + top.getString("name") + "表现最好，"
							+ low.getString("name") + "需要重点关注")
					.put("ETEA20", trainList(0, "", t, low));
		int p = scores.getInt(top.getString("code"));
		return a.put("ETEA3", top.getString("name")).put("ETEA4", grade(p)).put("ETEA5", "您的教养方式是" + top.getString("name"))
				.put("ETEA6", top.getString("name")).put("ETEA7", top.getString("text")).put("ETEA8", join(top))
				.put("ETEA9", top.getString("name") + "得分" + p + "分，" + LEVELS[grade(p) - 1]).put("ETEA10",
						"建议：" + join(top));
	}

	private static int grade(int percent) {
		return percent >= 80 ? 5 : percent >= 60 ? 4 : percent >= 40 ? 3 : percent >= 20 ? 2 : 1;
	}

	private static String join(JSONObject dim) throws JSONException {
		JSONArray tr = dim.getJSONArray("train");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tr.length(); i++)
			sb.append(i == 0 ? "" : "；").append(tr.getString(i));
		return sb.toString();
	}

	/**
	 * The training list of a dimension in "tasklists"/"tasks" (TaskList's TLL and Task's TLT keys, source 3): the
	 * system's own (owner 0, made once) or a copy in a user's lists.
	 */
	private long trainList(long owner, String nick, JSONObject t, JSONObject dim) throws JSONException {
		String name = t.getString("name") + "训练：" + dim.getString("name");
		if (owner == 0) {
			List<JSONObject> have = store.find("tasklists", "TLL8", "0", "TLL6", "3", "TLL7", dim.getString("code"));
			if (!have.isEmpty())
				return have.get(0).getLong("TLL1");
		}
		JSONArray tr = dim.getJSONArray("train");
		String now = now();
		JSONObject list = store.insert("tasklists", "TLL1", new JSONObject().put("TLL2", encode(name)).put("TLL3", "")
				.put("TLL4", now).put("TLL5", now).put("TLL6", 3).put("TLL7", dim.getInt("code")).put("TLL8", owner)
				.put("TLL9", tr.length()).put("TLL10", false).put("TLL11", 1).put("TLL12", encode(nick)).put("TLL13", 0)
				.put("TLL15", 0).put("TLL17", 0));
		for (int i = 0; i < tr.length(); i++)
			store.insert("tasks", "TLT1", new JSONObject().put("TLT2", list.get("TLL1")).put("TLT3", encode(tr.getString(i)))
					.put("TLT4", now).put("TLT5", now).put("TLT6", 0).put("TLT8", i + 1).put("TLT13", 1));
		return list.getLong("TLL1");
	}

	private JSONObject report(String id) {
		List<JSONObject> r = store.find("batches", "ETTRR1", id, "ETTRR2", "1");
		return r.isEmpty() ? null : r.get(0);
	}

	/** data: report id. One row per dimension in TrainingCourseItem's ETTRC keys (3 code, 4 grade, 5 kind, 7 score). */
	Reply classification(Call call) throws JSONException {
		JSONObject row = report(call.data);
		if (row == null)
			return Reply.fail(10004, "没有这份报告");
		JSONObject scores = row.getJSONObject("_scores");
		JSONArray out = new JSONArray();
		for (Iterator<String> it = scores.keys(); it.hasNext();) {
			String dim = it.next();
			int p = scores.getInt(dim), g = grade(p);
			out.put(new JSONObject().put("ETTRC1", out.length() + 1).put("ETTRC2", row.get("ETTRR1")).put("ETTRC3",
					Integer.parseInt(dim)).put("ETTRC4", g).put("ETTRC5", g == 5 ? 4 : g == 4 ? 3 : g <= 2 ? 1 : 2)
					.put("ETTRC6", 1).put("ETTRC7", p));
		}
		return Reply.ok("ok", out);
	}

	/** data {report:{ETTRR1 id,...},extrainfo:dimension code}: the detail of one dimension. */
	Reply extraInfo(Call call) throws JSONException {
		JSONObject in = new JSONObject(call.data);
		JSONObject row = report(in.getJSONObject("report").optString("ETTRR1"));
		if (row == null)
			return Reply.fail(10004, "没有这份报告");
		JSONObject t = test(row.getInt("ETTRR3"));
		String code = in.getString("extrainfo");
		JSONArray dims = t.getJSONArray("dims");
		for (int i = 0; i < dims.length(); i++) {
			JSONObject d = dims.getJSONObject(i);
			if (!d.getString("code").equals(code))
				continue;
			int p = row.getJSONObject("_scores").getInt(code), g = grade(p);
			return Reply.ok("ok", new JSONObject().put("ETEA3", d.getString("name")).put("ETEA11", "EDCBA".substring(g - 1, g))
					.put("ETEA12", LEVELS[g - 1]).put("ETEA14", String.valueOf((float) p)).put("ETEA5", d.getString("text"))
					.put("ETEA9", d.getString("name") + "得分" + p + "分，" + LEVELS[g - 1]).put("ETEA10", "建议：" + join(d))
					.put("ETEA19", row.get("ETTRR1")).put("ETEA20", trainList(0, "", t, d)));
		}
		return Reply.fail(10008, "没有这个维度");
	}

	/** A report row as the client reads it, without the server's own keys. */
	private static JSONObject record(JSONObject row) throws JSONException {
		JSONObject r = new JSONObject(row.toString());
		r.remove("_scores");
		r.remove("_analysis");
		return r;
	}

	/** pc ETTRR1,ETTRR2,ETTRR3: a past report's analysis; the older screens send pc ETTRR2 with the id and read the record as a list. */
	Reply currentReport(Call call) throws JSONException {
		boolean older = call.value("ETTRR1") == null;
		JSONObject row = report(older ? call.data : call.value("ETTRR1"));
		if (row == null || row.getLong("ETTRR4") != user(call))
			return Reply.fail(10004, "没有这份报告");
		return Reply.ok("ok", older ? new JSONArray().put(record(row)) : row.getJSONObject("_analysis"));
	}

	/** pc ETTRR4,ETTRR3,ETTRR6 (user, type, batch), where "limit [offset,count]": finished tests, newest first. */
	Reply history(Call call) throws JSONException {
		List<JSONObject> rows = store.find("batches", "ETTRR4", String.valueOf(user(call)), "ETTRR3",
				call.value("ETTRR3"), "ETTRR2", "1");
		String[] limit = call.where == null ? new String[] { "0", "12" }
				: call.where.replaceAll("[^0-9,]", "").split(",");
		int from = Integer.parseInt(limit[0]), n = Integer.parseInt(limit[1]);
		JSONArray out = new JSONArray();
		for (int i = rows.size() - 1 - from; i >= 0 && out.length() < n; i--)
			out.put(record(rows.get(i)));
		return Reply.ok("ok", out);
	}

	/** pc ETQT2, data the test type: its question types (AppraisalResultItem's ETQT keys: 1 code, 2 type, 3 label, 4 detail). */
	Reply questionsType(Call call) throws JSONException {
		JSONObject t = test(Integer.parseInt(call.value("ETQT2")));
		JSONArray dims = t.getJSONArray("dims"), out = new JSONArray();
		for (int i = 0; i < dims.length(); i++)
			out.put(new JSONObject().put("ETQT1", dims.getJSONObject(i).get("code")).put("ETQT2", t.get("ETTQS4"))
					.put("ETQT3", dims.getJSONObject(i).get("name")).put("ETQT4", dims.getJSONObject(i).get("text")));
		return Reply.ok("ok", out);
	}

	/** pc ETTRR4,ETTRR3,ETTRR6,ETTRR9 (user, type, batch, name): the training list of the user's latest report goes into their task lists. */
	Reply trainTaskList(Call call) throws JSONException {
		long user = user(call);
		List<JSONObject> rows = store.find("batches", "ETTRR4", String.valueOf(user), "ETTRR3", call.value("ETTRR3"),
				"ETTRR6", call.value("ETTRR6"), "ETTRR2", "1");
		if (rows.isEmpty())
			return Reply.fail(10004, "还没有测评报告");
		JSONObject row = rows.get(rows.size() - 1), t = test(row.getInt("ETTRR3"));
		JSONArray dims = t.getJSONArray("dims");
		for (int i = 0; i < dims.length(); i++)
			if (dims.getJSONObject(i).getString("name").equals(row.getString("ETTRR11")))
				synchronized (store) {
					JSONObject u = store.findUser("USR1", String.valueOf(user));
					return Reply.ok("下载成功", trainList(user, u == null ? "" : u.optString("USR8"), t, dims.getJSONObject(i)));
				}
		return Reply.fail(10004, "没有训练清单");
	}

	/** data: the id of a task list (a course's training list, or one of the user's own). */
	Reply taskList(Call call) throws JSONException {
		for (JSONObject r : store.find("tasklists", "TLL1", call.data))
			if (r.optLong("TLL8") == 0 || r.optLong("TLL8") == call.userId || r.optLong("TLL13") == call.userId)
				return Reply.ok("ok", new JSONObject(r.toString()));
		return Reply.fail(10004, "清单不存在");
	}

	/** Texts in "tasklists"/"tasks" are kept URL-encoded, as the client sends them. */
	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
