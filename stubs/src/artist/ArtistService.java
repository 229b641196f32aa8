package artist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the artist's web service, which can't be had here: a small HTTP server on this
 * machine that serves the artist's content from a folder and takes RSVPs.
 * <ul>
 * <li>GET / answers the folder's index.json; GET /a/b answers the file a/b, or a/b.json. In .json
 * and .xml files, {base} stands for this server's address (http://localhost:port/).</li>
 * <li>POST /id (the app posts to artist_url + event id) counts one registration for that event and
 * answers {"count": n}, n counted on from the registrations that events.json gives the event.</li>
 * </ul>
 * Run: java artist.ArtistService FOLDER PORT, or start(port, folder) from a test.
 */
public final class ArtistService implements HttpHandler {

	private final HttpServer server;
	private final File folder;
	private final String base;
	private final Map<String, Integer> counts = new HashMap<String, Integer>();

	private ArtistService(int port, File folder) throws IOException {
		this.folder = folder;
		this.base = "http://localhost:" + port + "/";
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static ArtistService start(int port, File folder) throws IOException {
		return new ArtistService(port, folder);
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[1]), new File(args[0]));
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json";
		int status = 200;
		try {
			if (exchange.getRequestMethod().equals("POST")) {
				body = ("{\"count\":" + register(path.substring(1)) + "}").getBytes(StandardCharsets.UTF_8);
			} else {
				File file = file(path);
				if (file == null) {
					status = 404;
					body = "not found".getBytes(StandardCharsets.UTF_8);
					type = "text/plain";
				} else {
					body = Files.readAllBytes(file.toPath());
					type = type(file.getName());
					if (type.endsWith("json") || type.endsWith("xml"))
						body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (JSONException e) {
			status = 500;
			body = e.toString().getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private File file(String path) {
		if (path.equals("/"))
			path = "/index.json";
		File file = new File(folder, path);
		if (!file.isFile())
			file = new File(folder, path + ".json");
		return file.isFile() ? file : null;
	}

	private static String type(String name) {
		if (name.endsWith(".json"))
			return "application/json";
		if (name.endsWith(".xml"))
			return "application/rss+xml";
		if (name.endsWith(".png"))
			return "image/png";
		if (name.endsWith(".wav"))
			return "audio/wav";
		return "application/octet-stream";
	}

	private synchronized int register(String eventId) throws IOException, JSONException {
		Integer count = counts.get(eventId);
		if (count == null) {
			count = 0;
			JSONArray events = new JSONObject(new String(Files.readAllBytes(new File(folder, "events.json").toPath()),
					StandardCharsets.UTF_8)).getJSONArray("events");
			for (int i = 0; i < events.length(); i++)
				if (events.getJSONObject(i).optString("id").equals(eventId))
					count = events.getJSONObject(i).optInt("registrations");
		}
		counts.put(eventId, count + 1);
		return count + 1;
	}
}
