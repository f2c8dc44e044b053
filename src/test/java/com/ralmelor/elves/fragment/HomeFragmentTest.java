/*
 * Drives the home tab (page 0 of MainActivity) against the test backend from PhotoTestBase. Each
 * test stores a user with cardUser and starts the activity through MainTabs. It then waits for the
 * network-filled views, taps views and reads the next started intent, the latest dialog or the
 * latest toast. Reloads are triggered by posting AppItem events on the default EventBus after the
 * stored user map has been changed. Two tests cut the active network through the
 * ConnectivityManager shadow, so the offline paths load nothing until a refresh or load-more runs
 * online.
 */
package com.ralmelor.elves.fragment;

import static com.ralmelor.elves.fragment.MainTabs.tap;
import static com.ralmelor.elves.fragment.MainTabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ralmelor.elves.PhotoTestBase;
import com.ralmelor.elves.Bean.AppItem;
import com.ralmelor.elves.R;
import com.ralmelor.elves.Rows;
import com.ralmelor.elves.activity.BindSchoolCardAct;
import com.ralmelor.elves.activity.BreakDownMaintenanceAct;
import com.ralmelor.elves.activity.ErWeiMaAct;
import com.ralmelor.elves.activity.IntegralShopAct.IntegralShopHome;
import com.ralmelor.elves.activity.MainActivity;
import com.ralmelor.elves.activity.MoreNews;
import com.ralmelor.elves.activity.SchoolSelectAct;
import com.ralmelor.elves.activity.SignAct;
import com.ralmelor.elves.activity.WebViewAct;
import com.ralmelor.elves.activity.payCost.PayCostListAct;
import com.ralmelor.elves.activity.payCost.SchoolCardRechargeAct;
import com.ralmelor.elves.activity.schoolLife.LostFoundAct;
import com.ralmelor.elves.activity.schoolLife.SchoolCalendarAct;
import com.ralmelor.elves.activity.schoolLife.SchoolCardAct;
import com.ralmelor.elves.activity.schoolLife.SchoolInsideNewsAct;
import com.ralmelor.elves.activity.schoolLife.TradingDetailAct;
import com.ralmelor.elves.activity.timeTable.MyClassTimeTableAct;
import com.ralmelor.elves.util.PrefsUtil;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.widget.DevelopmentTipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class HomeFragmentTest extends PhotoTestBase {

    /** A user with a school and a bound card, stored on the device as login stores it. */
    static Map<String, Object> cardUser() throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        // Type "3" is the level at which menu items open their screens directly; one test lowers
        // it to "2" to reach the bind-card redirect.
        user.put("type", "3");
        user.put("card_num", "20260001");
        user.put("money", "12.50");
        user.put("sh_school", "第一中学");
        user.put("name", "张三");
        Rows.remember(user);
        return user;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each launch is reported once; null
     * means nothing was started since the last call.
     */
    static String opened(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTheDashboardAndReloadsWhenASchoolIsChosen() throws Exception {
        Map<String, Object> user = cardUser();
        ActivityController<MainActivity> started = MainTabs.start(0);
        View home = started.get().findViewById(R.id.frameLayout);
        // The stored money string is shown with a ￥ prefix, so "12.50" becomes "￥12.50". Waiting
        // on it marks the end of the dashboard's network load.
        waitFor(() -> text(home, R.id.tv_accountMoney).equals("￥12.50"));
        assertEquals("第一中学", text(home, R.id.tv_collegeName));
        // The name and the card number are joined with a colon.
        assertEquals("张三:20260001", text(home, R.id.tv_name_card));
        assertEquals("充值", text(home, R.id.btn_recharge));
        assertEquals(2, ((ViewPager) home.findViewById(R.id.menu_vp)).getAdapter().getCount()); // 14 items, 8 a page
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rv_recommendNews)).getAdapter().getItemCount());
        // The banner plays while the screen is started and stops with it.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_home)).getChildAt(0);
        // Two seconds of main-looper time move the banner to page 2. After the stop, five more
        // seconds must leave it on page 2.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, banner.getCurrentItem());
        // The pause comes before the stop because the lifecycle needs that order.
        started.pause().stop();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(2, banner.getCurrentItem());

        // The map is changed before the event is posted, so the reload that the event starts reads
        // the new school and balance.
        user.put("sh_school", "第二中学");
        user.put("money", "30.00");
        AppItem chosen = new AppItem(510);
        chosen.name = "第二中学";
        EventBus.getDefault().post(chosen);
        // The school name is checked without a wait, so it must be set while the event is handled.
        // The balance only arrives after the reload.
        assertEquals("第二中学", text(home, R.id.tv_collegeName));
        waitFor(() -> text(home, R.id.tv_accountMoney).equals("￥30.00"));
    }

    @Test
    public void eachMenuRouteOpensItsScreenOrPage() throws Exception {
        cardUser();
        MainActivity main = MainTabs.main(0);
        ViewPager pager = main.findViewById(R.id.menu_vp);
        // Both grid pages must exist before their children are read.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        List<String> opened = new ArrayList<>();
        for (int page = 0; page < 2; page++) {
            GridView grid = (GridView) pager.getChildAt(page);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Each cell is built from the adapter and clicked. A click that starts nothing and
                // leaves a DevelopmentTipDialog showing counts as "dialog", and the dialog is
                // dismissed so a later cell cannot be credited with it.
                grid.getAdapter().getView(i, null, grid).performClick();
                String screen = opened(main);
                if (screen == null && ShadowDialog.getLatestDialog() instanceof DevelopmentTipDialog
                        && ShadowDialog.getLatestDialog().isShowing()) {
                    ShadowDialog.getLatestDialog().dismiss();
                    screen = "dialog";
                }
                opened.add(screen);
            }
        }
        List<String> expected = new ArrayList<>();
        // The expected routes for the 14 cells, page 0 then page 1; each null entry is a cell that
        // shows the tip dialog.
        for (Class<?> c : new Class<?>[]{PayCostListAct.class, ErWeiMaAct.class, SchoolInsideNewsAct.class, LostFoundAct.class, null,
                SignAct.class, null, SchoolCardAct.class, IntegralShopHome.class, SchoolCalendarAct.class, MyClassTimeTableAct.class,
                TradingDetailAct.class, BreakDownMaintenanceAct.class, WebViewAct.class}) {
            expected.add(c == null ? "dialog" : c.getName());
        }
        assertEquals(expected, opened);

        // A user without a card (type 2) is sent to bind one before a level-3 item.
        UserPrefs.replaceIfNotEmpty(RuntimeEnvironment.getApplication(), "type", "2");
        // The old adapter is kept so the wait can notice the rebuild that AppItem 515 starts after
        // the type change.
        Object before = pager.getAdapter();
        EventBus.getDefault().post(new AppItem(515));
        waitFor(() -> pager.getAdapter() != before);
        GridView grid = (GridView) pager.getChildAt(0);
        // The first cell is a level-3 item, so a type-2 user is sent to BindSchoolCardAct with a
        // toast.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals(BindSchoolCardAct.class.getName(), opened(main));
        assertEquals("请先去绑定校园卡", lastToast());
    }

    @Test
    public void theButtonsNewsAndBannerOpenTheirScreens() throws Exception {
        Map<String, Object> user = cardUser();
        // A card_status of "2" makes the recharge button read as disabled and only toast; "1"
        // restores the normal recharge route.
        user.put("card_status", "2");
        MainActivity main = MainTabs.main(0);
        View home = main.findViewById(R.id.frameLayout);
        RecyclerView news = home.findViewById(R.id.rv_recommendNews);
        waitFor(() -> text(home, R.id.btn_recharge).equals("卡被禁用") && news.getAdapter().getItemCount() == 3);
        tap(home.findViewById(R.id.btn_recharge));
        assertEquals("您的校园卡已被禁用", lastToast());
        assertEquals(null, opened(main));
        user.put("card_status", "1");
        // AppItem 515 reloads the user, so the button picks up the new card_status.
        EventBus.getDefault().post(new AppItem(515));
        waitFor(() -> text(home, R.id.btn_recharge).equals("充值"));
        tap(home.findViewById(R.id.btn_recharge));
        assertEquals(SchoolCardRechargeAct.class.getName(), opened(main));
        tap(home.findViewById(R.id.iv_edit));
        assertEquals(SchoolSelectAct.class.getName(), opened(main));
        tap(home.findViewById(R.id.btn_schoolCardAuthentication));
        assertEquals(BindSchoolCardAct.class.getName(), opened(main));

        // The first recommended news row opens a page whose url ends in id 3. The banner's page
        // carries the stored token as well as a news url.
        Rows.row(news, 0).performClick();
        Intent page = PhotoTestBase.next(main);
        assertTrue(page.getBundleExtra("data").getString("url").endsWith("/page/news?id=3"));
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_home)).getChildAt(0);
        banner.getChildAt(0).performClick();
        Bundle ad = PhotoTestBase.next(main).getBundleExtra("data");
        assertTrue(ad.getString("url").contains("/page/news?id="));
        assertEquals(PrefsUtil.getToken(main), ad.getString("token"));

        tap(home.findViewById(R.id.tv_more_news));
        // MoreNews is built from the intent the home tab started, so it gets the same extras. Its
        // first load fills 10 rows and one load-more brings the list to 12.
        MoreNews more = Robolectric.buildActivity(MoreNews.class, PhotoTestBase.next(main)).setup().get();
        RecyclerView list = more.findViewById(R.id.news);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        more.refreshLayout.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    /**
     * Both offline tests switch the active network through this service's shadow. They keep the
     * original NetworkInfo and restore it before the online step.
     */
    private static ConnectivityManager cm() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void anOnlineRefreshHidesTheOfflineStatus() throws Exception {
        cardUser();
        NetworkInfo online = cm().getActiveNetworkInfo();
        // With no active network, the home tab shows the rl_no_data panel as soon as it starts.
        shadowOf(cm()).setActiveNetworkInfo(null);
        View home = MainTabs.main(0).findViewById(R.id.frameLayout);
        assertTrue(home.findViewById(R.id.rl_no_data).isShown());
        shadowOf(cm()).setActiveNetworkInfo(online);
        ((SmartRefreshLayout) home.findViewById(R.id.swipeRefreshLayout)).autoRefresh();
        RecyclerView news = home.findViewById(R.id.rv_recommendNews);
        waitFor(() -> news.getAdapter().getItemCount() == 3);
        assertFalse(home.findViewById(R.id.rl_no_data).isShown());
    }

    @Test
    public void moreNewsLoadsMoreOfItsCategoryAfterAnOfflineStart() throws Exception {
        cardUser();
        // The list is read after the load, so its last entry is the load-more request.
        List<Request> asked = sentRequests();
        NetworkInfo online = cm().getActiveNetworkInfo();
        shadowOf(cm()).setActiveNetworkInfo(null);
        // MoreNews is built with no intent extras while offline, so its first load fills nothing;
        // the network returns before the pull-up.
        MoreNews more = Robolectric.buildActivity(MoreNews.class).setup().get();
        shadowOf(cm()).setActiveNetworkInfo(online);
        RecyclerView list = more.findViewById(R.id.news);
        more.refreshLayout.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        HttpUrl loadMore = asked.get(asked.size() - 1).url();
        // The load-more request asks for page 2 of category 1, which yields the two rows counted
        // above.
        assertEquals("2", loadMore.queryParameter("page"));
        assertEquals("1", loadMore.queryParameter("category"));
    }
}
