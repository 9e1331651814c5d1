package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN, not the real thing: a small HTTP server on this machine for the servers the code talks
 * to and that are not rebuilt here (the game's server and update host). The code keeps its own
 * URLs: they reach this server directly, or through the JVM's http.proxyHost/http.proxyPort
 * setting, as it answers absolute-URI requests the way a proxy does. Each answer is made from the
 * request: a POST gets its own form back, a GET of a file in the served folder gets that file's
 * bytes, anything else an empty 200. Every request is recorded so a run can read it back.
 */
public final class StandInServer {
	public record Request(String method, String uri, Headers headers, String body) {
	}

	public final List<Request> requests = new CopyOnWriteArrayList<>();
	private final HttpServer server;
	private final File folder;

	public StandInServer(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Points the JVM's plain HTTP at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String method = exchange.getRequestMethod();
		requests.add(new Request(method, exchange.getRequestURI().toString(), exchange.getRequestHeaders(), body));
		File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
		byte[] out = new byte[0];
		if (method.equals("POST")) {
			out = body.getBytes(StandardCharsets.UTF_8);
		} else if (folder != null && file.isFile()) {
			out = Files.readAllBytes(file.toPath());
		}
		exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}
}
