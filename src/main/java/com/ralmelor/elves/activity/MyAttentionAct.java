/*
 * Shows a paged list of followed users with pull-to-refresh and load-more, and lets each row's
 * status label follow or unfollow that user. initData, onRefresh and onRetry go through reload,
 * which checks the network, resets page to 1 and fetches the first page; onLoadMore advances page
 * and fetches the next one. Both fetches parse the JSON data array into AttentionBean.DataBean
 * rows held in attentionList. That is the one list the adapter is given and the click handler
 * indexes. Follow and unfollow post to the server and, on success, update the tapped label and
 * that row's is_follow in place.
 */
package com.ralmelor.elves.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelor.elves.Bean.AttentionBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.adapter.AttentionAdapter;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.base.RefreshLoadBaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.view.LoadMoreRecyclerView;
import com.ralmelor.elves.widget.ConfirmDialog2;
import com.ralmelor.elves.widget.LineDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我关注的人列表
 */
public class MyAttentionAct extends RefreshLoadBaseActivity {

    /**
     * Filled in by MyAttentionAct$$ViewBinder from the id rv_attentionList.
     */
    @Bind(R.id.rv_attentionList)
    LoadMoreRecyclerView rvAttentionList;

    /**
     * Never reassigned. The first page clears and refills it, later pages append to it, and follow
     * and unfollow change the is_follow of its rows in place.
     */
    private List<AttentionBean.DataBean> attentionList = new ArrayList<>();
    private AttentionAdapter adapter;
    /**
     * Scratch list holding only the rows of the latest load-more page before they are appended to
     * attentionList.
     */
    private List<AttentionBean.DataBean> moreAttentionList = new ArrayList<>();
    /**
     * Number of the last page requested; reload sets it to 1 and onLoadMore increments it.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_attention;
    }

    @Override
    public void initView() {
        setViewVisibility(VIEW_BACK, View.VISIBLE);
        setTitle("我关注的人");
        rvAttentionList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvAttentionList.addItemDecoration(new LineDividerDecoration(activity, LinearLayoutManager.VERTICAL));
        // The adapter starts with no rows; data arrives through adapter.setNewData.
        adapter = new AttentionAdapter(null, 1);
        rvAttentionList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        reload();
    }

    @Override
    public void initEvents() {
        // Only taps on the tv_attentionStatus child are handled; any other child id falls through
        // without effect.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_attentionStatus) {
                    // view already has this id, so findViewById returns view itself; this is the
                    // label that follow or unfollow relabels.
                    final TextView textView = (TextView) view.findViewById(R.id.tv_attentionStatus);
                    // Rows are handled only when isListNotEmpty accepts attentionList, and
                    // position indexes that list.
                    if (isListNotEmpty(attentionList)) {
                        // is_follow values 1 and 2 count as already following and go through a
                        // confirm dialog to unfollow; any other value follows at once. For
                        // example, a row with is_follow 2 asks first, then a successful unfollow
                        // sets it to 0, so the next tap follows directly.
                        if (attentionList.get(position).getIs_follow() != 1 && attentionList.get(position).getIs_follow() != 2) {
                            // The row's me_user_id identifies the user to follow. The row itself
                            // is passed so its is_follow can be set after success.
                            follow(textView, attentionList.get(position).getMe_user_id(), attentionList.get(position));
                        } else {
                            final AttentionBean.DataBean item = attentionList.get(position);
                            new ConfirmDialog2(activity, "确认取消关注吗？") {
                                @Override
                                public void onConfirm() {
                                    super.onConfirm();
                                    // The row is taken when the dialog is opened, not when it
                                    // is confirmed.
                                    unfollow(textView, item.getMe_user_id(), item);
                                }
                            }.show();
                        }
                    }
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
        // page is advanced before the request and stepped back if the request fails.
        page++;
        loadPage(page);
    }

    private void reload() {
        // Without a usable network only status 0 is shown; page and the list stay as they are.
        if (NetworkUtils.isNetworkUsable(this)) {
            page = 1;
            loadFirstPage();
        } else {
            showStatus(0);
        }
    }

    /**
     * 加载数据
     */
    private void loadFirstPage() {
        // Only the first-page fetch shows the loading dialog, and both callbacks dismiss it.
        showLoadingDialog("");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.ATTENTION_LIST)
                .addParam("page", 1)
                .addParam("limit", 10)
                .getAsync(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String str) {
                        Logger.info("json==" + str);
                        dismissLoadingDialog();
                        try {
                            // The refresh is finished as successful before parsing, so a body that
                            // is not JSON leaves it finished that way and only shows the toast
                            // below.
                            refreshLayout.finishRefresh(true);
                            JSONObject json = new JSONObject(str);
                            if (json.optInt("code") == 200) {
                                JSONArray dataArray = json.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(dataArray)) {//判断数据是否为空
                                    // Clearing the same list instead of building a new one keeps
                                    // the adapter and the click handler on one list; earlier pages
                                    // are dropped.
                                    attentionList.clear();
                                    // hideLoading runs only when the first page actually has rows.
                                    hideLoading();
                                    AttentionBean.DataBean bean;
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        bean = new AttentionBean.DataBean();
                                        // Missing keys fall back to the defaults of optInt and
                                        // optString instead of throwing. A missing is_follow reads
                                        // as 0 and so counts as not followed.
                                        bean.setId(dataArray.optJSONObject(i).optInt("id"));
                                        bean.setUser_id(dataArray.optJSONObject(i).optInt("user_id"));
                                        bean.setMe_user_id(dataArray.optJSONObject(i).optInt("me_user_id"));
                                        bean.setCreated_at(dataArray.optJSONObject(i).optInt("created_at"));
                                        bean.setUpdated_at(dataArray.optJSONObject(i).optInt("updated_at"));
                                        bean.setDeleted_at(dataArray.optJSONObject(i).optInt("deleted_at"));
                                        bean.setIs_follow(dataArray.optJSONObject(i).optInt("is_follow"));
                                        bean.setNickname(dataArray.optJSONObject(i).optString("nickname"));
                                        bean.setHeadimage(dataArray.optJSONObject(i).optString("headimage"));
                                        bean.setFollow_nickname(dataArray.optJSONObject(i).optString("follow_nickname"));
                                        bean.setFollow_headimage(dataArray.optJSONObject(i).optString("follow_headimage"));
                                        attentionList.add(bean);
                                    }
                                    adapter.setNewData(attentionList);
                                    // notifyDataSetChanged redraws every row after setNewData
                                    // hands over the list.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty first page calls finishRefreshWithNoMoreData and shows status 1, and
                                    // attentionList is not cleared.
                                    refreshLayout.finishRefreshWithNoMoreData();
                                    showStatus(1);
                                }
                            } else {
                                // Non-200 codes only call finishRefresh(false); no status or message is shown
                                // here.
                                refreshLayout.finishRefresh(false);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON shows a toast, and no status view is shown.
                            ToastUtils.showToast(activity, "服务器异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // On transport failure the dialog is closed, finishRefresh(false) is called, status 4
                        // is shown, and a toast appears.
                        dismissLoadingDialog();
                        refreshLayout.finishRefresh(false);
                        showStatus(4);
                        ToastUtils.showCustomToast("请求失败");
                    }
                });
    }

    /**
     * 加载分页数据
     */
    private void loadPage(final int pageNum) {
        // Load-more fetches show no loading dialog. pageNum is final so the callbacks can compare
        // it with the current page.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.ATTENTION_LIST)
                .addParam("page", pageNum)
                .addParam("limit", 10)
                .getAsync(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String str) {
                        Logger.info("json==" + str);
                        try {
                            // finishLoadMore(true) runs for any response before the code is checked.
                            refreshLayout.finishLoadMore(true);
                            JSONObject json = new JSONObject(str);
                            if (json.optInt("code") == 200) {
                                JSONArray dataArray = json.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(dataArray)) {//判断数据是否为空
                                    // 只保留本页数据，避免重复追加之前的分页
                                    moreAttentionList.clear();
                                    AttentionBean.DataBean bean;
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        bean = new AttentionBean.DataBean();
                                        bean.setId(dataArray.optJSONObject(i).optInt("id"));
                                        bean.setUser_id(dataArray.optJSONObject(i).optInt("user_id"));
                                        bean.setMe_user_id(dataArray.optJSONObject(i).optInt("me_user_id"));
                                        bean.setCreated_at(dataArray.optJSONObject(i).optInt("created_at"));
                                        bean.setUpdated_at(dataArray.optJSONObject(i).optInt("updated_at"));
                                        bean.setDeleted_at(dataArray.optJSONObject(i).optInt("deleted_at"));
                                        bean.setIs_follow(dataArray.optJSONObject(i).optInt("is_follow"));
                                        bean.setNickname(dataArray.optJSONObject(i).optString("nickname"));
                                        bean.setHeadimage(dataArray.optJSONObject(i).optString("headimage"));
                                        bean.setFollow_nickname(dataArray.optJSONObject(i).optString("follow_nickname"));
                                        bean.setFollow_headimage(dataArray.optJSONObject(i).optString("follow_headimage"));
                                        moreAttentionList.add(bean);
                                    }
                                    // Rows are appended to the shared attentionList, then the
                                    // whole list is handed to the adapter again. For example, a
                                    // full 10-row first page followed by a 10-row page 2 gives 20
                                    // rows.
                                    attentionList.addAll(moreAttentionList);
                                    adapter.setNewData(attentionList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty page calls finishLoadMoreWithNoMoreData, and page keeps its advanced value.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // Non-200 codes call finishLoadMore(false) and show the server's msg.
                                if (page == pageNum) {
                                    // Steps page back only if no other request has moved it since
                                    // this one started. A failed page 3 with page still at 3
                                    // leaves page at 2, so the next load-more asks for 3 again;
                                    // after a reload has set page to 1, it is left alone.
                                    page--;
                                }
                                refreshLayout.finishLoadMore(false);
                                ToastUtils.showCustomToast(json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON shows a toast only: finishLoadMore(true) has
                            // already run and page keeps its advanced value.
                            ToastUtils.showToast(activity, "服务器异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // On transport failure page is stepped back and finishLoadMore(false) is called; no toast is shown.
                        if (page == pageNum) {
                            page--;
                        }
                        refreshLayout.finishLoadMore(false);
                    }

                });
    }

    /**
     * 关注用户
     */
    private void follow(final TextView status, int me_user_id, final AttentionBean.DataBean bean) {
        // Posts the current user's id from UserPrefs as user_id along with the row's me_user_id.
        // The label and the row change only after a 200 response.
        HttpRequestBuilder.create(this.activity)
                .setUrl(ApiUrls.FOLLOW)
                .addParam("user_id", UserPrefs.getUserId(this.activity))
                .addParam("me_user_id", me_user_id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String str) {
                        try {
                            JSONObject json = new JSONObject(str);
                            if (json.optInt("code") == 200) {
                                // On success the label text and the row's is_follow change; the
                                // row data is not reloaded.
                                status.setText("互相关注＝");
                                bean.setIs_follow(1);
                            } else {
                                // Any other code shows the server's msg and leaves the label and
                                // the row as they were.
                                ToastUtils.showCustomToast(json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // A transport failure shows a fixed toast, and nothing else changes.
                        ToastUtils.showCustomToast("关注失败");
                    }
                });
    }

    /**
     * 取消关注
     */
    private void unfollow(final TextView status, int me_user_id, final AttentionBean.DataBean bean) {
        // Sends the row's me_user_id as the id parameter; unlike follow, no current-user id is
        // added.
        HttpRequestBuilder.create(this.activity)
                .setUrl(ApiUrls.UNFOLLOW)
                .addParam("id", me_user_id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String str) {
                        try {
                            JSONObject json = new JSONObject(str);
                            if (json.optInt("code") == 200) {
                                // On success the label text and the row's is_follow change (0:
                                // not followed, so the next tap follows); the list is not reloaded.
                                status.setText("+关注");
                                bean.setIs_follow(0);
                            } else {
                                // Any other code shows the server's msg and leaves the label and
                                // the row unchanged.
                                ToastUtils.showCustomToast(json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // A transport failure shows a fixed toast, and the label and the row keep
                        // their state.
                        ToastUtils.showCustomToast("取消关注失败");
                    }
                });
    }
}
