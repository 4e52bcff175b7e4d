// Part of the backend stand-in (see StubServer): share information and share images (GetAppShareInfo, Make*ImgShareTo3rd).
// Table "shareinfo" (data/shareinfo.json): busi/systemmanager/AppSignInfo's keys ASI1 what is
// shared (the second value the client sends), ASI2 status (the first), ASI3 site name, ASI4 site
// address, ASI5 the text shared with the app (what 2: SettingActivity, AppRecommendActivity), ASI6
// text before and ASI7 text after the shared item's title.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class ShareHandlers {
	private final Store store;
	/** The server's files (StubServer's), where a made share image is kept for the client to download. */
	private final Map<String, byte[]> files;

	ShareHandlers(Store store, Map<String, byte[]> files) {
		this.store = store;
		this.files = files;
	}

	void register(Map<String, StubServer.Handler> handlers) {
		handlers.put("GetAppShareInfo", this::shareInfo);
		handlers.put("MakeSTLImgShareTo3rd", this::sharedListImage);
		handlers.put("MakeERAImgShareTo3rd", this::parentReportImage);
		handlers.put("MakeTLImgShareTo3rd", this::taskListImage);
	}

	/** Makes the 320x320 share picture under the given file name; the client then downloads it. */
	private void makeImage(String name, int rgb) {
		BufferedImage image = new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, 320, 320);
		g.setColor(Color.WHITE);
		g.fillRect(20, 240, 280, 60);
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "jpg", bytes);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		files.put(name, bytes.toByteArray());
	}

	/** data "<image file name>,<platform id>": makes a task list's share picture. */
	Reply taskListImage(Call call) {
		String file = call.values.get(0);
		if (!file.endsWith(".jpg"))
			return Reply.fail(10002, "图片名称不正确");
		makeImage(file, 0x3a7bd5);
		return Reply.ok("ok", "http://127.0.0.1:30001/share/tl/" + file);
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
		makeImage(v[1], 0x4caf50);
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
		makeImage(file, 0xff9800);
		return Reply.ok("ok", "http://127.0.0.1:30001/share/era/" + file);
	}
}
