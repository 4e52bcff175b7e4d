// Part of the backend stand-in (see StubServer): share information and share images (GetAppShareInfo, Make*ImgShareTo3rd).
package stubserver;

import java.util.Map;

class ShareHandlers {
	private final Store store;

	ShareHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
	}
}
