/*
 * Shows a paged news list in a RecyclerView, with pull-to-refresh and load-more driven by the
 * RefreshLoadBaseActivity callbacks. initData, onRefresh and onRetry all go through reload, which
 * checks the network, resets page to 1 and fetches the first page; onLoadMore advances page and
 * fetches the next one. Both fetches parse the JSON data array into MoreNewsBean.DataBean rows.
 * The first page replaces newsList, later pages are appended to it, and each time the whole list
 * is handed to the adapter. Tapping a row opens WebViewAct with that row's content string.
 */
package com.ralmelor.elves.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelor.elves.Bean.MoreNewsBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.adapter.MoreNewsAdapter2;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.RefreshLoadBaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.widget.LineDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多新闻
 */
public class MoreNews extends RefreshLoadBaseActivity {

    /**
     * Filled in by MoreNews$$ViewBinder, which looks up id news and casts it to RecyclerView.
     */
    @Bind(R.id.news)
    RecyclerView news;

    /**
     * Created in initView and used by initEvents for the click listener, so initEvents needs
     * initView to have run first.
     */
    private MoreNewsAdapter2 adapter;
    /**
     * Replaced with a new list by each non-empty first page and grown by later pages; it is also
     * the list the click handler indexes.
     */
    private List<MoreNewsBean.DataBean> newsList;//新闻数据集合
    /**
     * Holds only the rows of the most recent load-more page before they are appended to newsList.
     */
    private List<MoreNewsBean.DataBean> pageNews;//新闻每页数据集合

