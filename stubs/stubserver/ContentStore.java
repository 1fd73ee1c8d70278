/*
 * Stand-in for the client's content/log server: the SOAP methods, answered from the content
 * folder (see ContentServer and README.md for the folder layout and the rules).
 */
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

class ContentStore {
	/** Thrown for a request the store cannot answer; sent back as a SOAP Fault. */
	static class BadRequest extends Exception {
		BadRequest(String msg) {
			super(msg);
		}
	}

	private static final String[] BASE_FIELDS = { "appId", "amsTid", "amsPid", "amsTemplateId", "amsPageId" };

	private final File folder;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	/** method -> content file, loaded once and then changed in memory by writes */
	private final Map<String, JsonObject> contents = new HashMap<String, JsonObject>();
	/** imsi + method + json of writes carrying "type" (favourite/recommend logs) */
	private final Set<String> typedWrites = new HashSet<String>();
	/** imsi + push record already delivered */
	private final Set<String> pushed = new HashSet<String>();
	/** every stored write: method -> records (also appended to stored/<method>.json) */
	private final Map<String, List<JsonObject>> stored = new HashMap<String, List<JsonObject>>();
	private JsonObject config;

	ContentStore(File folder) {
		this.folder = folder;
	}

	/** One SOAP call: returns the text of the reply's return element. */
	synchronized String call(String method, Map<String, String> params, String imsi) throws BadRequest {
		if (imsi == null) {
			imsi = "";
		}
		JsonObject req;
		if (params.containsKey("json")) {
			req = parseObject(params.get("json"));
		} else {
			req = new JsonObject();
			for (Map.Entry<String, String> e : params.entrySet()) {
				req.addProperty(e.getKey(), e.getValue());
			}
		}
		if ("registerTerminal".equals(method) || "call".equals(method)) {
			store(method, req, imsi);
			return "1";
		}
		if ("getPushMsg".equals(method)) {
			return push(imsi);
		}
		JsonObject deletes = configSection("deletes");
		if (deletes.has(method) || "delCollect".equals(method)) {
			return delete(method, deletes.has(method) ? deletes.get(method).getAsString() : null, req, imsi);
		}
		JsonObject writes = configSection("writes");
		if (writes.has(method)) {
			return write(method, writes.get(method), req, imsi);
		}
		JsonObject content = content(method);
		if (content == null) {
			// 没有内容文件: 带 fid/pageSize/currPage 的是读取，否则当作日志写入
			if (req.has("fid") || req.has("pageSize") || req.has("currPage")) {
				return noData();
			}
			return write(method, null, req, imsi);
		}
		if (content.has("item")) {
			String type = str(req, "type");
			if (req.has("fid") && ("0".equals(type) || "1".equals(type) || "2".equals(type))) {
				return magazine(content, str(req, "fid"), type);
			}
			return list(content, req);
		}
		if (content.has("group")) {
			return group(content, req);
		}
		if (content.has("records")) {
			return record(content, req);
		}
		JsonObject reply = copy(content);
		if (!reply.has("retFlag")) {
			reply.addProperty("retFlag", "1");
		}
		return gson.toJson(reply);
	}

