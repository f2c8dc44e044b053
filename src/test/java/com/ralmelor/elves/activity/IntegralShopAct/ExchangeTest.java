/*
 * Exercises the points-exchange detail screen and the paged list of exchange records against the
 * in-process backend. detail() opens the detail screen for a goods id and waits for it to load.
 * The record tests seed eleven exchanges on the user, so the first page holds ten and one
 * load-more brings the eleventh. The failure test swaps the stored token so one load-more fails,
 * then restores it and checks that the retry still reaches eleven rows.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelor.elves.AppTestBase;
import com.ralmelor.elves.Bean.MyIntegralStampBean;
import com.ralmelor.elves.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Accounts;

public class ExchangeTest extends AppTestBase {

    /**
     * The goods id travels in a Bundle under "data", and the method returns only once the name
     * view is non-empty, meaning the detail request has been answered.
     */
    private static IntegralExchangeDetailAct detail(String goodsId) throws Exception {
        Bundle data = new Bundle();
        data.putString("goodsId", goodsId);
        IntegralExchangeDetailAct act = Robolectric.buildActivity(IntegralExchangeDetailAct.class,
                new Intent(RuntimeEnvironment.getApplication(), IntegralExchangeDetailAct.class).putExtra("data", data)).setup().get();
        TextView name = act.findViewById(R.id.tv_goodsName);
        waitFor(() -> name.getText().length() > 0);
        return act;
    }

    @Test
    public void exchangesAnItemForPoints() throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        // With 200 points and an item costing 70, two units cost 140 and leave 60, as asserted
        // after the exchange. A second two-unit exchange needs 140 again and is refused.
        Accounts.addPoints(user, 200, "test");
        IntegralExchangeDetailAct act = detail("17");
        assertEquals("虚拟卡券 2", ((TextView) act.findViewById(R.id.tv_goodsName)).getText().toString());
        assertEquals("70积分", ((TextView) act.findViewById(R.id.tv_jifen)).getText().toString());
        assertEquals("(可用积分200积分)", ((TextView) act.findViewById(R.id.tv_canUseIntegral)).getText().toString());
        // At the starting quantity the minus button refuses to go any lower and only shows a
        // toast.
        act.findViewById(R.id.tv_reduce).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife's click debounce resets
        assertEquals("不能再减了", lastToast());
        // The handler is called directly here, raising the quantity to two before the exchange.
        act.onViewClicked(act.findViewById(R.id.tv_add));
        act.onViewClicked(act.findViewById(R.id.btn_exchange));
        waitFor(() -> "兑换成功".equals(lastToast()));
        assertEquals(60, user.get("points"));
        act.onViewClicked(act.findViewById(R.id.btn_exchange));
        waitFor(() -> "积分不足".equals(lastToast()));
    }

    @Test
    public void exchangeRecordsArePaged() throws Exception {
        MyIntegralStampsAct act = stampsOfAUserWithElevenRecords();
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<MyIntegralStampBean.DataBean, ?> rows =
                (BaseQuickAdapter<MyIntegralStampBean.DataBean, ?>) ((RecyclerView) act.findViewById(R.id.rv_jiFenList)).getAdapter();
        waitFor(() -> rows.getData().size() == 10);
        assertEquals("虚拟卡券 11", rows.getData().get(0).getGoods_name());
        assertEquals("已发放", rows.getData().get(0).getStatus());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) act.findViewById(R.id.swipeRefreshLayout)).autoLoadMore();
        waitFor(() -> rows.getData().size() == 11);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        MyIntegralStampsAct act = stampsOfAUserWithElevenRecords();
        RecyclerView.Adapter<?> rows = ((RecyclerView) act.findViewById(R.id.rv_jiFenList)).getAdapter();
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = act.findViewById(R.id.swipeRefreshLayout);
        waitFor(() -> rows.getItemCount() == 10);
        String token = com.ralmelor.elves.util.PrefsUtil.getToken(act);
        // An unknown token makes the load-more request fail with the log-in prompt. The wait also
        // requires loading to stop, so the retry starts from a settled state.
        com.ralmelor.elves.util.PrefsUtil.putToken(act, "expired");
        refresh.autoLoadMore();
        waitFor(() -> "请先登录".equals(lastToast()) && !refresh.isLoading());
        com.ralmelor.elves.util.PrefsUtil.putToken(act, token);
        // Reaching eleven shows that the retry fetched page two again. Had the failed attempt
        // advanced the page counter, the retry would ask for page three, which is empty for eleven
        // records in pages of ten, and the count would stay at ten.
        refresh.autoLoadMore();
        waitFor(() -> rows.getItemCount() == 11);
    }

    /** A logged-in user with eleven exchange records (the newest is 11), and their records screen. */
    private MyIntegralStampsAct stampsOfAUserWithElevenRecords() throws Exception {
        Map<String, Object> user = loggedInUser(newMobile(), "pw");
        // Each record is inserted at index 0, so after the loop the list runs from 11 down to 1
        // and the first page starts with record 11.
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> row = new java.util.HashMap<>();
            row.put("goods_logo", "files/goods16.png");
            row.put("goods_name", "虚拟卡券 " + i);
            row.put("pay_time", "2026-12-01 10:00:00");
            row.put("status", "已发放");
            row.put("number", 1);
            Accounts.list(user, "exchanges").add(0, row);
        }
        return Robolectric.buildActivity(MyIntegralStampsAct.class).setup().get();
    }
}