    /**
     * Number of the last page requested; reload sets it to 1 and onLoadMore increments it.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_news;
    }

    @Override
    public void initView() {
        setViewVisibility(VIEW_BACK, View.VISIBLE);
        setTitle("更多新闻");
        // A vertical, non-reversed list with a line divider drawn between rows.
        news.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        news.addItemDecoration(new LineDividerDecoration(activity, LinearLayoutManager.VERTICAL));
        // The adapter starts with no data; rows arrive through adapter.setNewData once the first page
        // parses.
        adapter = new MoreNewsAdapter2(null, MoreNews.this);
        news.setAdapter(adapter);
    }

    @Override
    public void initData() {
        reload();
    }

    @Override
    public void initEvents() {
        // position indexes newsList, the same list handed to adapter.setNewData. The row's content string
        // is passed to WebViewAct as the url extra.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are acted on only when UiHelper.isNotEmpty accepts newsList.
                if (UiHelper.isNotEmpty(newsList)){
                    Bundle mBundle = new Bundle();
                    mBundle.putString("url",newsList.get(position).getContent());
                    startActivityWithBundle(WebViewAct.class,mBundle);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and retry share reload with initData, so each one starts again from page
        // 1.
        reload();
    }

    @Override
    public void onRetry() {
        reload();
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request and is stepped back if the request fails, so the next
        // load-more asks for the same number again.
        page++;
        loadPage(page);
    }

    private void reload() {
        // Without a usable network it only shows status 0, and page and the list stay as they are.
        if (NetworkUtils.isNetworkUsable(this)) {
            page = 1;
            loadFirstPage();
        } else {
            showStatus(0);
        }
    }

    /**
     * 获取新闻列表
     */
    private void loadFirstPage() {
        // Only the first-page fetch shows the loading dialog, and both response callbacks dismiss
        // it.
        showLoadingDialog("");
        // Every page asks for 10 items of category 1, this one and the later ones in loadPage.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.NEWS_LIST)
                .addParam("limit", 10)
                .addParam("page", 1)
                .addParam("category",1)
                .getAsync(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String str) {
                        dismissLoadingDialog();
                        // This runs with true before parsing. A body that is not JSON then
                        // finishes it as failed and shows status 3.
                        refreshLayout.finishRefresh(true);
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // Codes are checked in turn: 200 parses the rows, 400 shows status 2,
                            // 500 shows status 3, and any other code finishes the refresh as
                            // failed. For 400 and 500 the refresh stays finished as successful
                            // from the earlier call.
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray dataArray = jsonObject.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(dataArray)) {//判断数据是否为空
                                    // A fresh list is built, so a refresh drops every page loaded
                                    // before it.
                                    newsList = new ArrayList<>();
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        MoreNewsBean.DataBean bean = new MoreNewsBean.DataBean();
                                        // Missing keys fall back to the defaults of optInt and
                                        // optString instead of throwing.
                                        bean.setId(dataArray.optJSONObject(i).optInt("id"));
                                        bean.setSchool_id(dataArray.optJSONObject(i).optInt("school_id"));
                                        bean.setTitle(dataArray.optJSONObject(i).optString("title"));
                                        bean.setLogo(dataArray.optJSONObject(i).optString("logo"));
                                        bean.setCategory(dataArray.optJSONObject(i).optInt("category"));
                                        bean.setContent(dataArray.optJSONObject(i).optString("content"));
                                        bean.setTimes(dataArray.optJSONObject(i).optInt("times"));
                                        bean.setCreated_at(dataArray.optJSONObject(i).optString("created_at"));
                                        bean.setUpdated_at(dataArray.optJSONObject(i).optInt("updated_at"));
                                        bean.setDeleted_at(dataArray.optJSONObject(i).optInt("deleted_at"));
                                        newsList.add(bean);
                                    }
                                    adapter.setNewData(newsList);
                                } else {
                                    // When UiHelper.isNotEmptyArray rejects the array, no more
                                    // data is marked and status 1 is shown; newsList keeps
                                    // whatever it held before.
                                    refreshLayout.finishRefreshWithNoMoreData();
                                    showStatus(1);
                                }
                            } else if (jsonObject.optInt("code") == 400) {
                                showStatus(2);
                            } else if (jsonObject.optInt("code") == 500) {
                                showStatus(3);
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
                    public void onEntryClick(int code, String msg) {
                        // On transport failure the dialog is closed, finishRefresh(false) is called, status 4
                        // is shown, and the list is left unchanged.
                        dismissLoadingDialog();
                        refreshLayout.finishRefresh(false);
                        showStatus(4);
                    }
                });
    }

    /**
     * 获取新闻列表每页数据
     */
    private void loadPage(final int pageNum) {
        // Load-more fetches show no loading dialog. pageNum is final so the callbacks can compare
        // it with the current page.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.NEWS_LIST)
                .addParam("limit", 10)
                .addParam("page", pageNum)
                .addParam("category",1)
                .getAsync(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String str) {
                        // finishLoadMore(true) runs for any response body before the code is checked; a
                        // non-200 code then also calls finishLoadMore(false).
                        refreshLayout.finishLoadMore(true);
                        try {
                            JSONObject json = new JSONObject(str);
                            if (json.optInt("code") == 200) {
                                JSONArray dataArray = json.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(dataArray)) {//判断数据是否为空
                                    // pageNews is rebuilt for each page, so only this page's rows
                                    // are appended below.
                                    pageNews = new ArrayList<>();
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        MoreNewsBean.DataBean bean = new MoreNewsBean.DataBean();
                                        bean.setId(dataArray.optJSONObject(i).optInt("id"));
                                        bean.setSchool_id(dataArray.optJSONObject(i).optInt("school_id"));
                                        bean.setTitle(dataArray.optJSONObject(i).optString("title"));
                                        bean.setLogo(dataArray.optJSONObject(i).optString("logo"));
                                        bean.setCategory(dataArray.optJSONObject(i).optInt("category"));
                                        bean.setContent(dataArray.optJSONObject(i).optString("content"));
                                        bean.setTimes(dataArray.optJSONObject(i).optInt("times"));
                                        bean.setCreated_at(dataArray.optJSONObject(i).optString("created_at"));
                                        bean.setUpdated_at(dataArray.optJSONObject(i).optInt("updated_at"));
                                        bean.setDeleted_at(dataArray.optJSONObject(i).optInt("deleted_at"));
                                        pageNews.add(bean);
                                    }
                                    // Appends to the list created by the first page (or a new one if
                                    // none exists), then hands that same list to adapter.setNewData again.
                                    if (newsList == null) {
                                        newsList = new ArrayList<>();
                                    }
                                    newsList.addAll(pageNews);
                                    adapter.setNewData(newsList);

                                } else {
                                    // An empty page calls finishLoadMoreWithNoMoreData and leaves both newsList and page as
                                    // they are.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                refreshLayout.finishLoadMore(false);
                                // Steps page back only if no other request has moved it since this
                                // one started. For example, a failed page 3 with page still at 3
                                // leaves page at 2, so the next load-more asks for 3 again; if a
                                // reload has already set page to 1, it is left alone.
                                if (page == pageNum) page--;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            refreshLayout.finishLoadMore(false);
                            // A body that is not JSON is handled like a failed code: load-more
                            // finishes as failed and page is stepped back under the same guard.
                            if (page == pageNum) page--;
                        }

                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // Transport failures take the same path, with no status view or message
                        // shown.
                        refreshLayout.finishLoadMore(false);
                        if (page == pageNum) page--;
                    }
                });
    }

}
