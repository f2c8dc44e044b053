/*
 * Tests the account screens with Robolectric: mobile change, coupon and points lists, FAQ detail,
 * the agreement page, and some screens that nothing in the app starts. Most tests start from
 * loggedInUser and seed data through the backend object inherited from AppTestBase. They then
 * build the activity with setup(), act on views by id, and wait on adapter data, toasts or
 * finishing. The helpers cast views by id, so they depend on the layouts giving those ids
 * RecyclerView and EditText types.
 */
package com.ralmelor.elves.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.Bean.JiFenNoteBean;
import com.ralmelor.elves.Bean.MyQuanBao;
import com.ralmelor.elves.R;
import com.ralmelor.elves.config.AppConfig;
import com.ralmelor.elves.fragment.NewHomeFragment;
import com.ralmelor.elves.fragment.liveCircle.CircleHost;
import com.ralmelor.elves.util.PrefsUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Accounts;

public class MeScreensTest extends AppTestBase {

    /**
     * The cast to the caller's item type T is unchecked, so a wrong T fails only when an item is
     * read. An id that is not a RecyclerView throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T> BaseQuickAdapter<T, ?> adapter(android.app.Activity act, int id) {
        return (BaseQuickAdapter<T, ?>) ((RecyclerView) act.findViewById(id)).getAdapter();
    }

    /**
     * Replaces the field's whole text in one call; any TextWatcher on the field still fires, as
     * with setText anywhere.
     */
    private static void type(android.app.Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    @Test
    public void changesTheMobileWithTheCodeSentToIt() throws Exception {
        String old = newMobile();
        String mobile = newMobile();
        // The returned map is read at the end to check that the new mobile was stored on it.
        Map<String, Object> user = loggedInUser(old, "pw1");
        UpdateMobileAct act = Robolectric.buildActivity(UpdateMobileAct.class).setup().get();
        type(act, R.id.et_newMobile, mobile);
        act.findViewById(R.id.tv_getCode).performClick();
        // Waits until the backend holds a code for the new number, which shows that the get-code
        // click sent a request.
        waitFor(() -> backend.accounts.lastCode(mobile, 5) != null);
        type(act, R.id.et_loginPass, "pw1");
        // Picks a code sure to differ from the one sent: if the sent code is 000000 it types
        // 111111, otherwise 000000. For example, a sent 482913 leads to 000000.
        type(act, R.id.et_mobileCode, "000000".equals(backend.accounts.lastCode(mobile, 5)) ? "111111" : "000000");
        act.findViewById(R.id.btn_update).performClick();
        // The wrong code must produce the 验证码错误 toast before the real code is tried, so one test
        // covers both outcomes.
        waitFor(() -> "验证码错误".equals(lastToast()));
        // Retyping the code actually sent is what lets the update finish the activity.
        type(act, R.id.et_mobileCode, backend.accounts.lastCode(mobile, 5));
        act.findViewById(R.id.btn_update).performClick();
        waitFor(act::isFinishing);
        assertEquals(mobile, user.get("mobile"));
    }

    @Test
    public void refusesAMissingOrMalformedMobileAndEmptyFields() {
        loggedInUser(newMobile(), "pw1");
        UpdateMobileAct act = Robolectric.buildActivity(UpdateMobileAct.class).setup().get();
        act.findViewById(R.id.tv_getCode).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife's click debounce resets
        assertEquals("请输入新手机号", lastToast());
        type(act, R.id.et_newMobile, "12345");
        // From here the test calls onViewClicked directly, which skips the click debounce, so no
        // looper idle is needed between these checks.
        act.onViewClicked(act.findViewById(R.id.tv_getCode));
        assertEquals("手机号格式错误", lastToast());
        // With the malformed number 12345 and no password, the update path is expected to report
        // the missing password.
        act.onViewClicked(act.findViewById(R.id.btn_update));
        assertEquals("请输入登录密码", lastToast());
        type(act, R.id.et_loginPass, "pw1");
        act.onViewClicked(act.findViewById(R.id.btn_update));
        assertEquals("请输入验证码", lastToast());
        // None of the refused clicks may close the screen.
        assertFalse(act.isFinishing());
    }

    @Test
    public void couponsArePagedAndAFailedLoadMoreEndsTheLoadMore() throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        // Gives 12 coupons. The first argument alternates 1, 2, 1, … through i % 2, and the second
        // runs 1 to 12.
        for (int i = 0; i < 12; i++) backend.me.giveCoupon(user, 1 + i % 2, i + 1);
        MyQuanBaoAct act = Robolectric.buildActivity(MyQuanBaoAct.class).setup().get();
        BaseQuickAdapter<MyQuanBao.DataBean, ?> coupons = adapter(act, R.id.rcv_quanbao);
        // The first page shows 10 of the 12 coupons, so the list pages by 10.
        waitFor(() -> coupons.getData().size() == 10);
        assertEquals("超市9折券", coupons.getData().get(0).getCard_name());
        // A num of 12 matches the second argument of the last giveCoupon call (i = 11), so that
        // coupon is expected first.
        assertEquals(12, coupons.getData().get(0).getNum());
        SmartRefreshLayout refresh = act.findViewById(R.id.baseSmartRefreshLayout);
        refresh.autoLoadMore();
        // The second load-more adds the remaining 2 rows.
        waitFor(() -> coupons.getData().size() == 12);
        // The stored token is swapped for "expired" before the third load-more. The test then only
        // requires loading to stop with the 12 rows kept.
        PrefsUtil.putToken(RuntimeEnvironment.getApplication(), "expired");
        refresh.autoLoadMore();
        waitFor(() -> !refresh.isLoading());
        assertEquals(12, coupons.getData().size());
    }

