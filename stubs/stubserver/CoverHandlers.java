// Part of the backend stand-in (see StubServer): the splash ad cover, an ad service and so a
// plain stand-in (busi/systemmanager/AppCoverHelper, AdvertisementView). The cover is AppCover's
// ACV1..ACV7: id, shown, linked (skip button), seconds shown, height (>0: "clickUrl imageUrl"),
// image url, status.
package stubserver;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CoverHandlers {
	private final Store store;

	CoverHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
		handlers.put("GetLastAppCover", this::getLastAppCover);
		handlers.put("AppCoverUserAction", this::appCoverUserAction);
	}

	/**
	 * data is the cached cover's "id,status" ("1,-1" for none); the one cover is served, its image
	 * a placeholder the server keeps under the cover's image name.
	 */
	Reply getLastAppCover(Call call) throws JSONException {
		JSONObject cover = store.appCover;
		if (cover == null)
			return Reply.fail(10010, "没有封面");
		return Reply.ok("ok", new JSONObject(cover.toString()));
	}

	/**
	 * data is "device version tag,action type,relation id" (the tag holds commas itself): the click
	 * is recorded as {tag, type, id}.
	 */
	Reply appCoverUserAction(Call call) {
		int id = call.data.lastIndexOf(',');
		int type = call.data.lastIndexOf(',', id - 1);
		if (type < 0)
			return Reply.fail(10005, "参数不正确");
		store.addCoverAction(new String[] { call.data.substring(0, type), call.data.substring(type + 1, id),
				call.data.substring(id + 1) });
		return Reply.ok("ok", null);
	}
}
