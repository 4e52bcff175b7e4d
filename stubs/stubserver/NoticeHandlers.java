// Part of the backend stand-in (see StubServer): the notice centre (busi/noticecenter). Notices
// are SystemMessage rows keyed SMSG1..SMSG17.
package stubserver;

import java.util.Map;

import org.json.JSONArray;

class NoticeHandlers {
	private final Store store;

	NoticeHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
		handlers.put("RequestMessage", this::requestMessage);
	}

	/** The notices of the request's user, as an array (NoticePushHandler parses d as a list). */
	Reply requestMessage(Call call) {
		return Reply.ok("ok", new JSONArray(store.messagesFor(call.userId)));
	}
}
