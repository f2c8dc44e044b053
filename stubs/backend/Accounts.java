// Part of the backend stand-in: users, SMS codes (issued and kept here; no SMS goes out), sessions, and the
// account endpoints.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Accounts {

    final Map<String, Map<String, Object>> usersByMobile = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    Accounts(Backend b) {
        b.route("SEND_CODE", this::sendCode);
        b.route("REGISTER", this::register);
        b.route("LOGIN", this::login);
        b.route("UPDATE_PASSWORD", this::updatePassword);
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

    /** The user as the app reads it: every field but the password. */
    static Map<String, Object> view(Map<String, Object> user) {
        Map<String, Object> v = new LinkedHashMap<>(user);
        v.remove("password");
        return v;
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
}
