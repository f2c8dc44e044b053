// Part of the backend stand-in: the home dashboard, the school-life grid, the Me tab's switches and
// customer service, the FAQ, and the daily sign-in with its points.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Builds each answer from the seed JSON on every call, turning icon and route fields into full
 * addresses through Site. Sign-in stores each user's signed days as ISO date strings in a sorted
 * set inside the user map, so this week's day list and the once-a-day check both come from that
 * set.
 */
public class Home {

    private final Backend b;

    Home(Backend b) {
        this.b = b;
        b.route("HOME", this::home);
        b.route("SCHOOL_LIFE", this::schoolLife);
        b.route("SHOP_SWITCH", c -> Site.obj("shop_switch", switches().get("shop_switch").getAsString()));
        b.route("PAY_SWITCH", c -> {
            c.user();
            return Site.obj("alipay_switch", switches().get("alipay_switch").getAsString(), "wx_switch", switches().get("wx_switch").getAsString());
        });
        b.route("CUSTOMER_SERVICE", c -> Site.obj("url", Site.url(c, "page/kefu")));
        b.route("PROBLEM_CATEGORY_URL", this::problemCategories);
        b.route("PROBLEM_LIST_URL", this::problems);
        b.page("/api/problem_detail_url", c -> {
            JsonObject p = problem(c.param("id"));
            return b.site.html(c, p.get("name").getAsString(), p.get("answer").getAsString());
        });
        b.route("SIGN_INFO", this::signInfo);
        b.route("SIGN_IN", this::signIn);
    }

    private JsonObject switches() {
        return b.seed.getAsJsonObject("switches");
    }

    /** The user's school (as chosen), card (card_status 0 when none is bound) and balance; the seed's menu, adverts and the home's featured news. */
    private Object home(Backend.Call c) throws Backend.Refused {
        Map<String, Object> u = c.user();
        JsonArray menu = new JsonArray();
        for (JsonElement m : b.seed.getAsJsonArray("home_menu")) {
            JsonObject r = Site.withUrls(c, m.getAsJsonObject(), "icon");
            if (r.get("type").getAsInt() == 2) r.addProperty("route", Site.url(c, r.get("route").getAsString()));
            menu.add(r);
        }
        JsonArray ads = new JsonArray();
        for (JsonElement a : b.seed.getAsJsonArray("home_ads")) ads.add(Site.withUrls(c, a.getAsJsonObject(), "img", "route"));
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject n : b.site.news(c, 1)) {
            if (b.site.findNews(n.get("id").getAsInt()).get("home").getAsInt() == 1) news.add(n);
        }
        boolean card = !String.valueOf(u.get("card_num")).isEmpty();
        return Site.obj("card_status", card ? Integer.parseInt(String.valueOf(u.get("card_status"))) : 0, "school_img", Site.url(c, String.valueOf(u.get("school_image"))),
                "school_name", u.get("sh_school"), "money", u.get("money"), "card_num", u.get("card_num"), "user_name", u.get("name"),
                "menu", menu, "ad", ads, "news", news);
    }

    private Object schoolLife(Backend.Call c) throws Backend.Refused {
        c.user();
        JsonArray grid = new JsonArray();
        for (JsonElement e : b.seed.getAsJsonArray("school_life")) {
            JsonObject r = Site.withUrls(c, e.getAsJsonObject(), "icon");
            if (r.get("type").getAsInt() == 2) r.addProperty("url", Site.url(c, r.get("url").getAsString()));
            grid.add(r);
        }
        return grid;
    }

    // ---- FAQ

    private Object problemCategories(Backend.Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.seed.getAsJsonArray("faq")) {
            JsonObject r = Site.withUrls(c, e.getAsJsonObject(), "logo");
            r.remove("problems");
            r.addProperty("pid", 0);
            r.addProperty("created_at", 0);
            r.addProperty("updated_at", 0);
            r.addProperty("deleted_at", 0);
            list.add(r);
        }
        return list;
    }

    private Object problems(Backend.Call c) throws Backend.Refused {
        String id = c.require("id", "请选择问题分类");
        for (JsonElement e : b.seed.getAsJsonArray("faq")) {
            if (!e.getAsJsonObject().get("id").getAsString().equals(id)) continue;
            JsonArray list = new JsonArray();
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("problems")) {
                JsonObject r = p.getAsJsonObject().deepCopy();
                r.remove("answer");
                r.addProperty("pid", Integer.parseInt(id));
                r.addProperty("created_at", 0);
                r.addProperty("updated_at", 0);
                r.addProperty("deleted_at", 0);
                list.add(r);
            }
            return list;
        }
        throw new Backend.Refused(400, "问题分类不存在");
    }

    private JsonObject problem(String id) throws Backend.Refused {
        for (JsonElement e : b.seed.getAsJsonArray("faq")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("problems")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(id)) return p.getAsJsonObject();
            }
        }
        throw new Backend.Refused(404, "404-页面不存在");
    }

    // ---- sign-in

    @SuppressWarnings("unchecked")
    private static Set<String> signDates(Map<String, Object> u) {
        return (Set<String>) u.computeIfAbsent("sign_dates", k -> new TreeSet<String>());
    }

    /** day: the week days (1 Monday .. 7 Sunday) signed this week, "1,3"; task: the points of each task; balance: points. */
    private Object signInfo(Backend.Call c) throws Backend.Refused {
        Map<String, Object> u = c.user();
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        StringBuilder day = new StringBuilder();
        for (String d : signDates(u)) {
            LocalDate date = LocalDate.parse(d);
            if (!date.isBefore(monday) && date.isBefore(monday.plusDays(7))) day.append(day.length() == 0 ? "" : ",").append(date.getDayOfWeek().getValue());
        }
        JsonObject task = new JsonObject();
        for (Map.Entry<String, JsonElement> t : b.seed.getAsJsonObject("sign_tasks").entrySet()) {
            JsonObject v = new JsonObject();
            v.addProperty("value", t.getValue().getAsInt());
            task.add(t.getKey(), v);
        }
        return Site.obj("day", day.toString(), "task", task, "balance", u.get("points"));
    }

    /** Once a day: adds the sign task's points; a second sign-in that day is refused. */
    private Object signIn(Backend.Call c) throws Backend.Refused {
        Map<String, Object> u = c.user();
        synchronized (u) {
            if (!signDates(u).add(LocalDate.now().toString())) throw new Backend.Refused(400, "今天已经签到过了");
        }
        Accounts.addPoints(u, b.seed.getAsJsonObject("sign_tasks").get("sign").getAsInt(), "每日签到");
        return Site.obj("balance", u.get("points"));
    }
}
