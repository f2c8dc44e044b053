/*
 * Shows a pageable list of messages from the message list endpoint, asked for with category 1 and
 * ten items per page. initData loads page 1 when the network is usable; pull-to-refresh and
 * refresh() reload page 1 through loadMessages; pulling up calls loadMoreMessages with the next
 * page number. Both loaders parse the same JSON shape into MessageBean.DataBean items held in
 * messageList, which the adapter shows and the click handler indexes. A panel with an image,
 * status text and retry label takes the list's place when there is no data, no network or a failed
 * request.
 */
package com.ralmelor.elves.fragment.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmelor.elves.Bean.MessageBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.WebViewAct;
import com.ralmelor.elves.adapter.MessageAdapter;
import com.ralmelor.elves.base.BaseFragment;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.PrefsUtil;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolInMsg extends BaseFragment {

    /**
     * Filled in by the generated view binder, which assigns these package-visible fields directly.
     */
    @Bind(R.id.rv_msg)
    RecyclerView rvMsg;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.rl_no_data)
    RelativeLayout ll_no_data_loading;
    @Bind(R.id.tv_click_retry)
    TextView tv_click_retry;
    @Bind(R.id.tv_status_text)
    TextView tv_status_text;
    @Bind(R.id.iv_load_noData)
    ImageView ivLoadNoData;
    private MessageAdapter adapter;
    private UiHelper stateHelper;
    /**
     * Page of the last request that did not fail. Load-more raises it before asking and lowers it
     * again on failure, so the same page is asked for next time. Example: pages 1 and 2 are shown,
     * so pageIndex is 2; a pull asks for page 3 and sets it to 3; if that fails it drops back to
     * 2, and the next pull asks for page 3 again.
     */
    private int pageIndex = 1;
    /**
     * Every item now shown, in adapter order; the click handler reads it by adapter position, so
     * it must stay the list passed to setNewData.
     */
    private List<MessageBean.DataBean> messageList = new ArrayList<>();
    /**
     * Scratch list for one load-more page: it is cleared, filled, then appended to messageList.
     */
    private List<MessageBean.DataBean> pageMessages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school_card_message;
    }

    @Override
    public void initView(View view) {
        removeTopView();
        // Vertical and not reversed, so position 0 is the top item.
        rvMsg.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; items arrive later through setNewData.
        adapter = new MessageAdapter(activity, null);
        rvMsg.setAdapter(adapter);
        stateHelper = UiHelper.getInstance();
        // Sets the panel's image size, default text and background once; the loaders only change
        // its image, text and which views show.
        stateHelper.setImageSize(ivLoadNoData, 250, 250)
                .setText(tv_status_text, "暂无校内通知消息")
                .setBackgroundColor(ll_no_data_loading, getColorValue(R.color.gray_body));
    }

    @Override
    public void initData() {
        // With no usable network no request is sent; the panel and the retry label are passed
        // false to setGone, and the offline image and text are set.
        if (NetworkUtils.isNetworkUsable(activity)) {
            loadMessages(1);
        } else {
            stateHelper.setImageRes(ivLoadNoData, getErrorImg(0))
                    .setGone(ll_no_data_loading, false)
                    .setGone(tv_click_retry, false)
                    .setText(tv_status_text, getStatusText(0));
        }
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout smartRefreshLayout) {
                // Same reset as refresh(): it happens before the request, not after it succeeds.
                pageIndex = 1;
                loadMessages(pageIndex);
                Logger.info("刷新校内新闻---->");
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout smartRefreshLayout) {
                // Raised before the request; loadMoreMessages lowers it again if that request
                // fails.
                pageIndex++;
                loadMoreMessages(pageIndex);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The guard only ignores clicks while messageList is empty; the position comes
                // from the adapter, which shows this same list.
                if (UiHelper.isNotEmpty(messageList)) {
                    Bundle bundle = new Bundle();
                    // The detail address is the fixed detail URL with the item's numeric id
                    // appended; the stored token is passed along in the same bundle.
                    bundle.putString("url", ApiUrls.MESSAGE_DETAIL_URL + messageList.get(position).getId());
                    bundle.putString("token", PrefsUtil.getToken(activity));
                    jumpToAct(WebViewAct.class, bundle);
                }
            }
        });
    }

    /**
     * Reloads page 1 and restarts paging, so the next load-more asks for page 2.
     */
    @Override
    public void refresh() {
        pageIndex = 1;
        loadMessages(1);
    }

    /**
     * Fetches one page and replaces the whole list with it; the parameter hides the field, so
     * callers pass the page they want. The loading dialog opened here is hidden in both callbacks.
     */
    private void loadMessages(int pageIndex) {
        showLoadingDialog("");
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.MESSAGE_LIST_URL)
                .addParam("school_id", "")
                .addParam("category", 1)
                .addParam("limit", 10)
                .addParam("page", pageIndex)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String jsonData) {
                        hideLoadingDialog();
                        // The refresh is ended as successful before parsing, so the spinner stops
                        // even if parsing throws later.
                        smartRefreshLayout.finishRefresh(true);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonData);
                            int code = jsonObject.optInt("code");
                            // Only code 200 counts as success; any other code ends the refresh as
                            // failed and leaves the list as it was.
                            if (code == 200) {
                                Logger.info("校内新闻---->" + jsonObject);
                                JSONArray array = jsonObject.optJSONArray("data");
                                // A missing or empty data array takes the no-data branch.
                                if (UiHelper.isNotEmptyArray(array)) {
                                    // Cleared only once new items exist; the adapter gets the same
                                    // list object back, now holding only this page.
                                    messageList.clear();
                                    // Swaps the views: true goes to setGone for the panel and
                                    // false for the list, the reverse of the no-data branch.
                                    stateHelper.setGone(ll_no_data_loading, true)
                                            .setGone(rvMsg, false);
                                    for (int i = 0; i < array.length(); i++) {
                                        MessageBean.DataBean bean = new MessageBean.DataBean();
                                        // optInt and optString return 0 and an empty string for
                                        // missing keys, so absent fields don't stop the loop.
                                        bean.setId(array.optJSONObject(i).optInt("id"));
                                        bean.setCategory(array.optJSONObject(i).optInt("category"));
                                        bean.setSchool_id(array.optJSONObject(i).optInt("school_id"));
                                        bean.setTitle(array.optJSONObject(i).optString("title"));
                                        bean.setLogo(array.optJSONObject(i).optString("logo"));
                                        bean.setContent(array.optJSONObject(i).optString("content"));
                                        bean.setCreated_at(array.optJSONObject(i).optString("created_at"));
                                        bean.setUpdated_at(array.optJSONObject(i).optInt("updated_at"));
                                        bean.setDeleted_at(array.optJSONObject(i).optInt("deleted_at"));
                                        messageList.add(bean);
                                    }
                                    adapter.setNewData(messageList);
                                } else {
                                    // An empty page marks no more data, hides the list and shows
                                    // the panel with the empty image and text; here the retry
                                    // label gets true, unlike the offline and error cases.
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                    stateHelper.setImageRes(ivLoadNoData, getErrorImg(1))
                                            .setGone(ll_no_data_loading, false)
                                            .setGone(tv_click_retry, true)
                                            .setGone(rvMsg, true)
                                            .setText(tv_status_text, "暂无校内通知消息");
                                }
                            } else {
                                smartRefreshLayout.finishRefresh(false);
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int status, String message) {
                        hideLoadingDialog();
                        smartRefreshLayout.finishRefresh(false);
                        stateHelper.setImageRes(ivLoadNoData, getErrorImg(4))
                                .setGone(ll_no_data_loading, false)
                                .setGone(tv_click_retry, false)
                                .setText(tv_status_text, getStatusText(4));
                    }
                });
    }

    /**
     * Fetches the next page and appends it. No loading dialog is shown; the layout's load-more
     * state is the only progress sign.
     */
    private void loadMoreMessages(int pageIndex) {
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.MESSAGE_LIST_URL)
                .addParam("school_id", "")
                .addParam("category", 1)
                .addParam("limit", 10)
                .addParam("page", pageIndex)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String jsonData) {
                        // Ended as successful before parsing; the branches below may end it again
                        // as failed or with no more data.
                        smartRefreshLayout.finishLoadMore(true);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonData);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                JSONArray array = jsonObject.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(array)) {
                                    // Reused for each page; only its items are added, so earlier
                                    // pages stay in messageList.
                                    pageMessages.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        MessageBean.DataBean bean = new MessageBean.DataBean();
                                        bean.setId(array.optJSONObject(i).optInt("id"));
                                        bean.setCategory(array.optJSONObject(i).optInt("category"));
                                        bean.setSchool_id(array.optJSONObject(i).optInt("school_id"));
                                        bean.setTitle(array.optJSONObject(i).optString("title"));
                                        bean.setLogo(array.optJSONObject(i).optString("logo"));
                                        bean.setContent(array.optJSONObject(i).optString("content"));
                                        bean.setCreated_at(array.optJSONObject(i).optString("created_at"));
                                        bean.setUpdated_at(array.optJSONObject(i).optInt("updated_at"));
                                        bean.setDeleted_at(array.optJSONObject(i).optInt("deleted_at"));
                                        pageMessages.add(bean);
                                    }
                                    messageList.addAll(pageMessages);
                                    // Passing the grown list again makes the adapter show every
                                    // page loaded so far.
                                    adapter.setNewData(messageList);
                                } else {
                                    // An empty page ends paging, and pageIndex keeps the number of
                                    // that empty page.
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // The qualified name reaches the field, which the parameter hides;
                                // lowering it makes the next pull ask for this page again.
                                SchoolInMsg.this.pageIndex--;
                                smartRefreshLayout.finishLoadMore(false);
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int status, String message) {
                        // A failed request also lowers the page, but leaves the list and the panel
                        // as they were.
                        SchoolInMsg.this.pageIndex--;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                });
    }
}
