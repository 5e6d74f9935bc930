package com.zalrito.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the app's content server (api.reader.example, api.newsreader.example and the other hosts the
 * code names), which can't be had here. A small HTTP server on a loopback port: start() points the JVM's
 * http.proxyHost/http.proxyPort at it, so every http:// request of the app reaches it whatever host the URL
 * names. It dispatches on the path's file name and the parameters and builds each reply from its data set
 * (stubs/data/site.json, pictures in stubs/data/img/): the channel asked for, the batch after next_url, search
 * by keyword, tile pictures for the app_ids sent, the store tree, SNS info, the update, posts recorded and
 * answered {stat, msg}, the picture at /img/<name>. A request from an app id it does not know gets stat "0".
 */
public final class ContentServer {
    static final String API = "http://api.reader.example", NEWS = "http://api.newsreader.example";
    static final String IMG = "http://img.reader.example/img/";
    static final File DATA = new File("stubs/data");
    private static HttpServer server;
    private static JSONObject site;
    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<String, List<Map<String, String>>> POSTS = new HashMap<>();

    public static synchronized int start() {
        try {
            if (server == null) {
                site = new JSONObject(new String(Files.readAllBytes(new File(DATA, "site.json").toPath()), StandardCharsets.UTF_8));
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "content-server"); t.setDaemon(true); return t; }));
                server.createContext("/", ContentServer::handle);
                server.start();
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("content server stand-in did not start", e);
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    /** Every request received, as "METHOD /path?query", newest last. */
    public static List<String> requests() {
        synchronized (REQUESTS) { return new ArrayList<>(REQUESTS); }
    }

    /** What was recorded for one kind of request ("usub", "readstat", "reply", "post", ...), with its parameters. */
    public static List<Map<String, String>> posts(String kind) {
        synchronized (POSTS) { return new ArrayList<>(POSTS.getOrDefault(kind, Collections.emptyList())); }
    }

    /** Publishes a new edition of a channel: from now on its articles take these titles. Returns the titles it had. */
    public static synchronized JSONArray publish(String pk, JSONArray titles) throws JSONException {
        JSONArray old = channel(pk).getJSONArray("titles");
        channel(pk).put("titles", titles);
        return old;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath(), query = ex.getRequestURI().getRawQuery();
        REQUESTS.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        try {
            if (path.startsWith("/img/")) {
                File file = new File(DATA, "img/" + new File(path).getName());
                reply(ex, file.isFile() ? 200 : 404, "image/jpeg", file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
                return;
            }
            Map<String, String> p = params(query, ex);
            String name = new File(path).getName(), act = p.getOrDefault("act", "");
            if (name.endsWith(".apk")) {
                // The body is 4096 bytes counting 0 to 255 over and over, not a package an
                // installer could open, unlike a real update download.
                byte[] apk = new byte[4096];
                for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
                reply(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (name.equals("about.php") || name.equals("l.php")) {
                html(ex, "About ZAKER HD", "<p>ZAKER HD: the day's news, pictures and weibo on your tablet.</p>");
            } else if (name.equals("login.php")) {
                login(ex, p);
            } else if (name.equals("comments.php")) {
                StringBuilder sb = new StringBuilder();
                for (Map<String, String> r : posts("reply")) if (r.get("pk") != null && r.get("pk").equals(p.get("pk"))) sb.append("<p>").append(r.get("content")).append("</p>");
                html(ex, "Comments", sb.length() == 0 ? "<p>No comments yet.</p>" : sb.toString());
            } else if (p.containsKey("_appid") && !"AndroidPad".equals(p.get("_appid"))) {
                json(ex, status("0", "unknown _appid " + p.get("_appid")));
            } else if (name.equals("cover.php")) {
                JSONObject c = site.getJSONObject("cover"), day = new JSONObject().put("title", c.getString("title"))
                        .put("stitle", c.getString("stitle")).put("skey", LocalDate.now().toString())
                        .put("pic", IMG + c.getString("pic") + "?day=" + LocalDate.now());
                json(ex, status("1", "ok").put("data", day));
            } else if (name.equals("articles.php") || name.equals("news.php") || name.equals("api.php")) {
                json(ex, articles(p));
            } else if (name.equals("desk_data.php")) {
                JSONArray list = new JSONArray();
                for (String pk : p.getOrDefault("app_ids", "").split(",")) {
                    JSONObject ch = channel(pk.trim());
                    if (ch != null) list.put(box(ch).put("detail_content", ch.getJSONArray("titles").getString(0)).put("pic_mask", "")
                            .put("thumbnail_pic", IMG + ch.getString("pic")));
                }
                json(ex, status("1", "ok").put("data", new JSONObject().put("list", list)));
            } else if (name.equals("apps.php")) {
                json(ex, status("1", "ok").put("data", new JSONObject().put("info", new JSONObject().put("update_date", LocalDate.now().toString()))
                        .put("datas", tree("store", null))));
            } else if (name.equals("catalog.php")) {
                record("catalog", p);
                json(ex, status("1", "ok").put("data", new JSONObject().put("info", new JSONObject().put("update_date", LocalDate.now().toString()))
                        .put("datas", tree("catalog", "100000"))));
            } else if (name.equals("sns_info.php")) {
                record("snsinfo", p);
                JSONArray list = new JSONArray();
                for (String pk : new String[] {"100000", "100003"}) {
                    JSONObject ch = channel(pk);
                    String base = NEWS + ("100000".equals(pk) ? "/weibo/" : "/qqweibo/");
                    list.put(new JSONObject().put("type", ch.getString("skey")).put("pk", pk).put("title", ch.getString("title"))
                            .put("s_title", ch.getString("title")).put("list_icon", IMG + "icon.jpg")
                            .put("login_url", NEWS + "/newsuser/sns/login.php?pk=" + pk).put("logout_url", NEWS + "/newsuser/sns/login.php?act=logout&pk=" + pk)
                            .put("post_url", base + "post.php").put("post_article_url", base + "api_post.php?act=post_article")
                            .put("post_image_by_server_url", base + "post.php?server_pic=1").put("emotion_url", "").put("at_url", "")
                            .put("add_block", "Y").put("block_info", box(ch)));
                }
                json(ex, status("1", "ok").put("data", new JSONObject().put("skey", LocalDate.now().toString()).put("list", list)));
            } else if (name.equals("update_android.php")) {
                JSONObject u = site.getJSONObject("update");
                json(ex, status("1", "ok").put("data", new JSONObject().put("skey", u.getString("version")).put("version", u.getString("version"))
                        .put("description", u.getString("description")).put("url", NEWS + "/news/zaker.apk")));
            } else {
                String kind = name.equals("u_sub.php") ? "usub" : name.equals("readstat.php") ? "readstat"
                        : name.equals("fav_act.php") || name.equals("favourite.php") ? "favourite"
                        : name.equals("forward.php") || act.equals("post_article") ? "forward"
                        : name.equals("reply.php") || act.equals("reply") ? "reply" : act.equals("save") ? "save"
                        : name.equals("post.php") || act.equals("post") ? "post" : null;
                if (kind == null) {
                    reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    // The request is only recorded for posts() and answered ok; nothing is
                    // published, saved, forwarded or counted, unlike on the real server.
                    record(kind, p);
                    json(ex, status("1", "ok: " + kind + " received"));
                }
            }
        } catch (JSONException | RuntimeException e) {
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A channel's batch (page=1 or 2 after next_url), or with trends=<word> the channel's articles holding it. */
    private static JSONObject articles(Map<String, String> p) throws JSONException {
        String pk = p.getOrDefault("app_id", "");
        JSONObject ch = channel(pk);
        if (ch == null) return status("0", "no channel " + pk);
        JSONObject kind = site.getJSONObject("kinds").getJSONObject(ch.getString("kind"));
        JSONArray plan = kind.getJSONArray("pages");
        String trends = p.get("trends");
        int page = trends != null ? 0 : Math.max(0, Integer.parseInt(p.getOrDefault("page", "1")) - 1), first = 1;
        if (page >= plan.length()) return status("0", "no page " + (page + 1));
        List<JSONObject> list = new ArrayList<>();
        for (int b = 0; b < plan.length(); b++) {
            for (int i = 0; i < plan.getJSONArray(b).length(); i++) {
                for (int n = 0; n < plan.getJSONArray(b).getInt(i); n++, first++) {
                    JSONObject a = article(ch, first);
                    String text = (a.getString("title") + " " + a.getString("content")).toLowerCase();
                    if (trends == null ? b == page : text.contains(trends.toLowerCase())) list.add(a);
                }
            }
        }
        if (list.isEmpty()) return status("0", "nothing found for " + trends);
        int size = trends != null ? plan.getJSONArray(0).getInt(0) : 0;
        JSONArray pages = new JSONArray(), arts = new JSONArray();
        for (int i = 0, k = 0; k < list.size(); i++) {
            int count = size > 0 ? Math.min(size, list.size() - k) : plan.getJSONArray(page).getInt(i);
            StringBuilder ids = new StringBuilder();
            for (int n = 0; n < count; n++, k++) ids.append(n > 0 ? "," : "").append(list.get(k).getString("pk"));
            pages.put(new JSONObject().put("articles", ids.toString()).put("tpl_type", kind.getString("tpl"))
                    .put("tpl_group", String.valueOf(count)).put("tpl_style", "1"));
        }
        for (JSONObject a : list) arts.put(a);
        String url = API + "/reader/articles.php?app_id=" + pk, weibo = "Y".equals(ch.optString("is_sns")) ? "Y" : "N";
        JSONObject info = new JSONObject().put("post_url", API + "/weibo/post.php").put("save_url", API + "/reader/favourite.php")
                .put("comment_url", API + "/weibo/reply.php").put("comment_reply_url", API + "/weibo/reply.php")
                .put("next_url", trends == null && page + 1 < plan.length() ? url + "&page=" + (page + 2) : "")
                .put("localsave_url", "").put("search_url", url + "&search=1").put("block_in_title", ch.getString("title"))
                .put("comment_list_url", API + "/weibo/comments.php").put("aturl", "").put("request_login", ch.optString("requestLogin", "N"))
                .put("data_type", ch.getString("data_type")).put("emotions", "").put("readstat", API + "/reader/readstat.php")
                .put("catalog_url", "100000".equals(pk) ? NEWS + "/weibo/catalog.php?act=list" : "")
                .put("catalog_title", "100000".equals(pk) ? "Catalogue" : "").put("sp_btn_info", new JSONObject()).put("catalog_btn_info", new JSONObject());
        JSONArray share = new JSONArray();
        for (String s : new String[] {"100000", "100003"}) {
            share.put(new JSONObject().put("block_pk", s).put("title", channel(s).getString("title")).put("action_type", "post")
                    .put("share_url", NEWS + ("100000".equals(s) ? "/weibo/" : "/qqweibo/") + "api_post.php?act=post_article")
                    .put("require_pk", s).put("require_title", channel(s).getString("title"))
                    .put("require_web_url", NEWS + "/newsuser/sns/login.php?pk=" + s));
        }
        JSONObject block = new JSONObject().put("title", trends != null ? trends : ch.getString("title")).put("stitle", ch.getString("title"))
                .put("skey", LocalDate.now().toString()).put("pic", IMG + ch.getString("pic")).put("refresh_type", "")
                .put("detail_pic", IMG + ch.getString("pic")).put("detail_content", list.get(0).getString("title")).put("pic_mask", "")
                .put("block_title", ch.getString("title")).put("need_userinfo", weibo);
        return status("1", "ok").put("data", new JSONObject().put("info", info).put("ipadconfig", new JSONObject().put("pages", pages))
                .put("articles", arts).put("share", share).put("block_info", block));
    }

    /** Article n of a channel, made from the data set: pk "<channel>-<n>". */
    private static JSONObject article(JSONObject ch, int n) throws JSONException {
        JSONArray titles = ch.getJSONArray("titles"), paras = site.getJSONArray("paragraphs"), authors = site.getJSONArray("authors");
        String kind = ch.getString("kind"), pk = ch.getString("pk") + "-" + n, author = authors.getString(n % authors.length());
        String title = titles.getString((n - 1) % titles.length()) + (n > titles.length() ? " (" + n + ")" : "");
        StringBuilder content = new StringBuilder(kind.equals("weibo") ? title : "");
        for (int i = 0; kind.equals("news") && i < 4; i++) content.append(i > 0 ? "\n\n" : "").append(paras.getString((n + i) % paras.length()));
        if (kind.equals("photo")) content.append(paras.getString(n % paras.length()));
        JSONObject a = new JSONObject().put("pk", pk).put("title", title).put("date", LocalDate.now().minusDays(n / 10).toString())
                .put("time", String.format("%02d:%02d", 8 + n % 12, n * 7 % 60)).put("auther_name", author).put("auther_pk", "u" + n % authors.length())
                .put("content", content.toString()).put("type", kind).put("weburl", NEWS + "/l.php?l=" + pk).put("full", "Y");
        String[] pics = {"a1.jpg", "a2.jpg", "a3.jpg"};
        JSONArray media = new JSONArray();
        for (int i = 0; (kind.equals("photo") || n % 4 != 0) && i < (kind.equals("photo") ? 3 : 1 + n % 2); i++) {
            String url = IMG + pics[(n + i) % pics.length];
            media.put(new JSONObject().put("w", "480").put("h", "320").put("type", "image").put("url", url).put("s_url", url));
        }
        a.put("media", media);
        if (kind.equals("weibo")) {
            a.put("auther_icon", IMG + "icon.jpg").put("original_content", n % 5 == 0 ? title + " <a href=\"" + NEWS + "/l.php?l=" + pk + "\">more</a>" : title).put("original_auther_name", author)
                    .put("original_auther_icon", IMG + "icon.jpg").put("original_auther_pk", "u" + n % authors.length())
                    .put("original_cm_num", String.valueOf(n % 5)).put("original_rt_num", String.valueOf(n % 3)).put("original_source", "ZAKER HD")
                    .put("original_date", a.getString("date")).put("original_time", a.getString("time")).put("original_auther_verified", n % 2 == 0 ? "Y" : "N");
            if (n % 3 == 0) {
                a.put("forward_content", titles.getString(n % titles.length())).put("forward_pk", ch.getString("pk") + "-f" + n)
                        .put("forward_auther_name", authors.getString((n + 1) % authors.length())).put("forward_auther_icon", IMG + "icon.jpg")
                        .put("forward_pic", IMG + pics[n % pics.length]).put("forward_cm_num", "1").put("forward_rt_num", "2")
                        .put("forward_date", a.getString("date")).put("forward_time", a.getString("time"))
                        .put("forward_auther_pk", "u" + (n + 1) % authors.length()).put("forward_source", "ZAKER HD").put("forward_auther_verified", "N");
            }
        }
        return a;
    }

    /** The store tree (apps.php) or the Sina catalogue (catalog.php): groups with their leaves. */
    private static JSONArray tree(String key, String searchPk) throws JSONException {
        JSONArray out = new JSONArray(), groups = site.getJSONArray(key);
        for (int g = 0; g < groups.length(); g++) {
            JSONObject group = groups.getJSONObject(g), node = new JSONObject().put("pk", group.getString("pk"))
                    .put("title", group.getString("title")).put("is_end", "N").put("type", "group").put("list_icon", IMG + "icon.jpg");
            JSONArray sons = new JSONArray(), names = group.getJSONArray("sons");
            for (int i = 0; i < names.length(); i++) {
                String s = names.getString(i);
                sons.put(searchPk == null ? box(channel(s)).put("p_pk", group.getString("pk")) : new JSONObject().put("is_end", "Y").put("type", "search")
                        .put("pk", group.getString("pk") + "-" + s).put("title", s).put("require_web", "N").put("skey", s)
                        .put("api_url", API + "/reader/articles.php?app_id=" + searchPk + "&search=1&trends=" + s)
                        .put("list_icon", IMG + "icon.jpg").put("list_stitle", s).put("can_addtodesk", "Y").put("pics", "")
                        .put("stitle", s).put("token", "").put("pic", IMG + "a1.jpg"));
            }
            out.put(node.put("sons", sons));
        }
        return out;
    }

    /** A channel as the ChannelBox keys read it. */
    private static JSONObject box(JSONObject ch) throws JSONException {
        String pk = ch.getString("pk");
        return new JSONObject().put("pk", pk).put("title", ch.getString("title")).put("block_title", ch.getString("title"))
                .put("stitle", ch.getJSONArray("titles").getString(0)).put("api_url", API + "/reader/articles.php?app_id=" + pk)
                .put("web_url", "Y".equals(ch.optString("is_sns")) ? NEWS + "/newsuser/sns/login.php?pk=" + pk : "").put("data_type", ch.getString("data_type")).put("article_list_type", ch.getString("kind"))
                .put("is_sns", ch.optString("is_sns", "N")).put("skey", ch.optString("skey", pk)).put("requestLogin", ch.optString("requestLogin", "N"))
                .put("pic", IMG + ch.getString("pic")).put("list_icon", IMG + "icon.jpg").put("is_end", "Y").put("type", "block")
                .put("require_web", "N").put("list_stitle", ch.getString("title")).put("block_bg_color", "#3366aa")
                .put("isAdded", ch.optBoolean("store_only") ? "false" : "true");
    }

    private static JSONObject channel(String pk) throws JSONException {
        JSONArray all = site.getJSONArray("channels");
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("pk").equals(pk)) return all.getJSONObject(i);
        return null;
    }

    /** The SNS login page; its link back carries _finish=Y and the channel, as the app's web view expects. */
    private static void login(HttpExchange ex, Map<String, String> p) throws IOException, JSONException {
        JSONObject ch = channel(p.getOrDefault("pk", ""));
        // Any request marked _finish=Y, or naming no known channel, is answered "Signed in"
        // without any credentials being asked or checked, unlike a real SNS sign-in.
        if ("Y".equals(p.get("_finish")) || ch == null) {
            record("login", p);
            html(ex, "Signed in", "<p>Signed in.</p>");
            return;
        }
        String back = NEWS + "/newsuser/sns/login.php?pk=" + ch.getString("pk") + "&_finish=Y&_blockInfo="
                + URLEncoder.encode(box(ch).toString(), "UTF-8");
        html(ex, "Sign in to " + ch.getString("title"), "<p><a id=\"login\" href=\"" + back + "\">Sign in to " + ch.getString("title") + "</a></p>");
    }

    private static void record(String kind, Map<String, String> p) {
        synchronized (POSTS) { POSTS.computeIfAbsent(kind, k -> new ArrayList<>()).add(p); }
    }

    /** Query parameters plus the body's form fields (url-encoded or multipart; a file part is kept as its size). */
    private static Map<String, String> params(String query, HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decode(query, p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) { in.transferTo(body); }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), text = body.toString(StandardCharsets.ISO_8859_1);
        int at = type.toLowerCase().indexOf("boundary=");
        if (at < 0) {
            decode(text, p);
            return p;
        }
        for (String part : text.split("--" + type.substring(at + 9).trim())) {
            int head = part.indexOf("\r\n\r\n"), nameAt = part.indexOf("name=\"");
            if (head < 0 || nameAt < 0 || nameAt > head) continue;
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            boolean file = part.substring(0, head).contains("filename=");
            p.put(name, file ? value.length() + " bytes" : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return p;
    }

    private static void decode(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try { v = URLDecoder.decode(v, "UTF-8"); } catch (IllegalArgumentException | IOException e) { /* kept as sent */ }
            p.put(k, v);
        }
    }

    private static JSONObject status(String stat, String msg) throws JSONException {
        return new JSONObject().put("stat", stat).put("msg", msg);
    }

    private static void json(HttpExchange ex, JSONObject o) throws IOException {
        reply(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        reply(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
