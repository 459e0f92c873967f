/*
 * Runs an HttpServer on the loopback address and answers each request from the pages registered
 * with add or page. handle records the full request uri, waits delay milliseconds, and looks the
 * page up by path alone. An unregistered path gets a 404 page. Before sending the body, handle
 * writes the registered headers and the content type. stop shuts the server down.
 */
package seo.spider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** A small site on 127.0.0.1 for the tests: each path answers with its code, headers and body. */
public final class TestSite implements HttpHandler {

	private final HttpServer server;
	private final Map<String, Object[]> pages = new ConcurrentHashMap<>();
	/** The paths asked for, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/** Milliseconds each answer waits. */
	public volatile int delay;

	public TestSite() throws IOException {
		// Port 0 makes the system pick a free port, which url and otherSite read back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		// A cached pool lets delayed answers overlap instead of queueing behind one another.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** The same server under another host name, which the crawler takes for another site. */
	public String otherSite(String path) {
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	public TestSite page(String path, String title, String body) {
		return add(path, 200, "text/html; charset=utf-8",
				"<html><head><title>" + title + "</title></head><body>" + body + "</body></html>");
	}

	public TestSite add(String path, int code, String type, String body, String... headers) {
		// The array holds {code, type, body, headers}. Adding the same path again replaces the
		// earlier page.
		pages.put(path, new Object[] { code, type, body, headers });
		return this;
	}

	public int count(String path) {
		// Counts exact matches against a copy of the recorded uris, so "/a?x=1" is not counted for
		// "/a".
		return Collections.frequency(new ArrayList<>(requests), path);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		// The recorded string keeps the query, while the page lookup below uses only the path.
		String path = exchange.getRequestURI().toString();
		requests.add(path);
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		Object[] page = pages.get(exchange.getRequestURI().getPath());
		if (page == null) {
			page = new Object[] { 404, "text/html", "<html>Not found</html>", new String[0] };
		}
		String[] headers = (String[]) page[3];
		boolean chunked = false;
		// Reads headers as name, value pairs. A trailing name without a value is skipped.
		for (int i = 0; i + 1 < headers.length; i += 2) {
			// Transfer-Encoding is not sent as given; passing length 0 instead makes the server
			// send the body chunked.
			if (headers[i].equals("Transfer-Encoding")) {
				chunked = true;
			} else {
				exchange.getResponseHeaders().add(headers[i], headers[i + 1]);
			}
		}
		String type = (String) page[1];
		exchange.getResponseHeaders().add("Content-Type", type);
		// Example: "text/html; charset=utf-8" encodes the body as "utf-8". A type without a
		// charset uses UTF-8.
		byte[] body = ((String) page[2]).getBytes(type.contains("charset=") ? type.replaceAll(".*charset=", "") : "UTF-8");
		// A length of -1 tells the server there is no body.
		exchange.sendResponseHeaders((Integer) page[0], chunked ? 0 : body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public void stop() {
		server.stop(0);
	}
}
