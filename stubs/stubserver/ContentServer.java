/*
 * Stand-in for the client's content/log server (the SOAP service the dynamic pages, LBSService
 * and SaveLogRequest call, the file host, and the update check FileUpdater posts to).
 * JDK HttpServer on 127.0.0.1 plus Gson; every answer is computed from a content folder.
 *
 *   java -cp <classes>:gson-2.1.jar stubserver.ContentServer <contentFolder> [port]   (port 0 = any)
 *   tests: ContentServer s = ContentServer.start(folder, 0); s.getPort(); s.stop();
 *
 * Requests:
 *  - SOAP 1.1 POST (any path): method = local name of the Body's first element, parameters =
 *    its child elements ("json", or for "call" appId/appVersion/idenfityId/callerno/calledno);
 *    HTTP header imsi names the terminal. The reply is <methodResponse><return>TEXT</return>;
 *    a request it cannot read gets a SOAP Fault (HTTP 500).
 *  - POST .../checkfilesupdate.jsp (form IMSI, clientFlag, filesTimeFlag): "0" when
 *    filesTimeFlag >= update.json "timestamp", else the URL of /mcd3/updatelist.txt, which lists
 *    the URL of every file in update.json "files", one a line.
 *  - GET/HEAD of any other path: that file of the content folder (Range bytes=a-, a-b, -n).
 *
 * Content folder (details in README.md):
 *  <method>.json  {"item":[...]}     list: narrowed by fid (when set and not "0", records with
 *                                     another "fid" are left out) and keyword (substring of a text
 *                                     field), sliced by currPage/pageSize →
 *                                     {"retFlag":"1","count":<total>,"item":[...]}; empty → {"retFlag":"0"}.
 *                                     With "type" 0/1/2 and fid in the request (magazine content):
 *                                     the article fid ("0" = first) / its previous / its next in
 *                                     list order → {"retFlag":"1","item":[record]} (fid/nid added).
 *                 {"group":[...]}    groups narrowed by fid → {"retFlag":"1","group":[...]}.
 *                 {"records":[...]}  the record whose contentId = request fid (else contentId);
 *                                     "0" = first → the record plus "retFlag":"1".
 *                 other object       sent as it is (plus "retFlag":"1").
 *  getPushMsg.json {"item":[...]}    push messages, each sent once per terminal.
 *  server.json    {"writes":{"addComment":"getComment" | {"list":"getComment","map":{"commentuser":"name","commenttime":"$now","fid":"contentId"}}},
 *                  "deletes":{"delCollect":"getCollect"}}
 *  update.json    {"timestamp":"1700000000000","files":["page_1001_1.json",...]}
 *  stored/<method>.json  written by the server: one stored write per line.
 * Writes (registerTerminal, call, a "writes" method, a method with no file and no
 * fid/pageSize/currPage) are stored and answer "1"; a "writes" method also puts the record (base
 * fields dropped, "map" applied) at the top of its list. A write with "type" (favourite/recommend)
 * answers "-1" when the terminal sent the same json before. delCollect removes the records with
 * that contentId from its "deletes" list, else from the only list holding it ("0" otherwise).
 * Data changed by writes lives in memory only; content files are read once.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ContentServer {
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String UPDATE_LIST = "/mcd3/updatelist.txt";

	private final File folder;
	private final ContentStore store;
	private HttpServer server;
	private ExecutorService executor;

	private ContentServer(File folder) {
		this.folder = folder.getAbsoluteFile();
		this.store = new ContentStore(this.folder);
	}

	public static ContentServer start(File contentFolder, int port) throws IOException {
		if (!contentFolder.isDirectory()) {
			throw new IOException("Not a folder: " + contentFolder);
		}
		ContentServer s = new ContentServer(contentFolder);
		s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		s.executor = Executors.newCachedThreadPool();
		s.server.setExecutor(s.executor);
		s.server.createContext("/", s.new Handler());
		s.server.start();
		return s;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: java stubserver.ContentServer <contentFolder> [port]");
			System.exit(2);
		}
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
		ContentServer s = start(new File(args[0]), port);
		System.out.println("ContentServer listening on 127.0.0.1:" + s.getPort() + " serving " + s.folder);
	}

	private class Handler implements HttpHandler {
		public void handle(HttpExchange ex) throws IOException {
			try {
				String method = ex.getRequestMethod();
				String path = ex.getRequestURI().getPath();
				if ("POST".equals(method)) {
					byte[] body = readAll(ex.getRequestBody());
					if (path.endsWith("checkfilesupdate.jsp")) {
						checkUpdate(ex, new String(body, "UTF-8"));
					} else {
						soap(ex, body);
					}
				} else if ("GET".equals(method) || "HEAD".equals(method)) {
					if (UPDATE_LIST.equals(path)) {
						send(ex, 200, "text/plain; charset=utf-8", updateList(ex).getBytes("UTF-8"));
					} else {
						serveFile(ex, path, "HEAD".equals(method));
					}
				} else {
					send(ex, 405, "text/plain", "method not allowed".getBytes("UTF-8"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				try {
					send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
				} catch (Exception ignored) {
					// 连接已断
				}
			} finally {
				ex.close();
			}
		}
	}

	// ---- SOAP ----

	private void soap(HttpExchange ex, byte[] body) throws IOException {
		String ns = "";
		String method = "?";
		String reply;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder b = f.newDocumentBuilder();
			Document doc = b.parse(new java.io.ByteArrayInputStream(body));
			Element env = doc.getDocumentElement();
			Element bodyEl = firstChild(env, "Body");
			Element call = bodyEl == null ? null : firstChild(bodyEl, null);
			if (!"Envelope".equals(env.getLocalName()) || call == null) {
				throw new ContentStore.BadRequest("not a SOAP request");
			}
			method = call.getLocalName();
			ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
			Map<String, String> params = new LinkedHashMap<String, String>();
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					params.put(n.getLocalName() != null ? n.getLocalName() : n.getNodeName(), n.getTextContent());
				}
			}
			reply = store.call(method, params, ex.getRequestHeaders().getFirst("imsi"));
			System.out.println("ContentServer: " + method + " " + params + " -> " + shorten(reply));
		} catch (ContentStore.BadRequest e) {
			fault(ex, "soap:Client", e.getMessage());
			return;
		} catch (Exception e) {
			fault(ex, "soap:Client", "cannot read request: " + e);
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"").append(SOAP_ENV)
				.append("\"><soap:Body><ns:").append(method).append("Response xmlns:ns=\"").append(esc(ns))
				.append("\"><return>").append(esc(reply)).append("</return></ns:").append(method)
				.append("Response></soap:Body></soap:Envelope>");
		send(ex, 200, "text/xml; charset=utf-8", sb.toString().getBytes("UTF-8"));
	}

	private void fault(HttpExchange ex, String code, String msg) throws IOException {
		System.out.println("ContentServer: SOAP Fault " + msg);
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV
				+ "\"><soap:Body><soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + esc(msg)
				+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
		send(ex, 500, "text/xml; charset=utf-8", xml.getBytes("UTF-8"));
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	// ---- update check ----

	private void checkUpdate(HttpExchange ex, String form) throws IOException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String flag = fields.get("filesTimeFlag");
		JsonObject update = updateConfig();
		String stamp = update.has("timestamp") ? update.get("timestamp").getAsString() : null;
		String reply;
		if (stamp == null || isCurrent(flag, stamp)) {
			reply = "0";
		} else {
			reply = "http://" + host(ex) + UPDATE_LIST;
		}
		System.out.println("ContentServer: checkfilesupdate " + fields + " -> " + reply);
		send(ex, 200, "text/html; charset=utf-8", reply.getBytes("UTF-8"));
	}

	private static boolean isCurrent(String flag, String stamp) {
		if (flag == null) {
			return false;
		}
		try {
			return Long.parseLong(flag.trim()) >= Long.parseLong(stamp.trim());
		} catch (NumberFormatException e) {
			return flag.trim().equals(stamp.trim());
		}
	}

	private String updateList(HttpExchange ex) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		JsonElement files = updateConfig().get("files");
		if (files != null && files.isJsonArray()) {
			for (JsonElement f : (JsonArray) files) {
				sb.append("http://").append(host(ex));
				for (String seg : f.getAsString().split("/")) {
					if (seg.length() > 0) {
						sb.append('/').append(URLEncoder.encode(seg, "UTF-8").replace("+", "%20"));
					}
				}
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	private JsonObject updateConfig() {
		File f = new File(folder, "update.json");
		JsonElement e = f.isFile() ? ContentStore.readJson(f) : null;
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	private String host(HttpExchange ex) {
		String h = ex.getRequestHeaders().getFirst("Host");
		return h != null && h.length() > 0 ? h : "127.0.0.1:" + getPort();
	}

	// ---- files ----

	private void serveFile(HttpExchange ex, String path, boolean head) throws IOException {
		File f = new File(folder, path);
		String canon = f.getCanonicalPath();
		if (!canon.startsWith(folder.getCanonicalPath() + File.separator) || !f.isFile()) {
			send(ex, 404, "text/plain", ("not found: " + path).getBytes("UTF-8"));
			return;
		}
		long len = f.length();
		long from = 0, to = len - 1;
		int status = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=") && range.indexOf(',') < 0) {
			String r = range.substring(6).trim();
			int dash = r.indexOf('-');
			try {
				if (dash == 0) {
					from = Math.max(0, len - Long.parseLong(r.substring(1).trim()));
				} else if (dash > 0) {
					from = Long.parseLong(r.substring(0, dash).trim());
					String end = r.substring(dash + 1).trim();
					if (end.length() > 0) {
						to = Math.min(len - 1, Long.parseLong(end));
					}
				}
			} catch (NumberFormatException e) {
				from = -1;
			}
			if (dash < 0 || from < 0 || from >= len || to < from) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
				send(ex, 416, "text/plain", new byte[0]);
				return;
			}
			status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
		}
		long count = len == 0 ? 0 : to - from + 1;
		ex.getResponseHeaders().set("Content-Type", contentType(f.getName()));
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
		if (head || count == 0) {
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, count);
		RandomAccessFile raf = new RandomAccessFile(f, "r");
		OutputStream os = ex.getResponseBody();
		try {
			raf.seek(from);
			byte[] buf = new byte[8192];
			long left = count;
			while (left > 0) {
				int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
				if (n < 0) {
					break;
				}
				os.write(buf, 0, n);
				left -= n;
			}
		} finally {
			raf.close();
			os.close();
		}
	}

	private static String contentType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".json")) return "application/json; charset=utf-8";
		if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
		if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
		if (n.endsWith(".png")) return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
		if (n.endsWith(".gif")) return "image/gif";
		if (n.endsWith(".mp3")) return "audio/mpeg";
		if (n.endsWith(".mp4")) return "video/mp4";
		if (n.endsWith(".zip")) return "application/zip";
		return "application/octet-stream";
	}

	// ---- helpers ----

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close");
		if ("HEAD".equals(ex.getRequestMethod()) || body.length == 0) {
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\r", "&#13;");
	}

	private static String shorten(String s) {
		return s.length() > 200 ? s.substring(0, 200) + "..." : s;
	}
}
