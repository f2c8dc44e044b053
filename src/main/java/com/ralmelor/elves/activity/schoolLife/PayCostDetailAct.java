/*
 * Shows a paged list of payment records for a chosen date, and switches between that list and a
 * status panel for no network, failed requests and no data. initView must run first because it
 * sets today's year, month and day and statusHelper, which initData reads. initData builds the
 * date picker and adapter and makes the first request. initListener needs datePicker to exist
 * already, so it must come after initData. loadData fetches page 1 and replaces dataList, while
 * loadMoreData appends the page in pageIndex and rolls pageIndex back when that page fails; all of
 * these paths share year, month, day, pageIndex and dataList.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmelor.elves.Bean.PayCostDetailBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.adapter.PayCostDetailAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.listener.OnIntTripleListener;
import com.ralmelor.elves.util.AnimationUtil;
import com.ralmelor.elves.util.DateUtil;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.widget.DateSelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayCostDetailAct extends BaseActivity {

    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.ll_time)
    LinearLayout ll_time;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.iv_select_icon)
    ImageView iv_select_icon;
    @Bind(R.id.tv_month_note)
    TextView tv_month_note;
    @Bind(R.id.rcv_detail)
    RecyclerView rcv_detail;
    @Bind(R.id.rl_no_data)
    RelativeLayout ll_no_data_loading;
    @Bind(R.id.tv_click_retry)
    TextView tv_click_retry;
    @Bind(R.id.tv_status_text)
    TextView tv_status_text;
    @Bind(R.id.iv_load_noData)
    ImageView ivLoadNoData;

    /**
     * The selected date, filled with today's date in initView and replaced by the picker's result.
     * None of the parts are zero-padded when they are joined into the time parameter.
     */
    private int year, month, day;
    private DateSelectDialog datePicker;
    private UiHelper statusHelper;
    private PayCostDetailAdapter adapter;
    /**
     * Rows currently given to the adapter. loadData clears and refills this list, and loadMoreData
     * appends to it.
     */
    private List<PayCostDetailBean.DataBean> dataList = new ArrayList<>();
    /**
     * Scratch list for one load-more page. It is cleared on each successful page before its rows
     * are moved into dataList.
     */
    private List<PayCostDetailBean.DataBean> pageDataList = new ArrayList<>();
    /**
     * Last page asked for by load-more. loadData always fetches page 1, so refresh and date
     * selection reset this to 1 before calling it.
     */
    private int pageIndex = 1;
    @Override
    public void initListener() {
        // 下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                // Pull-to-refresh sends year, month and day, whereas the first load and the retry
                // button send only year and month.
                loadData(year + "-" + month + "-" + day);
            }
        });
        // 加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so the first load-more asks for page 2. It is
                // stepped back if that request fails.
                pageIndex++;
                loadMoreData(year + "-" + month + "-" + day, pageIndex);
            }
        });
        // 选择时间
        datePicker.setYearMonthDayListener(new OnIntTripleListener() {
            @Override
            public void onResult(int year, int month, int day) {
                // The outer fields are written through PayCostDetailAct.this because the
                // parameters shadow them. Later refreshes and load-mores then use the new date.
                PayCostDetailAct.this.year = year;
                PayCostDetailAct.this.month = month;
                PayCostDetailAct.this.day = day;
                // The title and the note use the same date parts; for example, month 3 and day 7
                // give the note "3月7日".
                tv_time.setText(year + "年" + month + "月" + day + "日" + "记录");
                tv_month_note.setText(month + "月" + day + "日");
                pageIndex = 1;
                loadData(year + "-" + month + "-" + day);
            }
        });
    }

    @OnClick({R.id.ll_time, R.id.tv_click_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 选择时间
            case R.id.ll_time:
                // A tap while the picker is open closes it and rotates the arrow up; otherwise the
                // arrow turns down and the picker opens.
                if (datePicker != null && datePicker.isShowing()) {
                    AnimationUtil.getInstance().rotateArrowUp(iv_select_icon);
                    datePicker.dismiss();
                } else {
                    AnimationUtil.getInstance().rotateArrowDown(iv_select_icon);
                    datePicker.show();
                }
                break;
            // 点击重试
            case R.id.tv_click_retry:
                // Retry reloads page 1 with only year and month, and leaves pageIndex as it is.
                loadData(year + "-" + month);
                break;
            default:
        }
    }

    @Override
    public void initData() {
        datePicker = new DateSelectDialog(this, new boolean[]{true, true, false});
        // Shows the date set in initView, so initView must have run first; statusHelper below also
        // comes from there.
        tv_time.setText(year + "年" + month + "月" + day + "日" + "记录");
        tv_month_note.setText(month + "月" + day + "日");
        adapter = new PayCostDetailAdapter(null);
        rcv_detail.setAdapter(adapter);

        // With no usable network no request is sent, and the NET_ERROR status image and text are
        // shown.
        if (NetworkUtils.isNetworkUsable(mInstance)) {
            loadData(year + "-" + month);
        } else {
            statusHelper.setImageRes(ivLoadNoData, getErrorImg(NET_ERROR))
                    .setGone(ll_no_data_loading, false)
                    .setGone(rcv_detail, true)
                    .setText(tv_status_text, getStatusText(NET_ERROR));
        }
    }

    /***
     * 数据加载
     * @param time 记录时间
     */
    private void loadData(String time) {
        // Shows the loading view for every first-page request, and each callback hides it again
        // before touching the list.
        showLoadView("");
        // Always asks for page 1 with 10 rows, whatever pageIndex holds.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.PAY_COST_RECORD)
                .addParam("limit", 10)
                .addParam("page", 1)
                .addParam("time", time)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        hideLoadView();
                        // Ends the pull-to-refresh animation as soon as any response arrives. The
                        // error branches below then call finishRefresh(false) after it.
                        smartRefreshLayout.finishRefresh(true);
                        try {
                            JSONObject object = new JSONObject(result);
                            // Any code other than 200 hides the rows and shows the NET_REQUEST_ERROR_404
                            // status.
                            if (object.optInt("code") == 200) {
                                JSONArray array = object.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(array)) {
                                    statusHelper.setGone(ll_no_data_loading, true);
                                    statusHelper.setGone(rcv_detail, false);
                                    // Replaces earlier rows, so a refresh or a new date never
                                    // mixes results. Each record keeps only type_name, created_at
                                    // and money, and optString turns a missing key into an empty
                                    // string.
                                    dataList.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        PayCostDetailBean.DataBean bean = new PayCostDetailBean.DataBean();
                                        bean.setType_name(array.optJSONObject(i).optString("type_name"));
                                        bean.setCreated_at(array.optJSONObject(i).optString("created_at"));
                                        bean.setMoney(array.optJSONObject(i).optString("money"));
                                        dataList.add(bean);
                                    }
                                    adapter.setNewData(dataList);
                                } else {
                                    // A missing or empty data array shows the NO_DATA status.
                                    statusHelper.setImageRes(ivLoadNoData, getErrorImg(NO_DATA))
                                            .setGone(ll_no_data_loading, false)
                                            .setGone(rcv_detail, true)
                                            .setText(tv_status_text, getStatusText(NO_DATA));
                                    // Ends the refresh and marks that no further pages exist.
                                    // dataList keeps its previous rows while the list stays
                                    // hidden.
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                smartRefreshLayout.finishRefresh(false);
                                statusHelper.setImageRes(ivLoadNoData, getErrorImg(NET_REQUEST_ERROR_404))
                                        .setGone(ll_no_data_loading, false)
                                        .setGone(rcv_detail, true)
                                        .setText(tv_status_text, getStatusText(NET_REQUEST_ERROR_404));
                            }
                        } catch (JSONException e) {
                            // A malformed response is logged and shows the NET_REQUEST_ERROR_404 status, as a
                            // failed request does.
                            e.printStackTrace();
                            smartRefreshLayout.finishRefresh(false);
                            statusHelper.setImageRes(ivLoadNoData, getErrorImg(NET_REQUEST_ERROR_404))
                                    .setGone(ll_no_data_loading, false)
                                    .setGone(rcv_detail, true)
                                    .setText(tv_status_text, getStatusText(NET_REQUEST_ERROR_404));
                        }
                    }

                    @Override
                    public void onEntryClick(int state, String result) {
                        hideLoadView();
                        // The state code is not inspected, so every failure is handled the same
                        // way.
                        smartRefreshLayout.finishRefresh(false);
                        // A request failure shows the NET_REQUEST_ERROR_404 status.
                        statusHelper.setImageRes(ivLoadNoData, getErrorImg(NET_REQUEST_ERROR_404))
                                .setGone(ll_no_data_loading, false)
                                .setGone(rcv_detail, true)
                                .setText(tv_status_text, getStatusText(NET_REQUEST_ERROR_404));
                    }
                });
    }

    /**
     * 加载更多
     * @param time 记录时间
     * @param page 第几页
     */
    private void loadMoreData(String time, int page){
        // Unlike loadData, this shows no loading view and never toggles the status panel. It only
        // touches the load-more footer, pageIndex and the list.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.PAY_COST_RECORD)
                .addParam("limit", 10)
                .addParam("page", page)
                .addParam("time", time)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        smartRefreshLayout.finishLoadMore(true);
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                JSONArray array = object.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(array)) {
                                    // Only the new page is parsed into pageDataList and then
                                    // appended, so dataList grows by up to 10 rows per page and
                                    // the adapter receives the whole accumulated list.
                                    pageDataList.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        PayCostDetailBean.DataBean pageBean = new PayCostDetailBean.DataBean();
                                        pageBean.setType_name(array.optJSONObject(i).optString("type_name"));
                                        pageBean.setCreated_at(array.optJSONObject(i).optString("created_at"));
                                        pageBean.setMoney(array.optJSONObject(i).optString("money"));
                                        pageDataList.add(pageBean);
                                    }
                                    dataList.addAll(pageDataList);
                                    adapter.setNewData(dataList);
                                }else{
                                    // An empty page keeps pageIndex advanced and ends load-more
                                    // with no more data.
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // Rolling back from page, rather than decrementing pageIndex,
                                // restores the value this request started from. For example, with
                                // pageIndex at 3 a load-more requests page 4; if that fails,
                                // pageIndex returns to 3 and the next attempt asks for page 4
                                // again.
                                pageIndex = page - 1;
                                smartRefreshLayout.finishLoadMore(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed page rolls back pageIndex too, even though the footer
                            // was already finished as a success above.
                            pageIndex = page - 1;
                        }
                    }

                    @Override
                    public void onEntryClick(int state, String result) {
                        // A failed request rolls back the same way and marks the footer as failed.
                        pageIndex = page - 1;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id bound in PayCostDetailAct$$ViewBinder, since each
        // lookup there is required.
        return R.layout.activity_trading_detail;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("缴费记录");
        // The list gets its vertical layout manager here, before any data arrives from initData.
        rcv_detail.setLayoutManager(new LinearLayoutManager(mInstance, LinearLayoutManager.VERTICAL, false));
        year = DateUtil.getCurrentYear();
        month = DateUtil.getCurrentMonth();
        day = DateUtil.getCurrentDay();

        // Set before initData, which uses it when the network is unusable. The text set here is
        // replaced by getStatusText whenever a status is shown.
        statusHelper = UiHelper.getInstance();
        // 设置状态布局图片和文字内容
        statusHelper.setImageSize(ivLoadNoData, 200, 200)
                .setText(tv_status_text, "当月无交易记录");
    }

    @Override
    public void refresh() {

    }
}
