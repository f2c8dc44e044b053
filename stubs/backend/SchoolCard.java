// Part of the backend stand-in: the school's campus cards (seed: number, holder, identity card, balance),
// binding one to a user, reporting it lost, the pay code, paying a merchant's code (seed merchants) from the
// card with a transaction record, the day's transactions, and the user's fee-payment records.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SchoolCard {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Backend b;

    SchoolCard(Backend b) {
        this.b = b;
        b.route("BIND_SCHOOL_CARD", this::bind);
        b.route("REPORT_CARD_LOSS", this::reportLoss);
        b.route("PAY_QR_CODE", this::payCode);
        b.route("SCAN_PAY", this::scanPay);
        b.route("TRADING_DETAIL", this::tradingDetail);
        b.route("PAY_COST_RECORD", this::payCostRecord);
    }

    /** The card must be the school's, in that holder's name and identity card. */
    private Object bind(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        String cardNum = c.require("card_num", "请输入校园卡号");
        for (JsonElement e : b.seed.getAsJsonArray("school_cards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("card_num").getAsString().equals(cardNum)
                    && card.get("name").getAsString().equals(c.param("name").trim())
                    && card.get("identity_card").getAsString().equalsIgnoreCase(c.param("identity_card").trim())) {
                user.put("card_num", cardNum);
                user.put("card_status", "1");
                user.put("money", card.get("money").getAsString());
                user.put("type", "2");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("type", "2");
                return data;
            }
        }
        throw new Backend.Refused(400, "卡号、姓名或身份证号不正确");
    }

    private static Map<String, Object> cardUser(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        if (String.valueOf(user.get("card_num")).isEmpty()) throw new Backend.Refused(400, "请先绑定校园卡");
        return user;
    }

    private Object reportLoss(Backend.Call c) throws Backend.Refused {
        cardUser(c).put("card_status", "3");
        return null;
    }

    private static Map<String, Object> activeCard(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = cardUser(c);
        if (!"1".equals(user.get("card_status"))) throw new Backend.Refused(400, "校园卡已挂失或停用");
        return user;
    }

    /** A fresh code each time; the last one is the user's valid pay code. */
    private Object payCode(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = activeCard(c);
        String code = user.get("card_num") + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        user.put("pay_code", code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        return data;
    }

    /** Pays the merchant whose code was scanned: debits the card and records the transaction. */
    private synchronized Object scanPay(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = activeCard(c);
        JsonObject merchant = null;
        for (JsonElement e : b.seed.getAsJsonArray("merchants")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(c.param("content"))) merchant = e.getAsJsonObject();
        }
        if (merchant == null) throw new Backend.Refused(400, "无效的收款码");
        BigDecimal money;
        try {
            money = new BigDecimal(c.require("money", "请输入金额")).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            throw new Backend.Refused(400, "金额有误");
        }
        if (money.signum() <= 0) throw new Backend.Refused(400, "金额有误");
        BigDecimal balance = new BigDecimal(String.valueOf(user.get("money")));
        if (balance.compareTo(money) < 0) throw new Backend.Refused(400, "余额不足");
        user.put("money", balance.subtract(money).toPlainString());
        String now = LocalDateTime.now().format(TIME);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("GLOBALORDER", UUID.randomUUID().toString().replace("-", ""));
        t.put("UNIQUEID", user.get("card_num"));
        t.put("PERNAME", user.get("nickname"));
        t.put("SONAPPID", merchant.get("code").getAsString());
        t.put("SONAPPNAME", merchant.get("name").getAsString());
        t.put("TRADECOMMENT", merchant.get("name").getAsString() + "消费");
        t.put("HAPPENPAY", "-" + money.toPlainString());
        t.put("HAPPENTIME", now);
        t.put("SETTLETIME", now);
        list(user, "transactions").add(t);
        return null;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(Map<String, Object> user, String key) {
        return (List<Map<String, Object>>) user.computeIfAbsent(key, k -> new ArrayList<Map<String, Object>>());
    }

    /** "Y-M-D" or "Y-M", without zero padding, as the date prefix of a record's time. */
    private static String prefix(String time) throws Backend.Refused {
        String[] p = time.split("-");
        try {
            if (p.length == 3) return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).toString();
            if (p.length == 2) return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), 1).toString().substring(0, 7);
        } catch (RuntimeException e) {
            // falls through
        }
        throw new Backend.Refused(400, "日期有误");
    }

    private Object tradingDetail(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = cardUser(c);
        String day = prefix(c.require("time", "请选择日期"));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> t : list(user, "transactions")) {
            if (String.valueOf(t.get("HAPPENTIME")).startsWith(day)) data.add(t);
        }
        return data;
    }

    /** The user's fee payments ({type_name, created_at, money}, newest first), a page at a time. */
    private Object payCostRecord(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        String when = prefix(c.require("time", "请选择日期"));
        int limit = Math.max(1, c.intParam("limit", 10));
        int page = Math.max(1, c.intParam("page", 1));
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> r : list(user, "pay_cost_records")) {
            if (String.valueOf(r.get("created_at")).startsWith(when)) matching.add(0, r);
        }
        return new ArrayList<>(matching.subList(Math.min(matching.size(), (page - 1) * limit), Math.min(matching.size(), page * limit)));
    }
}
