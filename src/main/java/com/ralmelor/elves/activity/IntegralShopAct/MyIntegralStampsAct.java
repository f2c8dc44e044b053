/*
 * Shows the user's exchange records as a paged vertical list with pull-to-refresh and load-more.
 * initView sets up the bar, title and list, initData fetches page 1, and the listeners drive two
 * request paths that share the page counter and the stamps list. loadData replaces stamps with one
 * page of ten, while loadMorePage appends the next page to it. Each path ends its refresh or
 * load-more animation on every response so the layout can take the next gesture. On load-more, a
 * non-200 reply or a failed request steps the page counter back.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmelor.elves.Bean.MyIntegralStampBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.adapter.IntegralStampAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换记录
 */
public class MyIntegralStampsAct extends BaseActivity {
    /**
     * Filled by MyIntegralStampsAct$$ViewBinder.bind and set to null by its unbind, together with
     * swipeRefreshLayout.
     */
    @Bind(R.id.rv_jiFenList)
    RecyclerView rvJiFenList;
    @Bind(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    private IntegralStampAdapter adapter;
    /**
     * Rows currently shown: loadData clears and refills it, loadMorePage appends to it, and the
     * same list instance is passed to the adapter each time.
     */
    private List<MyIntegralStampBean.DataBean> stamps = new ArrayList<>();
    /**
     * Scratch list for one load-more response; it is cleared per response and only its contents
     * are copied into stamps.
     */
    private List<MyIntegralStampBean.DataBean> pageStamps = new ArrayList<>();
    /**
     * One-based page number sent as the page parameter; refresh paths reset it to 1 and load-more
     * increments it before requesting, e.g. after the first load, scrolling to the end requests
     * page 2.
     */
    private int page = 1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_integral_stamps;
    }

