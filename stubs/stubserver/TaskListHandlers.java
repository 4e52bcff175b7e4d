// Part of the backend stand-in (see StubServer): each user's task lists and tasks, labels, activation, uploads, the family chat, search.
package stubserver;

import java.util.Map;

class TaskListHandlers {
	private final Store store;

	TaskListHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
	}
}
