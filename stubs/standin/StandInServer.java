package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN, not the real thing: a small HTTP server on this machine for the servers the code talks
 * to and that are not rebuilt here: the game's server and update host, and the ad network's config,
 * ad, event and tracking hosts. The code keeps its own URLs: they reach this server directly, or
 * through the JVM's http.proxyHost/http.proxyPort setting, as it answers absolute-URI requests the
 * way a proxy does. Each answer is made from the request: a POST gets its own form back, a config
 * request a config for the appid it names (nothing when it already has this server's configStamp),
 * an ad request an ad for its appid, a GET of a file in the served folder that file's bytes,
 * anything else an empty 200. Every request is recorded so a run can read it back.
 */
public final class StandInServer {
	public record Request(String method, String uri, Headers headers, String body) {
	}

	public final List<Request> requests = new CopyOnWriteArrayList<>();
	/** Version of the configs this server hands out. */
	public final String configStamp = String.valueOf(System.currentTimeMillis() / 1000);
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
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
			query.put(pair.substring(0, Math.max(0, pair.indexOf('='))), pair.substring(pair.indexOf('=') + 1));
		}
		File file = new File(folder, new File(path).getName());
		byte[] out = new byte[0];
		if (method.equals("POST")) {
			out = body.getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith("/config.ashx") && !configStamp.equals(query.get("ts"))) {
			out = ("{\"extra\":{\"timestamp\":\"" + configStamp + "\"},\"rations\":[{\"name\":\"API\",\"key\":\""
					+ query.get("appid") + "\",\"type\":66}]}").getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith("/ad.mh")) {
			String appid = query.get("appid");
			out = ("{\"sid\":\"" + appid + "-" + requests.size() + "\",\"ad_text\":\"" + query.get("pkg")
					+ "\",\"ad_img\":\"http://img.mang.example/" + appid + ".png\",\"link_url\":\"http://www.mang.example/"
					+ appid + "\",\"ad_type\":2,\"link_type\":1}").getBytes(StandardCharsets.UTF_8);
		} else if (folder != null && file.isFile()) {
			out = Files.readAllBytes(file.toPath());
		}
		exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}
}
