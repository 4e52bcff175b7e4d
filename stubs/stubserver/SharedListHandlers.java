// Part of the backend stand-in (see StubServer): shared task lists: lists, tags, favours, comments, downloads, rankings.
package stubserver;

import java.util.Map;

class SharedListHandlers {
	private final Store store;

	SharedListHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
	}
}
