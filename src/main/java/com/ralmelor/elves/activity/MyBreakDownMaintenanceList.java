/*
 * Shows a paged vertical list of records fetched from ApiUrls.MY_REPAIR_LIST, ten per request, and
 * lets each row open a detail screen or send an evaluation. initData, onRefresh and onRetry all go
 * through loadData, which resets pageNum to 1 and has loadPage replace dataList. onLoadMore raises
 * pageNum and has loadMorePage append to the same list. dataList is both the list handed to the
 * adapter and the one the click listeners index by adapter position, so the two must stay in the
 * same order. initEvents registers listeners on the adapter that initView creates, so initView has
 * to run first.
 */
package com.ralmelor.elves.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelor.elves.Bean.BreakDownMaintenanceBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.adapter.BreakDownMaintenanceAdapter;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.RefreshLoadBaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.listener.OnStringSelectedListener;
import com.ralmelor.elves.util.CommonUtils;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.widget.EvaluateDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBreakDownMaintenanceList extends RefreshLoadBaseActivity {

    @Bind(R.id.rcv_baoXiu)
    RecyclerView rcv_baoXiu;

    /**
     * Created empty in initView; it receives rows only through setNewData(dataList) after a
     * successful response.
     */
    private BreakDownMaintenanceAdapter adapter;
    /**
     * Holds the rows from every loaded page in display order. It is cleared only when a first-page
     * response carries a non-empty array, and loadMorePage appends to it.
     */
    private List<BreakDownMaintenanceBean.DataBean> dataList = new ArrayList<>();
    /**
     * Scratch list for one load-more response: it is cleared before each fill, then copied onto
     * the end of dataList.
     */
    private List<BreakDownMaintenanceBean.DataBean> newDataList = new ArrayList<>();
    /**
     * One-based page index sent as the page parameter. loadData resets it to 1 and onLoadMore
     * raises it before requesting. A failed load-more lowers it again so the same page is
     * requested next time.
     */
    private int pageNum = 1;

    private EvaluateDialog evaluateDialog;
    /**
     * Measured once in initView and used only to build evaluateDialog.
     */
    private int screenWidth;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_break_down_maintenance_list;
    }

    @Override
    public void initView() {

        setViewVisibility(VIEW_BACK, View.VISIBLE);
        setTitle("我的报修");

        rcv_baoXiu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        screenWidth = CommonUtils.getScreenWidth(this);

        // One dialog serves every row; it is built after screenWidth is measured because it takes
        // that width.
        evaluateDialog = new EvaluateDialog(this, screenWidth);

        // Starts without data; loadPage and loadMorePage fill it later.
        adapter = new BreakDownMaintenanceAdapter(null);
        rcv_baoXiu.setAdapter(adapter);

    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void initEvents() {

        // Only the iv_isEvloute child is handled; clicks on other child ids fall through the
        // switch without action.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Nothing happens while no rows are loaded.
                if (UiHelper.isNotEmpty(dataList)) {
                    switch (view.getId()) {
                        case R.id.iv_isEvloute:
                        {
                            // The listener is set anew on each tap, so a choice is sent for the
                            // row tapped last. The row's id is read from dataList at the captured
                            // position when the choice is made, not when the dialog opens.
                            evaluateDialog.setListenerAndShow(new OnStringSelectedListener() {
                                @Override
                                public void onSelected(String str) {
                                    //提交评价
                                    submitEvaluation(dataList.get(position).getId() + "", str);
                                }
                            });
                        }
                        break;
                    }
                }
            }
        });

        // Tapping a row opens BreakDownMaintenanceDetail for that row.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (UiHelper.isNotEmpty(dataList)) {
                    Bundle bundle = new Bundle();
                    // The int id is passed as text under the key "id", e.g. id 42 becomes "42".
                    bundle.putString("id", dataList.get(position).getId() + "");
                    startActivityWithBundle(BreakDownMaintenanceDetail.class, bundle);
                }
            }
        });
    }

    @Override
    public void onRetry() {
        loadData();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts from page 1, the same way a retry does.
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, e.g. after page 1 is shown this asks for page 2; loadMorePage
        // lowers it back to 1 if that request fails.
        pageNum++;
        loadMorePage(pageNum);
    }

    /**
     * Without a usable network it calls showStatus(0) and leaves pageNum and dataList unchanged.
     * Otherwise pageNum is set to 1 before loadPage, so the next onLoadMore asks for page 2.
     */
    private void loadData() {
        if (NetworkUtils.isNetworkUsable(this)) {
            pageNum = 1;
            loadPage(pageNum);
        } else {
            showStatus(0);
        }
    }

    /**
     * 第一次请求数据
     */
    private void loadPage(final int pageNum) {
        // Only the first-page load shows the loading dialog; every callback path below dismisses
        // it.
        showLoadingDialog("");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.MY_REPAIR_LIST)
                .addParam("limit", 10)
                .addParam("page", pageNum)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String json) {
                        // Any response body first marks the refresh as successful. The branches
                        // below may then call finishRefresh(false) or finishRefreshWithNoMoreData
                        // on the same refresh.
                        refreshLayout.finishRefresh(true);
                        dismissLoadingDialog();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(json);
                            int status = jsonObject.optInt("code");
                            // Any other code only fails the refresh and keeps the rows already
                            // shown.
                            if (status == 200) {
                                JSONArray array = jsonObject.optJSONArray("data");

                                // dataList is cleared only here, so a missing or empty data array
                                // keeps the previous rows while showStatus(1) is called.
                                if (UiHelper.isNotEmptyArray(array)) {
                                    dataList.clear();
                                    hideLoading();
                                    // The opt getters give 0 or an empty string for a missing key
                                    // instead of throwing.
                                    for (int i = 0; i < array.length(); i++) {
                                        BreakDownMaintenanceBean.DataBean dataBean = new BreakDownMaintenanceBean.DataBean();
                                        dataBean.setId(array.optJSONObject(i).optInt("id"));
                                        dataBean.setInfo(array.optJSONObject(i).optString("info"));
                                        dataBean.setName(array.optJSONObject(i).optString("name"));
                                        dataBean.setStatus(array.optJSONObject(i).optInt("status"));
                                        dataBean.setCreated_at(array.optJSONObject(i).optString("created_at"));
                                        dataBean.setTime(array.optJSONObject(i).optString("time"));

                                        dataList.add(dataBean);
                                    }
                                    // The whole list replaces the adapter's data, so adapter
                                    // positions refer to dataList indices.
                                    adapter.setNewData(dataList);

                                } else {
                                    refreshLayout.finishRefreshWithNoMoreData();
                                    showStatus(1);
                                }
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            refreshLayout.finishRefresh(false);
                            showStatus(3);
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String message) {
                        dismissLoadingDialog();
                        refreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     *加载更多数据
     */
    private void loadMorePage(final int pageNum) {
        // Load-more runs without a loading dialog; progress shows only through refreshLayout.
        HttpRequestBuilder.create(this).setUrl(ApiUrls.MY_REPAIR_LIST)
                .addParam("limit", 10)
                .addParam("page", pageNum)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String json) {

                        // Marked successful as soon as a body arrives, before the code is checked.
                        refreshLayout.finishLoadMore(true);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(json);
                            int status = jsonObject.optInt("code");
                            if (status == 200) {
                                JSONArray array = jsonObject.optJSONArray("data");
                                // Rows are collected in newDataList and then appended. For
                                // example, 10 rows from page 1 plus 7 from page 2 give 17 rows
                                // handed to the adapter.
                                if (UiHelper.isNotEmptyArray(array)) {
                                    hideLoading();
                                    newDataList.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        BreakDownMaintenanceBean.DataBean dataBean = new BreakDownMaintenanceBean.DataBean();
                                        dataBean.setId(array.optJSONObject(i).optInt("id"));
                                        dataBean.setInfo(array.optJSONObject(i).optString("info"));
                                        dataBean.setName(array.optJSONObject(i).optString("name"));
                                        dataBean.setStatus(array.optJSONObject(i).optInt("status"));
                                        dataBean.setCreated_at(array.optJSONObject(i).optString("created_at"));
                                        dataBean.setTime(array.optJSONObject(i).optString("time"));

                                        newDataList.add(dataBean);
                                    }
                                    dataList.addAll(newDataList);
                                    adapter.setNewData(dataList);
                                } else {
                                    // An empty page ends load-more with no more data.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    showLoading("点击重试");
                                }
                            } else {
                                // The field is named through the outer class because the parameter
                                // pageNum shadows it. For example, a failed page 2 rolls it back
                                // to 1, so the next onLoadMore asks for page 2 again.
                                MyBreakDownMaintenanceList.this.pageNum--;
                                refreshLayout.finishLoadMore(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String message) {
                        // Transport errors roll the page back the same way.
                        MyBreakDownMaintenanceList.this.pageNum--;
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }


    /**
     * 提交评价
     */
    private void submitEvaluation(String id, String str) {
        // Posts the row id and the string chosen in the dialog as id and evaluate; the dialog is
        // dismissed on every callback path.
        showLoadingDialog("");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.REPAIR_EVALUATE)
                .addParam("id",id)
                .addParam("evaluate",str)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String json) {
                        dismissLoadingDialog();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt("code");
                            // Whatever the code, the toast shows the server's msg field; a
                            // transport error shows a fixed failure message instead.
                            if (code == 200) {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String message) {
                        dismissLoadingDialog();
                        ToastUtils.showCustomToast("评价失败");
                    }
                });
    }
}
