/*
 * Shows a paged list of category 3 messages that the user can pull to refresh, scroll to load more
 * and tap to open a detail page. requestData fetches a page and replaces the list, while loadMore
 * fetches the next page and appends it. Both parse the same JSON fields into MessageBean.DataBean
 * items and pass dataList to MessageAdapter. The refresh, load-more and refresh() entry points all
 * share pageIndex, and dataList serves both the adapter and item clicks. An empty-state panel
 * takes the place of the list when there is no network, no data or a failed request.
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

public class SchoolCardMsg extends BaseFragment {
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
    private MessageAdapter messageAdapter;
    /**
     * Page number of the last page requested. It is 1 after any refresh and goes up by one per
     * load-more, so after two load-mores it is 3.
     */
    private int pageIndex = 1;
    /**
     * Holds every item currently shown, in adapter order, so a click position indexes it directly;
     * moreDataList only buffers one appended page while that page is parsed.
     */
    private List<MessageBean.DataBean> dataList = new ArrayList<>();
    private List<MessageBean.DataBean> moreDataList = new ArrayList<>();
    private UiHelper statusHelper;

    @Override
    public void initView(View view) {
        removeTopView();

        rvMsg.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; requestData and loadMore supply the items later through
        // setNewData.
        messageAdapter = new MessageAdapter(activity, null);
        rvMsg.setAdapter(messageAdapter);
        // The empty-state panel is styled once here. Later calls only swap its image and text and
        // toggle visibility: setGone(view, true) hides a view and false shows it.
        statusHelper = UiHelper.getInstance();
        statusHelper.setImageSize(ivLoadNoData, 250, 250)
                .setText(tv_status_text, "暂无校园卡通知消息")
                .setBackgroundColor(ll_no_data_loading, getColorValue(R.color.gray_body));
    }

    @Override
    public void initData() {
        // Without a usable network no request is made; the empty-state panel and the retry text
        // are shown instead, and the list stays empty.
        if (NetworkUtils.isNetworkUsable(activity)) {
            requestData(1);
        } else {
            statusHelper.setImageRes(ivLoadNoData, getErrorImg(0))
                    .setGone(ll_no_data_loading, false)
                    .setGone(tv_click_retry, false)
                    .setText(tv_status_text, getStatusText(0));
        }
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 means the next load-more asks for page 2, which matches the list
                // that requestData rebuilds from page 1.
                pageIndex = 1;
                requestData(pageIndex);
                Logger.info("刷新校园卡通知---->");
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex is raised before the request so that loadMore asks for the next page;
                // the failure callback steps it back.
                pageIndex++;
                loadMore(pageIndex);
            }
        });
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter, which was last given dataList, so it
                // indexes the same item. The detail URL is MESSAGE_DETAIL followed by the item id,
                // so id 42 appends 42, and the saved token is passed along to WebViewAct.
                if (UiHelper.isNotEmpty(dataList)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", ApiUrls.MESSAGE_DETAIL + dataList.get(position).getId());
                    bundle.putString("token", PrefsUtil.getToken(activity));
                    jumpToAct(WebViewAct.class, bundle);
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Does the same as pull-to-refresh without going through the listener: it reloads from
        // page 1 and replaces the list.
        pageIndex = 1;
        requestData(pageIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school_card_message;
    }

    /**
     * Loads one page of up to 10 messages and replaces dataList with it. It serves the first load
     * and every refresh, and each call shown here passes page 1.
     */
    private void requestData(int page) {
        showLoadingDialog("");
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.MESSAGE_LIST)
                .addParam("school_id", "")
                .addParam("category", 3)
                .addParam("limit", 10)
                .addParam("page", page)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        hideLoadingDialog();
                        // The refresh header is finished first, so it stops even if the parsing
                        // below throws or the code is not 200.
                        smartRefreshLayout.finishRefresh(true);
                        try {
                            final JSONObject json = new JSONObject(response);
                            final int code = json.optInt("code");
                            if (code == 200) {
                                Logger.info("校园卡通知---->" + json);
                                final JSONArray data = json.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(data)) {
                                    // Clearing the list before the loop makes a refresh replace
                                    // the old items instead of appending to them.
                                    dataList.clear();
                                    statusHelper
                                            .setGone(ll_no_data_loading, true)
                                            .setGone(rvMsg, false);
                                    for (int i = 0; i < data.length(); i++) {
                                        MessageBean.DataBean messagebean = new MessageBean.DataBean();
                                        messagebean.setId(data.optJSONObject(i).optInt("id"));
                                        messagebean.setCategory(data.optJSONObject(i).optInt("category"));
                                        messagebean.setSchool_id(data.optJSONObject(i).optInt("school_id"));
                                        messagebean.setTitle(data.optJSONObject(i).optString("title"));
                                        messagebean.setLogo(data.optJSONObject(i).optString("logo"));
                                        messagebean.setContent(data.optJSONObject(i).optString("content"));
                                        messagebean.setCreated_at(data.optJSONObject(i).optString("created_at"));
                                        messagebean.setUpdated_at(data.optJSONObject(i).optInt("updated_at"));
                                        messagebean.setDeleted_at(data.optJSONObject(i).optInt("deleted_at"));
                                        dataList.add(messagebean);
                                    }
                                    messageAdapter.setNewData(dataList);
                                } else {
                                    // An empty first page marks the list as having no more data
                                    // and shows the empty panel, with the list and the retry text
                                    // hidden.
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                    statusHelper.setImageRes(ivLoadNoData, getErrorImg(1))
                                            .setGone(ll_no_data_loading, false)
                                            .setGone(tv_click_retry, true)
                                            .setGone(rvMsg, true)
                                            .setText(tv_status_text, "暂无校园卡通知消息");
                                }
                            } else {
                                // Any code other than 200 leaves the current list and panels
                                // unchanged.
                                smartRefreshLayout.finishRefresh(false);
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON only produces a toast; the list and
                            // panels keep their current state.
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int backstate, String errMsg) {
                        // A failed request shows the error image and text with the retry text
                        // visible, and leaves dataList and the adapter as they were.
                        hideLoadingDialog();
                        smartRefreshLayout.finishRefresh(false);
                        statusHelper.setImageRes(ivLoadNoData, getErrorImg(4))
                                .setGone(ll_no_data_loading, false)
                                .setGone(tv_click_retry, false)
                                .setText(tv_status_text, getStatusText(4));
                    }
                });
    }


    /**
     * Loads the given page without a loading dialog and appends its items to dataList. For
     * example, with 10 items from page 1, a full page 2 brings the list to 20.
     */
    private void loadMore(int page) {
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.MESSAGE_LIST)
                .addParam("school_id", "")
                .addParam("category", 3)
                .addParam("limit", 10)
                .addParam("page", page)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        smartRefreshLayout.finishLoadMore(true);
                        try {
                            final JSONObject json = new JSONObject(response);
                            final int code = json.optInt("code");
                            if (code == 200) {
                                final JSONArray data = json.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(data)) {
                                    // moreDataList is reused on every call, so it is cleared
                                    // before parsing and then appended to dataList as a whole.
                                    moreDataList.clear();
                                    for (int i = 0; i < data.length(); i++) {
                                        MessageBean.DataBean messagebean = new MessageBean.DataBean();
                                        messagebean.setId(data.optJSONObject(i).optInt("id"));
                                        messagebean.setCategory(data.optJSONObject(i).optInt("category"));
                                        messagebean.setSchool_id(data.optJSONObject(i).optInt("school_id"));
                                        messagebean.setTitle(data.optJSONObject(i).optString("title"));
                                        messagebean.setLogo(data.optJSONObject(i).optString("logo"));
                                        messagebean.setContent(data.optJSONObject(i).optString("content"));
                                        messagebean.setCreated_at(data.optJSONObject(i).optString("created_at"));
                                        messagebean.setUpdated_at(data.optJSONObject(i).optInt("updated_at"));
                                        messagebean.setDeleted_at(data.optJSONObject(i).optInt("deleted_at"));
                                        moreDataList.add(messagebean);
                                    }
                                    dataList.addAll(moreDataList);
                                    // setNewData receives the same dataList, which now holds both
                                    // the old and the new items, so the adapter shows the whole
                                    // grown list.
                                    messageAdapter.setNewData(dataList);
                                } else {
                                    // An empty page stops further load-more. pageIndex stays at
                                    // that empty page number until the next refresh resets it to
                                    // 1.
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // A non-200 code ends the load-more as failed. Unlike a network
                                // failure, it keeps the raised pageIndex, so the next load-more
                                // asks for the page after it.
                                smartRefreshLayout.finishLoadMore(false);
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int backstate, String errMsg) {
                        // A failed page leaves dataList as it was and steps pageIndex back so the
                        // same page is requested again.
                        if (pageIndex == page) {
                            // The guard undoes the step only if pageIndex still equals this
                            // request's page. A refresh that reset it to 1 in the meantime is
                            // therefore not pushed down to 0.
                            pageIndex--;
                        }
                        smartRefreshLayout.finishLoadMore(false);
                    }
                });
    }
}
