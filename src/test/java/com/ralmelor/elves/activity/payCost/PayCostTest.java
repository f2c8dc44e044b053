/*
 * Pays fees and recharges the card against server-side accounts, using the shop test helpers to
 * open screens, click views and read text. item opens the fee list, waits for its three entries,
 * follows the chosen one to its payment screen and waits until the Alipay box is checked, which
 * shows the pay switch has loaded. pay taps the button and opens the result page that the screen
 * starts. The tests then check the result texts and the user's money, fee records or card orders;
 * alipaySwitch edits the server's seed data through reflection and is reset in a finally block.
 */
package com.ralmelor.elves.activity.payCost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.PhotoTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.activity.PayResultPageAct;
import com.ralmelor.elves.activity.schoolLife.PayCostDetailAct;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Map;

import backend.Accounts;
import backend.Backend;

import static com.ralmelor.elves.activity.IntegralShopAct.ShopTest.cardUser;
import static com.ralmelor.elves.activity.IntegralShopAct.ShopTest.click;
import static com.ralmelor.elves.activity.IntegralShopAct.ShopTest.open;
import static com.ralmelor.elves.activity.IntegralShopAct.ShopTest.text;

public class PayCostTest extends AppTestBase {

    /** The fee list, its item at position opened as the list opens it, the pay switch loaded. */
    private static <T extends Activity> T item(int position, Class<T> screen) throws Exception {
        PayCostListAct list = open(PayCostListAct.class, new Intent());
        GridView grid = list.findViewById(R.id.gv_pay);
        // The list must hold exactly three entries; the tests open 0 and 2 as fixed fees and 1 as
        // a free amount.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // No view is passed; the position doubles as the item id.
        grid.performItemClick(null, position, position);
        Intent next = PhotoTestBase.next(list);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T act = open(screen, next);
        waitFor(() -> ((CheckBox) act.findViewById(R.id.ck_zfb_pay)).isChecked());
        return act;
    }

    /** Taps pay and opens the result page the screen starts. */
    private static PayResultPageAct pay(Activity act) throws Exception {
        click(act.findViewById(R.id.tv_recharge));
        // peek leaves the intent in place for PhotoTestBase.next to take.
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        return open(PayResultPageAct.class, PhotoTestBase.next(act));
    }

    @Test
    public void paysAFixedFeeByCard() throws Exception {
        // The card balance starts at 100.00, as the 30 fee leaving 70.00 shows.
        Map<String, Object> user = cardUser(0);
        RechargeGuDingAct act = item(0, RechargeGuDingAct.class);
        assertEquals("共计：30元", act.tvPrice.getText().toString());
        // Choosing the card row makes the fee come from the card balance.
        click(act.findViewById(R.id.ll_school_card));
        PayResultPageAct result = pay(act);
        // The payment screen finishes itself when it opens the result page.
        assertTrue(act.isFinishing());
        assertEquals("缴费成功", text(result, R.id.tv_payResult));
        assertEquals("30", text(result, R.id.tv_showMoney));
        assertEquals("70.00", user.get("money"));
        // The paid fee is the first pay_costs row, with its name.
        assertEquals("网费", ((Map<?, ?>) Accounts.list(user, "pay_costs").get(0)).get("name"));
        click(result.findViewById(R.id.btn_doResult));
        assertTrue(result.isFinishing());
    }

    @Test
    public void paysAFreeAmountByCard() throws Exception {
        Map<String, Object> user = cardUser(0);
        RechargeNoGuDingAct act = item(1, RechargeNoGuDingAct.class);
        GridView amounts = act.findViewById(R.id.gv_money);
        assertEquals(4, amounts.getAdapter().getCount());
        // Position 2 picks 50, but the 35 typed afterwards is what gets paid: 100.00 - 35 = 65.00.
        amounts.performItemClick(null, 2, 2);
        assertEquals("50", act.tvPrice.getText().toString());
        ((TextView) act.findViewById(R.id.et_recharge_money)).setText("35");
        click(act.findViewById(R.id.ll_school_card));
        PayResultPageAct result = pay(act);
        assertEquals("缴费成功", text(result, R.id.tv_payResult));
        assertEquals("65.00", user.get("money"));
    }

    /** Sets the stand-in's Alipay switch ("1" on, "2" off), as its administrator does. */
    private static void alipaySwitch(String value) throws Exception {
        // Reflection reads the private seed field, then calls getAsJsonObject("switches") and
        // addProperty("alipay_switch", value) on the objects it finds.
        java.lang.reflect.Field seed = Backend.class.getDeclaredField("seed");
        seed.setAccessible(true);
        Object switches = seed.get(backend).getClass().getMethod("getAsJsonObject", String.class)
                .invoke(seed.get(backend), "switches");
        switches.getClass().getMethod("addProperty", String.class, String.class)
                .invoke(switches, "alipay_switch", value);
    }

    @Test
    public void aFreeAmountGoesByCardWhenAlipayIsSwitchedOff() throws Exception {
        Map<String, Object> user = cardUser(0);
        alipaySwitch("2");
        try {
            PayCostListAct list = open(PayCostListAct.class, new Intent());
            GridView grid = list.findViewById(R.id.gv_pay);
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
            grid.performItemClick(null, 1, 1);
            RechargeNoGuDingAct act = open(RechargeNoGuDingAct.class, PhotoTestBase.next(list));
            // With the switch off the Alipay row is hidden; waiting for GONE shows the switch was
            // read.
            waitFor(() -> act.findViewById(R.id.ll_zfb).getVisibility() == View.GONE);
            ((GridView) act.findViewById(R.id.gv_money)).performItemClick(null, 2, 2);
            PayResultPageAct result = pay(act); // no payment row tapped
            assertEquals("缴费成功", text(result, R.id.tv_payResult));
            // 100.00 - 50 = 50.00: the card paid even though no payment row was tapped.
            assertEquals("50.00", user.get("money"));
        } finally {
            // Set back to "1" even when the test fails, so later tests find Alipay on.
            alipaySwitch("1");
        }
    }