	/** List: narrowed by fid and keyword, sliced by currPage/pageSize. */
	private String list(JsonObject content, JsonObject req) {
		String fid = str(req, "fid");
		String keyword = str(req, "keyword");
		List<JsonObject> hits = new ArrayList<JsonObject>();
		for (JsonObject rec : records(content, "item")) {
			if (matchesFid(rec, fid) && matchesKeyword(rec, keyword)) {
				hits.add(rec);
			}
		}
		int pageSize = toInt(str(req, "pageSize"), 0);
		int currPage = Math.max(1, toInt(str(req, "currPage"), 1));
		int from = pageSize > 0 ? (currPage - 1) * pageSize : 0;
		int to = pageSize > 0 ? Math.min(hits.size(), from + pageSize) : hits.size();
		if (from >= to) {
			return noData();
		}
		JsonArray slice = new JsonArray();
		for (JsonObject rec : hits.subList(from, to)) {
			slice.add(copy(rec));
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("retFlag", "1");
		reply.addProperty("count", Integer.valueOf(hits.size()));
		reply.add("item", slice);
		return gson.toJson(reply);
	}

	/** Group catalog: groups narrowed by fid. */
	private String group(JsonObject content, JsonObject req) {
		String fid = str(req, "fid");
		JsonArray groups = new JsonArray();
		for (JsonObject g : records(content, "group")) {
			if (matchesFid(g, fid)) {
				groups.add(copy(g));
			}
		}
		if (groups.size() == 0) {
			return noData();
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("retFlag", "1");
		reply.add("group", groups);
		return gson.toJson(reply);
	}

	/** One record by contentId = request fid (or contentId); id "0"/none gives the first record. */
	private String record(JsonObject content, JsonObject req) {
		String id = str(req, "fid");
		if (id == null || id.length() == 0) {
			id = str(req, "contentId");
		}
		List<JsonObject> recs = records(content, "records");
		JsonObject hit = null;
		if (id == null || id.length() == 0 || "0".equals(id)) {
			hit = recs.isEmpty() ? null : recs.get(0);
		} else {
			for (JsonObject rec : recs) {
				if (id.equals(str(rec, "contentId"))) {
					hit = rec;
					break;
				}
			}
		}
		if (hit == null) {
			return noData();
		}
		JsonObject reply = copy(hit);
		reply.addProperty("retFlag", "1");
		return gson.toJson(reply);
	}

	/** Magazine stepping in list order: type 0 the article fid (fid "0" = first), 1 previous, 2 next. */
	private String magazine(JsonObject content, String fid, String type) {
		List<JsonObject> recs = records(content, "item");
		int idx = -1;
		if (fid == null || fid.length() == 0 || "0".equals(fid)) {
			idx = 0;
		} else {
			for (int i = 0; i < recs.size(); i++) {
				if (fid.equals(str(recs.get(i), "contentId"))) {
					idx = i;
					break;
				}
			}
		}
		if (idx < 0) {
			return noData();
		}
		idx += "1".equals(type) ? -1 : "2".equals(type) ? 1 : 0;
		if (idx < 0 || idx >= recs.size()) {
			return noData();
		}
		JsonObject rec = copy(recs.get(idx));
		// 前后篇id: 记录里没有时按列表顺序补上，没有为"0"
		if (!rec.has("fid")) {
			rec.addProperty("fid", idx > 0 ? nz(str(recs.get(idx - 1), "contentId")) : "0");
		}
		if (!rec.has("nid")) {
			rec.addProperty("nid", idx + 1 < recs.size() ? nz(str(recs.get(idx + 1), "contentId")) : "0");
		}
		JsonArray item = new JsonArray();
		item.add(rec);
		JsonObject reply = new JsonObject();
		reply.addProperty("retFlag", "1");
		reply.add("item", item);
		return gson.toJson(reply);
	}

	/** Push messages (getPushMsg): each record once per terminal. */
	private String push(String imsi) {
		JsonObject content = content("getPushMsg");
		JsonArray item = new JsonArray();
		if (content != null) {
			for (JsonObject rec : records(content, "item")) {
				if (pushed.add(imsi + "\n" + rec.toString())) {
					item.add(copy(rec));
				}
			}
		}
		if (item.size() == 0) {
			return noData();
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("retFlag", "1");
		reply.addProperty("count", Integer.valueOf(item.size()));
		reply.add("item", item);
		return gson.toJson(reply);
	}

	/**
	 * A write: stored; with a target (config "writes") the record is also put at the top of
	 * that list. A write whose json has "type" (favourite/recommend) is refused with "-1" when
	 * the same terminal already sent the same json.
	 */
	private String write(String method, JsonElement target, JsonObject req, String imsi) throws BadRequest {
		if (req.has("type") && !typedWrites.add(imsi + "\n" + method + "\n" + req.toString())) {
			return "-1";
		}
		store(method, req, imsi);
		if (target == null) {
			return "1";
		}
		String listMethod;
		JsonObject map = null;
		if (target.isJsonObject()) {
			listMethod = str(target.getAsJsonObject(), "list");
			if (target.getAsJsonObject().has("map")) {
				map = target.getAsJsonObject().getAsJsonObject("map");
			}
		} else {
			listMethod = target.getAsString();
		}
		if (listMethod == null) {
			throw new BadRequest("server.json writes." + method + " names no list");
		}
		JsonObject rec = copy(req);
		for (String f : BASE_FIELDS) {
			rec.remove(f);
		}
		if (map != null) {
			for (Map.Entry<String, JsonElement> e : map.entrySet()) {
				String from = e.getValue().getAsString();
				if ("$now".equals(from)) {
					rec.addProperty(e.getKey(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				} else if ("$imsi".equals(from)) {
					rec.addProperty(e.getKey(), imsi);
				} else if (req.has(from)) {
					rec.add(e.getKey(), req.get(from));
				}
			}
		}
		JsonObject content = content(listMethod);
		if (content == null) {
			content = new JsonObject();
			content.add("item", new JsonArray());
			contents.put(listMethod, content);
		}
		if (!content.has("item")) {
			throw new BadRequest(listMethod + ".json is not an item list");
		}
		List<JsonObject> recs = records(content, "item");
		recs.add(0, rec);
		setRecords(content, recs);
		return "1";
	}

	/** delCollect (or a config "deletes" method): remove the records with the posted contentId. */
	private String delete(String method, String listMethod, JsonObject req, String imsi) throws BadRequest {
		String id = str(req, "contentId");
		if (id == null) {
			throw new BadRequest(method + " without contentId");
		}
		JsonObject target = null;
		if (listMethod != null) {
			target = content(listMethod);
		} else {
			// 没有配置时: 只有一个列表含有这条记录才删除
			int holders = 0;
			for (String m : listMethods()) {
				JsonObject c = content(m);
				if (indexOf(c, id) >= 0) {
					holders++;
					target = c;
				}
			}
			if (holders != 1) {
				System.out.println("ContentServer: " + method + " contentId " + id + " is in " + holders
						+ " lists; name the list in server.json deletes");
				target = null;
			}
		}
		if (target == null || indexOf(target, id) < 0) {
			return "0";
		}
		List<JsonObject> kept = new ArrayList<JsonObject>();
		for (JsonObject rec : records(target, "item")) {
			if (!id.equals(str(rec, "contentId"))) {
				kept.add(rec);
			}
		}
		setRecords(target, kept);
		store(method, req, imsi);
		return "1";
	}

	/** Stored writes of a method (for tests and the console). */
	synchronized List<JsonObject> stored(String method) {
		List<JsonObject> l = stored.get(method);
		return l == null ? new ArrayList<JsonObject>() : new ArrayList<JsonObject>(l);
	}

	private void store(String method, JsonObject req, String imsi) {
		JsonObject line = new JsonObject();
		line.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		line.addProperty("imsi", imsi);
		line.add("json", copy(req));
		List<JsonObject> l = stored.get(method);
		if (l == null) {
			l = new ArrayList<JsonObject>();
			stored.put(method, l);
		}
		l.add(line);
		File dir = new File(folder, "stored");
		dir.mkdirs();
		try {
			Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, safeName(method) + ".json"), true), "UTF-8");
			try {
				w.write(gson.toJson(line));
				w.write("\n");
			} finally {
				w.close();
			}
		} catch (IOException e) {
			System.out.println("ContentServer: cannot write stored/" + method + ".json: " + e);
		}
	}

	// ---- content files ----

	/** The content of <method>.json (cached, changed in memory by writes), or null. */
	private JsonObject content(String method) {
		if (contents.containsKey(method)) {
			return contents.get(method);
		}
		JsonObject c = null;
		File f = new File(folder, safeName(method) + ".json");
		if (f.isFile()) {
			JsonElement e = readJson(f);
			if (e != null && e.isJsonObject()) {
				c = e.getAsJsonObject();
			} else {
				System.out.println("ContentServer: " + f + " is not a JSON object");
			}
		}
		contents.put(method, c);
		return c;
	}

	/** Methods whose content is an item list (files on disk and lists made by writes). */
	private Set<String> listMethods() {
		Set<String> names = new HashSet<String>();
		File[] files = folder.listFiles();
		if (files != null) {
			for (File f : files) {
				String n = f.getName();
				if (f.isFile() && n.endsWith(".json") && !n.equals("server.json") && !n.equals("update.json")) {
					names.add(n.substring(0, n.length() - 5));
				}
			}
		}
		names.addAll(contents.keySet());
		Set<String> lists = new HashSet<String>();
		for (String m : names) {
			JsonObject c = content(m);
			if (c != null && c.has("item") && c.get("item").isJsonArray()) {
				lists.add(m);
			}
		}
		return lists;
	}

	private JsonObject configSection(String name) {
		if (config == null) {
			File f = new File(folder, "server.json");
			JsonElement e = f.isFile() ? readJson(f) : null;
			config = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		}
		JsonElement s = config.get(name);
		return s != null && s.isJsonObject() ? s.getAsJsonObject() : new JsonObject();
	}

	static JsonElement readJson(File f) {
		try {
			Reader r = new InputStreamReader(new FileInputStream(f), "UTF-8");
			try {
				return new JsonParser().parse(r);
			} finally {
				r.close();
			}
		} catch (Exception e) {
			System.out.println("ContentServer: cannot read " + f + ": " + e);
			return null;
		}
	}

	// ---- helpers ----

	private static List<JsonObject> records(JsonObject content, String key) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		JsonElement a = content.get(key);
		if (a != null && a.isJsonArray()) {
			for (JsonElement e : a.getAsJsonArray()) {
				if (e.isJsonObject()) {
					l.add(e.getAsJsonObject());
				}
			}
		}
		return l;
	}

	private static void setRecords(JsonObject content, List<JsonObject> recs) {
		JsonArray a = new JsonArray();
		for (JsonObject r : recs) {
			a.add(r);
		}
		content.add("item", a);
	}

	private static int indexOf(JsonObject content, String contentId) {
		List<JsonObject> recs = records(content, "item");
		for (int i = 0; i < recs.size(); i++) {
			if (contentId.equals(str(recs.get(i), "contentId"))) {
				return i;
			}
		}
		return -1;
	}

	/** fid narrows when it is set and not "0": records with another fid are left out. */
	private static boolean matchesFid(JsonObject rec, String fid) {
		if (fid == null || fid.length() == 0 || "0".equals(fid) || !rec.has("fid")) {
			return true;
		}
		return fid.equals(str(rec, "fid"));
	}

	/** keyword: a case-blind substring of any text field. */
	private static boolean matchesKeyword(JsonObject rec, String keyword) {
		if (keyword == null || keyword.length() == 0) {
			return true;
		}
		String k = keyword.toLowerCase();
		for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
			JsonElement v = e.getValue();
			if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().toLowerCase().contains(k)) {
				return true;
			}
		}
		return false;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		if (e == null || e.isJsonNull()) {
			return null;
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static String nz(String s) {
		return s == null ? "0" : s;
	}

	private static int toInt(String s, int def) {
		try {
			return s == null ? def : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static JsonObject copy(JsonObject o) {
		return new JsonParser().parse(o.toString()).getAsJsonObject();
	}

	private static JsonObject parseObject(String json) throws BadRequest {
		if (json == null || json.trim().length() == 0) {
			return new JsonObject();
		}
		try {
			JsonElement e = new JsonParser().parse(json);
			if (e.isJsonObject()) {
				return e.getAsJsonObject();
			}
		} catch (Exception e) {
			// 下面报错
		}
		throw new BadRequest("json parameter is not a JSON object: " + json);
	}

	private static String noData() {
		JsonObject o = new JsonObject();
		o.add("retFlag", new JsonPrimitive("0"));
		return o.toString();
	}

	/** A method name used as a file name: only letters, digits, '_', '-', '.'. */
	private static String safeName(String method) {
		return method.replaceAll("[^A-Za-z0-9_.-]", "_");
	}
}
