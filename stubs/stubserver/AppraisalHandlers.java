// Part of the backend stand-in (see StubServer): appraisal tests: batches, quotas, questions, answers, scoring and reports.
package stubserver;

import java.util.Map;

class AppraisalHandlers {
	private final Store store;

	AppraisalHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
	}
}
