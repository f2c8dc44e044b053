// Part of the backend stand-in: the points shop (home, categories, goods, detail page), exchanging goods for
// points and paying for them in cash (school card now, Alipay / WeChat Pay by order).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Shop {

    private final Backend b;
    /** Stock left of each goods id (from the seed's "stock"). */
    public final Map<Integer, Integer> stock = new ConcurrentHashMap<>();

    Shop(Backend b) {
        this.b = b;
        for (JsonElement g : shop().getAsJsonArray("goods")) stock.put(g.getAsJsonObject().get("id").getAsInt(), g.getAsJsonObject().get("stock").getAsInt());
        b.route("INTEGRAL_SHOP_HOME", this::home);
        b.route("INTEGRAL_SHOP_GOODS", this::homeGoods);
        b.route("GOODS_TYPE_LIST", c -> {
            JsonArray types = new JsonArray();
            for (JsonElement t : shop().getAsJsonArray("types")) types.add(Site.withUrls(c, t.getAsJsonObject(), "icon"));
            return types;
        });
        b.route("GOODS_LIST", this::goodsList);
        b.route("GOODS_DETAIL", this::detail);
        b.route("INTEGRAL_GOODS_DETAIL", this::exchangeInfo);
        b.route("GOODS_EXCHANGE_INFO", this::exchangeInfo);
        b.route("GOODS_EXCHANGE", this::exchange);
        b.route("INTEGRAL_EXCHANGE", this::exchange);
        b.route("GOODS_PAY", this::pay);
        b.page("/page/goods", c -> {
            JsonObject g = goods(c.param("id"));
            return b.site.html(c, g.get("name").getAsString(), g.get("descript").getAsString());
        });
    }

    private JsonObject shop() {
        return b.seed.getAsJsonObject("shop");
    }

    JsonObject goods(String id) throws Backend.Refused {
        for (JsonElement g : shop().getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("id").getAsString().equals(id.trim())) return g.getAsJsonObject();
        }
        throw new Backend.Refused(400, "商品不存在");
    }

    /** A goods row as the lists read it: id, name, logo, token, price, is_virtual, type (its category), stock. */
    private JsonObject row(Backend.Call c, JsonObject g) {
        JsonObject r = Site.withUrls(c, g, "logo");
        r.remove("banner");
        r.remove("descript");
        r.remove("hot");
        r.addProperty("type", g.get("type_id").getAsInt());
        r.addProperty("stock", stock.get(g.get("id").getAsInt()));
        return r;
    }

    /** token: the user's points; banner; type: the categories; goods: the featured ("hot") goods. */
    private Object home(Backend.Call c) throws Backend.Refused {
        Map<String, Object> u = c.user();
        JsonArray banner = new JsonArray();
        for (JsonElement e : shop().getAsJsonArray("banner")) banner.add(Site.withUrls(c, e.getAsJsonObject(), "img", "route"));
        JsonArray types = new JsonArray();
        for (JsonElement t : shop().getAsJsonArray("types")) types.add(Site.withUrls(c, t.getAsJsonObject(), "icon"));
        JsonArray hot = new JsonArray();
        for (JsonElement g : shop().getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("hot").getAsInt() == 1) hot.add(row(c, g.getAsJsonObject()));
        }
        return Site.obj("token", u.get("points"), "banner", banner, "type", types,
                "goods", Site.obj("type_name", shop().get("featured_name").getAsString(), "goods", hot));
    }

    /** Categories paged (page, limit): for each a heading row (type "1", its name) then its goods (type "2"), class = category id. */
    private Object homeGoods(Backend.Call c) throws Backend.Refused {
        c.user();
        List<JsonObject> types = new ArrayList<>();
        for (JsonElement t : shop().getAsJsonArray("types")) types.add(t.getAsJsonObject());
        JsonArray list = new JsonArray();
        for (JsonObject t : Site.page(c, types)) {
            JsonObject head = new JsonObject();
            head.addProperty("id", t.get("id").getAsInt());
            head.addProperty("type", "1");
            head.addProperty("name", t.get("name").getAsString());
            head.addProperty("logo", Site.url(c, t.get("icon").getAsString()));
            head.addProperty("class", t.get("id").getAsInt());
            list.add(head);
            for (JsonElement g : shop().getAsJsonArray("goods")) {
                if (g.getAsJsonObject().get("type_id").getAsInt() != t.get("id").getAsInt()) continue;
                JsonObject r = row(c, g.getAsJsonObject());
                r.addProperty("type", "2");
                r.addProperty("class", t.get("id").getAsInt());
                list.add(r);
            }
        }
        return Site.obj("goods", list);
    }

    private Object goodsList(Backend.Call c) throws Backend.Refused {
        String type = c.require("type_id", "请选择商品分类");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : shop().getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("type_id").getAsString().equals(type)) list.add(row(c, g.getAsJsonObject()));
        }
        return Site.page(c, list);
    }

    /** data.goods: the row plus banner (images) and descript (the address of its description page). */
    private Object detail(Backend.Call c) throws Backend.Refused {
        JsonObject g = goods(c.require("goods_id", "请选择商品"));
        JsonObject r = row(c, g);
        r.add("banner", Site.withUrls(c, g, "banner").get("banner"));
        r.addProperty("descript", Site.url(c, "page/goods?id=" + g.get("id").getAsInt()));
        return Site.obj("goods", r);
    }

    /** token: the user's points; goods; address: the user's last delivery address. */
    private Object exchangeInfo(Backend.Call c) throws Backend.Refused {
        Map<String, Object> u = c.user();
        JsonObject g = goods(c.require("goods_id", "请选择商品"));
        JsonObject r = row(c, g);
        r.add("banner", Site.withUrls(c, g, "banner").get("banner"));
        return Site.obj("token", u.get("points"), "goods", r,
                "address", Site.obj("name", u.get("address_name"), "mobile", u.get("address_mobile"), "address", u.get("address")));
    }

    private static int number(Backend.Call c) throws Backend.Refused {
        int n = c.intParam("number", 0);
        if (n < 1) throw new Backend.Refused(400, "请选择兑换数量");
        return n;
    }

    /** Real goods (is_virtual 2) need name, mobile and address: kept as the user's delivery address. */
    private static void address(Backend.Call c, Map<String, Object> u, JsonObject g) throws Backend.Refused {
        if (g.get("is_virtual").getAsInt() != 2) return;
        u.put("address_name", c.require("name", "请填写收货人"));
        u.put("address_mobile", c.require("mobile", "请填写联系电话"));
        u.put("address", c.require("address", "请填写收货地址"));
    }

    private void checkStock(JsonObject g, int n) throws Backend.Refused {
        if (stock.get(g.get("id").getAsInt()) < n) throw new Backend.Refused(400, "库存不足");
    }

    /** Takes the stock and records the exchange on the user ("exchanges": goods_logo, goods_name, pay_time, status, number). */
    synchronized void deliver(Map<String, Object> u, JsonObject g, int n) {
        stock.merge(g.get("id").getAsInt(), -n, Integer::sum);
        Accounts.list(u, "exchanges").add(0, Site.obj("goods_id", g.get("id").getAsInt(), "goods_logo", g.get("logo").getAsString(),
                "goods_name", g.get("name").getAsString(), "pay_time", Accounts.now(),
                "status", g.get("is_virtual").getAsInt() == 2 ? "待发货" : "已发放", "number", n));
    }

    /** For points: stock and the user's points checked, then both debited. */
    private Object exchange(Backend.Call c) throws Backend.Refused {
        Map<String, Object> u = c.user();
        JsonObject g = goods(c.require("goods_id", "请选择商品"));
        int n = number(c);
        int cost = g.get("token").getAsInt() * n;
        synchronized (this) {
            checkStock(g, n);
            synchronized (u) {
                if (((Number) u.get("points")).intValue() < cost) throw new Backend.Refused(400, "积分不足");
                address(c, u, g);
                Accounts.addPoints(u, -cost, "兑换" + g.get("name").getAsString());
            }
            deliver(u, g, n);
        }
        return Site.obj("token", u.get("points"));
    }

    /** For cash: pay_type 4 school card (debited now), 3 Alipay, 2 WeChat Pay (an order, delivered once paid). */
    private Object pay(Backend.Call c) throws Backend.Refused {
        Map<String, Object> u = c.user();
        JsonObject g = goods(c.require("goods_id", "请选择商品"));
        int n = number(c);
        BigDecimal money = g.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(n));
        int payType = c.intParam("pay_type", -1);
        if (payType != 2 && payType != 3 && payType != 4) throw new Backend.Refused(400, "请选择支付方式");
        if (payType == 4 && g.get("is_virtual").getAsInt() == 1) throw new Backend.Refused(400, "该商品不支持校园卡支付");
        synchronized (this) {
            checkStock(g, n);
            address(c, u, g);
            if (payType != 4) return b.card.order(u, "goods", money, payType, Site.obj("goods", g, "number", n));
            b.card.payByCard(u, money, "购买" + g.get("name").getAsString());
            deliver(u, g, n);
        }
        return Site.obj("money", money.toPlainString(), "balance", u.get("money"));
    }
}
