package server;

import java.util.HashMap;
import java.util.Map;

/** Routes a request by its path (case-insensitive, without the host) and its "action" parameter. */
public final class Router {

	public interface Handler {
		Response handle(Request req) throws Exception;
	}

	private final Map<String, Handler> routes = new HashMap<String, Handler>();

	/** path like "/Interface/OpenPicAPI.ashx"; action null answers every action of the path. */
	public void on(String path, String action, Handler handler) {
		routes.put(key(path, action), handler);
	}

	Response route(Request req) throws Exception {
		Handler h = routes.get(key(req.path, req.param("action")));
		if (h == null) {
			h = routes.get(key(req.path, null));
		}
		return h == null ? null : h.handle(req);
	}

	private static String key(String path, String action) {
		String p = path.toLowerCase().replaceAll("/+", "/");
		return (p.startsWith("/") ? p : "/" + p) + "?" + (action == null ? "" : action.toLowerCase());
	}
}
