/*
 * Shows one day's trading records in a list, fetched from the server for a chosen date, with
 * pull-to-refresh and a date picker. Three fields hold the selected year, month and day. The
 * initial load, refresh, retry and picker callback all build the request date from them and call
 * loadTradingDetails. That method parses the JSON reply into beans for the adapter. On an empty
 * reply, an error code, unparseable text or a failed request, it swaps the list for a status panel
 * whose icon and text come from the base class.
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
import com.ralmelor.elves.Bean.TradingDetailBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.adapter.TradingDetailAdapter;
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

public class TradingDetailAct extends BaseActivity {

    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout  smartRefreshLayout;
    @Bind(R.id.ll_time)
    LinearLayout        ll_time;
    @Bind(R.id.tv_time)
    TextView            tv_time;
    @Bind(R.id.iv_select_icon)
    ImageView           iv_select_icon;
    @Bind(R.id.tv_month_note)
    TextView            tv_month_note;
    @Bind(R.id.rcv_detail)
    RecyclerView        rcv_detail;
    @Bind(R.id.rl_no_data)      //暂无交易记录
    RelativeLayout  ll_no_data_loading;
    @Bind(R.id.tv_click_retry)  //点击重试
    TextView        tv_click_retry;
    @Bind(R.id.tv_status_text)  //无交易记录，加载失败的提示文字
            TextView
                            tv_status_text;
    @Bind(R.id.iv_load_noData)  //无数据，加载失败的图标
    ImageView               ivLoadNoData;

    /**
     * Built in initListener; the click handler checks it for null before asking whether it is
     * showing.
     */
    private DateSelectDialog    datePicker;
    private List<TradingDetailBean.DataBean> dataList = new ArrayList<>();
    private TradingDetailAdapter adapter;
    private int                 pageIndex = 1;
    /**
     * year, month and day are the one source of the queried date. Every load joins them as
     * year-month-day without zero padding, so a single-digit month or day stays one digit wide.
     */
    private int     year;
    private int     month;
    private int     day;
    /**
     * Configured once in initView with a 200x200 icon size and a default no-records text. Later
     * error states overwrite that icon and text.
     */
    private UiHelper stateHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trading_detail;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("交易明细");

        // Vertical, not reversed, so records appear in the order the server returns them.
        rcv_detail.setLayoutManager(new LinearLayoutManager(mInstance, LinearLayout.VERTICAL, false));

        year = DateUtil.getCurrentYear();            //当前年
        month = DateUtil.getCurrentMonth();          //当前月
        day = DateUtil.getCurrentDay();              //当前日

        stateHelper = UiHelper.getInstance();
        stateHelper.setImageSize(ivLoadNoData, 200, 200)
                   .setText(tv_status_text, "当月无交易记录");
    }

    @Override
    public void initData() {
        tv_time.setText(year + "年" + month + "月" + day + "日记录");
        tv_month_note.setText(month + "月" + day + "日");
        // The adapter starts with no data and only receives items through setNewData after a
        // successful load.
        adapter = new TradingDetailAdapter(null);
        rcv_detail.setAdapter(adapter);

        // When offline, no request is made. The status panel shows the network-error icon and
        // text, and the list is hidden.
        if (NetworkUtils.isNetworkUsable(mInstance)) {
            loadTradingDetails(year + "-" + month + "-" + day);
        } else {
            stateHelper.setImageRes(ivLoadNoData, getErrorImg(NET_ERROR))
                       .setGone(ll_no_data_loading, false)
                       .setGone(rcv_detail, true)
                       .setText(tv_status_text, getStatusText(NET_ERROR));
        }
    }

    @Override
    public void initListener() {
        datePicker = new DateSelectDialog(this, new boolean[]{true, true, true});

        //刷新控件的监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadTradingDetails(year + "-" + month + "-" + day);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is finished right away and then turned off, so the list never pages;
                // only pull-to-refresh and the date picker reload data.
                refreshLayout.finishLoadMore(true);
                refreshLayout.setEnableLoadMore(false);
            }
        });

        //时间选择器的监听回调
        datePicker.setYearMonthDayListener(new OnIntTripleListener() {
            @Override
            public void onResult(int year, int month, int day) {
                // The callback parameters shadow the fields, so the outer instance is named
                // explicitly. Storing the picked date there means later refreshes and retries
                // reuse it.
                TradingDetailAct.this.year = year;
                TradingDetailAct.this.month = month;
                TradingDetailAct.this.day = day;
                tv_time.setText(year + "年" + month + "月" + day + "日记录");
                tv_month_note.setText(month + "月" + day + "日");
                loadTradingDetails(year + "-" + month + "-" + day);
            }
        });
    }

    @OnClick({R.id.ll_time, R.id.tv_click_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time:
                if (datePicker != null && datePicker.isShowing()) {
                    AnimationUtil.getInstance().rotateArrowUp(iv_select_icon);
                    datePicker.dismiss();
                } else {
                    AnimationUtil.getInstance().rotateArrowDown(iv_select_icon);
                    datePicker.show();
                }
                break;
            case R.id.tv_click_retry:
                loadTradingDetails(year + "-" + month + "-" + day);
                break;
        }
    }

    @Override
    public void refresh() {
    }


    /**
     * Shows the loading view, sends a GET with the date as "time", and handles both the success
     * and failure callbacks. Every path hides the loading view and ends any running refresh
     * animation.
     */
    private void loadTradingDetails(String date) {
        showLoadView("");
        HttpRequestBuilder.create(this)
                          .setUrl(ApiUrls.TRADING_DETAIL)
                          .addParam("time",date)
                          .get(new OnEntryClickListener() {
                              @Override
                              public void onEntryClick(String result) {
                                  hideLoadView();
                                  // The refresh is first marked successful before parsing; the
                                  // error branches below call finishRefresh(false) afterwards.
                                  smartRefreshLayout.finishRefresh(true);
                                  try {
                                      JSONObject json      = new JSONObject(result);
                                      int        status    = json.optInt("code");
                                      // Only code 200 fills the list. Any other code, or a body
                                      // that is not JSON, hides the list and shows the error
                                      // state.
                                      if (status == 200) {
                                          JSONArray products = json.optJSONArray("data");
                                          // A missing "data" key gives null from optJSONArray;
                                          // this check routes that case, and an empty array, to
                                          // the no-data state.
                                          if (UiHelper.isNotEmptyArray(products)) {
                                              stateHelper.setGone(ll_no_data_loading, true);
                                              stateHelper.setGone(rcv_detail, false);
                                              // The list is cleared before refilling, so a reload
                                              // for a new date replaces the old records instead of
                                              // appending to them.
                                              dataList.clear();
                                              for (int i = 0; i < products.length(); i++) {
                                                  TradingDetailBean.DataBean dataBean = new TradingDetailBean.DataBean();
                                                  // optString returns an empty string for a missing
                                                  // key, so a record without a field gets "" rather
                                                  // than failing the whole parse.
                                                  dataBean.setGLOBALORDER(products.optJSONObject(i).optString("GLOBALORDER"));
                                                  dataBean.setUNIQUEID(products.optJSONObject(i).optString("UNIQUEID"));
                                                  dataBean.setPERNAME(products.optJSONObject(i).optString("PERNAME"));
                                                  dataBean.setSONAPPID(products.optJSONObject(i).optString("SONAPPID"));
                                                  dataBean.setSONAPPNAME(products.optJSONObject(i).optString("SONAPPNAME"));
                                                  dataBean.setTRADECOMMENT(products.optJSONObject(i).optString("TRADECOMMENT"));
                                                  dataBean.setHAPPENPAY(products.optJSONObject(i).optString("HAPPENPAY"));
                                                  dataBean.setHAPPENTIME(products.optJSONObject(i).optString("HAPPENTIME"));
                                                  dataBean.setSETTLETIME(products.optJSONObject(i).optString("SETTLETIME"));
                                                  dataList.add(dataBean);
                                              }
                                              adapter.setNewData(dataList);
                                          } else {
                                              stateHelper.setImageRes(ivLoadNoData, getErrorImg(NO_DATA))
                                                         .setGone(ll_no_data_loading, false)
                                                         .setGone(rcv_detail, true)
                                                         .setText(tv_status_text, getStatusText(NO_DATA));
                                              // The empty result ends the refresh with the
                                              // no-more-data state, unlike the error branches,
                                              // which end it as failed.
                                              smartRefreshLayout.finishRefreshWithNoMoreData();
                                          }
                                      } else {
                                          smartRefreshLayout.finishRefresh(false);
                                          stateHelper.setImageRes(ivLoadNoData, getErrorImg(NET_REQUEST_ERROR_404))
                                                     .setGone(ll_no_data_loading, false)
                                                     .setGone(rcv_detail, true)
                                                     .setText(tv_status_text, getStatusText(NET_REQUEST_ERROR_404));
                                      }
                                  } catch (JSONException e) {
                                      e.printStackTrace();
                                      smartRefreshLayout.finishRefresh(false);
                                      stateHelper.setImageRes(ivLoadNoData, getErrorImg(NET_REQUEST_ERROR_404))
                                                 .setGone(ll_no_data_loading, false)
                                                 .setGone(rcv_detail, true)
                                                 .setText(tv_status_text, getStatusText(NET_REQUEST_ERROR_404));
                                  }
                              }

                              // Transport-level failure: the error code and message are ignored,
                              // and the same error panel as a bad server code is shown.
                              @Override
                              public void onEntryClick(int errorCode, String message) {
                                  hideLoadView();
                                  smartRefreshLayout.finishRefresh(false);
                                  stateHelper.setImageRes(ivLoadNoData, getErrorImg(NET_REQUEST_ERROR_404))
                                             .setGone(ll_no_data_loading, false)
                                             .setGone(rcv_detail, true)
                                             .setText(tv_status_text, getStatusText(NET_REQUEST_ERROR_404));
                              }
                          });
    }
}
