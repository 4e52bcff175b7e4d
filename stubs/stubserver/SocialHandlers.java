// Part of the backend stand-in (see StubServer): follows, fans, private messages, families and invitations, feedback (issue: user centre).
package stubserver;

import java.util.Map;

class SocialHandlers {
	private final Store store;

	SocialHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
	}
}
