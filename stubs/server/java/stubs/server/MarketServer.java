/*
 * Stands in for the app-store server that the market app talks to through App's URL fields: the API
 * host (apiBaseUrl, appJsonUrl: app lists, details, comments, search, updates, specials, rankings,
 * wallpapers, news, jokes, gift packages, sign-in, messages), the e-book host (snbookBaseUrl,
 * bookSearchUrl), the passport and captcha hosts (passportUrl, imageCodeUrl, authUrl), the register
 * host (mobileHomeUrl) and the inside host that checks employee accounts (innerApiBaseUrl).
 *
 * A plain JDK HTTP server on 127.0.0.1. With -Dmarket.server=http://127.0.0.1:PORT the app sends
 * http(s)://host/path to PORT as /host/path; the answer is chosen by the path's last part (or the
 * index.php route) and computed from the data files in stubs/server/data and from what clients post,
 * kept in memory while the server runs. Files (icons, screenshots, wallpapers, APKs) are served from
 * data/files under /files/. Any "@/" in the data stands for this server's address.
 *
 * It is on the test class path (pom: add-test-source). Standalone, from the project root:
 *   mvn -q test-compile exec:java -Dexec.mainClass=stubs.server.MarketServer -Dexec.classpathScope=test -Dexec.args=8090
 * (arguments: port, default 8090; data folder, default stubs/server/data). In-process: start(0, dataDir), then
 * System.setProperty("market.server", server.url()) before App is loaded.
 * Sign-in is a plain stand-in: users from data/sales.json and those registered through it (SMS codes are printed
 * on stdout; a registered user's password, sent RSA-encrypted, is set by the first sign-in). The employee check
 * of util/InnerAppValidator passes only a user marked employee with the right password.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

public final class MarketServer {
    private final HttpServer http;
    private final File dataDir;
    private final String base;
    /** Everything the data files hold, merged into one object: apps, classes, specials, users... */
    private final JsonObject db = new JsonObject();
    /** What clients post, per kind (comments, favourites, downloads, feedback...). */
    private final Map<String, JsonArray> posted = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Integer> searches = new LinkedHashMap<>();
    private final Random random = new SecureRandom();
    private long keywordsModified = System.currentTimeMillis();
    private int nextId = 1;

    private MarketServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        for (File f : files) {
            try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> db.add(e.getKey(), e.getValue()));
            }
        }
        for (JsonElement e : db.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            File apk = new File(dataDir, "files/" + app.get("apk").getAsString());
            app.addProperty("bytes", apk.length());
            app.addProperty("md5", md5(Files.readAllBytes(apk.toPath())));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port) with the data in dataDir. */
    public static MarketServer start(int port, File dataDir) throws IOException {
        MarketServer server = new MarketServer(port, dataDir);
        server.http.start();
        return server;
    }

    /** The value for -Dmarket.server. */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        MarketServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
                new File(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("market.server=" + server.url());
    }

    // ---- request handling ----

    /** One request: its path parts, parameters (query and form body), cookies and user. */
    private static final class Req {
        String host, path, key, method;
        final Map<String, String> p = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        String user;

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            String[] parts = raw.substring(1).split("/", 2);
            r.host = parts[0];
            r.path = parts.length > 1 ? parts[1] : "";
            parseQuery(ex.getRequestURI().getRawQuery(), r.p);
            parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r.p);
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
            String route = r.get("route");
            if (route.contains("?")) {
                // apiBaseUrl ends in "route=api/", so "startpage.php?a=1" lands inside the route.
                parseQuery(route.substring(route.indexOf('?') + 1), r.p);
                route = route.substring(0, route.indexOf('?'));
            }
            r.key = r.path.endsWith("index.php") && !route.isEmpty()
                    ? route.replaceFirst("^api/", "").replaceAll("&.*", "") : r.path.replaceAll("^.*/", "");
            if (r.path.startsWith("app_inner/")) {
                r.key = "validate";
            }
            r.user = userOf(ex);
            if (r.host.equals("files")) {
                File f = new File(dataDir, "files/" + r.path);
                if (!f.isFile() || r.path.contains("..")) {
                    send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    byte[] body = Files.readAllBytes(f.toPath());
                    String range = r.headers.getOrDefault("range", "");
                    int from = range.matches("bytes=\\d+-") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
                    boolean partial = from > 0 && from < body.length;
                    if (partial) {
                        // A resumed download gets the rest of the file.
                        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                        body = java.util.Arrays.copyOfRange(body, from, body.length);
                    }
                    send(ex, partial ? 206 : 200, r.path.endsWith(".apk")
                            ? "application/vnd.android.package-archive" : "image/png", body);
                }
                return;
            }
            Object out;
            synchronized (this) {
                out = answer(r, ex);
            }
            if (out instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) out);
            } else if (out == null && ex.getResponseCode() == -1) {
                send(ex, 404, "text/plain", ("unknown " + r.host + "/" + r.path).getBytes(StandardCharsets.UTF_8));
            } else if (out != null) {
                String text = out instanceof String ? (String) out : new GsonBuilder().disableHtmlEscaping().create().toJson((JsonElement) out);
                text = text.replace("@/", base + "/");
                send(ex, 200, out instanceof String && text.startsWith("<") ? "text/html; charset=utf-8"
                        : "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty() || eq == 0) {
                continue;
            }
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                into.put(k, v);
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The signed-in user (session cookie), else the device (imei header or parameter). */
    private String userOf(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";\\s*")) {
                if (c.startsWith("MARKETSID=") && sessions.containsKey(c.substring(10))) {
                    return sessions.get(c.substring(10));
                }
            }
        }
        return null;
    }

    private String owner(Req r) {
        if (r.user != null) {
            return r.user;
        }
        String imei = r.headers.containsKey("imei") ? r.headers.get("imei") : r.get("imei");
        return imei.isEmpty() ? "guest" : "device:" + imei;
    }

    private Object answer(Req r, HttpExchange ex) throws IOException {
        switch (r.key) {
            // ---- app lists ----
            case "softlist.php":
            case "ranking.php":
            case "soft_guess.php":
            case "hotmodel_softwares.php":
            case "softlist_Author.php":
            case "search.php":
            case "commend.php":
                return page(r, appList(r), this::apkModel);
            case "guessYouLike.php":
            case "recommend/android": {
                JsonObject app = findApp(r);
                String cid = app == null ? "" : str(app, "cid");
                List<JsonObject> list = filter(apps(), a -> a != app);
                list.sort(Comparator.comparing((JsonObject a) -> !str(a, "cid").equals(cid)));
                return page(r, list, this::apkModel);
            }
            case "history.php": {
                JsonObject app = findApp(r);
                List<JsonObject> list = new ArrayList<>();
                int below = r.num("versionCode", Integer.MAX_VALUE);
                if (app != null && app.has("older")) {
                    for (JsonElement e : app.getAsJsonArray("older")) {
                        JsonObject old = app.deepCopy();
                        e.getAsJsonObject().entrySet().forEach(f -> old.add(f.getKey(), f.getValue()));
                        if (num(old, "versionCode") < below) {
                            list.add(old);
                        }
                    }
                }
                return page(r, list, this::apkModel);
            }
            case "softinfo.php":
            case "app_detail/android": {
                JsonObject app = findApp(r);
                return app == null ? "[]" : details(app, owner(r));
            }
            case "topGallery.php":
                return db.getAsJsonObject("banners").has(r.get("position")) ? db.getAsJsonObject("banners").get(r.get("position")) : new JsonArray();
            case "quickentry.php": {
                JsonElement e = db.getAsJsonObject("quickentries").get(r.get("position"));
                return e == null ? new JsonArray() : e;
            }
            case "startpage.php":
                return db.get("startpage");
            case "special.php": {
                List<JsonObject> list = filter(objects("specials"),
                        s -> r.get("class").isEmpty() || str(s, "topicClass").equals(r.get("class")));
                return page(r, list, s -> subject(s, "softlist", 3));
            }
            case "specialDetail.php": {
                JsonObject s = first(objects("specials"), x -> str(x, "specialId").equals(r.get("specialId")));
                if (s == null) {
                    return "[]";
                }
                if (r.p.containsKey("tag")) {
                    return subject(s, "softinfo", 100);
                }
                return page(r, appsById(s.getAsJsonArray("apps")), this::apkModel);
            }
            case "necessarySoft.php":
                return page(r, objects("necessary"), n -> {
                    JsonArray list = map(appsById(n.getAsJsonArray("apps")), this::apkModel);
                    return obj("channelName", str(n, "channelName"), "softListSize", String.valueOf(list.size()),
                            "softlistDatas", list);
                });
            case "class.php":
                return page(r, filter(objects("classes"), c -> r.get("gid").isEmpty() || str(c, "gid").equals(r.get("gid"))), c -> {
                    List<JsonObject> in = filter(apps(), a -> str(a, "cid").equals(str(c, "channelId")));
                    in.sort(Comparator.comparingLong((JsonObject a) -> -num(a, "downloadNum")));
                    return obj("channelId", str(c, "channelId"), "channelName", str(c, "channelName"),
                            "cateIcon", str(c, "icon"), "channelIcon", str(c, "icon"),
                            "soft_count", String.valueOf(in.size()), "hotsoft", map(in.subList(0, Math.min(3, in.size())), this::apkModel));
                });
            case "promotion.php":
                return page(r, objects("promotions"), x -> x);
            case "search_keywords.php": {
                List<String> words = new ArrayList<>(searches.keySet());
                words.sort(Comparator.comparing(w -> -searches.get(w)));
                for (String w : str(db, "keywords").split("，")) {
                    if (!words.contains(w)) {
                        words.add(w);
                    }
                }
                return obj("content", String.join("，", words.subList(0, Math.min(10, words.size()))),
                        "lastModified", keywordsModified);
            }
            case "checkAllUpdate.php":
            case "app_update/android_single":
                return checkUpdate(r.get("checkUpdate"));
            // ---- comments, scores, favourites, reports, feedback, downloads ----
            case "guestbookXml.php":
            case "comments/android": {
                JsonObject app = findApp(r);
                String id = app == null ? "" : str(app, "apkId");
                List<JsonObject> list = filter(stored("comment"), c -> str(c, "apkId").equals(id));
                return page(r, reversed(list), c -> obj("uid", str(c, "uid"), "commentatorName", str(c, "user"),
                        "userName", str(c, "user"), "content", str(c, "content"), "score", num(c, "score"),
                        "commentTime", num(c, "time"), "time", num(c, "time")));
            }
            case "guestbookIntro.php":
            case "app_score/android": {
                JsonObject app = findApp(r);
                String id = app == null ? "" : str(app, "apkId");
                List<JsonObject> list = filter(stored("comment"), c -> str(c, "apkId").equals(id));
                int[] stars = new int[5];
                double sum = 0;
                for (JsonObject c : list) {
                    long s = Math.max(1, Math.min(5, num(c, "score")));
                    stars[(int) s - 1]++;
                    sum += s;
                }
                JsonArray per = new JsonArray();
                for (int i = 4; i >= 0; i--) {
                    per.add(list.isEmpty() ? "0" : String.valueOf(Math.round(100.0 * stars[i] / list.size())));
                }
                return obj("average", list.isEmpty() ? 0 : Math.round(sum * 10 / list.size()) / 10.0,
                        "count", list.size(), "ratingPer", per);
            }
            case "addmsg.php":
            case "addmsg/android": {
                JsonObject app = findApp(r);
                if (app == null || r.get("content").trim().isEmpty()) {
                    return commentResult(false, "评论失败");
                }
                store("comment", obj("apkId", str(app, "apkId"), "user", display(r), "uid", owner(r),
                        "content", r.get("content"), "score", Math.round(Float.parseFloat(r.get("score").matches("[0-9.]+") ? r.get("score") : "5")),
                        "time", System.currentTimeMillis() / 1000));
                return commentResult(true, "评论成功");
            }
            case "editfavority.php": {
                JsonObject app = findApp(r);
                if (app == null) {
                    return obj("result", -1);
                }
                String who = owner(r);
                posted.computeIfAbsent("favourite", k -> new JsonArray()).asList()
                        .removeIf(f -> str(f.getAsJsonObject(), "owner").equals(who) && str(f.getAsJsonObject(), "apkId").equals(str(app, "apkId")));
                if (r.get("action").equals("add")) {
                    store("favourite", obj("owner", who, "apkId", str(app, "apkId")));
                }
                return obj("result", 1);
            }
            case "favority.php": {
                String who = owner(r);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject f : reversed(stored("favourite"))) {
                    if (str(f, "owner").equals(who)) {
                        list.add(app(str(f, "apkId")));
                    }
                }
                return page(r, list, this::apkModel);
            }
            case "addreport.php":
                if (findApp(r) == null || r.get("content").trim().isEmpty()) {
                    return obj("result", -1);
                }
                store("report", obj("apkId", r.get("apkId"), "content", r.get("content"), "contact", r.get("contact")));
                return obj("result", 1);
            case "feedback.php":
            case "feedback/android":
                if (r.get("suggest").trim().isEmpty()) {
                    return obj("result", "-2");
                }
                store("feedback", obj("suggest", r.get("suggest"), "contact", r.get("contact"), "owner", owner(r)));
                return obj("result", "1");
            case "DownloadStatistics.php":
            case "down_stat/android": {
                JsonObject app = findApp(r);
                if (app == null) {
                    return obj("result", "-1");
                }
                app.addProperty("downloadNum", num(app, "downloadNum") + 1);
                store("download", obj("id", String.valueOf(nextId++), "owner", owner(r), "apkId", str(app, "apkId"),
                        "model", r.headers.containsKey("model") ? r.headers.get("model") : "", "time", now()));
                return obj("result", "1");
            }
            case "ucenter.php": {
                String who = owner(r);
                if (r.get("action").equals("mydownload")) {
                    Map<String, JsonObject> last = new LinkedHashMap<>();
                    for (JsonObject d : reversed(stored("download"))) {
                        if (str(d, "owner").equals(who)) {
                            last.putIfAbsent(str(d, "apkId"), d);
                        }
                    }
                    return page(r, new ArrayList<>(last.values()), d -> {
                        JsonObject m = apkModel(app(str(d, "apkId")));
                        m.addProperty("downloadid", str(d, "id"));
                        m.addProperty("leastDownloadTime", str(d, "time"));
                        m.addProperty("versionCode", num(m, "versionCode"));
                        return m;
                    });
                }
                String id = r.get("downloadid");
                posted.computeIfAbsent("download", k -> new JsonArray()).asList().removeIf(d -> str(d.getAsJsonObject(), "owner").equals(who)
                        && (r.get("action").equals("deluserdownload") || str(d.getAsJsonObject(), "id").equals(id)));
                return obj("result", "1");
            }
            // ---- wallpapers ----
            case "pic/home/getRcommends":
            case "pic/home/getPicList":
            case "pic/home/getPicsByClass":
            case "pic/home/getPicListByTopic":
            case "pic/home/getPicById": {
                List<JsonObject> list = filter(objects("wallpapers"), w -> (r.get("classId").isEmpty() || str(w, "classId").equals(r.get("classId")))
                        && (r.get("topicId").isEmpty() || str(w, "topicId").equals(r.get("topicId")))
                        && (r.get("id").isEmpty() || str(w, "id").equals(r.get("id")))
                        && (!r.key.endsWith("getRcommends") || w.has("recommend")));
                if (r.get("showType").equals("2") || r.key.endsWith("getRcommends")) {
                    list.sort(Comparator.comparingLong((JsonObject w) -> -num(w, "hot")));
                } else {
                    list.sort(Comparator.comparingLong((JsonObject w) -> -num(w, "lastModified")));
                }
                String title = r.get("topicId").isEmpty() ? r.get("classId").isEmpty() ? "壁纸"
                        : str(first(objects("wallpaperClasses"), c -> str(c, "id").equals(r.get("classId"))), "label")
                        : str(first(objects("wallpaperSubjects"), c -> str(c, "specialId").equals(r.get("topicId"))), "specialName");
                int total = list.size();
                // A picture by id is one answer, not a page (a screen started empty asks from skip=1).
                JsonArray items = r.key.endsWith("getPicById") ? map(list, this::wallpaper) : page(r, list, this::wallpaper);
                return obj("data", obj("total", total, "title", title, "list", items));
            }
            case "pic/home/getTopicList": {
                List<JsonObject> list = objects("wallpaperSubjects");
                return obj("data", obj("total", list.size(), "subjectList", page(r, list, x -> x)));
            }
            case "pic/home/getAllClasses":
                return obj("data", map(objects("wallpaperClasses"), this::wallpaper));
            // ---- news and jokes ----
            case "news.php": {
                List<JsonObject> list = filter(objects("news"), n -> r.get("class").isEmpty() || str(n, "class").equals(r.get("class")));
                return obj("count", String.valueOf(list.size()), "result", page(r, list, n -> obj("id", str(n, "id"),
                        "title", str(n, "title"), "summary", str(n, "summary"), "img", str(n, "img"), "ord", str(n, "ord"))));
            }
            case "news_detail.php": {
                JsonObject n = first(objects("news"), x -> str(x, "id").equals(r.get("newid")));
                if (n == null) {
                    return "{}";
                }
                int comments = filter(stored("newsComment"), c -> str(c, "newsid").equals(str(n, "id"))).size();
                return obj("id", str(n, "id"), "title", str(n, "title"), "content", str(n, "content"), "ctime", str(n, "ctime"),
                        "img", str(n, "img"), "cmt_cnt", String.valueOf(comments),
                        "apps", new Gson().toJson(map(appsById(n.getAsJsonArray("apps")), this::apkModel)));
            }
            case "news_comment.php": {
                if (r.get("action").equals("addcomment")) {
                    if (r.get("content").trim().isEmpty() || first(objects("news"), x -> str(x, "id").equals(r.get("newid"))) == null) {
                        return commentResult(false, "评论失败");
                    }
                    store("newsComment", obj("uid", owner(r), "username", display(r), "newsid", r.get("newid"),
                            "content", r.get("content"), "score", r.get("score"), "ctime", String.valueOf(System.currentTimeMillis() / 1000)));
                    return commentResult(true, "评论成功");
                }
                List<JsonObject> list = filter(stored("newsComment"), c -> str(c, "newsid").equals(r.get("newid")));
                return obj("count", list.size(), "result", page(r, reversed(list), c -> c));
            }
            case "joke_get.php": {
                List<JsonObject> list = objects("jokes");
                return obj("total", String.valueOf(list.size()), "data", page(r, list, j -> {
                    String id = str(j, "id");
                    return obj("id", id, "content", str(j, "content"), "provider", str(j, "provider"), "publish_time", str(j, "publish_time"),
                            "praise_num", String.valueOf(votes(id, "1")), "tread_num", String.valueOf(votes(id, "0")),
                            "comment_num", String.valueOf(filter(stored("jokeComment"), c -> str(c, "joke_id").equals(id)).size()));
                }));
            }
            case "joke_get_ad.php": {
                List<JsonObject> list = objects("jokeAds");
                return obj("total", String.valueOf(list.size()), "data", page(r, list, ad -> {
                    JsonObject app = app(str(ad, "soft_id"));
                    JsonObject m = ad.deepCopy();
                    if (app != null) {
                        JsonObject a = apkModel(app);
                        for (String[] f : new String[][]{{"app_name", "apkName"}, {"app_pack", "packageName"}, {"soft_logo", "apkLogoPath"},
                                {"soft_download", "apkDownloadPath"}, {"soft_vcode", "versionCode"}, {"soft_ver", "versionName"},
                                {"soft_size", "size"}, {"soft_editor_recommend", "editor_recommend"}}) {
                            m.addProperty(f[0], str(a, f[1]));
                        }
                    }
                    for (String k : new String[]{"type", "app_name", "soft_id", "soft_editor_recommend", "app_pack", "h5_url", "http_url",
                            "picture", "topic_id", "soft_logo", "soft_download", "soft_vcode", "soft_ver", "soft_size"}) {
                        if (!m.has(k)) {
                            m.addProperty(k, "");
                        }
                    }
                    return m;
                }));
            }
            case "joke_get_comment.php": {
                List<JsonObject> list = filter(stored("jokeComment"), c -> str(c, "joke_id").equals(r.get("joke_id")));
                return obj("total", list.size(), "data", page(r, reversed(list), c -> c));
            }
            case "joke_add_comment.php":
                if (r.get("content").trim().isEmpty() || first(objects("jokes"), j -> str(j, "id").equals(r.get("joke_id"))) == null) {
                    return commentResult(false, "评论失败");
                }
                store("jokeComment", obj("joke_id", r.get("joke_id"), "cust_num", owner(r), "user_name", display(r),
                        "content", r.get("content"), "add_time", r.get("add_time").isEmpty() ? String.valueOf(System.currentTimeMillis() / 1000) : r.get("add_time")));
                return commentResult(true, "评论成功");
            case "joke_change_praise.php": {
                String who = owner(r);
                if (first(objects("jokes"), j -> str(j, "id").equals(r.get("joke_id"))) == null) {
                    return obj("success", false, "msg", "没有这条段子");
                }
                // operater 1 likes, 0 takes the caller's like back.
                boolean liked = first(stored("vote"), v -> str(v, "joke_id").equals(r.get("joke_id")) && str(v, "owner").equals(who)) != null;
                if (liked == r.get("operater").equals("1")) {
                    return obj("success", false, "msg", liked ? "已经赞过了" : "还没有赞过");
                }
                if (liked) {
                    posted.get("vote").asList().removeIf(v -> str(v.getAsJsonObject(), "joke_id").equals(r.get("joke_id"))
                            && str(v.getAsJsonObject(), "owner").equals(who));
                } else {
                    store("vote", obj("joke_id", r.get("joke_id"), "owner", who, "operater", "1"));
                }
                return obj("success", true, "msg", "ok");
            }
            // ---- gift packages, activities, units, sign-in ----
            case "sales/activity/index":
                return sales(page(r, objects("activities"), a -> {
                    JsonObject m = apkModel(app(str(a, "apkId")));
                    a.entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
                    return m;
                }), objects("activities").size(), "", "");
            case "sales/activity/getConfig":
                return obj("data", db.get("salesConfig"));
            case "sales/activity/give": {
                JsonObject a = first(objects("activities"), x -> str(x, "sales_id").equals(r.get("sales_id")));
                if (r.user == null || a == null
                        || first(stored("brilliant"), b -> str(b, "owner").equals(r.user) && str(b, "sales_id").equals(r.get("sales_id"))) != null) {
                    return obj("msg", "fail", "data", obj("give_infos", new JsonArray()));
                }
                int units = (int) num(a, "give");
                addUnits(r.user, units, str(a, "sales_id"), "下载" + str(app(str(a, "apkId")), "apkName"));
                String name = str(db.getAsJsonObject("salesConfig"), "brilliant_name");
                JsonArray infos = new JsonArray();
                infos.add(obj("msg", "获得" + units + name));
                return obj("msg", "ok", "data", obj("give_infos", infos));
            }
            case "sales/goods/getUserBrillient": {
                if (r.user == null) {
                    return obj("data", obj("error_code", "1003", "error_msg", "请先登录", "brilliant", "0", "brilliant_name", ""));
                }
                return obj("data", obj("error_code", "", "error_msg", "", "brilliant", String.valueOf(units(r.user)),
                        "brilliant_name", str(db.getAsJsonObject("salesConfig"), "brilliant_name")));
            }
            case "sales/goods/prop":
            case "sales/goods/redpacket": {
                String kind = r.key.endsWith("prop") ? "prop" : "redpacket";
                List<JsonObject> list = filter(objects("goods"), g -> str(g, "kind").equals(kind));
                return sales(page(r, list, g -> goods(g, r)), list.size(), "", "");
            }
            case "sales/goods/exchange":
                return exchange(r);
            case "sales/record/prop":
            case "sales/record/redpacket": {
                String kind = r.key.endsWith("prop") ? "prop" : "redpacket";
                if (r.user == null) {
                    return sales(new JsonArray(), 0, "1003", "请先登录");
                }
                List<JsonObject> list = filter(stored("exchange"), x -> str(x, "owner").equals(r.user) && str(x, "kind").equals(kind));
                return sales(page(r, reversed(list), x -> {
                    JsonObject g = first(objects("goods"), y -> str(y, "id").equals(str(x, "goodsId")));
                    if (kind.equals("redpacket")) {
                        return obj("money", str(g, "money"), "starttime", num(g, "starttime"), "endtime", num(g, "endtime"),
                                "remark", str(g, "actintro"), "number", str(x, "number"), "intro", str(g, "intro"));
                    }
                    JsonObject a = app(str(g, "apkId"));
                    return obj("id", str(a, "apkId"), "name", str(a, "apkName"), "icon", str(a, "icon"), "pack", str(a, "packageName"),
                            "number", str(x, "number"), "intro", str(g, "intro"), "actintro", str(g, "actintro"),
                            "starttime", num(g, "starttime"), "endtime", num(g, "endtime"), "apkDownloadPath", "@/files/" + str(a, "apk"),
                            "apkVerName", str(a, "versionName"), "apkVerNum", num(a, "versionCode"), "apkSize", size(a));
                }), list.size(), "", "");
            }
            case "sales/record/brilliant": {
                if (r.user == null) {
                    return sales(new JsonArray(), 0, "1003", "请先登录");
                }
                List<JsonObject> list = filter(stored("brilliant"), b -> str(b, "owner").equals(r.user));
                return sales(page(r, reversed(list), b -> b), list.size(), "", "");
            }
            case "sales/sign/index": {
                if (r.user == null) {
                    return obj("data", obj("error_code", "1003", "error_msg", "请先登录"));
                }
                if (signedToday(r.user)) {
                    return obj("data", obj("error_code", "1016", "error_msg", "今天已经签过到了"));
                }
                int units = (int) num(db.getAsJsonObject("salesConfig"), "sign_units");
                store("sign", obj("owner", r.user, "day", today()));
                addUnits(r.user, units, "", "签到");
                return obj("data", obj("sign_tip", "签到成功，获得" + units + str(db.getAsJsonObject("salesConfig"), "brilliant_name")));
            }
            case "sales/sign/getStatus":
                // Whether daily sign-in runs at all (the app shows or hides its entries by it); who signed today is sign/check's.
                return obj("status", num(db.getAsJsonObject("salesConfig"), "sign_units") > 0 ? "1" : "0");
            case "sales/sign/check":
                if (r.user == null) {
                    return obj("data", obj("error_code", "1003", "error_msg", "请先登录"));
                }
                return obj("data", obj("sign_flag", signedToday(r.user) ? "1" : "0"));
            // ---- messages, devices, QR binding ----
            case "np/a_msg": {
                int after = r.num("msg_id", 0);
                JsonObject m = first(objects("messages"), x -> num(x, "msg_id") > after);
                return m == null ? obj("msg", "none") : obj("msg", "ok", "data", obj("list", m));
            }
            case "notice.php":
                return obj("msg", "ok", "data", map(objects("messages"), m -> m));
            case "np/a_device":
                store("device", obj("imei", r.get("imei"), "pack", r.get("pack"), "channel", r.get("channel"), "mobile", r.get("mobile"),
                        "sysver", r.get("sysver"), "app_ver", r.get("app_ver")));
                return obj("msg", "ok");
            case "qr/home/bind": {
                if (!r.get("snnumber").matches("SN\\d{8}") || r.get("imei").isEmpty()) {
                    return obj("CODE", "1001", "MSG", "无效的设备编号");
                }
                if (first(stored("bind"), b -> str(b, "sn").equals(r.get("snnumber"))) != null) {
                    return obj("CODE", "1002", "MSG", "该编号已绑定");
                }
                store("bind", obj("sn", r.get("snnumber"), "imei", r.get("imei")));
                return obj("CODE", "1000", "MSG", "绑定成功");
            }
            case "qr/home/statistics":
                store("qrStat", obj("pack", r.get("pack"), "imei", r.get("imei")));
                return obj("CODE", "1000", "MSG", "ok");
            // ---- accounts ----
            case "validate": {
                JsonObject u = findUser(r.get("username"));
                boolean ok = u != null && u.has("employee") && u.get("employee").getAsBoolean()
                        && !r.get("password").isEmpty() && r.get("password").equals(str(u, "password"));
                return obj("result", ok ? "1" : "0");
            }
            case "login":
                return login(r, ex);
            case "logout":
                if (r.user != null) {
                    sessions.values().removeIf(u -> u.equals(r.user));
                }
                return obj("success", true);
            case "imageCode.htm":
                return captcha(r.get("uuid"));
            case "auth.php":
                ex.getResponseHeaders().set("Location", r.get("targetUrl"));
                ex.sendResponseHeaders(302, -1);
                return null;
            case "verifyphoneunique.do": {
                String phone = r.get("mobilenum");
                if (!phone.matches("1\\d{10}")) {
                    return obj("returnCode", "1005");
                }
                if (findUser(phone) != null) {
                    return obj("returnCode", "1004");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return obj("returnCode", "1001");
            }
            case "validateauthcode.do": {
                String code = smsCodes.get(r.get("mobilenum"));
                if (code == null || !code.equals(r.get("authcode"))) {
                    return obj("returnCode", "1003");
                }
                smsCodes.put(r.get("mobilenum"), "valid");
                return obj("returnCode", "1002");
            }
            case "doregister.do": {
                String phone = r.get("mobileNum");
                // The password comes as one RSA block for the 1024-bit App.publicKey, base64.
                if (!"valid".equals(smsCodes.get(phone)) || !r.get("password").matches("[A-Za-z0-9+/]{171}=")) {
                    return obj("returnStatus", "FAIL", "returnMessage", "请先验证手机号");
                }
                if (findUser(phone) != null) {
                    return obj("returnStatus", "FAIL", "returnMessage", "该手机号已注册");
                }
                smsCodes.remove(phone);
                // This stand-in holds no private key to read the password; the first sign-in sets it.
                store("user", obj("username", phone, "nick", phone, "brilliant", 0));
                return obj("returnStatus", "COMPLETE");
            }
            // ---- e-books ----
            case "recommend-books.api":
                return books(obj("recommendBookList", map(filter(objects("books"), b -> b.has("recommend")), this::book)));
            case "categorys.api":
                return books(obj("categorys", db.get("bookCategories")));
            case "rank-list.api":
                return books(obj("rankList", map(objects("bookRanks"), k -> {
                    List<String> titles = new ArrayList<>();
                    for (JsonElement id : k.getAsJsonArray("books")) {
                        titles.add(str(first(objects("books"), b -> str(b, "bookId").equals(id.getAsString())), "title"));
                    }
                    return obj("id", num(k, "id"), "rankTitle", str(k, "rankTitle"), "rankIconUrl", str(k, "rankIconUrl"),
                            "rankBookList", String.join("、", titles), "targetUrl", "/lapp/rank/" + num(k, "id") + ".htm?id=" + num(k, "id"));
                })));
            case "subookSearch.do": {
                String kw = r.get("keywords").toLowerCase();
                List<JsonObject> list = filter(objects("books"), b -> !kw.isEmpty() && (str(b, "title") + str(b, "author")).toLowerCase().contains(kw));
                int start = r.num("start", 0), row = r.num("row", 15);
                return obj("data", obj("numFound", String.valueOf(list.size()),
                        "docs", map(list.subList(Math.min(start, list.size()), Math.min(start + row, list.size())), this::book)));
            }
            default:
                if (r.path.matches("promotion/\\d+\\.htm")) {
                    JsonObject x = first(objects("promotions"), m -> str(m, "WebPath").endsWith("/" + r.path));
                    return x == null ? null : "<html><body><h1>" + str(x, "title") + "</h1><p>" + str(x, "intro") + "</p><p>"
                            + str(x, "timeRange") + "</p></body></html>";
                }
                return r.host.startsWith("books.") ? bookPage(r) : null;
        }
    }

    // ---- apps ----

    private List<JsonObject> apps() {
        return objects("apps");
    }

    private JsonObject app(String apkId) {
        return first(apps(), a -> str(a, "apkId").equals(apkId));
    }

    /** The app a request names by apkId, packageName, pack or package. */
    private JsonObject findApp(Req r) {
        for (String k : new String[]{"apkId", "packageName", "pack", "package"}) {
            String v = r.get(k);
            JsonObject app = v.isEmpty() ? null : first(apps(), a -> v.equals(str(a, k.equals("apkId") ? "apkId" : "packageName")));
            if (app != null) {
                return app;
            }
        }
        return null;
    }

    private List<JsonObject> appsById(JsonArray ids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject a = app(id.getAsString());
            if (a != null) {
                list.add(a);
            }
        }
        return list;
    }

    /** The list endpoints: filters by class, group, author, keyword, model and type, and sorts by ord. */
    private List<JsonObject> appList(Req r) {
        String cid = r.get("cid"), kw = r.get("keyword").toLowerCase(), author = r.get("apkAuthor");
        // A search counts towards the hot keywords; the suggestions (limit 10) and later pages do not.
        if (r.key.equals("search.php") && !kw.isEmpty() && r.num("limit", 15) != 10 && r.num("page", 1) <= 1) {
            searches.merge(kw, 1, Integer::sum);
            keywordsModified = System.currentTimeMillis();
        }
        List<JsonObject> list = filter(apps(), a -> (cid.isEmpty() || str(a, "cid").equals(cid) || str(a, "gid").equals(cid))
                && (author.isEmpty() || str(a, "author").equals(author))
                && (kw.isEmpty() || (str(a, "apkName") + " " + str(a, "packageName") + " " + str(a, "author")).toLowerCase().contains(kw))
                && (!r.key.equals("commend.php") || r.get("type").isEmpty() || ("," + str(a, "commend") + ",").contains("," + r.get("type") + ",")));
        String ord = r.key.equals("ranking.php") ? "3" : r.get("ord");
        if (r.key.equals("hotmodel_softwares.php")) {
            Map<String, Integer> byModel = new HashMap<>();
            for (JsonObject d : stored("download")) {
                if (str(d, "model").equals(r.get("model"))) {
                    byModel.merge(str(d, "apkId"), 1, Integer::sum);
                }
            }
            list.sort(Comparator.comparingInt((JsonObject a) -> -byModel.getOrDefault(str(a, "apkId"), 0))
                    .thenComparingLong(a -> -num(a, "downloadNum")));
        } else if (ord.equals("1")) {
            list.sort(Comparator.comparing((JsonObject a) -> str(a, "time")).reversed());
        } else if (ord.equals("3") || r.key.equals("soft_guess.php")) {
            list.sort(Comparator.comparingLong((JsonObject a) -> -num(a, "downloadNum")));
        } else if (ord.equals("5")) {
            list.sort(Comparator.comparingDouble((JsonObject a) -> -a.get("score").getAsDouble()));
        }
        return list;
    }

    private JsonObject apkModel(JsonObject a) {
        return obj("apkId", str(a, "apkId"), "apkName", str(a, "apkName"), "packageName", str(a, "packageName"),
                "versionCode", str(a, "versionCode"), "versionName", str(a, "versionName"), "apkLogoPath", str(a, "icon"),
                "iconName", str(a, "icon"), "apkDownloadPath", "@/files/" + str(a, "apk"), "author", str(a, "author"),
                "catename", catename(a), "gid", str(a, "gid"), "downloadNum", str(a, "downloadNum"), "score", str(a, "score"),
                "size", size(a), "time", str(a, "time"), "lastModified", String.valueOf(seconds(a)), "isHD", str(a, "isHD"),
                "editor_recommend", str(a, "recommend"), "sales_id", num(a, "sales_id"), "client", "android");
    }

    private JsonObject details(JsonObject a, String who) {
        JsonObject shots = new JsonObject();
        int i = 0;
        for (JsonElement s : a.getAsJsonArray("shots")) {
            shots.add(String.valueOf(i++), s);
        }
        boolean favourite = first(stored("favourite"), f -> str(f, "owner").equals(who) && str(f, "apkId").equals(str(a, "apkId"))) != null;
        return obj("apkId", str(a, "apkId"), "apkName", str(a, "apkName"), "packageName", str(a, "packageName"),
                "versionCode", num(a, "versionCode"), "versionName", str(a, "versionName"), "apkLogoPath", str(a, "icon"),
                "iconName", str(a, "flag"), "apkDownloadPath", "@/files/" + str(a, "apk"), "apkAuthor", str(a, "author"),
                "apkMd5", str(a, "md5"), "description", str(a, "description"), "updesc", str(a, "updesc"),
                "downloadNum", str(a, "downloadNum"), "editor_recommend", str(a, "recommend"), "favority", favourite,
                "lastModified", seconds(a), "permission", a.get("permission"), "score", a.get("score").getAsFloat(),
                "screenshotArray", shots, "size", size(a), "sales_id", num(a, "sales_id"), "safetyState", "1",
                "people_use", str(a, "downloadNum"), "dataSources", "mivaro", "softfromChannel", "mivaro",
                "safe", obj("result", "1", "desc", "已通过安全检测"), "plugin", obj("result", "0", "desc", "无插件"),
                "tariff", obj("result", "0", "desc", "免费"));
    }

    /** The update check: every known app whose version is newer than the one the device posted. */
    private JsonArray checkUpdate(String posted) throws IOException {
        String json = posted.trim();
        if (!json.startsWith("{")) {
            byte[] gz = Base64.getMimeDecoder().decode(json);
            json = new String(new GZIPInputStream(new ByteArrayInputStream(gz)).readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("apkInfo")) {
            JsonArray info = e.getAsJsonArray();
            JsonObject a = first(apps(), x -> str(x, "packageName").equals(info.get(0).getAsString()));
            long have;
            try {
                have = Long.parseLong(info.get(2).getAsString());
            } catch (NumberFormatException ex) {
                have = 0;
            }
            if (a != null && num(a, "versionCode") > have) {
                // A patch from the posted version to the current one, where the data holds one.
                JsonElement patch = a.has("patches") ? a.getAsJsonObject("patches").get(String.valueOf(have)) : null;
                out.add(obj("apkPatchPath", patch == null ? "" : "@/files/" + patch.getAsString(),
                        "patchSize", patch == null ? 0 : new File(dataDir, "files/" + patch.getAsString()).length(),
                        "apkId", str(a, "apkId"), "apkName", str(a, "apkName"), "packageName", str(a, "packageName"),
                        "versionCode", num(a, "versionCode"), "versionName", str(a, "versionName"),
                        "currentVersionName", info.get(1).getAsString(), "apkDownloadPath", "@/files/" + str(a, "apk"),
                        "apkMd5", str(a, "md5"), "apkSize", size(a), "apkSizeLong", num(a, "bytes"),
                        "updescText", str(a, "updesc"), "lastModified", seconds(a)));
            }
        }
        return out;
    }

    /** The date of an app or of one of its older versions ("time"), in seconds, as the app reads lastModified. */
    private static long seconds(JsonObject a) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(str(a, "time")).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private String catename(JsonObject a) {
        return str(first(objects("classes"), c -> str(c, "channelId").equals(str(a, "cid"))), "channelName");
    }

    private static String size(JsonObject a) {
        long b = num(a, "bytes");
        return b < 1024 ? b + "B" : b < 1048576 ? String.format("%.1fKB", b / 1024.0) : String.format("%.1fMB", b / 1048576.0);
    }

    private JsonObject subject(JsonObject s, String listName, int max) {
        JsonObject m = s.deepCopy();
        List<JsonObject> in = appsById(s.getAsJsonArray("apps"));
        m.remove("apps");
        m.addProperty("count", in.size());
        m.add(listName, map(in.subList(0, Math.min(max, in.size())), this::apkModel));
        return m;
    }

    private JsonObject wallpaper(JsonObject w) {
        return obj("id", num(w, "id"), "infoId", str(w, "id"), "label", str(w, "label"), "from", str(w, "from"),
                "imgURL", str(w, "img"), "lastModified", num(w, "lastModified"), "min", obj("url", str(w, "img")),
                "middle", obj("url", str(w, "img")), "max", obj("url", str(w, "img")));
    }

    // ---- comments, sales, users ----

    private static JsonObject commentResult(boolean ok, String msg) {
        return obj("result", ok ? 1 : -2, "success", ok, "msg", msg);
    }

    private int votes(String jokeId, String op) {
        return filter(stored("vote"), v -> str(v, "joke_id").equals(jokeId) && str(v, "operater").equals(op)).size()
                + (int) num(first(objects("jokes"), j -> str(j, "id").equals(jokeId)), op.equals("1") ? "praise" : "tread");
    }

    private static JsonObject sales(JsonArray list, int total, String code, String msg) {
        return obj("msg", code.isEmpty() ? "ok" : "fail", "total", total, "data", obj("error_code", code, "error_msg", msg, "list", list));
    }

    private JsonObject goods(JsonObject g, Req r) {
        JsonObject a = app(str(g, "apkId"));
        int left = (int) num(g, "count") - filter(stored("exchange"), x -> str(x, "goodsId").equals(str(g, "id"))).size();
        return obj("id", num(g, "id"), "prop_name", str(g, "name"), "intro", str(g, "intro"), "actintro", str(g, "actintro"),
                "brilliant", str(g, "price"), "money", str(g, "money"), "effective_number", String.valueOf(left),
                "status", left > 0 ? 1 : 0, "exchange_flag", first(stored("exchange"), x -> str(x, "goodsId").equals(str(g, "id"))
                        && str(x, "owner").equals(r.user)) == null ? 0 : 1, "type_id", str(g, "kind").equals("prop") ? 1 : 2,
                "starttime", num(g, "starttime"), "endtime", num(g, "endtime"), "starttime1", num(g, "starttime"), "endtime1", num(g, "endtime"),
                "icon", a == null ? str(g, "icon") : str(a, "icon"), "pack", a == null ? "" : str(a, "packageName"),
                "apkId", a == null ? "" : str(a, "apkId"), "apkName", a == null ? "" : str(a, "apkName"),
                "apkDownloadPath", a == null ? "" : "@/files/" + str(a, "apk"), "apkVerName", a == null ? "" : str(a, "versionName"),
                "apkVerNum", a == null ? 0 : num(a, "versionCode"), "apkSize", a == null ? "" : size(a));
    }

    private JsonObject exchange(Req r) {
        JsonObject g = first(objects("goods"), x -> str(x, "id").equals(r.get("changeid")));
        String code = r.user == null ? "1003" : g == null ? "1001" : "";
        if (code.isEmpty()) {
            int left = (int) num(g, "count") - filter(stored("exchange"), x -> str(x, "goodsId").equals(str(g, "id"))).size();
            code = left <= 0 ? "1008" : units(r.user) < num(g, "price") ? "1014" : "";
        }
        if (!code.isEmpty()) {
            String[] msgs = {"1003", "请先登录", "1001", "没有这个礼包", "1008", "已经兑换完了", "1014", "数量不足"};
            String msg = "";
            for (int i = 0; i < msgs.length; i += 2) {
                msg = msgs[i].equals(code) ? msgs[i + 1] : msg;
            }
            return obj("msg", "fail", "data", obj("error_code", code, "error_msg", msg, "number", ""));
        }
        String number = String.format("%s%08d", str(g, "kind").equals("prop") ? "GP" : "HB", random.nextInt(100000000));
        addUnits(r.user, -(int) num(g, "price"), "", "兑换" + str(g, "name"));
        store("exchange", obj("owner", r.user, "goodsId", str(g, "id"), "kind", str(g, "kind"), "number", number));
        return obj("msg", "ok", "data", obj("error_code", "", "error_msg", "", "number", number));
    }

    private long units(String user) {
        long sum = num(findUser(user), "brilliant");
        for (JsonObject b : filter(stored("brilliant"), b -> str(b, "owner").equals(user))) {
            sum += num(b, "brilliant");
        }
        return sum;
    }

    private void addUnits(String who, int units, String salesId, String remark) {
        store("brilliant", obj("id", nextId++, "owner", who, "cust_num", who, "brilliant", units,
                "brilliant_name", str(db.getAsJsonObject("salesConfig"), "brilliant_name"), "ctime", System.currentTimeMillis(),
                "registryname", "", "remark", remark, "sales_id", salesId));
    }

    private boolean signedToday(String user) {
        return first(stored("sign"), s -> str(s, "owner").equals(user) && str(s, "day").equals(today())) != null;
    }

    private JsonObject findUser(String name) {
        JsonObject u = first(objects("users"), x -> str(x, "username").equals(name));
        return u != null ? u : first(stored("user"), x -> str(x, "username").equals(name));
    }

    private String display(Req r) {
        JsonObject u = r.user == null ? null : findUser(r.user);
        return u == null ? "匿名用户" : str(u, "nick");
    }

    /** Passport sign-in: known user and password; a captcha is asked for after three bad tries. */
    private JsonObject login(Req r, HttpExchange ex) {
        String name = r.get("username");
        JsonObject u = findUser(name);
        if (u == null) {
            return obj("success", false, "errorCode", "unsupportedCredentials");
        }
        int fails = (int) num(u, "fails");
        if (fails >= 3) {
            String want = captchas.remove(r.get("uuid"));
            if (r.get("verifyCode").isEmpty()) {
                return obj("success", false, "errorCode", "needVerifyCode", "needVerifyCode", true);
            }
            if (want == null || !want.equalsIgnoreCase(r.get("verifyCode"))) {
                return obj("success", false, "errorCode", "badVerifyCode", "needVerifyCode", true);
            }
        }
        if (!u.has("password") && !r.get("password").isEmpty()) {
            u.addProperty("password", r.get("password"));
        }
        if (r.get("password").isEmpty() || !r.get("password").equals(str(u, "password"))) {
            u.addProperty("fails", fails + 1);
            return obj("success", false, "errorCode", fails + 1 < 3 ? "badPassword.msg1" : "badPassword.msg2",
                    "remainTimes", Math.max(0, 5 - fails - 1), "needVerifyCode", fails + 1 >= 3);
        }
        u.addProperty("fails", 0);
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, name);
        ex.getResponseHeaders().add("Set-Cookie", "MARKETSID=" + token + "; Path=/");
        return obj("success", true);
    }

    private byte[] captcha(String uuid) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(uuid, code);
        BufferedImage img = new BufferedImage(60, 24, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 60, 24);
        g.setColor(Color.BLACK);
        g.drawString(code, 12, 17);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- e-books ----

    private static JsonObject books(JsonObject data) {
        return obj("result", 0, "msg", "", "errorCode", "", "data", data);
    }

    private JsonObject book(JsonObject b) {
        JsonObject m = b.deepCopy();
        m.addProperty("targetUrl", "/lapp/bookDetail/" + str(b, "bookId") + ".book?source=1");
        // Search rows show salePrice: the price the recommend rows show (and decide "free" by).
        m.addProperty("salePrice", str(b, "price"));
        m.remove("text");
        m.remove("recommend");
        return m;
    }

    /** The e-book web pages (details, reading, columns, shelf, category and rank pages) as plain HTML. */
    private String bookPage(Req r) {
        String id = r.path.replaceAll(".*/([^/.]+)\\.[a-z]+$", "$1");
        JsonObject b = first(objects("books"), x -> str(x, "bookId").equals(id));
        StringBuilder html = new StringBuilder("<html><body>");
        if (b != null && r.path.contains("/read/")) {
            // A book read goes on the reader's shelf.
            if (first(stored("shelf"), x -> str(x, "owner").equals(owner(r)) && str(x, "bookId").equals(id)) == null) {
                store("shelf", obj("owner", owner(r), "bookId", id));
            }
            html.append("<h1>").append(str(b, "title")).append("</h1><p>").append(str(b, "text")).append("</p>");
        } else if (b != null) {
            html.append("<h1>").append(str(b, "title")).append("</h1><p>").append(str(b, "author")).append("</p><p>")
                    .append(str(b, "bookIntro")).append("</p><a href=\"@/").append(r.host).append("/m/lapp/read/").append(id)
                    .append(".htm?source=1\">阅读</a>");
        } else {
            List<JsonObject> list = objects("books");
            if (r.path.contains("/category/")) {
                List<String> names = new ArrayList<>();
                for (JsonObject c : objects("bookCategories")) {
                    c.getAsJsonArray("sortDetailApp").forEach(e -> names.add(str(e.getAsJsonObject(), "categId").equals(id)
                            ? str(e.getAsJsonObject(), "categName") : ""));
                }
                list = filter(list, x -> names.contains(str(x, "bookType")));
            } else if (r.path.contains("shelf")) {
                list = filter(list, x -> first(stored("shelf"), y -> str(y, "owner").equals(owner(r))
                        && str(y, "bookId").equals(str(x, "bookId"))) != null);
            } else if (r.path.contains("/rank/")) {
                JsonObject rank = first(objects("bookRanks"), k -> str(k, "id").equals(id));
                list = rank == null ? new ArrayList<>() : filter(list, x -> rank.getAsJsonArray("books").contains(x.get("bookId")));
            }
            for (JsonObject x : list) {
                html.append("<p><a href=\"@/").append(r.host).append("/m/lapp/bookDetail/").append(str(x, "bookId"))
                        .append(".book?source=1\">").append(str(x, "title")).append("</a></p>");
            }
        }
        return html.append("</body></html>").toString();
    }

    // ---- generic helpers: paging, filtering, stored posts, JSON building ----

    /** One page: page (from 1) and limit, or skip and size; without either, the whole list. */
    private static <T> JsonArray page(Req r, List<T> list, Function<T, JsonObject> view) {
        int from = 0, count = list.size();
        if (r.p.containsKey("size") || r.p.containsKey("skip")) {
            from = r.num("skip", 0);
            count = r.num("size", count);
        } else if (r.p.containsKey("limit")) {
            count = r.num("limit", count);
            from = (Math.max(1, r.num("page", 1)) - 1) * count;
        }
        from = Math.max(0, Math.min(from, list.size()));
        return map(list.subList(from, Math.min(list.size(), from + Math.max(0, count))), view);
    }

    private static <T> JsonArray map(List<T> list, Function<T, JsonObject> view) {
        JsonArray out = new JsonArray();
        for (T t : list) {
            out.add(view.apply(t));
        }
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (keep.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject first(List<JsonObject> list, Predicate<JsonObject> keep) {
        List<JsonObject> found = filter(list, keep);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> reversed(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        return out;
    }

    private List<JsonObject> objects(String name) {
        List<JsonObject> out = new ArrayList<>();
        if (db.has(name)) {
            db.getAsJsonArray(name).forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    private List<JsonObject> stored(String kind) {
        List<JsonObject> out = new ArrayList<>();
        posted.getOrDefault(kind, new JsonArray()).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private void store(String kind, JsonObject o) {
        posted.computeIfAbsent(kind, k -> new JsonArray()).add(o);
    }

    private static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static long num(JsonObject o, String k) {
        try {
            return o == null || !o.has(k) ? 0 : o.get(k).getAsLong();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : new Gson().toJsonTree(v));
        }
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
