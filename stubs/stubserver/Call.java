// Part of the backend stand-in (see StubServer): one decoded data request, the client's
// MessageHeader JSON (tag, opr, cmd, pc, data, where, order, rc, v, relatedCmd, userId). pc lists
// column tags and data the matching values, both comma-separated.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Call {
	public final String cmd;
	public final int opr;
	public final List<String> pc;
	public final String data;
	public final List<String> values;
	public final String where;
	public final String order;
	public final long userId;
	public final Session session;

	Call(JSONObject json, Session session) {
		cmd = json.optString("cmd", null);
		opr = json.optInt("opr");
		String p = json.optString("pc", null);
		pc = p == null || p.isEmpty() ? new ArrayList<String>() : Arrays.asList(p.split(",", -1));
		data = json.optString("data", "");
		values = Arrays.asList(data.split(",", -1));
		where = json.optString("where", null);
		order = json.optString("order", null);
		userId = json.optLong("userId");
		this.session = session;
	}

	/** The value sent for a pc tag, or null when the tag is not in pc. */
	public String value(String tag) {
		int i = pc.indexOf(tag);
		return i < 0 || i >= values.size() ? null : values.get(i);
	}

	/** pc tags with their values, in order. */
	public Map<String, String> columns() {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < pc.size() && i < values.size(); i++)
			m.put(pc.get(i), values.get(i));
		return m;
	}
}
