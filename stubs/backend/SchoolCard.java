// Part of the backend stand-in: the school's campus cards (seed: number, holder, identity card, balance),
// binding one to a user, reporting it lost, the pay code, paying a merchant's code (seed merchants) from the
// card (Card.payByCard), the day's card trades, and the user's fee-payment records (Card's "pay_costs").
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SchoolCard {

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
                user.put("name", card.get("name").getAsString());
                user.put("type", "3");
                return Site.obj("type", "3");
            }
        }
        throw new Backend.Refused(400, "卡号、姓名或身份证号不正确");
    }

    private Object reportLoss(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        Card.requireCard(user);
        user.put("card_status", "3");
        return null;
    }

    /** A fresh code each time; the last one is the user's valid pay code. */
    private Object payCode(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        Card.requireCard(user);
        String code = user.get("card_num") + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        user.put("pay_code", code);
        return Site.obj("code", code);
    }

    /** Pays the merchant whose code was scanned from the card (a card trade and a card message). */
    private Object scanPay(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        JsonObject merchant = null;
        for (JsonElement e : b.seed.getAsJsonArray("merchants")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(c.param("content"))) merchant = e.getAsJsonObject();
        }
        if (merchant == null) throw new Backend.Refused(400, "无效的收款码");
        b.card.payByCard(user, Card.amount(c.require("money", "请输入金额")), merchant.get("name").getAsString());
        return null;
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

    /** The card trades of one day. */
    private Object tradingDetail(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        Card.requireCard(user);
        String day = prefix(c.require("time", "请选择日期"));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> t : Accounts.list(user, "card_trades")) {
            if (String.valueOf(t.get("created_at")).startsWith(day)) {
                data.add(Site.obj("UNIQUEID", user.get("card_num"), "PERNAME", user.get("name"), "TRADECOMMENT", t.get("title"),
                        "HAPPENPAY", t.get("money"), "HAPPENTIME", t.get("created_at"), "SETTLETIME", t.get("created_at")));
            }
        }
        return data;
    }

    /** The user's fee payments (newest first) in the month of the time sent (any day in it), a page at a time. */
    private Object payCostRecord(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        String when = prefix(c.require("time", "请选择日期")).substring(0, 7);
        int limit = Math.max(1, c.intParam("limit", 10));
        int page = Math.max(1, c.intParam("page", 1));
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> r : Accounts.list(user, "pay_costs")) {
            if (String.valueOf(r.get("created_at")).startsWith(when)) {
                matching.add(Site.obj("type_name", r.get("name"), "created_at", r.get("created_at"), "money", r.get("money")));
            }
        }
        return new ArrayList<>(matching.subList(Math.min(matching.size(), (page - 1) * limit), Math.min(matching.size(), page * limit)));
    }
}
