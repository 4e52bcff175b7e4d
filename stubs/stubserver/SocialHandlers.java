// Part of the backend stand-in (see StubServer): follows, fans, private messages, families and invitations, feedback.
// Tables: "follows" (FollowInfo's FLW keys: FLW1 id, FLW3 follower, FLW2 followed, FLW4 time),
// "privatemessages" (LeaveMessage's PMSG keys as sent: PMSG2 sender, PMSG4 receiver),
// "families" (one row per member who joined another's family: FAM1 the family's owner id, FAM2
// the member id), "notices" (family invitations to the invitee in SystemMessage's SMSG keys, type
// SMSG6 18, SMSG4 the inviter, SMSG7 the invitee, SMSG9 its own id, which the client sends back to
// accept it), "suggestions" (SuggestionBean's SUG keys).
// It also lists a user's uploaded and favoured shared lists from "sharedlists" (ShareTaskList2's
// TLSL keys, TLSL5 the owner) and "favors" (ShareListRecord's TLSLF keys, TLSLF2 the user).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SocialHandlers {
	private final Store store;

	SocialHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
		handlers.put("Follow", this::follow);
		handlers.put("Unfollow", this::unfollow);
		handlers.put("GetFollowStateByUserId", this::getFollowState);
		handlers.put("GetUserFollowByMe", call -> followList(call, "FLW3", "FLW2"));
		handlers.put("GetMyFans", call -> followList(call, "FLW2", "FLW3"));
		handlers.put("SendPrivateMessage", this::sendPrivateMessage);
		handlers.put("GetPagedUserPrivateMessage", this::getPagedUserPrivateMessage);
		handlers.put("GetPagedUserPrivateMessageWithOtherUserId", this::getConversation);
		handlers.put("GetAppFamilyUsersByUserId", this::getFamilyUsers);
		handlers.put("InviteFamilyMember", this::searchUsers);
		handlers.put("TestBeforeInviteUserJoinAppFamily", this::testBeforeInvite);
		handlers.put("InviteUserJoinAppFamily", this::invite);
		// The older family screen (busi/tasklist/TaskListAddFamilyActivity) names the invitee by
		// the e-mail or mobile typed in, where the newer one sends the user id.
		handlers.put("TestBeforeInviteJoinAppFamily", this::testBeforeInvite);
		handlers.put("InviteJoinAppFamily", this::invite);
		handlers.put("AddAppSuggestion", this::addSuggestion);
		handlers.put("GetPagedUploadedSharedTaskListsByUserId",
				call -> Reply.ok("ok", page(call, store.find("sharedlists", "TLSL5", call.data))));
		handlers.put("GetPagedFavoriteSharedTaskListsByUserId", this::favouriteSharedLists);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The rows that a where "limit [start,count]" asks for (all of them without one). */
	static JSONArray page(Call call, List<JSONObject> rows) {
		Matcher m = Pattern.compile("limit \\[(\\d+),(\\d+)\\]").matcher(call.where == null ? "" : call.where);
		int from = 0, to = rows.size();
		if (m.find()) {
			from = Math.min(rows.size(), Integer.parseInt(m.group(1)));
			to = Math.min(rows.size(), from + Integer.parseInt(m.group(2)));
		}
		return new JSONArray(rows.subList(from, to));
	}

	/** The user with that id, or else with that e-mail or mobile. */
	private JSONObject user(Object id) {
		JSONObject u = store.findUser("USR1", String.valueOf(id));
		if (u == null)
			u = store.findUser("USR4", String.valueOf(id));
		return u != null ? u : store.findUser("USR5", String.valueOf(id));
	}

	/** pc "FLW3,FLW2": the first follows the second. */
	Reply follow(Call call) throws JSONException {
		String from = call.value("FLW3"), to = call.value("FLW2");
		if (user(to) == null)
			return Reply.fail(10004, "用户不存在");
		if (from.equals(to))
			return Reply.fail(10002, "不能关注自己");
		if (store.find("follows", "FLW3", from, "FLW2", to).isEmpty())
			store.insert("follows", "FLW1", new JSONObject().put("FLW3", from).put("FLW2", to).put("FLW4", now()));
		return Reply.ok("关注成功", null);
	}

	Reply unfollow(Call call) {
		synchronized (store) {
			store.table("follows").removeAll(store.find("follows", "FLW3", call.value("FLW3"), "FLW2", call.value("FLW2")));
		}
		return Reply.ok("取消关注成功", null);
	}

	/** data is a user id: 1 when the caller follows that user, else 0. */
	Reply getFollowState(Call call) {
		return Reply.ok("ok", store.find("follows", "FLW3", String.valueOf(call.userId), "FLW2", call.data).isEmpty() ? 0 : 1);
	}

	/**
	 * data is a user id: the users on the other side of their follows, in FollowInfo's keys as
	 * its list shows them (FLW2 the user, FLW6 nickname, FLW7 avatar, FLW8 signature, FLW9 1 when
	 * the caller follows them, FLW11 role).
	 */
	Reply followList(Call call, String side, String other) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : store.find("follows", side, call.data)) {
			JSONObject u = user(f.optString(other));
			if (u == null)
				continue;
			String id = u.optString("USR1");
			rows.add(new JSONObject().put("FLW1", f.opt("FLW1")).put("FLW2", u.opt("USR1")).put("FLW4", f.opt("FLW4"))
					.put("FLW5", u.optString("USR8")).put("FLW6", u.optString("USR8")).put("FLW7", u.optString("USR9"))
					.put("FLW8", u.optString("USR11")).put("FLW11", u.optInt("USR25"))
					.put("FLW9", store.find("follows", "FLW3", String.valueOf(call.userId), "FLW2", id).isEmpty() ? 0 : 1));
		}
		return Reply.ok("ok", page(call, rows));
	}

	/** PMSG1..PMSG17 as the client sends them: kept with a new id. */
	Reply sendPrivateMessage(Call call) throws JSONException {
		if (user(call.value("PMSG4")) == null)
			return Reply.fail(10004, "用户不存在");
		JSONObject m = store.insert("privatemessages", "PMSG1", new JSONObject(call.columns()));
		return Reply.ok("发送成功", new JSONObject(m.toString()));
	}

	/**
	 * The caller's conversations: the latest message with each other user, newest first, with
	 * the sender's nickname (PMSG12), the receiver's (PMSG13) and the caller's unread count from
	 * that user (PMSG11), as MyPrivateMsgActivity shows them.
	 */
	Reply getPagedUserPrivateMessage(Call call) throws JSONException {
		String me = String.valueOf(call.userId);
		List<JSONObject> latest = new ArrayList<JSONObject>();
		List<String> partners = new ArrayList<String>();
		List<JSONObject> all = new ArrayList<JSONObject>(store.table("privatemessages"));
		for (int i = all.size() - 1; i >= 0; i--) {
			JSONObject m = all.get(i);
			String from = m.optString("PMSG2"), to = m.optString("PMSG4");
			String partner = from.equals(me) ? to : to.equals(me) ? from : null;
			if (partner != null && !partners.contains(partner)) {
				partners.add(partner);
				JSONObject sender = user(from), receiver = user(to);
				int unread = 0;
				for (JSONObject u : store.find("privatemessages", "PMSG2", partner, "PMSG4", me))
					if ("0".equals(u.optString("PMSG7")))
						unread++;
				latest.add(new JSONObject(m.toString()).put("PMSG11", unread)
						.put("PMSG12", sender == null ? "" : sender.optString("USR8"))
						.put("PMSG13", receiver == null ? "" : receiver.optString("USR8")));
			}
		}
		return Reply.ok("ok", page(call, latest));
	}

	/** pc "PMSG2,PMSG4": the messages between those two users, oldest first. */
	Reply getConversation(Call call) {
		String a = call.values.get(0), b = call.values.get(1);
		List<JSONObject> rows = new ArrayList<JSONObject>(store.find("privatemessages", "PMSG2", a, "PMSG4", b));
		rows.addAll(store.find("privatemessages", "PMSG2", b, "PMSG4", a));
		rows.sort((x, y) -> Long.compare(x.optLong("PMSG1"), y.optLong("PMSG1")));
		return Reply.ok("ok", page(call, rows));
	}

	/** The owner of the family a user is in (their own when they joined none). */
	private String familyOf(String userId) {
		List<JSONObject> joined = store.find("families", "FAM2", userId);
		return joined.isEmpty() ? userId : joined.get(0).optString("FAM1");
	}

	/** The caller's family: its owner and members, as users without passwords. */
	Reply getFamilyUsers(Call call) throws JSONException {
		String owner = familyOf(String.valueOf(call.userId));
		List<String> ids = new ArrayList<String>();
		ids.add(owner);
		for (JSONObject f : store.find("families", "FAM1", owner))
			ids.add(f.optString("FAM2"));
		JSONArray out = new JSONArray();
		for (String id : ids) {
			JSONObject u = user(id);
			if (u != null) {
				JSONObject c = new JSONObject(u.toString());
				c.remove("USR3");
				out.put(c);
			}
		}
		return Reply.ok("ok", out);
	}

	/** data "type,keyword" (0 nickname, 1 e-mail, 2 mobile; keyword URL-encoded): the matching users. */
	Reply searchUsers(Call call) throws JSONException {
		String keyword = java.net.URLDecoder.decode(call.values.get(1), java.nio.charset.StandardCharsets.UTF_8);
		if ("0".equals(call.values.get(0))) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			synchronized (store) {
				for (JSONObject u : store.users)
					if (HomeHandlers.decode(u.optString("USR8")).contains(keyword) && u.optLong("USR1") != call.userId) {
						JSONObject c = new JSONObject(u.toString());
						c.remove("USR3");
						rows.add(c);
					}
			}
			return rows.isEmpty() ? Reply.fail(10004, "没有找到该用户") : Reply.ok("ok", page(call, rows));
		}
		JSONObject u = store.findUser("1".equals(call.values.get(0)) ? "USR4" : "USR5", keyword);
		if (u == null || u.optLong("USR1") == call.userId)
			return Reply.fail(10004, "没有找到该用户");
		JSONObject c = new JSONObject(u.toString());
		c.remove("USR3");
		return Reply.ok("ok", page(call, java.util.Collections.singletonList(c)));
	}

	/**
	 * data "userId,points": {result, msg}: 2 the user can be invited, 0 when they are already in a
	 * family or have the caller's role.
	 */
	Reply testBeforeInvite(Call call) throws JSONException {
		JSONObject me = user(call.userId), other = user(call.values.get(0));
		if (other == null)
			return Reply.fail(10004, "用户不存在");
		String id = other.optString("USR1");
		boolean inFamily = !familyOf(id).equals(id) || !store.find("families", "FAM1", id).isEmpty();
		boolean sameRole = me != null && me.optInt("USR25") == other.optInt("USR25");
		JSONObject r = new JSONObject().put("result", inFamily || sameRole ? 0 : 2).put("msg", other.optString("USR8"));
		return Reply.ok("ok", r);
	}

	/** data "userId,points": an invitation notice (type 18) to that user, its id also in SMSG9. */
	Reply invite(Call call) throws JSONException {
		JSONObject me = user(call.userId), other = user(call.values.get(0));
		if (me == null || other == null)
			return Reply.fail(10004, "用户不存在");
		JSONObject n = new JSONObject().put("SMSG2", me.optString("USR8") + "邀请你加入家庭").put("SMSG3", now())
				.put("SMSG4", me.optLong("USR1")).put("SMSG6", 18).put("SMSG7", other.optLong("USR1"))
				.put("SMSG8", 1).put("SMSG14", me.optString("USR8"));
		synchronized (store) {
			store.insert("notices", "SMSG1", n).put("SMSG9", n.getLong("SMSG1"));
		}
		return Reply.ok("邀请已发送", null);
	}

	/** pc the SuggestionBean key of the text: kept with the sender. */
	Reply addSuggestion(Call call) throws JSONException {
		if (call.data.trim().isEmpty())
			return Reply.fail(10008, "内容为空");
		JSONObject s = new JSONObject(call.columns()).put("userId", call.userId).put("time", now());
		store.insert("suggestions", "SUG1", s);
		return Reply.ok("提交成功", null);
	}

	/** data is a user id: the shared lists they favoured. */
	Reply favouriteSharedLists(Call call) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : store.find("favors", "TLSLF2", call.data))
			rows.addAll(store.find("sharedlists", "TLSL1", f.optString("TLSLF1")));
		return Reply.ok("ok", page(call, rows));
	}
}
