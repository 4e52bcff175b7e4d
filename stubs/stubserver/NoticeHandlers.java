// Part of the backend stand-in (see StubServer): the notice centre (busi/noticecenter). Notices
// live in the table "notices" as SystemMessage rows keyed SMSG1..SMSG17: SMSG4 sender, SMSG6 type
// (18 a family invitation, written by SocialHandlers.invite), SMSG7 receiver, SMSG8 1 for a notice
// the client shows as new, SMSG9 task (list) id (an invitation's own id), SMSG16 what it opens (1 a
// task list, 2 a shared list). Accepting an invitation adds the receiver to the family of the
// sender in the table "families" (SocialHandlers' keys: FAM1 the family's owner id, FAM2 the
// member id).
package stubserver;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NoticeHandlers {
	private final Store store;
	/** The notices already sent to their receiver: the client keeps them. */
	private final Set<JSONObject> delivered = Collections.newSetFromMap(new IdentityHashMap<JSONObject, Boolean>());

	NoticeHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
		handlers.put("RequestMessage", this::requestMessage);
		handlers.put("AcceptInvitation", this::acceptInvitation);
	}

	/**
	 * The request user's notices not yet sent, as an array (NoticePushHandler parses d as a list);
	 * each goes out once: the client keeps it and counts it as unread.
	 */
	Reply requestMessage(Call call) throws JSONException {
		JSONArray list = new JSONArray();
		synchronized (store) {
			for (JSONObject n : store.find("notices", "SMSG7", String.valueOf(call.userId)))
				if (delivered.add(n))
					list.put(new JSONObject(n.toString()));
		}
		return Reply.ok("ok", list);
	}

	/**
	 * pc "SMSG6,SMSG7,SMSG9" (type, receiver, task id: an invitation's own id) names the invitation;
	 * its receiver joins the family of its sender.
	 */
	Reply acceptInvitation(Call call) throws JSONException {
		List<JSONObject> found = store.find("notices", "SMSG6", call.value("SMSG6"), "SMSG7", call.value("SMSG7"),
				"SMSG9", call.value("SMSG9"));
		if (!"18".equals(call.value("SMSG6")) || found.isEmpty())
			return Reply.fail(10002, "邀请不存在");
		JSONObject invitation = found.get(found.size() - 1);
		synchronized (store) {
			String sender = invitation.optString("SMSG4"), receiver = invitation.optString("SMSG7");
			List<JSONObject> joined = store.find("families", "FAM2", sender);
			String owner = joined.isEmpty() ? sender : joined.get(0).optString("FAM1");
			if (store.find("families", "FAM1", owner, "FAM2", receiver).isEmpty())
				store.table("families").add(new JSONObject().put("FAM1", Long.parseLong(owner)).put("FAM2", Long.parseLong(receiver)));
		}
		return Reply.ok("接受成功", null);
	}
}
