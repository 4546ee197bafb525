/*
 * Stand-in for the app's own back end (the hosts its code names, e.g. slb.api.example, media.example and the
 * fixed addresses): a small HTTP server on the JDK's com.sun.net.httpserver. The app reaches it through the JVM
 * proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=port()), so no address in the app changes. Each area of
 * the app has its handler class (registered in the constructor), answering from the JSON files in stubs/server/data and the request:
 * filtering and paging by its parameters and keeping what the app posts in memory. Image paths get a small
 * generated PNG, .apk paths a small generated archive, page paths a page from data/pages or a plain page naming it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public final class StubServer {

	private static StubServer running;

	private final HttpServer http;
	private final Router router = new Router();
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private StubServer(int port) throws Exception {
		// each area of the app has its handler class
		StartApi.register(router);
		HomeApi.register(router);
		NewsApi.register(router);
		GovApi.register(router);
		LiveApi.register(router);
		BookingApi.register(router);
		PaymentApi.register(router);
		TrafficApi.register(router);
		ShakeApi.register(router);
		UserApi.register(router);
		ModuleApi.register(router);
		ChannelApi.register(router);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	/** Starts the server once (port 0: a free port) and returns it; later calls return the same one. */
	public static synchronized StubServer start(int port) throws Exception {
		if (running == null) {
			running = new StubServer(port);
		}
		return running;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Forgets what was posted and the requests seen: the data is read again from its files. */
	public void reset() {
		Data.reset();
		requests.clear();
	}

	/** The requests seen, each as "METHOD uri". */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server on 127.0.0.1:" + s.port());
	}

	private void handle(HttpExchange ex) throws IOException {
		Response res;
		try {
			Request req = new Request(ex);
			requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
			res = router.route(req);
			if (res == null) {
				res = fallback(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = Response.text(500, String.valueOf(e));
		}
		ex.getResponseHeaders().set("Content-Type", res.type);
		ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(res.body);
		}
	}

	private static Response fallback(Request req) {
		String path = req.path.toLowerCase();
		if (path.matches(".*\\.(png|jpg|jpeg|gif|bmp|webp)$")) {
			return Response.image(req.path);
		}
		if (path.endsWith(".apk")) {
			return Response.apk(req.path);
		}
		if (path.matches(".*\\.(html?|aspx)$") || path.equals("/") || path.isEmpty()) {
			String page = Data.page(req.path);
			return Response.html(page != null ? page
					: "<html><head><meta charset=\"utf-8\"><title>" + req.host + req.path + "</title></head><body><h1>"
							+ req.host + req.path + "</h1><p>" + req.query + "</p></body></html>");
		}
		return Response.text(404, "no such path: " + req.path);
	}
}