    @Test
    public void refusedOrUnpaidFeesShowTheFailure() throws Exception {
        Map<String, Object> user = cardUser(0);
        // A balance of 10.00 is not enough for this fee, so the card payment is refused.
        user.put("money", "10.00");
        RechargeGuDingAct act = item(2, RechargeGuDingAct.class);
        click(act.findViewById(R.id.ll_school_card));
        PayResultPageAct refused = pay(act);
        assertEquals("缴费失败", text(refused, R.id.tv_payResult));
        assertEquals("校园卡余额不足", text(refused, R.id.tv_errMsg));
        // The second attempt goes through Alipay on the same screen and ends as cancelled by the
        // user.
        click(act.findViewById(R.id.ll_zfb));
        PayResultPageAct unpaid = pay(act);
        assertEquals("缴费失败", text(unpaid, R.id.tv_payResult));
        assertEquals("用户中途取消", text(unpaid, R.id.tv_errMsg));
        // Neither attempt took money or left a fee record.
        assertEquals("10.00", user.get("money"));
        assertTrue(Accounts.list(user, "pay_costs").isEmpty());
    }

    @Test
    public void rechargesTheCardThroughAlipay() throws Exception {
        Map<String, Object> user = cardUser(0);
        SchoolCardRechargeAct act = open(SchoolCardRechargeAct.class, new Intent());
        waitFor(() -> ((android.widget.CheckBox) act.findViewById(R.id.ck_zfb_pay)).isChecked());
        ((GridView) act.findViewById(R.id.gv_money)).performItemClick(null, 2, 2);
        assertEquals("100", act.tvPrice.getText().toString());
        // Result "9000" holds only for this tap; the finally block clears it so later tests start
        // with none set.
        PayTask.setTestResult("9000", "");
        try {
            click(act.findViewById(R.id.tv_recharge));
            waitFor(() -> org.robolectric.Shadows.shadowOf(act).peekNextStartedActivity() != null);
        } finally {
            PayTask.setTestResult(null, null);
        }
        PayResultPageAct result = open(PayResultPageAct.class, PhotoTestBase.next(act));
        assertEquals("充值成功", text(result, R.id.tv_payResult));
        assertEquals("100", text(result, R.id.tv_showMoney));
        // Finds this user's order by identity with the user map.
        Map<String, Object> order = backend.card.orders.values().stream()
                .filter(o -> o.get("user") == user).findFirst().get();
        // The order keeps the amount with two decimals: 100 becomes "100.00".
        assertEquals("100.00", order.get("money"));
    }

    @Test
    public void rechargesTheTypedAmountItShows() throws Exception {
        Map<String, Object> user = cardUser(0);
        SchoolCardRechargeAct act = open(SchoolCardRechargeAct.class, new Intent());
        waitFor(() -> ((CheckBox) act.findViewById(R.id.ck_zfb_pay)).isChecked());
        EditText field = act.findViewById(R.id.et_recharge_money);
        // A lone "." is not yet an amount, so the pay button stays disabled.
        field.setText("."); // not yet a number
        assertFalse(act.findViewById(R.id.tv_recharge).isEnabled());
        field.setText("35");
        ((GridView) act.findViewById(R.id.gv_money)).performItemClick(null, 2, 2);
        // The grid pick showed 50; leaving the field and focusing it again brings back its 35, and
        // 35 is what the order records as "35.00".
        field.clearFocus();
        field.requestFocus(); // back into the field: its 35 is shown again
        assertEquals("35", act.tvPrice.getText().toString());
        PayTask.setTestResult("9000", "");
        try {
            click(act.findViewById(R.id.tv_recharge));
            waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        } finally {
            PayTask.setTestResult(null, null);
        }
        PayResultPageAct result = open(PayResultPageAct.class, PhotoTestBase.next(act));
        assertEquals("35", text(result, R.id.tv_showMoney));
        Map<String, Object> order = backend.card.orders.values().stream()
                .filter(o -> o.get("user") == user).findFirst().get();
        assertEquals("35.00", order.get("money"));
    }

    @Test
    public void feeRecordsRefreshAndLoadMoreByMonth() throws Exception {
        Map<String, Object> user = cardUser(0);
        // Twelve fee rows, for days 12 down to 1 of the current month.
        for (int day = 12; day >= 1; day--) { // this month, newest first
            Accounts.list(user, "pay_costs").add(Map.of("name", "网费", "money", "1",
                    "created_at", LocalDate.now().withDayOfMonth(day) + " 10:00:00"));
        }
        PayCostDetailAct act = open(PayCostDetailAct.class, new Intent());
        RecyclerView rows = act.findViewById(R.id.rcv_detail);
        SmartRefreshLayout refresh = act.findViewById(R.id.smartRefreshLayout);
        // The first page shows 10 rows, load-more brings all 12, and a refresh goes back to the
        // first 10.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        refresh.autoLoadMore(); // sent as year-month-day
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        refresh.autoRefresh(); // year-month-day as well
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
    }
}
