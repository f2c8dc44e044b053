// Part of the backend stand-in: the school card's info, top-up and unbinding, the fee items and their
// payment, and the orders that wait for Alipay / WeChat Pay (paid when the payment provider notifies: paid()).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Card {

    private final Backend b;
    /** Orders by order_no: {order_no, user, what ("recharge", "pay_cost", "goods"), money, pay_type, status "unpaid"/"paid", ...}. */
    public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();

    Card(Backend b) {
        this.b = b;
        b.route("SCHOOL_CARD_INFO", this::info);
        b.route("SCHOOL_CARD_RECHARGE", this::recharge);
        b.route("UNBIND_CARD", this::unbind);
        b.route("PAY_COST_LIST", this::payCostList);
        b.route("PAY_COST_RECHARGE", this::payCost);
    }

    /** The user's card must be bound and in use. */
    static void requireCard(Map<String, Object> u) throws Backend.Refused {
        if (String.valueOf(u.get("card_num")).isEmpty()) throw new Backend.Refused(400, "请先绑定校园卡");
        if ("2".equals(String.valueOf(u.get("card_status")))) throw new Backend.Refused(400, "校园卡已被禁用");
        if ("3".equals(String.valueOf(u.get("card_status")))) throw new Backend.Refused(400, "校园卡已挂失");
    }

    static BigDecimal amount(String text) throws Backend.Refused {
        try {
            BigDecimal m = new BigDecimal(text.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
            if (m.signum() > 0) return m;
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Backend.Refused(400, "请输入正确的金额");
    }

    /** Debits the card at once (with a card message), or refuses when the balance is short. */
    void payByCard(Map<String, Object> u, BigDecimal money, String title) throws Backend.Refused {
        synchronized (u) {
            requireCard(u);
            if (new BigDecimal(String.valueOf(u.get("money"))).compareTo(money) < 0) throw new Backend.Refused(400, "校园卡余额不足");
            Accounts.cardTrade(u, title, money.negate());
        }
        b.site.addCardMessage(u, "校园卡消费", title + "消费" + money.toPlainString() + "元，余额" + u.get("money") + "元。");
    }

    /** An order waiting for Alipay / WeChat Pay; data.param is what the app hands the payment SDK. */
    Map<String, Object> order(Map<String, Object> u, String what, BigDecimal money, int payType, Map<String, Object> more) {
        String no = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        Map<String, Object> o = Site.obj("order_no", no, "user", u, "what", what, "money", money.toPlainString(), "pay_type", payType, "status", "unpaid");
        o.putAll(more);
        orders.put(no, o);
        return Site.obj("order_no", no, "param", "app_id=stand-in&out_trade_no=" + no + "&total_amount=" + money.toPlainString() + "&subject=" + what);
    }

    /** The payment provider's notice that an order is paid: its effect takes place (once). */
    @SuppressWarnings("unchecked")
    public synchronized void paid(String orderNo) {
        Map<String, Object> o = orders.get(orderNo);
        if (o == null || "paid".equals(o.get("status"))) return;
        o.put("status", "paid");
        Map<String, Object> u = (Map<String, Object>) o.get("user");
        BigDecimal money = new BigDecimal((String) o.get("money"));
        if ("recharge".equals(o.get("what"))) {
            Accounts.cardTrade(u, "校园卡充值", money);
            b.site.addCardMessage(u, "校园卡充值", "校园卡充值" + money.toPlainString() + "元，余额" + u.get("money") + "元。");
        } else if ("pay_cost".equals(o.get("what"))) {
            recordPayCost(u, (JsonObject) o.get("item"), money, (Integer) o.get("pay_type"));
        } else if ("goods".equals(o.get("what"))) {
            b.shop.deliver(u, (JsonObject) o.get("goods"), (Integer) o.get("number"));
        }
    }

    private Object info(Backend.Call c) throws Backend.Refused {
        Map<String, Object> u = c.user();
        if (String.valueOf(u.get("card_num")).isEmpty()) throw new Backend.Refused(400, "请先绑定校园卡");
        return Site.obj("school_name", u.get("sh_school"), "card_num", u.get("card_num"), "card_status", String.valueOf(u.get("card_status")),
                "money", u.get("money"), "name", u.get("name"));
    }

    /** pay_type 1 Alipay, 2 WeChat Pay: an order that credits the card once paid. */
    private Object recharge(Backend.Call c) throws Backend.Refused {
        Map<String, Object> u = c.user();
        requireCard(u);
        BigDecimal money = amount(c.require("money", "请输入充值金额"));
        int payType = c.intParam("pay_type", -1);
        if (payType != 1 && payType != 2) throw new Backend.Refused(400, "请选择支付方式");
        return order(u, "recharge", money, payType, Site.obj());
    }

    /** Unbinds the card: the user is back to type 2 (school chosen, no card). */
    private Object unbind(Backend.Call c) throws Backend.Refused {
        Map<String, Object> u = c.user();
        if (String.valueOf(u.get("card_num")).isEmpty()) throw new Backend.Refused(400, "您还没有绑定校园卡");
        u.put("card_num", "");
        u.put("type", "2");
        return Site.obj("type", "2");
    }

    // ---- fees

    private Object payCostList(Backend.Call c) throws Backend.Refused {
        c.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : b.seed.getAsJsonArray("pay_cost")) list.add(Site.withUrls(c, e.getAsJsonObject(), "icon"));
        return list;
    }

    /** id of a fee item; money (a fixed item's own value); pay_type 1 school card (debited now), 2 Alipay, 3 WeChat Pay. */
    private Object payCost(Backend.Call c) throws Backend.Refused {
        Map<String, Object> u = c.user();
        String id = c.require("id", "请选择缴费项目");
        JsonObject item = null;
        for (JsonElement e : b.seed.getAsJsonArray("pay_cost")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) item = e.getAsJsonObject();
        }
        if (item == null) throw new Backend.Refused(400, "缴费项目不存在");
        BigDecimal money = amount(c.require("money", "请输入缴费金额"));
        if (item.get("type").getAsInt() == 1 && money.compareTo(item.get("value").getAsBigDecimal()) != 0) throw new Backend.Refused(400, "缴费金额有误");
        int payType = c.intParam("pay_type", -1);
        if (payType == 1) {
            payByCard(u, money, item.get("name").getAsString());
            recordPayCost(u, item, money, 1);
            return Site.obj("money", money.toPlainString(), "balance", u.get("money"));
        }
        if (payType != 2 && payType != 3) throw new Backend.Refused(400, "请选择支付方式");
        return order(u, "pay_cost", money, payType, Site.obj("item", item));
    }

    /** A paid fee, kept on the user in "pay_costs": {id, name, icon, money, pay_type, created_at}. */
    private void recordPayCost(Map<String, Object> u, JsonObject item, BigDecimal money, int payType) {
        Accounts.list(u, "pay_costs").add(0, Site.obj("id", item.get("id").getAsString(), "name", item.get("name").getAsString(),
                "icon", item.get("icon").getAsString(), "money", money.toPlainString(), "pay_type", payType, "created_at", Accounts.now()));
    }
}
