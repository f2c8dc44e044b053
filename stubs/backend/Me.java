// Part of the backend stand-in: the Me area's own lists and settings: change of mobile (SMS code of type 5),
// coupons (given by the administrator: giveCoupon), points history, exchange records, and a FAQ answer as data.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Me {

    private final Backend b;

    Me(Backend b) {
        this.b = b;
        b.route("UPDATE_MOBILE", this::updateMobile);
        b.route("MY_COUPONS", this::coupons);
        b.route("JI_FEN_NOTE", this::pointsLog);
        b.route("MY_INTEGRAL_STAMPS", c -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> e : Site.page(c, Accounts.list(c.user(), "exchanges"))) {
                Map<String, Object> r = Site.obj("goods_logo", Site.url(c, (String) e.get("goods_logo")));
                for (String k : new String[]{"goods_name", "pay_time", "status", "number"}) r.put(k, e.get(k));
                rows.add(r);
            }
            return rows;
        });
        // The same address is the answer's web page for a browser (Home); here its text as data, or null.
        b.route("PROBLEM_DETAIL_URL", c -> {
            for (JsonElement cat : b.seed.getAsJsonArray("faq")) {
                for (JsonElement p : cat.getAsJsonObject().getAsJsonArray("problems")) {
                    JsonObject q = p.getAsJsonObject();
                    if (q.get("id").getAsString().equals(c.param("id"))) return Site.obj("content", q.get("answer").getAsString());
                }
            }
            return null;
        });
    }

    /** Login password and a code sent to the new mobile (type 5); the user's mobile is then the new one. */
    private Object updateMobile(Backend.Call c) throws Backend.Refused {
        Map<String, Object> u = c.user();
        String password = c.require("password", "请输入登录密码");
        String mobile = c.require("mobile", "请输入新手机号");
        synchronized (b.accounts) {
            if (!password.equals(u.get("password"))) throw new Backend.Refused(400, "登录密码错误");
            if (b.accounts.usersByMobile.containsKey(mobile)) throw new Backend.Refused(400, "该手机号已注册");
            b.accounts.checkCode(mobile, 5, c.param("code"));
            b.accounts.usersByMobile.remove(String.valueOf(u.get("mobile")));
            u.put("mobile", mobile);
            b.accounts.usersByMobile.put(mobile, u);
        }
        return null;
    }

    /** The administrator gives the user num coupons of a seed kind; they are valid for the kind's days. */
    public void giveCoupon(Map<String, Object> user, int kind, int num) {
        for (JsonElement e : b.seed.getAsJsonArray("coupons")) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("id").getAsInt() != kind) continue;
            synchronized (user) {
                Accounts.list(user, "coupons").add(0, Site.obj("kind", kind, "num", num,
                        "expires", LocalDate.now().plusDays(k.get("days").getAsInt()).toString()));
            }
        }
    }

    /** The user's coupons: status 1 usable, 2 past the expiry date (time). */
    private Object coupons(Backend.Call c) throws Backend.Refused {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> e : Site.page(c, Accounts.list(c.user(), "coupons"))) {
            for (JsonElement k : b.seed.getAsJsonArray("coupons")) {
                JsonObject kind = k.getAsJsonObject();
                if (kind.get("id").getAsInt() != (Integer) e.get("kind")) continue;
                String expires = (String) e.get("expires");
                rows.add(Site.obj("card_name", kind.get("card_name").getAsString(), "card_logo", Site.url(c, kind.get("card_logo").getAsString()),
                        "num", e.get("num"), "status", LocalDate.parse(expires).isBefore(LocalDate.now()) ? 2 : 1, "time", expires));
            }
        }
        return rows;
    }

    /** The points log, newest first: type = what the points were for, money = signed amount. */
    private Object pointsLog(Backend.Call c) throws Backend.Refused {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> e : Site.page(c, Accounts.list(c.user(), "points_log"))) {
            rows.add(Site.obj("type", e.get("title"), "money", ((Integer) e.get("type") == 1 ? "+" : "-") + e.get("money"),
                    "created_at", e.get("created_at"), "time", e.get("time")));
        }
        return rows;
    }
}
