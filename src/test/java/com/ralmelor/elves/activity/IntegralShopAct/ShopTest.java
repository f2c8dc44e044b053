/*
 * Covers the points shop flow from the home screen through categories, goods detail, the exchange
 * form and cash payment. Each test seeds a user with cardUser() and opens screens directly with
 * Robolectric. Screens receive their arguments as a Bundle under "data", which withData() builds.
 * Navigation is checked by taking the next started intent from the current screen, and when the
 * flow continues the next screen is opened from that intent by hand. click() idles the main looper
 * after each tap, so the effects are visible to the following assertion.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.PhotoTestBase;
import com.ralmelor.elves.R;
import com.ralmelor.elves.Rows;
import com.ralmelor.elves.activity.BindSchoolCardAct;
import com.ralmelor.elves.activity.PayResultPageAct;
import com.ralmelor.elves.activity.SchoolSelectAct;
import com.ralmelor.elves.activity.WebViewAct;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Accounts;

public class ShopTest extends AppTestBase {

    /**
     * Runs the screen through setup(), so it has been created, started and resumed by the time it
     * is returned.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Wraps a single string argument in a Bundle and puts that Bundle in the intent under "data".
     * Callers that need more arguments add them to the same Bundle afterwards, as exchange() does
     * with isVirtual.
     */
    public static Intent withData(Class<?> screen, String key, String value) {
        Bundle data = new Bundle();
        data.putString(key, value);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", data);
    }

    /**
     * Idling the main looper runs whatever the click posted, so the toast or started intent it
     * produces is visible to the next line.
     */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** A user with a school card (type 3), stored on the device as login stores it. */
    public static Map<String, Object> cardUser(int points) throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        user.put("card_num", "20268888");
        user.put("card_status", "1");
        user.put("type", "3");
        user.put("money", "100.00");
        user.put("points", points);
        // The fields are set before remember(). When goodsDetailRoutesTheExchangeByUserType later
        // changes the type, it calls remember() again, so each newly opened screen sees the
        // current type.
        Rows.remember(user);
        return user;
    }

    /**
     * Treats a list with no adapter yet as empty, so waitFor can poll before the screen has bound
     * its data.
     */
    private static int size(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void shopHomeShowsBalanceBannerCategoriesAndGoods() throws Exception {
        cardUser(321);
        IntegralShopHome home = open(IntegralShopHome.class, new Intent());
        RecyclerView featured = home.findViewById(R.id.rcv_goods);
        RecyclerView all = home.findViewById(R.id.rv_data);
        // The full list holds twenty-one goods. The load-more at the end must leave it at 21,
        // which shows there is no further page.
        waitFor(() -> size(all) == 21);
        assertEquals("321", text(home, R.id.tv_myIntegral));
        assertEquals("热门兑换", text(home, R.id.tv_goodsTypeName));
        assertEquals(3, size(featured));
        GridView categories = home.findViewById(R.id.gv_category);
        assertEquals(4, categories.getAdapter().getCount());
        // Position 1 opens the category with typeId "2". Position 3, the last of the four entries,
        // opens the all-categories screen instead of a single category.
        categories.performItemClick(null, 1, 1);
        assertEquals("2", PhotoTestBase.next(home).getBundleExtra("data").getString("typeId"));
        categories.performItemClick(null, 3, 3);
        assertEquals(AllCategoryAct.class.getName(), PhotoTestBase.next(home).getComponent().getClassName());
        Rows.row(featured, 0).performClick();
        assertEquals("2", PhotoTestBase.next(home).getBundleExtra("data").getString("goodsId"));
        // The banner's first child holds one view per page. Every page is tapped, and the first
        // started intent must be the web page for goods 2.
        android.view.ViewGroup pager = (android.view.ViewGroup) ((android.view.ViewGroup) home.findViewById(R.id.banner_shop_home)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick(); // only type 3 opens
        Intent web = PhotoTestBase.next(home);
        assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBundleExtra("data").getString("url").endsWith("page/goods?id=2"));
        SmartRefreshLayout refresh = home.findViewById(R.id.smartRefreshLayout);
        // No more goods are served, so loading stops and the count stays at 21.
        refresh.autoLoadMore();
        waitFor(() -> !refresh.isLoading());
        assertEquals(21, size(all));
    }

    @Test
    public void categoryPagesItsGoodsAndOpensOne() throws Exception {
        cardUser(0);
        GoodsCategoryAct act = open(GoodsCategoryAct.class, withData(GoodsCategoryAct.class, "typeId", "1"));
        RecyclerView goods = act.findViewById(R.id.rcv_goodList);
        // Category 1 serves ten goods on its first page and twelve in all. After load-more the
        // list holds twelve, and the last row, index 11, is goods 12.
        waitFor(() -> size(goods) == 10);
        ((SmartRefreshLayout) act.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        waitFor(() -> size(goods) == 12);
        Rows.row(goods, 11).performClick();
        assertEquals("12", PhotoTestBase.next(act).getBundleExtra("data").getString("goodsId"));
    }

    @Test
    public void allCategoriesStartsEachCategoryAtItsFirstPage() throws Exception {
        cardUser(0);
        AllCategoryAct act = open(AllCategoryAct.class, new Intent());
        RecyclerView goods = act.findViewById(R.id.rv_goodsList);
        SmartRefreshLayout refresh = act.findViewById(R.id.smartRefreshLayout);
        ListView categories = act.findViewById(R.id.lv_category);
        waitFor(() -> size(goods) == 10);
        refresh.autoLoadMore();
        waitFor(() -> size(goods) == 12);
        // Switching to the second category (three goods) and back must restart the first category
        // at page one. The following load-more then yields 12, and item 10 is the eleventh goods
        // rather than a repeat or a skip.
        categories.performItemClick(null, 1, 1);
        waitFor(() -> size(goods) == 3);
        categories.performItemClick(null, 0, 0);
        waitFor(() -> size(goods) == 10);
        refresh.autoLoadMore();
        waitFor(() -> size(goods) == 12);
        assertEquals("学习用品 11", ((com.ralmelor.elves.Bean.GoodsCategoryBean.DataBean)
                ((BaseQuickAdapter) goods.getAdapter()).getData().get(10)).getName());
    }

    @Test
    public void goodsDetailRoutesTheExchangeByUserType() throws Exception {
        Map<String, Object> user = cardUser(0);
        // Goods 14 costs points plus cash, and both amounts are shown on one line separated by a
        // tab.
        GoodsExchangeDetailAct act = open(GoodsExchangeDetailAct.class, withData(GoodsExchangeDetailAct.class, "goodsId", "14"));
        waitFor(() -> text(act, R.id.tv_goodsName).length() > 0);
        assertEquals("生活百货 2", text(act, R.id.tv_goodsName));
        assertEquals("320积分\t￥17.00元", text(act, R.id.tv_jifen));
        // A type 3 user goes straight to the exchange form, and for goods 14 the detail screen
        // passes isVirtual 2.
        click(act.findViewById(R.id.btn_exchange));
        Intent next = PhotoTestBase.next(act);
        assertEquals(GoodsExchangeAct.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getBundleExtra("data").getInt("isVirtual"));
        // A type 2 user is sent to bind a school card and a type 1 user to choose a school. Each
        // check opens a fresh detail screen after remember() stores the new type.
        user.put("type", "2");
        Rows.remember(user);
        GoodsExchangeDetailAct noCard = open(GoodsExchangeDetailAct.class, withData(GoodsExchangeDetailAct.class, "goodsId", "14"));
        click(noCard.findViewById(R.id.btn_exchange));
        assertEquals("请先去绑定校园卡", lastToast());
        assertEquals(BindSchoolCardAct.class.getName(), PhotoTestBase.next(noCard).getComponent().getClassName());
        user.put("type", "1");
        Rows.remember(user);
        GoodsExchangeDetailAct noSchool = open(GoodsExchangeDetailAct.class, withData(GoodsExchangeDetailAct.class, "goodsId", "14"));
        click(noSchool.findViewById(R.id.btn_exchange));
        assertEquals("请先选择学校", lastToast());
        assertEquals(SchoolSelectAct.class.getName(), PhotoTestBase.next(noSchool).getComponent().getClassName());
    }

    /**
     * Opens the exchange form with the goods id and the isVirtual flag in the same "data" Bundle,
     * then waits for the goods name to load.
     */
    private static GoodsExchangeAct exchange(String goodsId, int isVirtual) throws Exception {
        Intent intent = withData(GoodsExchangeAct.class, "goodsId", goodsId);
        intent.getBundleExtra("data").putInt("isVirtual", isVirtual);
        GoodsExchangeAct act = open(GoodsExchangeAct.class, intent);
        waitFor(() -> text(act, R.id.tv_goods_name).length() > 0);
        return act;
    }

    @Test
    public void exchangesGoodsForPoints() throws Exception {
        Map<String, Object> user = cardUser(500);
        // Starting from 500 points, two units of goods 18 leave 340, so 160 is taken. The new
        // exchange record is first in the list with number 2, and success returns to the shop
        // home.
        GoodsExchangeAct act = exchange("18", 1);
        assertEquals("(可用积分500积分)", text(act, R.id.tv_nowFen));
        click(act.findViewById(R.id.tv_add));
        click(act.findViewById(R.id.btn_sure));
        waitFor(() -> "兑换成功".equals(lastToast()));
        assertEquals(340, user.get("points"));
        assertEquals(IntegralShopHome.class.getName(), PhotoTestBase.next(act).getComponent().getClassName());
        assertEquals(2, ((Map<?, ?>) Accounts.list(user, "exchanges").get(0)).get("number"));
    }

    @Test
    public void tooFewPointsAreRefused() throws Exception {
        Map<String, Object> user = cardUser(100);
        // Goods 15 is opened with isVirtual 2, which requires the recipient fields. With them
        // empty, submitting stops at the recipient prompt.
        GoodsExchangeAct real = exchange("15", 2);
        click(real.findViewById(R.id.btn_sure));
        assertEquals("请填写收件人", lastToast());
        ((TextView) real.findViewById(R.id.et_name)).setText("张三");
        ((TextView) real.findViewById(R.id.et_mobile)).setText("13900000000");
        ((TextView) real.findViewById(R.id.et_address)).setText("一号楼");
        click(real.findViewById(R.id.btn_sure));
        // Once the recipient fields are filled in, submitting with 100 points leaves a dialog
        // showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Goods 17 is opened with isVirtual 1, which needs no address. Two units are refused for
        // lack of points, and the balance is still 100 afterwards.
        GoodsExchangeAct virtual = exchange("17", 1);
        click(virtual.findViewById(R.id.tv_add));
        click(virtual.findViewById(R.id.btn_sure));
        waitFor(() -> "积分不足".equals(lastToast()));
        assertEquals(100, user.get("points"));
    }

    @Test
    public void virtualGoodsGoOnToCashPaymentWithoutAnAddress() throws Exception {
        cardUser(0);
        GoodsExchangeAct act = exchange("17", 1);
        // Choosing cash payment for virtual goods skips the address and goes to the payment
        // screen, with the price 4.0 for the default quantity.
        click(act.findViewById(R.id.ll_moneyPay));
        click(act.findViewById(R.id.btn_sure));
        Intent pay = PhotoTestBase.next(act);
        assertEquals(GoodsPayAct.class.getName(), pay.getComponent().getClassName());
        assertEquals("4.0", pay.getBundleExtra("data").getString("price"));
    }

    @Test
    public void paysCashForGoodsByCard() throws Exception {
        Map<String, Object> user = cardUser(0);
        // Two units of goods 3 under cash payment show 16.0, that is 8 each. Paying that by school
        // card takes the card balance from 100.00 to 84.00 and marks the new record as awaiting
        // shipment.
        GoodsExchangeAct act = exchange("3", 2);
        click(act.findViewById(R.id.tv_add));
        click(act.findViewById(R.id.ll_moneyPay));
        assertEquals("16.0元", text(act, R.id.tv_integral));
        ((TextView) act.findViewById(R.id.et_name)).setText("张三");
        ((TextView) act.findViewById(R.id.et_mobile)).setText("13900000000");
        ((TextView) act.findViewById(R.id.et_address)).setText("一号楼");
        click(act.findViewById(R.id.btn_sure));
        GoodsPayAct pay = open(GoodsPayAct.class, PhotoTestBase.next(act));
        // Waits until ck_zfb_pay is checked, which marks the payment screen as loaded, before
        // switching to the school card.
        waitFor(() -> ((android.widget.CheckBox) pay.findViewById(R.id.ck_zfb_pay)).isChecked());
        click(pay.findViewById(R.id.ll_school_card));
        click(pay.findViewById(R.id.tv_pay));
        // Payment completes asynchronously, so the test waits for the result screen's intent
        // before opening it.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayResultPageAct result = open(PayResultPageAct.class, PhotoTestBase.next(pay));
        assertEquals("支付成功", text(result, R.id.tv_payResult));
        assertEquals("16.0", text(result, R.id.tv_showMoney));
        assertEquals("84.00", user.get("money"));
        assertEquals("待发货", ((Map<?, ?>) Accounts.list(user, "exchanges").get(0)).get("status"));
        click(result.findViewById(R.id.btn_doResult));
        assertEquals(IntegralShopHome.class.getName(), PhotoTestBase.next(result).getComponent().getClassName());
    }
}
