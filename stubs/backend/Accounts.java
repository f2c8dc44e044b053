// Part of the backend stand-in: users, SMS codes (issued and kept here; no SMS goes out), sessions, and the
// account endpoints.
package backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Accounts {

    public final Map<String, Map<String, Object>> usersByMobile = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> usersByToken = new ConcurrentHashMap<>();
    /** Third-party identities ("type#identify", e.g. "1#<WeChat open_id>") -> the user they log in as. */
    public final Map<String, Map<String, Object>> identities = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    Accounts(Backend b) {
        b.route("SEND_CODE", this::sendCode);
        b.route("REGISTER", this::register);
        b.route("LOGIN", this::login);
        b.route("UPDATE_PASSWORD", this::updatePassword);
        b.route("THIRD_PARTY_LOGIN", this::thirdPartyLogin);
        b.route("BIND_MOBILE", this::bindMobile);
        b.route("LOGOUT", this::logout);
    }

    Map<String, Object> byToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    /** The code last issued to this mobile for this SEND_CODE type, as the user would read it in the SMS. */
    public String lastCode(String mobile, int type) {
        return codes.get(mobile + "#" + type);
    }

    private Object sendCode(Backend.Call c) throws Backend.Refused {
        String mobile = c.require("mobile", "请输入手机号");
        int type = c.intParam("type", 0);
        boolean known = usersByMobile.containsKey(mobile);
        if (type == 1 && known) throw new Backend.Refused(400, "该手机号已注册");
        if (type == 3 && !known) throw new Backend.Refused(400, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "#" + type, code);
        return null;
    }

    /** Takes the code once: a wrong or reused code is refused. */
    void checkCode(String mobile, int type, String code) throws Backend.Refused {
        if (code.isEmpty() || !code.equals(codes.get(mobile + "#" + type))) {
            throw new Backend.Refused(400, "验证码错误");
        }
        codes.remove(mobile + "#" + type);
    }

    private synchronized Object register(Backend.Call c) throws Backend.Refused {
        String mobile = c.require("mobile", "请输入手机号");
        String password = c.require("password", "请输入密码");
        if (usersByMobile.containsKey(mobile)) throw new Backend.Refused(400, "该手机号已注册");
        checkCode(mobile, 1, c.param("code"));
        Map<String, Object> user = newUser(mobile);
        user.put("password", password);
        return session(c, user);
    }

    public synchronized Map<String, Object> newUser(String mobile) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", String.valueOf(nextId++));
        user.put("mobile", mobile);
        user.put("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        user.put("headimg", "");
        user.put("sex", "0");
        user.put("type", "1");
        user.put("school_id", "");
        user.put("sh_school", "");
        user.put("card_num", "");
        user.put("money", "0.00");
        user.put("card_status", "1");
        user.put("name", "");
        user.put("school_image", "");
        user.put("points", 0);
        user.put("address_name", "");
        user.put("address_mobile", "");
        user.put("address", "");
        user.put("spread_num", "SP" + user.get("id")); // the user's own code; also the push alias
        user.put("spread_url", "http://127.0.0.1:" + Backend.PORT + "/page/spread?code=SP" + user.get("id"));
        usersByMobile.put(mobile, user);
        return user;
    }

    /** Opens a session: the token travels back in the Authorization header; the user in data.user. */
    Object session(Backend.Call c, Map<String, Object> user) {
        c.replyHeader("Authorization", openSession(user));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", view(user));
        return data;
    }

    public String openSession(Map<String, Object> user) {
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        return token;
    }

    /** The user as the app reads it: every field but the password and the user's lists (logs, records). */
    static Map<String, Object> view(Map<String, Object> user) {
        Map<String, Object> v = new LinkedHashMap<>(user);
        v.remove("password");
        v.values().removeIf(x -> x instanceof Collection || x instanceof Map);
        return v;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A list kept on the user map under this key (made when first used). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(Map<String, Object> user, String key) {
        return (List<Map<String, Object>>) user.computeIfAbsent(key, k -> new ArrayList<Map<String, Object>>());
    }

    /** Adds (or with a negative delta takes) points, logged in "points_log" as {type 1 in / 2 out, money, created_at, time, title}. */
    public static synchronized void addPoints(Map<String, Object> user, int delta, String title) {
        user.put("points", ((Number) user.get("points")).intValue() + delta);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("type", delta >= 0 ? 1 : 2);
        e.put("money", Math.abs(delta));
        e.put("created_at", now());
        e.put("time", now());
        e.put("title", title);
        list(user, "points_log").add(0, e);
    }

    /** Moves the school-card balance ("money") by delta, logged in "card_trades" as {title, money, balance, created_at}. */
    public static synchronized void cardTrade(Map<String, Object> user, String title, BigDecimal delta) {
        BigDecimal balance = new BigDecimal(String.valueOf(user.get("money"))).add(delta).setScale(2, BigDecimal.ROUND_HALF_UP);
        user.put("money", balance.toPlainString());
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("title", title);
        e.put("money", delta.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        e.put("balance", balance.toPlainString());
        e.put("created_at", now());
        list(user, "card_trades").add(0, e);
    }

    private Object login(Backend.Call c) throws Backend.Refused {
        String mobile = c.require("mobile", "请输入手机号");
        String secret = c.require("password", "请输入密码");
        Map<String, Object> user = usersByMobile.get(mobile);
        if (user == null) throw new Backend.Refused(400, "该手机号未注册");
        if ("2".equals(c.param("type"))) {
            checkCode(mobile, 3, secret);
        } else if (!secret.equals(user.get("password"))) {
            throw new Backend.Refused(400, "密码错误");
        }
        return session(c, user);
    }

    private Object updatePassword(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        String password = c.require("password", "请输入新密码");
        if (!password.equals(c.param("confir_password"))) throw new Backend.Refused(400, "两次输入的密码不一致");
        user.put("password", password);
        return null;
    }

    /** jump 1: a known identity, logged in; jump 2: a new one, to be bound to a mobile (BIND_MOBILE). */
    private Object thirdPartyLogin(Backend.Call c) throws Backend.Refused {
        String type = c.require("type", "请选择登录方式");
        String identify = c.require("identify", "授权失败");
        Map<String, Object> user = identities.get(type + "#" + identify);
        if (user == null) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("jump", 2);
            return data;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) session(c, user);
        data.put("jump", 1);
        return data;
    }

    /** Binds a third-party identity to a mobile (SMS code of type 4): the mobile's user, or a new one. */
    private synchronized Object bindMobile(Backend.Call c) throws Backend.Refused {
        String type = c.require("type", "请选择登录方式");
        String identify = c.require("identify", "授权失败");
        String mobile = c.require("mobile", "请输入手机号");
        checkCode(mobile, 4, c.require("code", "请输入验证码"));
        Map<String, Object> user = usersByMobile.get(mobile);
        if (user == null) {
            user = newUser(mobile);
            // info is the SDK's sign-in map as text, "{name=…, iconurl=…}" (Map.toString)
            Map<String, String> info = new LinkedHashMap<>();
            for (String kv : c.param("info").replaceAll("^\\{|\\}$", "").split(", (?=\\w+=)")) {
                if (kv.indexOf('=') > 0) info.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            }
            if (info.containsKey("name")) user.put("nickname", info.get("name"));
            if (info.containsKey("iconurl")) user.put("headimg", info.get("iconurl"));
        }
        identities.put(type + "#" + identify, user);
        return session(c, user);
    }

    private Object logout(Backend.Call c) throws Backend.Refused {
        c.user();
        usersByToken.remove(c.header("Authorization"));
        return null;
    }
}
