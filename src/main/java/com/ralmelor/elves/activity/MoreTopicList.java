/*
 * Shows the list of topics in a four-column staggered grid with pull-to-refresh. initData, the
 * pull gesture and refresh each call loadTopics. loadTopics fetches the topic list, parses a
 * non-empty data array into TopicBean.DataBean rows and hands the new list to the adapter. Server
 * errors and transport failures show a toast, and every response finishes the refresh indicator.
 */
package com.ralmelor.elves.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmelor.elves.Bean.TopicBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.adapter.TopicAdapter;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreTopicList extends BaseActivity {

    /**
     * Both views are filled in by MoreTopicList$$ViewBinder from the ids rv_moreTopic and
     * swipeRefreshLayout.
     */
    @Bind(R.id.rv_moreTopic)
    RecyclerView rvMoreTopic;
    @Bind(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Replaced with a new list by each load that returns rows; the adapter then shows that list.
     */
    private List<TopicBean.DataBean> topicList = new ArrayList<>();
    private List<TopicBean.DataBean> loadedTopics = new ArrayList<>();
    private int page = 1;
    private TopicAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_topic_list;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        setPageTitle("热门话题");
        // Four vertical columns; items of different heights are placed into whichever column is
        // shortest.
        rvMoreTopic.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // The adapter starts with no data; rows arrive through setNewData once a load succeeds.
        adapter = new TopicAdapter(null);
        rvMoreTopic.setAdapter(adapter);

        // Load-more is not triggered automatically, while over-scroll bounce and drag stay on for
        // the pull gesture.
        swipeRefreshLayout.setEnableAutoLoadMore(false);
        swipeRefreshLayout.setEnableOverScrollBounce(true);
        swipeRefreshLayout.setEnableOverScrollDrag(true);
    }

    @Override
    public void initData() {
        loadTopics();
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The pull gesture and refresh below both reset page and reload the whole list.
                page = 1;
                loadTopics();
            }
        });
    }

    @Override
    public void refresh() {
        page = 1;
        loadTopics();
    }

    private void loadTopics() {
        HttpRequestBuilder
                .create(mInstance)
                .setUrl(ApiUrls.TOPIC_LIST)
                .getAsync(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String str) {
                        // The indicator is finished before parsing, so it stops for every response
                        // body, including bodies that fail to parse.
                        swipeRefreshLayout.finishRefresh();
                        try {
                            JSONObject json = new JSONObject(str);
                            if (json.optInt("code") == 200) {
                                JSONArray dataArray = json.optJSONArray("data");
                                // An empty or missing data array leaves topicList and the grid
                                // unchanged and shows no message.
                                if (dataArray != null && dataArray.length() > 0) {
                                    topicList = new ArrayList<>();
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        TopicBean.DataBean topicBean = new TopicBean.DataBean();
                                        // Missing keys fall back to the defaults of optInt and
                                        // optString instead of throwing.
                                        topicBean.setId(dataArray.optJSONObject(i).optInt("id"));
                                        topicBean.setCard_id(dataArray.optJSONObject(i).optInt("card_id"));
                                        topicBean.setUser_id(dataArray.optJSONObject(i).optInt("user_id"));
                                        topicBean.setLogo(dataArray.optJSONObject(i).optString("logo"));
                                        topicBean.setName(dataArray.optJSONObject(i).optString("name"));
                                        topicBean.setPid(dataArray.optJSONObject(i).optInt("pid"));
                                        topicBean.setCreated_at(dataArray.optJSONObject(i).optInt("created_at"));
                                        topicBean.setUpdated_at(dataArray.optJSONObject(i).optInt("updated_at"));
                                        topicBean.setDeleted_at(dataArray.optJSONObject(i).optInt("deleted_at"));
                                        topicBean.setNickname(dataArray.optJSONObject(i).optString("nickname"));
                                        topicBean.setCount_num(dataArray.optJSONObject(i).optInt("count_num"));
                                        topicList.add(topicBean);
                                    }
                                    // notifyDataSetChanged is called after setNewData so that
                                    // every item in the grid is redrawn.
                                    adapter.setNewData(topicList);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Any code other than 200 shows the server's msg field as a toast.
                                ToastUtils.showCustomToast(json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is only logged: the user sees no message and
                            // the old grid stays.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // On transport failure the indicator is stopped and a fixed failure toast
                        // is shown; the grid is left as it was.
                        swipeRefreshLayout.finishRefresh();
                        ToastUtils.showCustomToast("话题获取失败");
                    }
                });
    }
}
