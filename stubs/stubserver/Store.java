// Part of the backend stand-in (see StubServer): the data it keeps, in memory, seeded from the
// data files beside it (data/users.json: user rows keyed by the client's USR column tags;
// data/appcover.json: the one app cover, keyed ACV1..ACV7).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Store {
	final List<JSONObject> users = new ArrayList<JSONObject>();
	JSONObject appCover;
	/** Cover clicks as sent: device version tag, action type, relation id. */
	final List<String[]> coverActions = new ArrayList<String[]>();
	/** Further tables by name, rows in the client's column tags, seeded from data/<name>.json. */
	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();

	public static Store load() throws IOException {
		try {
			Store s = new Store();
			JSONArray u = new JSONArray(read("data/users.json"));
			for (int i = 0; i < u.length(); i++)
				s.users.add(u.getJSONObject(i));
			s.appCover = new JSONObject(read("data/appcover.json"));
			return s;
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static String read(String name) throws IOException {
		InputStream in = Store.class.getResourceAsStream(name);
		if (in == null)
			throw new IOException("missing data file " + name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0)
				out.write(b, 0, n);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/**
	 * The rows of a table, seeded on first use from data/<name>.json when that file exists. The
	 * list is live: callers that change it synchronize on the store.
	 */
	public synchronized List<JSONObject> table(String name) {
		List<JSONObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<JSONObject>();
			try {
				if (Store.class.getResource("data/" + name + ".json") != null) {
					JSONArray a = new JSONArray(read("data/" + name + ".json"));
					for (int i = 0; i < a.length(); i++)
						rows.add(a.getJSONObject(i));
				}
			} catch (IOException | JSONException e) {
				throw new IllegalStateException("bad data file " + name, e);
			}
			tables.put(name, rows);
		}
		return rows;
	}

	/** The rows of a table whose columns hold all the given tag/value pairs. */
	public synchronized List<JSONObject> find(String table, String... tagValues) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : table(table)) {
			boolean match = true;
			for (int i = 0; i + 1 < tagValues.length && match; i += 2)
				match = row.has(tagValues[i]) && row.optString(tagValues[i]).equals(tagValues[i + 1]);
			if (match)
				found.add(row);
		}
		return found;
	}

	/** Adds a row with the next free id (above 1000) in the id column, and returns it. */
	public synchronized JSONObject insert(String table, String idTag, JSONObject row) throws JSONException {
		long id = 1000;
		for (JSONObject r : table(table))
			id = Math.max(id, r.optLong(idTag));
		row.put(idTag, id + 1);
		table(table).add(row);
		return row;
	}

	/** The first user whose columns hold all the given tag/value pairs. */
	public synchronized JSONObject findUser(String... tagValues) {
		for (JSONObject u : users) {
			boolean match = true;
			for (int i = 0; i + 1 < tagValues.length && match; i += 2)
				match = u.has(tagValues[i]) && u.optString(tagValues[i]).equals(tagValues[i + 1]);
			if (match)
				return u;
		}
		return null;
	}

	/** Adds a user with the given columns and the next free id as USR1. */
	public synchronized JSONObject addUser(Map<String, String> columns) throws JSONException {
		long id = 1000;
		for (JSONObject u : users)
			id = Math.max(id, u.optLong("USR1"));
		JSONObject u = new JSONObject();
		u.put("USR1", id + 1);
		for (Map.Entry<String, String> e : columns.entrySet())
			u.put(e.getKey(), e.getValue());
		users.add(u);
		return u;
	}

	public synchronized void addCoverAction(String[] action) {
		coverActions.add(action);
	}

	public synchronized List<String[]> getCoverActions() {
		return new ArrayList<String[]>(coverActions);
	}
}
