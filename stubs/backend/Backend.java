// Stand-in for the app's own backend server, which can't be had here: one small HTTP server on the JDK's
// com.sun.net.httpserver and Gson, state in memory, seeded from seed.json (what an administrator enters).
// Every path the app calls is ApiUrls.BASE_URL + "api/<constant in lower case>"; each answer has the
// {code, msg, data} shape the app reads (200 success, 300 not logged in, 400 refused). Tests start it once
// per JVM (startOnce); alone: mvn -q exec:java -Dexec.mainClass=backend.Backend
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

    public static final int PORT = Integer.getInteger("elves.port", 18765);
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static Backend running;

    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A refusal that ends a route with {code, msg}. */
    public static class Refused extends Exception {
        final int code;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final JsonObject seed;
    final File uploads;
    final Map<String, Route> routes = new HashMap<>();
    /** Web pages by path prefix (a page's id may follow the prefix): their handlers return the HTML. */
    final Map<String, Route> pages = new HashMap<>();
    public final Accounts accounts;
    public final Site site;
    public final Home home;
    public final Card card;
    public final Shop shop;
    public final Timetable timetable;
    public final LostFound lostFound;
    public final Repairs repairs;
    public final Circle circle;
    public final Me me;
    private HttpServer server;

    Backend() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        uploads = Files.createTempDirectory("elves-uploads").toFile();
        accounts = new Accounts(this);
        site = new Site(this);
        home = new Home(this);
        card = new Card(this);
        shop = new Shop(this);
        timetable = new Timetable(this);
        new SchoolCard(this);
        new Uploads(this);
        lostFound = new LostFound(this);
        repairs = new Repairs(this);
        circle = new Circle(this);
        me = new Me(this);
        new Schools(this);
    }

    /** Starts the server on PORT the first time it is called in this JVM. */
    public static synchronized Backend startOnce() throws IOException {
        if (running == null) {
            Backend b = new Backend();
            b.start(PORT);
            running = b;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        startOnce();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + PORT + "/");
    }

    public static Backend get() {
        return running;
    }

    void route(String constant, Route route) {
        routes.put("/api/" + constant.toLowerCase(), route);
    }

    void page(String pathPrefix, Route route) {
        pages.put(pathPrefix, route);
    }

    void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                File f = new File(uploads, path.substring(7));
                send(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0], "application/octet-stream");
                return;
            }
            Route route = routes.get(path);
            // An address that is both an endpoint and a page: a browser (asking for HTML) gets the page.
            if (pages.containsKey(path) && String.valueOf(ex.getRequestHeaders().getFirst("Accept")).contains("text/html")) route = null;
            String page = null;
            for (String prefix : pages.keySet()) {
                if (route == null && path.startsWith(prefix) && (page == null || prefix.length() > page.length())) page = prefix;
            }
            if (page != null) {
                String html;
                try {
                    html = String.valueOf(pages.get(page).handle(new Call(this, ex)));
                } catch (Refused r) {
                    html = "<html><body><p>" + r.getMessage() + "</p></body></html>";
                }
                send(ex, 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            if (route == null) {
                send(ex, 404, ("no such path: " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            Call call = new Call(this, ex);
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                Object data = route.handle(call);
                reply.put("code", 200);
                reply.put("msg", "成功");
                reply.put("data", data);
            } catch (Refused r) {
                reply.put("code", r.code);
                reply.put("msg", r.getMessage());
                reply.put("data", null);
            }
            send(ex, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its parameters (query, form or multipart), uploaded files and session. */
    public static class Call {
        final Backend backend;
        final HttpExchange exchange;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, List<byte[]>> files = new LinkedHashMap<>();

        Call(Backend backend, HttpExchange exchange) throws IOException {
            this.backend = backend;
            this.exchange = exchange;
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public String require(String name, String msg) throws Refused {
            String v = param(name).trim();
            if (v.isEmpty()) throw new Refused(400, msg);
            return v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public List<byte[]> files(String name) {
            List<byte[]> f = files.get(name);
            return f == null ? new ArrayList<byte[]>() : f;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public void replyHeader(String name, String value) {
            exchange.getResponseHeaders().set(name, value);
        }

        /** The logged-in user named by the Authorization header; 300 when there is none. */
        public Map<String, Object> user() throws Refused {
            Map<String, Object> u = backend.accounts.byToken(header("Authorization"));
            if (u == null) throw new Refused(300, "请先登录");
            return u;
        }

        private void parseForm(String text) throws IOException {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            String whole = new String(body, StandardCharsets.ISO_8859_1);
            String sep = new String(delimiter, StandardCharsets.ISO_8859_1);
            for (String part : whole.split(java.util.regex.Pattern.quote(sep))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!m.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    files.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(bytes);
                } else {
                    params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
