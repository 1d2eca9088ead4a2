// Stand-in for the game catalog server: answers every catalog URL from stubs/catalog/games.txt and serves
// stubs/catalog/files and stubs/catalog/images. Run from the repo root: java stubs/catalog/catalog/CatalogServer.java [port]
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CatalogServer {
	static final File DIR = new File("stubs/catalog");
	static final int PAGE = 3;
	// game fields: 0 "game", 1 id, 2 name, 3 rating, 4 downloads, 5 size, 6 language, 7 type, 8 updated,
	// 9 buttons, 10 bplusx, 11 file, 12 screenshots, 13 channels, 14 description
	final List<String[]> channels = new ArrayList<>(), games = new ArrayList<>(), keywords = new ArrayList<>();
	final Map<String, List<Float>> scores = new HashMap<>();
	final HttpServer server;
	final ExecutorService pool = Executors.newCachedThreadPool();

	CatalogServer(int port) throws IOException {
		for (String line : Files.readAllLines(new File(DIR, "games.txt").toPath())) {
			String[] f = line.split("\t");
			if (f[0].equals("channel")) channels.add(f);
			else if (f[0].equals("game")) games.add(f);
			else if (f[0].equals("keyword")) keywords.add(f);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(pool);
		server.start();
	}

	/** Starts a server on 127.0.0.1 (port 0: any free port). */
	public static CatalogServer start(int port) throws IOException {
		return new CatalogServer(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** "127.0.0.1:PORT", the value for the simulator.server property. */
	public String address() {
		return "127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).address());
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			Matcher m;
			if (path.endsWith("/channels/home.xml") || path.endsWith("/channels/category.xml")) {
				String list = path.endsWith("home.xml") ? "home" : "category";
				StringBuilder sb = new StringBuilder("<channels>");
				for (String[] c : channels)
					if (c[1].equals(list))
						sb.append("<channel title=\"").append(esc(c[3])).append("\" url=\"http://").append(address())
								.append("/catalog/list/").append(c[2]).append("\"/>");
				xml(ex, sb.append("</channels>").toString());
			} else if ((m = Pattern.compile(".*/list/([^/]+)/(\\d+)\\.xml").matcher(path)).matches()
					&& channels.stream().map(c -> c[2]).toList().contains(m.group(1))) {
				List<String[]> found = new ArrayList<>();
				for (String[] g : games)
					if (List.of(g[13].split(",")).contains(m.group(1))) found.add(g);
				xml(ex, gameList(found, Integer.parseInt(m.group(2))));
			} else if ((m = Pattern.compile(".*/emgame/(\\d\\d)/(\\d+)\\.xml").matcher(path)).matches()
					&& game(m.group(2)) != null
					&& m.group(1).equals(String.format("%02d", Integer.parseInt(m.group(2)) % 100))) {
				xml(ex, info(game(m.group(2))));
			} else if (path.endsWith("/emgame/recommend")) {
				xml(ex, gameList(games, 0));
			} else if (path.endsWith("/hotkeys.xml")) {
				StringBuilder sb = new StringBuilder("<keywords>");
				for (String[] k : keywords)
					sb.append("<keyword hot=\"").append(k[1]).append("\">").append(esc(k[2])).append("</keyword>");
				xml(ex, sb.append("</keywords>").toString());
			} else if (path.endsWith("/search")) {
				String kw = q.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
				List<String[]> found = new ArrayList<>();
				for (String[] g : games)
					if (g[2].toLowerCase(Locale.ROOT).contains(kw)) found.add(g);
				xml(ex, gameList(found, Integer.parseInt(q.getOrDefault("page", "1"))));
			} else if (path.endsWith("/score")) {
				xml(ex, score(q.get("gameid"), q.get("score")));
			} else if ((m = Pattern.compile(".*/files/([^/]+)").matcher(path)).matches()) {
				send(ex, new File(DIR, "files/" + m.group(1)), "application/zip");
			} else if ((m = Pattern.compile(".*/images/([^/]+)").matcher(path)).matches()) {
				send(ex, new File(DIR, "images/" + m.group(1)), "image/png");
			} else {
				ex.sendResponseHeaders(404, -1);
			}
		} finally {
			ex.close();
		}
	}

	String[] game(String id) {
		for (String[] g : games)
			if (g[1].equals(id)) return g;
		return null;
	}

	/** Page n (from 1) of PAGE games; n 0 means all of them. */
	String gameList(List<String[]> list, int n) {
		StringBuilder sb = new StringBuilder("<games>");
		int from = n == 0 ? 0 : (n - 1) * PAGE, to = n == 0 ? list.size() : Math.min(list.size(), n * PAGE);
		for (int i = Math.max(from, 0); i < to; i++)
			sb.append(gameTag(list.get(i))).append("/>");
		return sb.append("</games>").toString();
	}

	String gameTag(String[] g) {
		return "<game id=\"" + g[1] + "\" name=\"" + esc(g[2]) + "\" icon=\"http://" + address() + "/images/" + g[1]
				+ ".png\" rating=\"" + g[3] + "\" downloads=\"" + g[4] + "\" file=\"" + esc(g[11]) + "\" url=\"http://"
				+ address() + "/files/" + esc(g[11]) + "\" buttons=\"" + g[9] + "\" bplusx=\"" + g[10] + "\"";
	}

	String info(String[] g) {
		StringBuilder sb = new StringBuilder(gameTag(g)).append(" size=\"").append(g[5]).append("\" language=\"")
				.append(esc(g[6])).append("\" type=\"").append(esc(g[7])).append("\" updated=\"").append(g[8])
				.append("\"><description>").append(esc(g[14])).append("</description>");
		for (String s : g[12].split(","))
			sb.append("<screenshot>http://").append(address()).append("/images/").append(s).append(".png</screenshot>");
		return sb.append("</game>").toString();
	}

	/** Result 0: recorded, with the new average; 1: unknown game; 2: score not a number in 0..10. */
	synchronized String score(String id, String score) {
		String[] g = game(id);
		int result = g == null ? 1 : 2;
		if (g != null) {
			List<Float> list = scores.computeIfAbsent(id, k -> new ArrayList<>());
			try {
				float s = Float.parseFloat(score);
				if (s >= 0 && s <= 10) {
					list.add(s);
					result = 0;
				}
			} catch (RuntimeException e) {
				// result stays 2
			}
			float sum = Float.parseFloat(g[3]);
			for (float s : list) sum += s;
			score = String.format(Locale.ROOT, "%.1f", sum / (list.size() + 1));
		}
		return "<rating gameid=\"" + esc(id) + "\" result=\"" + result + "\" score=\"" + (g == null ? "" : score) + "\"/>";
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null)
			for (String p : raw.split("&")) {
				int i = p.indexOf('=');
				if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	static void xml(HttpExchange ex, String body) throws IOException {
		byte[] b = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
	}

	/** Sends a file, from the offset of a "Range: bytes=N-" header (206) or whole (200). */
	static void send(HttpExchange ex, File f, String type) throws IOException {
		if (!f.isFile()) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		long len = f.length(), from = 0;
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = Pattern.compile("bytes=(\\d+)-\\d*").matcher(range == null ? "" : range);
		if (m.matches()) {
			from = Long.parseLong(m.group(1));
			ex.getResponseHeaders().set("Content-Range", from < len ? "bytes " + from + "-" + (len - 1) + "/" + len : "bytes */" + len);
			if (from >= len) {
				ex.sendResponseHeaders(416, -1);
				return;
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		ex.sendResponseHeaders(m.matches() ? 206 : 200, len - from);
		try (InputStream in = Files.newInputStream(f.toPath()); OutputStream out = ex.getResponseBody()) {
			in.skip(from);
			in.transferTo(out);
		}
	}
}
