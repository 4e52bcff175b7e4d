// Part of the backend stand-in (see StubServer): topic types, topics, their favours and comments, followed content.
package stubserver;

import java.util.Map;

class TopicHandlers {
	private final Store store;

	TopicHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
	}
}