    @Test
    public void pointsHistoryIsPaged() throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        // Eleven +5 entries and one −30 entry make 12 rows, which is two pages at 10 per page.
        for (int i = 0; i < 11; i++) Accounts.addPoints(user, 5, "签到");
        Accounts.addPoints(user, -30, "兑换商品");
        JiFenNoteAct act = Robolectric.buildActivity(JiFenNoteAct.class).setup().get();
        BaseQuickAdapter<JiFenNoteBean.DataBean, ?> rows = adapter(act, R.id.rv_jiFenNote);
        waitFor(() -> rows.getData().size() == 10);
        // The −30 entry, added last, must be row 0, shown with its sign as "-30".
        assertEquals("兑换商品", rows.getData().get(0).getType());
        assertEquals("-30", rows.getData().get(0).getMoney());
        ((SmartRefreshLayout) act.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        waitFor(() -> rows.getData().size() == 12);
        // Row 11, the last of the 12, is a +5 entry shown with an explicit plus sign.
        assertEquals("+5", rows.getData().get(11).getMoney());
    }

    /**
     * Packs the id and a fixed title into a Bundle under the extra key "data"; only the id differs
     * between calls.
     */
    private OftenProblemDetailAct problem(String id) {
        Bundle data = new Bundle();
        data.putString("id", id);
        data.putString("problemTitle", "如何更换手机号");
        return Robolectric.buildActivity(OftenProblemDetailAct.class,
                new Intent(RuntimeEnvironment.getApplication(), OftenProblemDetailAct.class).putExtra("data", data)).setup().get();
    }

    @Test
    public void faqDetailShowsTheAnswerOrThatThereIsNone() throws Exception {
        OftenProblemDetailAct act = problem("12");
        TextView content = act.findViewById(R.id.tv_Contents);
        // The answer is filled in after a request, so the test waits for non-empty text before
        // comparing.
        waitFor(() -> content.getText().length() > 0);
        assertEquals("缩进在设置-更换手机号中验证新号码即可。", content.getText().toString());
        assertEquals("如何更换手机号", ((TextView) act.findViewById(R.id.tv_titles)).getText().toString());
        // Id 99 has no answer in the backend, so the screen falls back to 当前问题暂时没有具体说明.
        TextView none = problem("99").findViewById(R.id.tv_Contents);
        waitFor(() -> none.getText().length() > 0);
        assertEquals("当前问题暂时没有具体说明", none.getText().toString());
    }

    @Test
    public void agreementPageOpens() {
        Bundle data = new Bundle();
        data.putString("url", AppConfig.USER_PROTOCOL_URL);
        data.putString("title", "用户协议");
        NewsDetailAct act = Robolectric.buildActivity(NewsDetailAct.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsDetailAct.class).putExtra("data", data)).setup().get();
        WebView web = act.findViewById(R.id.notifaction_webView);
        // The WebView's last loaded url must equal the url passed in the bundle.
        assertEquals(AppConfig.USER_PROTOCOL_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theScreensNothingStartsOpen() {
        TestWebView web = Robolectric.buildActivity(TestWebView.class).setup().get();
        // The test only requires that some url was loaded when the screen opened.
        assertNotNull(shadowOf((WebView) web.findViewById(R.id.fag_webView)).getLastLoadedUrl());
        web.findViewById(R.id.iv_wv_back).performClick();
        assertTrue(web.isFinishing());

        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertNotNull(((RecyclerView) test.findViewById(R.id.vertical_recyclerView)).getAdapter());

        // The home fragment's menu pager must have 3 pages.
        NewHomeFragment home = CircleHost.show(new NewHomeFragment());
        ViewPager menus = home.getView().findViewById(R.id.menu_vp);
        assertEquals(3, menus.getAdapter().getCount());
        // Idling runs pending main-looper work so that the pager's first page view exists before
        // getChildAt(0).
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridView firstPage = (GridView) menus.getChildAt(0);
        assertEquals(8, firstPage.getAdapter().getCount());
        // Calling getView(0, null, …) inflates a fresh first cell to read its title, without
        // depending on laid-out children.
        assertEquals("Item 1", ((TextView) firstPage.getAdapter().getView(0, null, firstPage).findViewById(R.id.id_tv_title)).getText().toString());
        home.getView().findViewById(R.id.btn_schoolCardAuthentication).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife's click debounce resets
        // The school card button must start SchoolSelectAct.
        assertEquals(SchoolSelectAct.class.getName(),
                shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
