// Part of the backend stand-in (see StubServer): accounts. Columns are the client's USR tags as
// its requests use them (busi/user/LoginActivity, LoginRequestCallback, common/BaseViewActivity
// tryToCacheLogin): USR1 id, USR2 account name, USR3 password (as the client sends it, encoded),
// USR4 e-mail, USR5 mobile, USR8 nickname, USR25 family role, USR26 account type.
// The user centre adds: register, profile and cover, children (table "children", rows in
// ChildInfo's ACHL keys: ACHL1 id, ACHL2 name, ACHL4 birthday, ACHL5 gender, ACHL10 guardian user
// id), counts, password, push settings (USR "push" column: the switched-off push types), SNS
// binding (table "snsbinds", ThirdPartyUserBean's A3rd keys as sent: A3rd2 user id, A3rd3 account
// name, A3rd4 platform code) and the VIP code, a purchase
// check that this stand-in always refuses.
package stubserver;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import org.json.JSONException;
import org.json.JSONObject;

class UserHandlers {
	private final Store store;

	UserHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
		handlers.put("Login", this::login);
		handlers.put("Logout", this::logout);
		handlers.put("Register", this::register);
		handlers.put("IsUserExistsWithAccount", this::isUserExistsWithAccount);
		handlers.put("UpdateUserAttribute", this::updateUserAttribute);
		handlers.put("GetUserWithId", this::getUserWithId);
		handlers.put("GetMyCenterInfo", this::getMyCenterInfo);
		handlers.put("UpdateUserCenterBgUrl", this::updateUserCenterBgUrl);
		handlers.put("AddAppChild", this::saveChild);
		handlers.put("UpdateAppChildAttribute", this::saveChild);
		handlers.put("DeleteAppChild", this::deleteAppChild);
		handlers.put("GetAppChildrenByGuardian", this::getAppChildrenByGuardian);
		handlers.put("UpdatePassword", this::updatePassword);
		handlers.put("GetPushMessageSetting", this::getPushMessageSetting);
		handlers.put("EnablePushMessage", this::enablePushMessage);
		handlers.put("Get3rdAccountBindInfo", this::get3rdAccountBindInfo);
		handlers.put("Bind3rdAccount", this::bind3rdAccount);
		handlers.put("UnBind3rdAccount", this::unBind3rdAccount);
		handlers.put("BindEmail", this::bindEmail);
		handlers.put("joinVipUserByInviteCode", this::joinVipUserByInviteCode);
		handlers.put("searchUserVipCourseInfo", this::searchUserVipCourseInfo);
	}

	/**
	 * pc "<account tag>,USR3": the account in that column with that password. Otherwise an SNS
	 * account, "USR2,USR8,USR26" (account, nickname, type); when the client sends more columns
	 * (a new SNS user) an account is made from them.
	 */
	Reply login(Call call) throws JSONException {
		JSONObject user;
		if (call.pc.contains("USR3")) {
			String tag = call.pc.get(0);
			user = store.findUser(tag, call.value(tag));
			if (user == null)
				return Reply.fail(10004, "用户不存在");
			if (!user.optString("USR3").equals(call.value("USR3")))
				return Reply.fail(10002, "密码错误");
		} else {
			user = call.value("USR26") == null ? store.findUser("USR2", call.value("USR2"))
					: store.findUser("USR2", call.value("USR2"), "USR26", call.value("USR26"));
			if (user == null) {
				if (call.pc.size() <= 3)
					return Reply.fail(10004, "用户不存在");
				user = store.addUser(call.columns());
			}
		}
		call.session.userId = user.getLong("USR1");
		return Reply.ok("登录成功", new JSONObject(user.toString()));
	}

	Reply logout(Call call) {
		call.session.userId = 0;
		return Reply.ok("已退出", null);
	}

	private JSONObject me(Call call) {
		return store.findUser("USR1", String.valueOf(call.userId));
	}

	/** pc "<USR4 or USR5>,USR3,USR8,USR25": a new account unless that account is taken. */
	Reply register(Call call) throws JSONException {
		String tag = call.pc.get(0);
		if (store.findUser(tag, call.value(tag)) != null)
			return Reply.fail(10002, "该帐号已被注册");
		JSONObject user = store.addUser(call.columns());
		call.session.userId = user.getLong("USR1");
		return Reply.ok("注册成功", new JSONObject(user.toString()));
	}

	/** data is the SNS account: 10003 when it has an account here, 10004 when it is new. */
	Reply isUserExistsWithAccount(Call call) {
		boolean known = store.findUser("USR2", call.data) != null;
		return new Reply(true, known ? "用户已存在" : "用户不存在", known ? 10003 : 10004, null);
	}

	/**
	 * pc USR1..USR34 with their values, as the profile screens send them (UserInfo
	 * getAllMappingNames): the caller's row takes those columns but its id; no other column, so the
	 * VIP attribute (USR36) and its due date (USR41) stay unpaid.
	 */
	Reply updateUserAttribute(Call call) throws JSONException {
		JSONObject user = me(call);
		if (user == null)
			return Reply.fail(10004, "用户不存在");
		synchronized (store) {
			for (Map.Entry<String, String> e : call.columns().entrySet())
				if (e.getKey().matches("USR([2-9]|[12][0-9]|3[0-4])"))
					user.put(e.getKey(), e.getValue());
		}
		return Reply.ok("修改成功", new JSONObject(user.toString()));
	}

	/** data is a user id; the user without the password. */
	Reply getUserWithId(Call call) throws JSONException {
		JSONObject user = store.findUser("USR1", call.data);
		if (user == null)
			return Reply.fail(10004, "用户不存在");
		JSONObject out = new JSONObject(user.toString());
		out.remove("USR3");
		return Reply.ok("ok", out);
	}

	/** data is a user id: "shares,favourites,follows,fans". */
	Reply getMyCenterInfo(Call call) {
		String id = call.data;
		return Reply.ok("ok", store.find("sharedlists", "TLSL5", id).size() + ","
				+ store.find("favors", "TLSLF2", id).size() + "," + store.find("follows", "FLW3", id).size()
				+ "," + store.find("follows", "FLW2", id).size());
	}

	/** data is the uploaded cover url (USR34, where the client keeps it). */
	Reply updateUserCenterBgUrl(Call call) throws JSONException {
		JSONObject user = me(call);
		if (user == null)
			return Reply.fail(10004, "用户不存在");
		synchronized (store) {
			user.put("USR34", call.data);
		}
		return Reply.ok("ok", call.data);
	}

	/** pc ACHL1,[ACHL2,]ACHL4,ACHL5,ACHL10,ACHL11: id 0 adds a child, another id updates it. */
	Reply saveChild(Call call) throws JSONException {
		Map<String, String> cols = call.columns();
		List<JSONObject> found = store.find("children", "ACHL1", cols.get("ACHL1"));
		JSONObject child = found.isEmpty() ? new JSONObject() : found.get(0);
		synchronized (store) {
			for (Map.Entry<String, String> e : cols.entrySet())
				if (!e.getKey().equals("ACHL1"))
					child.put(e.getKey(), e.getValue());
		}
		if (found.isEmpty())
			store.insert("children", "ACHL1", child);
		return Reply.ok("保存成功", new JSONObject(child.toString()));
	}

	Reply deleteAppChild(Call call) {
		synchronized (store) {
			store.table("children").removeAll(store.find("children", "ACHL1", call.data));
		}
		return Reply.ok("删除成功", null);
	}

	/** data is the guardian's user id: the children, as an array. */
	Reply getAppChildrenByGuardian(Call call) {
		List<JSONObject> children = store.find("children", "ACHL10", call.data);
		return children.isEmpty() ? Reply.fail(10005, "没有宝宝") : Reply.ok("ok", new JSONArray(children));
	}

	/** data "old,new", both encoded: the old one must match. */
	Reply updatePassword(Call call) throws JSONException {
		JSONObject user = me(call);
		if (user == null)
			return Reply.fail(10004, "用户不存在");
		if (!user.optString("USR3").equals(call.values.get(0)))
			return Reply.fail(10002, "原密码错误");
		synchronized (store) {
			user.put("USR3", call.values.get(1));
		}
		return Reply.ok("修改成功", null);
	}

	/** The push types the caller switched off, comma-separated. */
	Reply getPushMessageSetting(Call call) {
		JSONObject user = me(call);
		return user == null ? Reply.fail(10004, "用户不存在") : Reply.ok("ok", user.optString("push"));
	}

	/** data "type,on": 1 switches that type on, 0 off. */
	Reply enablePushMessage(Call call) throws JSONException {
		JSONObject user = me(call);
		if (user == null)
			return Reply.fail(10004, "用户不存在");
		synchronized (store) {
			List<String> off = new java.util.ArrayList<String>();
			for (String t : user.optString("push").split(","))
				if (!t.isEmpty() && !t.equals(call.values.get(0)))
					off.add(t);
			if ("0".equals(call.values.get(1)))
				off.add(call.values.get(0));
			user.put("push", String.join(",", off));
		}
		return Reply.ok("ok", null);
	}

	/** The caller's bound platforms: platform code -> account name. */
	Reply get3rdAccountBindInfo(Call call) throws JSONException {
		JSONObject info = new JSONObject();
		for (JSONObject b : store.find("snsbinds", "A3rd2", String.valueOf(call.userId)))
			info.put(b.optString("A3rd4"), b.optString("A3rd3"));
		return Reply.ok("ok", info);
	}

	/** pc A3rd2..A3rd7 (user id, name, platform code, ...): one binding per platform. */
	Reply bind3rdAccount(Call call) throws JSONException {
		synchronized (store) {
			store.table("snsbinds").removeAll(store.find("snsbinds", "A3rd2", call.value("A3rd2"), "A3rd4", call.value("A3rd4")));
		}
		store.table("snsbinds").add(new JSONObject(call.columns()));
		return Reply.ok("绑定成功", null);
	}

	/** data is the platform code. */
	Reply unBind3rdAccount(Call call) {
		List<JSONObject> found = store.find("snsbinds", "A3rd2", String.valueOf(call.userId), "A3rd4", call.data);
		if (found.isEmpty())
			return Reply.fail(10002, "没有绑定");
		synchronized (store) {
			store.table("snsbinds").removeAll(found);
		}
		return Reply.ok("解除绑定成功", null);
	}

	/** data is an e-mail address not used by another account. */
	Reply bindEmail(Call call) throws JSONException {
		JSONObject user = me(call);
		JSONObject other = store.findUser("USR4", call.data);
		if (user == null || other != null && other != user)
			return Reply.fail(10002, "该邮箱已被使用");
		synchronized (store) {
			user.put("USR4", call.data);
		}
		return Reply.ok("绑定成功", null);
	}

	/** A purchase check: this stand-in refuses every code. */
	Reply joinVipUserByInviteCode(Call call) {
		return Reply.fail(10002, "邀请码无效");
	}

	/** VIP courses go to VIP users only (USR36 = 4), and nobody here can become one. */
	Reply searchUserVipCourseInfo(Call call) {
		JSONObject user = me(call);
		if (user == null || user.optInt("USR36") != 4)
			return Reply.fail(10002, "非VIP用户");
		return Reply.fail(10005, "没有VIP课程");
	}
}
