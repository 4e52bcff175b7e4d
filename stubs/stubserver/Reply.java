// Part of the backend stand-in (see StubServer): the reply body the client reads
// (request/JsonResponse): r, msg, msgCode (callback/ResponseCodes: 10001 success, 10002 failure,
// ...), d, dataType.
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

public class Reply {
	public final boolean r;
	public final String msg;
	public final int msgCode;
	public final Object d;

	public Reply(boolean r, String msg, int msgCode, Object d) {
		this.r = r;
		this.msg = msg;
		this.msgCode = msgCode;
		this.d = d;
	}

	public static Reply ok(String msg, Object d) {
		return new Reply(true, msg, 10001, d);
	}

	public static Reply fail(int msgCode, String msg) {
		return new Reply(false, msg, msgCode, null);
	}

	public String toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("r", r);
			jo.put("msg", msg);
			jo.put("msgCode", msgCode);
			jo.put("d", d);
			jo.put("dataType", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return jo.toString();
	}
}
