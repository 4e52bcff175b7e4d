// Part of the backend stand-in (see StubServer): accounts. Columns are the client's USR tags as
// its requests use them (busi/user/LoginActivity, LoginRequestCallback, common/BaseViewActivity
// tryToCacheLogin): USR1 id, USR2 account name, USR3 password (as the client sends it, encoded),
// USR4 e-mail, USR5 mobile, USR8 nickname, USR25 family role, USR26 account type.
package stubserver;

import java.util.Map;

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
}
