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

	/** data is the cached cover's "id,status" ("1,-1" for none); the one cover is served. */
	Reply getLastAppCover(Call call) throws JSONException {
		return Reply.ok("ok", new JSONObject(store.appCover.toString()));
	}

	/** data is "device version tag,action type,relation id": the click is recorded. */
	Reply appCoverUserAction(Call call) {
		store.addCoverAction(call.data.split(",", -1));
		return Reply.ok("ok", null);
	}
}
