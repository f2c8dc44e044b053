// Part of the backend stand-in: the start-up advert, the app version and its APK, the served images, the web
// pages the app opens (agreement, privacy, news, notices, messages, FAQ answers, goods, school pages), news and
// the message lists.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class Site {

    private final Backend b;
    /** The Authorization header each page got, by the page's path (and query): "" when none came. */
    public final Map<String, String> pageAuthorization = new ConcurrentHashMap<>();
    /** Views of each news item (its "times"), counted by its page. */
    private final Map<Integer, Integer> newsViews = new ConcurrentHashMap<>();
    /** Messages: the seed's notices plus the school-card messages of each user (added by card events). */
    private final List<JsonObject> messages = new ArrayList<>();
    private int nextMessageId = 1000;

    Site(Backend b) throws IOException {
        this.b = b;
        for (JsonElement m : b.seed.getAsJsonArray("messages")) messages.add(m.getAsJsonObject());
        writeFiles(b.seed);
        writeImage("all_category.png");
        writeApk();
        b.route("ADVERTISEMENT", c -> obj("img", url(c, b.seed.getAsJsonObject("advert").get("img").getAsString())));
        b.route("CHECK_VERSION", this::checkVersion);
        b.route("NEWS_LIST", this::newsList);
        b.route("MESSAGE_LIST", this::messageList);
        b.route("MESSAGE_LIST_URL", this::messageList);
        b.page("/page/news", c -> newsPage(c, findNews(c.intParam("id", 0))));
        b.page("/page/", c -> {
            String name = c.exchange.getRequestURI().getPath().substring(6);
            return seedPage(c, b.seed.getAsJsonObject("pages").getAsJsonObject(name));
        });
        b.page("/api/school_introduction", c -> seedPage(c, b.seed.getAsJsonObject("pages").getAsJsonObject("school_introduction")));
        b.page("/api/bczx", c -> seedPage(c, b.seed.getAsJsonObject("pages").getAsJsonObject("bczx")));
        b.page("/api/notice_detail", c -> messagePage(c, "/api/notice_detail"));
        b.page("/api/message_detail", c -> messagePage(c, "/api/message_detail"));
        b.page("/api/message_detail_url", c -> messagePage(c, "/api/message_detail_url"));
    }

    /** An absolute address on this server for a seed path such as "files/x.png" (as the app reached us). */
    static String url(Backend.Call c, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path;
        String host = c.header("Host");
        return "http://" + (host == null ? "127.0.0.1:" + Backend.PORT : host) + "/" + path;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A copy of a seed record with its image paths made absolute. */
    static JsonObject withUrls(Backend.Call c, JsonObject o, String... keys) {
        JsonObject r = o.deepCopy();
        for (String k : keys) {
            if (!r.has(k)) continue;
            if (r.get(k).isJsonArray()) {
                JsonArray a = new JsonArray();
                for (JsonElement e : r.getAsJsonArray(k)) a.add(url(c, e.getAsString()));
                r.add(k, a);
            } else {
                r.addProperty(k, url(c, r.get(k).getAsString()));
            }
        }
        return r;
    }

    /** Rows [from page, limit] of a list: page from 1. */
    static <T> List<T> page(Backend.Call c, List<T> all) {
        int limit = Math.max(1, c.intParam("limit", 10));
        int from = (Math.max(1, c.intParam("page", 1)) - 1) * limit;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    /** The logged-in user, or null (pages and news are open to all). */
    Map<String, Object> userOrNull(Backend.Call c) {
        return b.accounts.byToken(c.header("Authorization"));
    }

    // ---- files: a small solid image for every "files/..." path the seed names, and the offered APK

    private void writeFiles(JsonElement e) throws IOException {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) writeFiles(x);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) writeFiles(x.getValue());
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("files/")) {
            writeImage(e.getAsString().substring(6));
        }
    }

    private void writeImage(String name) throws IOException {
        File f = new File(b.uploads, name);
        if (f.exists()) return;
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() | 0x404040).getRGB();
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
        ImageIO.write(img, "png", f);
    }

    String apkName() {
        return "elves-" + b.seed.getAsJsonObject("version").get("version_name").getAsString() + ".apk";
    }

    /** The offered version's package: a zip with a manifest entry naming the version. */
    private void writeApk() throws IOException {
        JsonObject v = b.seed.getAsJsonObject("version");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(b.uploads, apkName())))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.ralmelor.elves\" android:versionCode=\"" + v.get("version_code")
                    + "\" android:versionName=\"" + v.get("version_name").getAsString() + "\"/>").getBytes("UTF-8"));
            zip.closeEntry();
        }
    }

    /** status 2 (update offered, with the APK's url) when the seed's version_code is above the app's version. */
    private Object checkVersion(Backend.Call c) throws Backend.Refused {
        c.require("version", "缺少版本号");
        int version = c.intParam("version", 0);
        JsonObject v = b.seed.getAsJsonObject("version");
        boolean newer = v.get("version_code").getAsInt() > version;
        return obj("status", newer ? 2 : 1, "is_force", v.get("is_force").getAsInt(), "version_name", v.get("version_name").getAsString(),
                "descript", v.get("descript").getAsString(), "url", newer ? url(c, "files/" + apkName()) : "");
    }

    // ---- news

    JsonObject findNews(int id) throws Backend.Refused {
        for (JsonElement e : b.seed.getAsJsonArray("news")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new Backend.Refused(400, "新闻不存在");
    }

    /** News of a category (1 when not sent) for everyone (school 0) and the user's school, newest first. */
    List<JsonObject> news(Backend.Call c, int category) {
        Map<String, Object> user = userOrNull(c);
        String school = user == null ? "" : String.valueOf(user.get("school_id"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.seed.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            String s = n.get("school_id").getAsString();
            if (n.get("category").getAsInt() == category && ("0".equals(s) || s.equals(school))) list.add(0, newsRow(c, n));
        }
        return list;
    }

    JsonObject newsRow(Backend.Call c, JsonObject n) {
        JsonObject r = withUrls(c, n, "logo");
        r.remove("body");
        r.remove("home");
        r.addProperty("content", url(c, "page/news?id=" + n.get("id").getAsInt()));
        r.addProperty("times", newsViews.getOrDefault(n.get("id").getAsInt(), 0));
        r.addProperty("time", n.get("created_at").getAsString().substring(0, 10));
        r.addProperty("updated_at", 0);
        r.addProperty("deleted_at", 0);
        return r;
    }

    private Object newsList(Backend.Call c) {
        return page(c, news(c, c.intParam("category", 1)));
    }

    private String newsPage(Backend.Call c, JsonObject n) {
        newsViews.merge(n.get("id").getAsInt(), 1, Integer::sum);
        return html(c, n.get("title").getAsString(), n.get("body").getAsString());
    }

    // ---- pages

    /** A page; it records the Authorization header it got and greets the user that header names. */
    String html(Backend.Call c, String title, String body) {
        java.net.URI uri = c.exchange.getRequestURI();
        String auth = c.header("Authorization");
        pageAuthorization.put(uri.getPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()), auth == null ? "" : auth);
        Map<String, Object> user = userOrNull(c);
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body
                + "</p><p id=\"user\">" + (user == null ? "" : "当前用户：" + user.get("nickname")) + "</p></body></html>";
    }

    private String seedPage(Backend.Call c, JsonObject page) throws Backend.Refused {
        if (page == null) throw new Backend.Refused(404, "404-页面不存在");
        return html(c, page.get("title").getAsString(), page.get("body").getAsString());
    }

    // ---- messages

    /** A school-card message for this user (category 3), as card events (recharge, payments) send them. */
    public synchronized int addCardMessage(Map<String, Object> user, String title, String body) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextMessageId++);
        m.addProperty("category", 3);
        m.addProperty("school_id", String.valueOf(user.get("school_id")));
        m.addProperty("user_id", String.valueOf(user.get("id")));
        m.addProperty("title", title);
        m.addProperty("logo", "files/message.png");
        m.addProperty("body", body);
        m.addProperty("created_at", Accounts.now());
        messages.add(m);
        return m.get("id").getAsInt();
    }

    /** category 3: the user's card messages; 1 and 2: notices for all (school 0) and school_id (sent, or else the user's school). */
    private synchronized Object messageList(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        int category = Integer.parseInt(c.require("category", "缺少消息类别"));
        String school = c.param("school_id").isEmpty() ? String.valueOf(user.get("school_id")) : c.param("school_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages) {
            if (m.get("category").getAsInt() != category) continue;
            String s = m.get("school_id").getAsString();
            if (category == 3 ? !m.get("user_id").getAsString().equals(user.get("id")) : !(s.equals(school) || s.equals("0"))) continue;
            JsonObject r = withUrls(c, m, "logo");
            r.remove("user_id");
            r.addProperty("content", m.get("body").getAsString());
            r.remove("body");
            r.addProperty("updated_at", 0);
            r.addProperty("deleted_at", 0);
            list.add(0, r);
        }
        return page(c, list);
    }

    private synchronized String messagePage(Backend.Call c, String prefix) throws Backend.Refused {
        String id = c.exchange.getRequestURI().getPath().substring(prefix.length());
        for (JsonObject m : messages) {
            if (m.get("id").getAsString().equals(id)) return html(c, m.get("title").getAsString(), m.get("body").getAsString());
        }
        throw new Backend.Refused(404, "404-页面不存在");
    }
}
