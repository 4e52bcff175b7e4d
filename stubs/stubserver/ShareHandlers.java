// Part of the backend stand-in (see StubServer): share information and share images (GetAppShareInfo, Make*ImgShareTo3rd).
// Table "shareinfo" (data/shareinfo.json): busi/systemmanager/AppSignInfo's keys ASI1 what is
// shared (the second value the client sends), ASI2 status (the first), ASI3 site name, ASI4 site
// address, ASI5 the text shared with the app (what 2: SettingActivity, AppRecommendActivity), ASI6
// text before and ASI7 text after the shared item's title.
package stubserver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class ShareHandlers {
	private final Store store;

	ShareHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, StubServer.Handler> handlers) {
		handlers.put("GetAppShareInfo", this::shareInfo);
		handlers.put("MakeSTLImgShareTo3rd", this::sharedListImage);
		handlers.put("MakeERAImgShareTo3rd", this::parentReportImage);
	}

	/** data "<status>,<what is shared>". */
	Reply shareInfo(Call call) {
		String[] v = call.data.split(",");
		List<JSONObject> rows = v.length < 2 ? null : store.find("shareinfo", "ASI2", v[0], "ASI1", v[1]);
		if (rows == null || rows.isEmpty())
			return Reply.fail(10002, "没有分享信息");
		return Reply.ok("ok", rows.get(0));
	}

	/** data "<list id>,<image file name>,<platform id>": d the address the shared list's image is shown at. */
	Reply sharedListImage(Call call) {
		String[] v = call.data.split(",");
		if (store.find("sharedlists", "TLSL1", v[0]).isEmpty())
			return Reply.fail(10002, "清单不存在");
		return Reply.ok("ok", "http://127.0.0.1:30001/share/stl/" + v[1]);
	}

	/**
	 * data "<report id>.jpg,用户名称：<name>,<stage>,测评时间：<date>,<status>,<platform id>": d the address the image of
	 * a finished parent report (a row of "batches", see AppraisalHandlers) is shown at.
	 */
	Reply parentReportImage(Call call) {
		String file = call.values.get(0);
		if (store.find("batches", "ETTRR1", file.replace(".jpg", ""), "ETTRR3", "1", "ETTRR2", "1").isEmpty())
			return Reply.fail(10002, "报告不存在");
		return Reply.ok("ok", "http://127.0.0.1:30001/share/era/" + file);
	}
}
