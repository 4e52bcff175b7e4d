// Part of the backend stand-in (see StubServer): the home page, statistics, training courses and consultants.
package stubserver;

import java.util.Map;

class HomeHandlers {
	private final Store store;

	HomeHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
	}
}
