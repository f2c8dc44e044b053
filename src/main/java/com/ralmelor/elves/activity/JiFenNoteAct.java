/*
 * Shows a paged list of point records inside a pull-to-refresh layout. initView sets up the list
 * and refresh options, initData loads page one, and the listeners from initListener reload page
 * one on pull-down or fetch the next page on pull-up. Both loaders ask the same endpoint for 10
 * rows, map each JSON row into a DataBean and hand dataList to the adapter. The first page
 * replaces dataList while later pages append to it. pageNum is shared by the listeners and the
 * load-more callbacks, which lower it again when a page fails.
 */
package com.ralmelor.elves.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmelor.elves.Bean.JiFenNoteBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.adapter.JiFenNoteAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分记录
 */

public class JiFenNoteAct extends BaseActivity {
    /**
     * Both bound fields are set by the generated ViewBinder and are null before bind and after
     * unbind.
     */
    @Bind(R.id.rv_jiFenNote)
    RecyclerView rvJiFenNote;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private JiFenNoteAdapter adapter;
    /**
     * Number of the last page requested; it starts at 1 because initData loads page one, is raised
     * by load-more before its request, and is lowered again if that request fails.
     */
    private int pageNum = 1;
    /**
     * Rows currently shown; this same list instance is handed to the adapter after every
     * successful load.
     */
    private List<JiFenNoteBean.DataBean> dataList = new ArrayList<>();
    /**
     * Scratch list for one load-more page; it is cleared before each page is parsed and then
     * appended to dataList in one step.
     */
    private List<JiFenNoteBean.DataBean> pageBuffer = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_ji_fen_note;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("积分记录");
        rvJiFenNote.setLayoutManager(new LinearLayoutManager(this));
        // This vertical, non-reversed manager is the one in effect, since it is set last.
        rvJiFenNote.setLayoutManager(new LinearLayoutManager(mInstance, LinearLayoutManager.VERTICAL, false));
        // Adapter starts without data and gets it through setNewData once the first response
        // arrives.
        adapter = new JiFenNoteAdapter(null);
        rvJiFenNote.setAdapter(adapter);
        // With auto load-more off, the next page is requested only when the user pulls up past the
        // end, not as soon as the last row scrolls into view.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableOverScrollBounce(true);
        smartRefreshLayout.setEnableOverScrollDrag(true);
    }

    @Override
    public void initData() {
        // pageNum already holds 1 here, so no reset is needed before the first load.
        loadFirstPage();//第一页数据
    }

    @Override
    public void refresh() {

    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset so that the next pull-up asks for page 2 again instead of continuing after
                // the old last page.
                pageNum = 1;
                loadFirstPage();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; loadPage's failure paths undo it. Example: pages 1
                // and 2 are loaded, pageNum goes from 2 to 3, and page 3 is requested.
                pageNum++;
                loadPage(pageNum);
            }
        });
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // Only the first-page path shows the loading view; later pages rely on the refresh footer.
        showLoadView("");
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.JI_FEN_NOTE)
                .addParam("limit", 10)
                .addParam("page", 1)
                .getAsync(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String jsonStr) {
                        hideLoadView();
                        try {
                            // The refresh header is closed before parsing, so it is already
                            // finished even if a JSONException is thrown below.
                            smartRefreshLayout.finishRefresh();
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                JSONArray dataArray = jsonObject.optJSONArray("data");
                                // Only a non-empty array replaces the list. A missing or empty
                                // array keeps the rows already shown and calls setLoadShow(NO_DATA)
                                // instead.
                                if (dataArray != null && dataArray.length() > 0) {
                                    setLoadGone();
                                    // The list is emptied and refilled. Example: 15 rows are shown
                                    // and a refresh returns 10, so the list holds exactly those
                                    // 10.
                                    if (dataList.size() > 0) {
                                        dataList.clear();
                                    }
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JiFenNoteBean.DataBean dataBean = new JiFenNoteBean.DataBean();
                                        dataBean.setType(dataArray.optJSONObject(i).optString("type"));
                                        dataBean.setMoney(dataArray.optJSONObject(i).optString("money"));
                                        dataBean.setCreated_at(dataArray.optJSONObject(i).optString("created_at"));
                                        dataBean.setTime(dataArray.optJSONObject(i).optString("time"));
                                        dataList.add(dataBean);
                                    }
                                    adapter.setNewData(dataList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Closes the header in its no-more-data state and shows the
                                    // NO_DATA placeholder.
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                    setLoadShow(NO_DATA);
                                }
                            } else {
                                // A code other than 200 ends the refresh as failed and leaves the
                                // list and placeholder as they were.
                                smartRefreshLayout.finishRefresh(false);
                            }
                        } catch (JSONException e) {
                            // A parse error only shows a toast; the header was already finished
                            // above.
                            ToastUtils.showCustomToast("服务器异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String errorMsg) {
                        // Any request failure, whatever errorCode says, ends in the
                        // NET_REQUEST_ERROR_404 placeholder.
                        hideLoadView();
                        ToastUtils.showCustomToast("请求失败，可稍后重试");
                        smartRefreshLayout.finishRefresh(false);
                        setLoadShow(NET_REQUEST_ERROR_404);
                    }
                });
    }

    /**
     * 加载第N页数据
     *
     * @param page page
     */
    private void loadPage(final int page) {
        // page is final so the callbacks can compare it with the current pageNum when the response
        // arrives.
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.JI_FEN_NOTE)
                .addParam("limit", 10)
                .addParam("page", page)
                .getAsync(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String jsonStr) {
                        try {
                            // The footer is first closed as successful; a non-200 code closes it
                            // again as failed further down.
                            smartRefreshLayout.finishLoadMore(true);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                JSONArray dataArray = jsonObject.optJSONArray("data");
                                if (dataArray != null && dataArray.length() > 0) {
                                    // only this page's items are appended to the list
                                    pageBuffer.clear();
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JiFenNoteBean.DataBean dataBean = new JiFenNoteBean.DataBean();
                                        dataBean.setType(dataArray.optJSONObject(i).optString("type"));
                                        dataBean.setMoney(dataArray.optJSONObject(i).optString("money"));
                                        dataBean.setCreated_at(dataArray.optJSONObject(i).optString("created_at"));
                                        dataBean.setTime(dataArray.optJSONObject(i).optString("time"));
                                        pageBuffer.add(dataBean);
                                    }

                                    // Example: 10 rows are shown and page 2 returns 10, so the
                                    // adapter then holds 20.
                                    dataList.addAll(pageBuffer);
                                    adapter.setNewData(dataList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty or missing page ends load-more; pageNum keeps the
                                    // number of that empty page.
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // Rolled back only if neither a refresh nor another load has
                                // changed pageNum since this request began. Example: page 3 fails
                                // while pageNum is 3, so pageNum becomes 2 and the next pull-up
                                // asks for page 3 again. If a refresh has set it to 1 meanwhile,
                                // it stays 1.
                                if (pageNum == page) {
                                    pageNum--;
                                }
                                smartRefreshLayout.finishLoadMore(false);
                            }
                        } catch (JSONException e) {
                            ToastUtils.showCustomToast("服务器异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String errorMsg) {
                        // Same rollback rule as for a non-200 code.
                        if (pageNum == page) {
                            pageNum--;
                        }
                        smartRefreshLayout.finishLoadMore(false);
                    }
                });
    }
}
