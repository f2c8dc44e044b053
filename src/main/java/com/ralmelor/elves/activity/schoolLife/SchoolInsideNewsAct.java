/*
 * Shows a paged news list for one category, chosen by the "newType" int in the intent's "data"
 * bundle, with 1 used when there is no bundle. initData picks the title and row layout and starts
 * the first load. Pull-to-refresh and retry reload page 1 through loadNews, and load-more requests
 * the next page through loadMoreNews. Both requests GET the news endpoint with 10 items per page,
 * parse each JSON object into a DataBean and hand newsList to the adapter. page tracks the last
 * page requested and is rolled back when a load-more fails.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelor.elves.Bean.MoreNewsBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.WebViewAct;
import com.ralmelor.elves.adapter.MoreNewsAdapter;
import com.ralmelor.elves.base.RefreshLoadBaseActivity;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.listener.OnEntryClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolInsideNewsAct extends RefreshLoadBaseActivity {
    @Bind(R.id.rcv_news)
    RecyclerView rcvNews;

    private MoreNewsAdapter newsAdapter;
    /**
     * Holds every row shown. The first-page load replaces it, load-more appends to it, and item
     * clicks index into it, so it must match the adapter's data.
     */
    private List<MoreNewsBean.DataBean> newsList = new ArrayList<MoreNewsBean.DataBean>();
    private  List<MoreNewsBean.DataBean> loadedNews; // 加载更多的消息数据

    private int page = 1; // 页数
    private int maxPage;
    private int newsType = 1; // 消息类型: 1系统新闻 2校内新闻

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_inside_news;
    }

    @Override
    public void initView() {
        setViewVisibility(VIEW_BACK, View.VISIBLE);
        rcvNews.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initEvents() {
        // newsAdapter is created in initData, so this listener can only be set after initData has
        // run.
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (UiHelper.isNotEmpty(newsList)){
                    Bundle bundle = new Bundle();
                    // The row's content field is passed as the "url" for the web view, looked up
                    // in newsList by the clicked adapter position.
                    bundle.putString("url", newsList.get(position).getContent());
                    startActivityWithBundle(WebViewAct.class, bundle);
                }
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        // Without a bundle the type falls back to 1, the category used for system news.
        newsType = bundle == null ? 1 : bundle.getInt("newType");
        if (newsType == 1){
            setTitle("系统新闻");
            // The adapter starts with null data plus the type flag that matches its row layout;
            // loadNews fills it later.
            newsAdapter = new MoreNewsAdapter(this, R.layout.item_system_news, null, 1);
            rcvNews.setAdapter(newsAdapter);
        }else if (newsType == 2){
            setTitle("校内新闻");
            newsAdapter = new MoreNewsAdapter(this, R.layout.item_school_news, null, 2);
            rcvNews.setAdapter(newsAdapter);
        }
        loadNews();
    }

    @Override
    public void onRetry() {
        loadNews();
    }

    @Override
    public void onRefresh() {
        loadNews();
    }

    @Override
    public void onLoadMore() {
        // page advances before the request. Every failure path in loadMoreNews subtracts one
        // again, so the next load-more retries the same page: at page 2, a failed request for page
        // 3 leaves page at 2.
        page += 1;
        loadMoreNews(page, newsType);
    }

    private void loadNews() {
        // Offline, no request is made, status 0 is shown and page is left unchanged.
        if (NetworkUtils.isNetworkUsable(this)) {
            // Reset so that the next load-more asks for page 2.
            page = 1;
            fetchNews(newsType);
        } else {
            showStatus(0);
        }
    }

    /**
     * Always requests page 1 with the given category, whatever the page field holds.
     */
    private void fetchNews(int type) {
        showLoadingDialog("");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.NEWS_LIST)
                .addParam("category", type)
                .addParam("limit", 10)
                .addParam("page", 1)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String str) {
                        dismissLoadingDialog();
                        // The refresh is reported as successful before parsing. The parse-error
                        // branch and any code other than 200, 400 or 500 then report it again as
                        // failed.
                        refreshLayout.finishRefresh(true);
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray dataArray = jsonObject.optJSONArray("data");
                                // An empty or missing data array signals no more data and shows
                                // status 1. newsList and the adapter keep the rows they already
                                // had.
                                if (UiHelper.isNotEmptyArray(dataArray)) {
                                    hideLoading();
                                    // A fresh list replaces the old one, so a refresh drops rows
                                    // that earlier load-mores appended.
                                    newsList = new ArrayList<MoreNewsBean.DataBean>();
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        MoreNewsBean.DataBean newsBean = new MoreNewsBean.DataBean();
                                        // Each field reads the same JSON object again with
                                        // optJSONObject(i). The opt getters give 0 or an empty
                                        // string for missing keys rather than throwing.
                                        newsBean.setId(dataArray.optJSONObject(i).optInt("id"));
                                        newsBean.setSchool_id(dataArray.optJSONObject(i).optInt("school_id"));
                                        newsBean.setTitle(dataArray.optJSONObject(i).optString("title"));
                                        newsBean.setLogo(dataArray.optJSONObject(i).optString("logo"));
                                        newsBean.setCategory(dataArray.optJSONObject(i).optInt("category"));
                                        newsBean.setContent(dataArray.optJSONObject(i).optString("content"));
                                        newsBean.setTimes(dataArray.optJSONObject(i).optInt("times"));
                                        newsBean.setCreated_at(dataArray.optJSONObject(i).optString("created_at"));
                                        newsBean.setUpdated_at(dataArray.optJSONObject(i).optInt("updated_at"));
                                        newsBean.setDeleted_at(dataArray.optJSONObject(i).optInt("deleted_at"));
                                        newsList.add(newsBean);
                                    }
                                    newsAdapter.setNewData(newsList);
                                } else {
                                    //数据为空处理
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
                    public void onEntryClick(int statusCode, String message) {
                        dismissLoadingDialog();
                        refreshLayout.finishRefresh(false);
                        // The error callback hides the dialog, fails the refresh and shows status
                        // 4.
                        showStatus(4);
                    }
                });
    }

    /**
     * Unlike fetchNews, this shows no loading dialog and appends rows instead of replacing them;
     * pageIndex is the page number that onLoadMore has already incremented.
     */
    private void loadMoreNews(final int pageIndex, final int type){
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.NEWS_LIST)
                .addParam("category", type)
                .addParam("limit", 10)
                .addParam("page", pageIndex)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String str) {
                        // The load-more is reported as finished before parsing. Later branches may
                        // then report that there is no more data or that the load failed.
                        refreshLayout.finishLoadMore(true);
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray dataArray = jsonObject.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(dataArray)) {
                                    loadedNews = new ArrayList<MoreNewsBean.DataBean>();
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        MoreNewsBean.DataBean newsBean = new MoreNewsBean.DataBean();
                                        newsBean.setId(dataArray.optJSONObject(i).optInt("id"));
                                        newsBean.setSchool_id(dataArray.optJSONObject(i).optInt("school_id"));
                                        newsBean.setTitle(dataArray.optJSONObject(i).optString("title"));
                                        newsBean.setLogo(dataArray.optJSONObject(i).optString("logo"));
                                        newsBean.setCategory(dataArray.optJSONObject(i).optInt("category"));
                                        newsBean.setContent(dataArray.optJSONObject(i).optString("content"));
                                        newsBean.setTimes(dataArray.optJSONObject(i).optInt("times"));
                                        newsBean.setCreated_at(dataArray.optJSONObject(i).optString("created_at"));
                                        newsBean.setUpdated_at(dataArray.optJSONObject(i).optInt("updated_at"));
                                        newsBean.setDeleted_at(dataArray.optJSONObject(i).optInt("deleted_at"));
                                        loadedNews.add(newsBean);
                                    }
                                    // New rows are appended to newsList, and the whole list is
                                    // handed to the adapter again.
                                    newsList.addAll(loadedNews);
                                    newsAdapter.setNewData(newsList);
                                } else {
                                    //数据为空处理
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // A non-200 code rolls page back and marks the load as failed.
                                page -= 1;
                                refreshLayout.finishLoadMore(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse error rolls page back, so the same page is requested next
                            // time.
                            page -= 1;
                        }
                    }

                    @Override
                    public void onEntryClick(int statusCode, String message) {
                        // The error callback rolls page back and marks the load as failed.
                        page -= 1;
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }
}
