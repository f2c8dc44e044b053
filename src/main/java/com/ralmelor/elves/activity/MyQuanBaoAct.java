/*
 * Shows a paged list of coupons from the MY_COUPONS endpoint, ten per page, with pull-to-refresh
 * and load-more. MyObjectCallBack turns each response into a MyQuanBao. requestFirstPage checks
 * the network and lets fetchCoupons replace the list with page one. onLoadMore asks loadCouponPage
 * for the page after the current one and appends it. The page field moves forward only after a
 * load-more returns code 200.
 */
package com.ralmelor.elves.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.ralmelor.elves.Bean.MyQuanBao;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.adapter.MyQuanBaoAdapter;
import com.ralmelor.elves.base.RefreshLoadBaseActivity;
import com.ralmelor.elves.listener.MyObjectCallBack;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.widget.LineDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyQuanBaoAct extends RefreshLoadBaseActivity {

    @Bind(R.id.rcv_quanbao)
    RecyclerView rcv_quanbao;
    private MyQuanBaoAdapter couponAdapter;
    /**
     * Last page loaded with code 200. For example, at 1 a load-more asks for page 2 and sets this
     * to 2 on success. If that fails it stays 1, so the next load-more asks for page 2 again.
     */
    private int page = 1;
    /**
     * The list reference is replaced by each first-page response, and load-more then appends to
     * that list.
     */
    private List<MyQuanBao.DataBean> coupons = new ArrayList<>();
    private List<MyQuanBao.DataBean> newCoupons = new ArrayList<>();

    @Override
    public void initView() {
        setViewVisibility(VIEW_BACK, View.VISIBLE);
        setTitle("我的券包");
        // The status bar gets dark text on the gray body color, and the base view is given the
        // same color.
        ImmersionBar.with(activity)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.gray_body).init();
        getBaseView(6).setBackgroundColor(getColorValue(R.color.gray_body));
        rcv_quanbao.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rcv_quanbao.addItemDecoration(new LineDividerDecoration(activity, LinearLayoutManager.VERTICAL));
        // Starts with no data. setNewData fills it once the first page arrives.
        couponAdapter = new MyQuanBaoAdapter(null, this);
        rcv_quanbao.setAdapter(couponAdapter);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {
        requestFirstPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_quan_bao_test;
    }

    @Override
    public void onRetry() {
        requestFirstPage();
    }

    @Override
    public void onRefresh() {
        requestFirstPage();
    }

    @Override
    public void onLoadMore() {
        loadCouponPage(page + 1);
    }

    private void requestFirstPage() {

        if (NetworkUtils.isNetworkUsable(this)) {
            page = 1;
            fetchCoupons();
        } else {
            showStatus(0);
        }
    }


    /**
     * Always asks for page 1. Callers set page to 1 first.
     */
    private void fetchCoupons() {
        showLoadingDialog("");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.MY_COUPONS)
                .addParam("limit", 10)
                .addParam("page", 1)
                .getAsync(new MyObjectCallBack<MyQuanBao>(this) {

                    @Override
                    public void onSuccess(Response<MyQuanBao> response) {
                        dismissLoadingDialog();
                        Logger.info("券包--->" + response.body().toString());
                        try {
                            if (response.body().getCode() == 200) {
                                refreshLayout.finishRefresh(true);
                                // Clearing and notifying empties the shown rows before coupons
                                // switches to the list from the new response.
                                coupons.clear();
                                couponAdapter.notifyDataSetChanged();
                                coupons = response.body().getData();
                                // If the new list is empty, showStatus(1) runs and the refresh is
                                // marked as having no more data.
                                if (UiHelper.isNotEmpty(coupons)) {
                                    hideLoading();
                                    couponAdapter.setNewData(coupons);
                                } else {
                                    showStatus(1);
                                    refreshLayout.finishRefreshWithNoMoreData();
                                }

                            } else {
                                // A non-200 code only marks the refresh as failed, with no
                                // message.
                                refreshLayout.finishRefresh(false);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }
                });
    }


    private void loadCouponPage(final int page) {
        // Unlike the post list, load-more here also shows the loading dialog, which is dismissed
        // on success.
        showLoadingDialog("");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.MY_COUPONS)
                .addParam("limit", 10)
                .addParam("page", page)
                .getAsync(new MyObjectCallBack<MyQuanBao>(this) {

                    @Override
                    public void onSuccess(Response<MyQuanBao> response) {
                        refreshLayout.finishLoadMore(true);
                        dismissLoadingDialog();
                        if (response.body().getCode() == 200) {
                            // The page field moves forward only here, after a 200 answer, so a
                            // failed page is asked for again next time.
                            MyQuanBaoAct.this.page = page;
                            newCoupons.clear();
                            // After the previous page's list is cleared, newCoupons points at this
                            // response's list, which is then appended to coupons.
                            newCoupons = response.body().getData();
                            if (UiHelper.isNotEmpty(newCoupons)) {
                                coupons.addAll(newCoupons);
                                couponAdapter.setNewData(coupons);
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A non-200 code leaves page unchanged and marks load-more as failed.
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }
}
