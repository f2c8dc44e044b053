/*
 * Covers the school card screen: it shows the balance, school and card number from the logged-in
 * user and reloads when certain EventBus posts arrive. Each button starts a fixed screen, and the
 * activity leaves the bus on destroy. The local next turns the Intent from PhotoTestBase.next into
 * its class name for the asserts.
 */
package com.ralmelor.elves.activity.schoolLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.PhotoTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.Bean.AppItem;
import com.ralmelor.elves.activity.ErWeiMaAct;
import com.ralmelor.elves.activity.payCost.SchoolCardRechargeAct;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static com.ralmelor.elves.activity.IntegralShopAct.ShopTest.cardUser;
import static com.ralmelor.elves.activity.IntegralShopAct.ShopTest.click;
import static com.ralmelor.elves.activity.IntegralShopAct.ShopTest.text;

public class SchoolCardInfoTest extends AppTestBase {

    private static String next(android.app.Activity act) {
        return PhotoTestBase.next(act).getComponent().getClassName();
    }

    @Test
    public void showsTheCardAndReloadsOnItsEvents() throws Exception {
        // Clears EventBus's private defaultInstance by reflection so EventBus.getDefault builds a
        // new bus, and a registration left by an earlier test cannot receive these posts.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null); // as in a new app process
        Map<String, Object> user = cardUser(0);
        user.put("sh_school", "第一中学");
        ActivityController<SchoolCardAct> screen = Robolectric.buildActivity(SchoolCardAct.class).setup();
        SchoolCardAct act = screen.get();
        waitFor(() -> text(act, R.id.tv_YuE).equals("￥100.00"));
        assertEquals("第一中学", text(act, R.id.tv_college));
        assertEquals("20268888", text(act, R.id.tv_cardNum));
        // The balance is changed in the user map first, then posts make the screen reload:
        // AppItem(515) and Integer 888 together bring 80.00, and a 999 post brings 70.00.
        user.put("money", "80.00");
        EventBus.getDefault().post(new AppItem(515));
        EventBus.getDefault().post(888);
        waitFor(() -> text(act, R.id.tv_YuE).equals("￥80.00"));
        user.put("money", "70.00");
        EventBus.getDefault().post(999);
        waitFor(() -> text(act, R.id.tv_YuE).equals("￥70.00"));
        click(act.findViewById(R.id.ll_sao));
        assertEquals(ErWeiMaAct.class.getName(), next(act));
        click(act.findViewById(R.id.ll_erWeiMa));
        assertEquals(QrCodePayAct.class.getName(), next(act));
        click(act.findViewById(R.id.tv_pay_income_detail));
        assertEquals(TradingDetailAct.class.getName(), next(act));
        click(act.findViewById(R.id.tv_gua_shi));
        // The loss report screen is checked by the card number it gets in the data bundle rather
        // than by class.
        assertEquals("20268888", PhotoTestBase.next(act).getBundleExtra("data").getString("cardNum"));
        click(act.findViewById(R.id.tv_school_card_recharge));
        assertEquals(SchoolCardRechargeAct.class.getName(), next(act));
        screen.pause().stop().destroy();
        // After destroy, the activity must no longer be registered on the bus.
        assertTrue(!EventBus.getDefault().isRegistered(act));
    }
}
