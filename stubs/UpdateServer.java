/*
 * Stand-in for the update server that the program's update check asks for the latest version.
 * It is not part of the program: an HTTP server on 127.0.0.1 that answers the version request
 * with the version it was started with, as plain text, and 404 to anything else.
 *
 * Start:  java stubs/UpdateServer.java <latest version> [port]     (port 0 or none: any free port)
 * Then point the program's proxy at it (Configuration > Proxy, or proxy.enabled=true,
 * proxy.address=127.0.0.1 and proxy.port=<port> in ~/.AcmeSiteCrawler/spider.config): the
 * request for the update host then reaches this server.
 */

import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class UpdateServer implements HttpHandler {

	private final String latest;

	UpdateServer(String latest) {
		this.latest = latest;
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: java stubs/UpdateServer.java <latest version> [port]");
			System.exit(2);
		}
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new UpdateServer(args[0]));
		server.start();
		System.out.println("Update server on 127.0.0.1:" + server.getAddress().getPort() + " answering " + args[0]);
	}

	@Override
	public void handle(HttpExchange exchange) throws java.io.IOException {
		boolean versionRequest = exchange.getRequestURI().getPath().equals("/products/seo-spider/getlatestversion.php");
		byte[] body = (versionRequest ? latest : "Not found").getBytes("UTF-8");
		exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(versionRequest ? 200 : 404, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> "
				+ (versionRequest ? latest : "404"));
	}
}