    @Override
    public void initView() {
        //单独设置沉浸式
        ImmersionBar.with(mInstance)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.gray_body)
                .init();
        setTopVis(0, View.VISIBLE);
        //设置背景颜色
        getTopView(6).setBackgroundColor(ContextCompat.getColor(mInstance, R.color.gray_body));
        setPageTitle("兑换记录");
        initList();
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void initListener() {
        // Pull-to-refresh starts over from page 1 and replaces the list rather than appending to
        // it.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                loadData();
            }
        });

        // The page is advanced before the request; loadMorePage receives it as an argument, but
        // its failure branches roll back the field itself.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                loadMorePage(page);
            }
        });

    }

    @Override
    public void refresh() {
        // Same as a pull-to-refresh: page 1 through loadData, which also shows the loading view.
        page = 1;
        loadData();
    }

    private void initList() {
        rvJiFenList.setLayoutManager(new LinearLayoutManager(mInstance, LinearLayoutManager.VERTICAL, false));
        // With auto load-more on, reaching the end of the list triggers onLoadMore; over-scroll
        // bounce and drag are turned off.
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        swipeRefreshLayout.setEnableOverScrollBounce(false);
        swipeRefreshLayout.setEnableOverScrollDrag(false);
        // The adapter starts without rows, and setNewData fills it after the first successful
        // response.
        adapter = new IntegralStampAdapter(null);
        rvJiFenList.setAdapter(adapter);
    }


    /**
     * Fetches ten records at the current page (1 from every caller shown) and replaces the shown
     * rows with them.
     */
    private void loadData() {
        showLoadView("");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.MY_INTEGRAL_STAMPS)
                .addParam("limit", 10)
                .addParam("page", page)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        hideLoadView();
                        try {
                            JSONObject json = new JSONObject(response);
                            // The refresh ends as successful as soon as the body parses, before
                            // the code is checked; the non-200 branch then ends it again as
                            // failed.
                            swipeRefreshLayout.finishRefresh(true);
                            int code = json.optInt("code");
                            if (code == 200) {
                                JSONArray array = json.optJSONArray("data");

                                // When the data array fails the non-empty check, the footer is set
                                // to no more data and the empty-state view is shown, leaving the
                                // adapter's earlier rows untouched.
                                if (UiHelper.isNotEmptyArray(array)) {
                                    setLoadGone();
                                    // Clearing first makes a refresh replace the rows already
                                    // loaded instead of duplicating them.
                                    stamps.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        MyIntegralStampBean.DataBean stamp = new MyIntegralStampBean.DataBean();
                                        // Through the opt getters a missing string key becomes an
                                        // empty string and a missing number becomes 0.
                                        stamp.setGoods_logo(array.optJSONObject(i).optString("goods_logo"));
                                        stamp.setGoods_name(array.optJSONObject(i).optString("goods_name"));
                                        stamp.setPay_time(array.optJSONObject(i).optString("pay_time"));
                                        stamp.setStatus(array.optJSONObject(i).optString("status"));
                                        stamp.setNumber(array.optJSONObject(i).optInt("number"));
                                        stamps.add(stamp);
                                    }
                                    adapter.setNewData(stamps);
                                } else {
                                    swipeRefreshLayout.finishRefreshWithNoMoreData();
                                    setLoadShow(NO_DATA);
                                }
                            } else {
                                // A non-200 code marks the refresh failed and shows the server's
                                // msg text as a toast.
                                swipeRefreshLayout.finishRefresh(false);
                                ToastUtils.showCustomToast(json.optString("msg"));
                            }

                        } catch (JSONException e) {
                            // A reply that is not valid JSON ends the refresh as failed, and the
                            // loading view was already hidden above.
                            swipeRefreshLayout.finishRefresh(false);
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // Request failure ends the refresh as failed and hides the loading view;
                        // rows already shown stay.
                        swipeRefreshLayout.finishRefresh(false);
                        hideLoadView();
                    }
                });
    }


    /**
     * Fetches the given page (the parameter shadows the field) without a loading view and appends
     * its rows to stamps.
     */
    private void loadMorePage(int page) {
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.MY_INTEGRAL_STAMPS)
                .addParam("limit", 10)
                .addParam("page", page)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            // Load-more is ended as successful before parsing, so a body that is
                            // not valid JSON still releases the footer.
                            swipeRefreshLayout.finishLoadMore(true);
                            JSONObject json = new JSONObject(response);
                            int code = json.optInt("code");
                            if (code == 200) {
                                JSONArray array = json.optJSONArray("data");

                                if (UiHelper.isNotEmptyArray(array)) {
                                    // pageStamps holds only this response, so only the new rows
                                    // are appended to stamps.
                                    pageStamps.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        MyIntegralStampBean.DataBean stamp = new MyIntegralStampBean.DataBean();
                                        stamp.setGoods_logo(array.optJSONObject(i).optString("goods_logo"));
                                        stamp.setGoods_name(array.optJSONObject(i).optString("goods_name"));
                                        stamp.setPay_time(array.optJSONObject(i).optString("pay_time"));
                                        stamp.setStatus(array.optJSONObject(i).optString("status"));
                                        stamp.setNumber(array.optJSONObject(i).optInt("number"));
                                        pageStamps.add(stamp);
                                    }
                                    // Append, then hand the whole list back, e.g. two pages of ten
                                    // give twenty rows.
                                    stamps.addAll(pageStamps);
                                    adapter.setNewData(stamps);
                                } else {
                                    // An empty page marks the end: the footer switches to its
                                    // no-more-data state.
                                    swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // Undo the increment so the next load-more asks for the same page
                                // again, e.g. page 3 failing resets to 2 and the retry requests 3.
                                MyIntegralStampsAct.this.page--;
                                swipeRefreshLayout.finishLoadMore(false);
                                ToastUtils.showCustomToast(json.optString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // Same rollback for a failed request, so the page is not skipped.
                        MyIntegralStampsAct.this.page--;
                        swipeRefreshLayout.finishLoadMore(false);
                    }
                });
    }


}
