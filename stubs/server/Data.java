package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data: the JSON files of stubs/server/data (or the folder the property stub.data names), read once
 * and then kept in memory, so what a handler adds or changes shows in later replies until reset().
 */
public final class Data {

	private static final Map<String, Object> loaded = new HashMap<String, Object>();

	private Data() {
	}

	static Path dir() {
		return Paths.get(System.getProperty("stub.data", "stubs/server/data"));
	}

	static synchronized void reset() {
		loaded.clear();
	}

	/** The JSON array of data/NAME.json. */
	public static synchronized JSONArray array(String name) {
		return (JSONArray) load(name);
	}

	/** The JSON object of data/NAME.json. */
	public static synchronized JSONObject object(String name) {
		return (JSONObject) load(name);
	}

	private static Object load(String name) {
		Object o = loaded.get(name);
		if (o == null) {
			try {
				String text = new String(Files.readAllBytes(dir().resolve(name + ".json")), StandardCharsets.UTF_8).trim();
				o = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
			} catch (IOException | JSONException e) {
				throw new IllegalStateException("data file " + name + ": " + e, e);
			}
			loaded.put(name, o);
		}
		return o;
	}

	/** The objects of the array whose key holds value (compared as text; a null value matches everything). */
	public static JSONArray where(JSONArray array, String key, String value) {
		JSONArray out = new JSONArray();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (value == null || (o != null && value.equals(o.optString(key)))) {
				out.put(o);
			}
		}
		return out;
	}

	/** The first object whose key holds value, or null. */
	public static JSONObject find(JSONArray array, String key, String value) {
		JSONArray found = where(array, key, value);
		return found.length() == 0 ? null : found.optJSONObject(0);
	}

	/** Lists by ShowOrder, smallest first. */
	static final Comparator<JSONObject> SHOW_ORDER = Comparator.comparingInt(o -> o.optInt("ShowOrder"));

	/** Newest first: by the key's text (a time), largest first. */
	static Comparator<JSONObject> newest(String key) {
		return (a, b) -> b.optString(key).compareTo(a.optString(key));
	}

	/** The objects of the array in the given order (a stable sort). */
	static JSONArray sorted(JSONArray array, Comparator<JSONObject> order) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.optJSONObject(i));
		}
		list.sort(order);
		return new JSONArray(list);
	}

	/** count items after skipping skip ones. */
	public static JSONArray page(JSONArray array, int skip, int count) {
		JSONArray out = new JSONArray();
		for (int i = Math.max(skip, 0); i < array.length() && out.length() < count; i++) {
			out.put(array.opt(i));
		}
		return out;
	}

	/** A copy of an object (so a reply can be changed without changing the data). */
	public static JSONObject copy(JSONObject o) {
		try {
			return new JSONObject(o.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The page data/pages/NAME for a path ending in NAME, or null. */
	static String page(String path) {
		Path p = dir().resolve("pages").resolve(Paths.get(path.isEmpty() ? "/" : path).getFileName() == null ? "index.html"
				: Paths.get(path).getFileName().toString());
		try {
			return Files.isRegularFile(p) ? new String(Files.readAllBytes(p), StandardCharsets.UTF_8) : null;
		} catch (IOException e) {
			return null;
		}
	}
}
