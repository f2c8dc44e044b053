/*
 * Fetches lost-and-found entries from the MY_LOST_FOUND endpoint ten at a time and shows them in a
 * vertical recycler view, driven by the pull-to-refresh and load-more callbacks of the base
 * activity. Refresh and retry reset to page one, and loadFirstPage replaces lostList and builds a
 * new adapter over it. Load-more raises page, and loadPage appends to the same list, rolling page
 * back when the request fails. Revoke, finish and delete actions from the adapter post the item id
 * and then reload page one. Adapter state that is restored before any adapter exists is parked and
 * applied when loadFirstPage creates one.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.ralmelor.elves.Bean.MyLostFoundBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.adapter.LostFoundAdapter;
import com.ralmelor.elves.base.RefreshLoadBaseActivity;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.listener.OnPositionStringListener;
import com.ralmelor.elves.listener.OnItemViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLostFoundAct extends RefreshLoadBaseActivity {

    @Bind(R.id.rcv_lostFound)
    RecyclerView rcvLostFound;

    /**
     * Backs the adapter directly: the adapter is built over this very list, so appends from
     * loadPage appear after a range notify, and loadFirstPage clears it before refilling.
     */
    private List<MyLostFoundBean.DataBean> lostList = new ArrayList<>();
    /**
     * Scratch list for a single loaded page, cleared before each parse; its size is the count
     * passed to notifyItemRangeInserted.
     */
    private List<MyLostFoundBean.DataBean> newList = new ArrayList<>();
    private LostFoundAdapter adapter;
    /**
     * Number of the last page requested; onLoadMore raises it before the request and loadPage
     * lowers it again when that request fails, e.g. 3 back to 2.
     */
    private int page = 1;
    /**
     * States restored before the adapter exists, applied once the first page builds it.
     */
    private Bundle pendingStates;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter stays null until a first page returns at least one item, so saving is
        // skipped before that and restoring waits for it.
        if (adapter != null) {
            adapter.saveStates(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (adapter != null) {
            adapter.restoreStates(savedInstanceState);
        } else {
            // Only the latest bundle is kept; a later restore replaces it before it is consumed.
            pendingStates = savedInstanceState;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_lost_found;
    }

    @Override
    public void initView() {
        setViewVisibility(VIEW_BACK, View.VISIBLE);
        setTitle("我的");
        // Vertical and not reversed, so index 0 of lostList is drawn at the top.
        rcvLostFound.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initData() {
        // Initial loading takes the same path as pull-to-refresh, so a missing network shows
        // status 0 instead of sending a request.
        refresh();
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onRetry() {
        refresh();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request so a failed load can roll it back; with page 1
        // shown, the first load-more asks for page 2.
        page = page + 1;
        loadPage(page);
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Without a usable network no request is sent and page keeps its value.
        if (NetworkUtils.isNetworkUsable(this)) {
            //网络可用
            page = 1;
            loadFirstPage();
        } else {//网络不可用
            showStatus(0);
        }
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        // Both callbacks dismiss this dialog before anything else, so it closes on every outcome.
        showLoadingDialog("");
        // Always requests page 1 with limit 10, whatever the page field holds.
        HttpRequestBuilder.create(this).
                setUrl(ApiUrls.MY_LOST_FOUND).
                addParam("limit", 10).
                addParam("page", 1).
                get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        dismissLoadingDialog();
                        try {
                            // The refresh is marked successful before the body is parsed, so a
                            // malformed reply ends the refresh as a success and only the toast
                            // reports the problem.
                            refreshLayout.finishRefresh(true);
                            JSONObject object = new JSONObject(result);
                            int code = object.optInt("code");
                            // Any code other than 200 fails the refresh without touching the list
                            // or the adapter.
                            if (code == 200) {
                                JSONArray array = object.optJSONArray("data");
                                // An empty or missing data array shows status 1 and closes paging,
                                // leaving the previous list and adapter in place.
                                if (UiHelper.isNotEmptyArray(array)) {
                                    hideLoading();
                                    lostList.clear();
                                    // Needed because postAction calls this method directly,
                                    // skipping refresh(), when page may still be above 1.
                                    page = 1;
                                    // Each entry is copied field by field with opt getters, so a
                                    // missing key yields 0 or an empty string rather than an
                                    // exception.
                                    for (int i = 0; i < array.length(); i++) {
                                        MyLostFoundBean.DataBean bean = new MyLostFoundBean.DataBean();
                                        bean.setId(array.optJSONObject(i).optInt("id"));
                                        bean.setUser_id(array.optJSONObject(i).optInt("user_id"));
                                        bean.setUser_name(array.optJSONObject(i).optString("user_name"));
                                        bean.setType(array.optJSONObject(i).optInt("type"));
                                        bean.setName(array.optJSONObject(i).optString("name"));
                                        bean.setPosition(array.optJSONObject(i).optString("position"));
                                        bean.setMobile(array.optJSONObject(i).optString("mobile"));
                                        bean.setInfo(array.optJSONObject(i).optString("info"));
                                        bean.setImg(array.optJSONObject(i).optString("img"));
                                        bean.setStatus(array.optJSONObject(i).optInt("status"));
                                        bean.setIs_index(array.optJSONObject(i).optInt("is_index"));
                                        bean.setSort(array.optJSONObject(i).optInt("sort"));
                                        bean.setCreated_at(array.optJSONObject(i).optString("created_at"));
                                        bean.setUpdated_at(array.optJSONObject(i).optString("updated_at"));
                                        bean.setDeleted_at(array.optJSONObject(i).optString("deleted_at"));
                                        bean.setLogo(array.optJSONObject(i).optString("logo"));
                                        bean.setTime(array.optJSONObject(i).optString("time"));
                                        lostList.add(bean);
                                    }

                                    // A fresh adapter is built on every successful first-page load
                                    // over the same lostList, replacing any earlier one.
                                    adapter = new LostFoundAdapter(activity, lostList);
                                    // Parked states are applied once and then cleared, so a later
                                    // reload does not apply them again.
                                    if (pendingStates != null) {
                                        adapter.restoreStates(pendingStates);
                                        pendingStates = null;
                                    }
                                    rcvLostFound.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    // Listeners are attached to each new adapter, since the
                                    // replaced adapter takes its listeners with it.
                                    setAdapterListeners(adapter);
                                } else {
                                    showStatus(1);
                                    refreshLayout.finishRefreshWithNoMoreData();
                                }
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                        } catch (JSONException e) {
                            ToastUtils.showCustomToast("服务器错误，请稍后重试");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String errorMessage) {
                        dismissLoadingDialog();
                        refreshLayout.finishRefresh(false);
                        showStatus(4);
                    }
                });
    }

    /**
     * 适配器设置点击事件
     *
     * @param adapter 适配器
     */
    private void setAdapterListeners(final LostFoundAdapter adapter) {
        if (adapter != null) {
            adapter.setImageClickListener(new OnItemViewListener() {
                @Override
                public void onItemView(int position, View view) {
                    // Listeners read lostList at click time, so positions follow the list as
                    // loadPage extends it.
                    if (UiHelper.isNotEmpty(lostList)) {
                        Bundle bundle = new Bundle();
                        // The whole bean goes into the bundle under the key lostFound for
                        // ThingsDetail, which requires the bean to be Serializable.
                        bundle.putSerializable("lostFound", lostList.get(position));
                        startActivityWithBundle(ThingsDetail.class,bundle);
                    }
                }
            });

            adapter.setActionListener(new OnPositionStringListener() {
                @Override
                public void onResult(String result, int position) {
                    if (UiHelper.isNotEmpty(lostList)) {
                        // The adapter reports the chosen action by its label text: one label maps
                        // to the revoke URL with type 2, one to finish with type 1, one to delete
                        // with type 3, and any other label is ignored.
                        if (TextUtils.equals("撤销", result)) {
                            postAction(ApiUrls.LOST_FOUND_REVOKE, lostList.get(position).getId(), 2);
                        } else if (TextUtils.equals("完结", result)) {
                            postAction(ApiUrls.LOST_FOUND_FINISH, lostList.get(position).getId(), 1);
                        } else if (TextUtils.equals("删除", result)) {
                            postAction(ApiUrls.LOST_FOUND_DELETE, lostList.get(position).getId(), 3);
                        }
                    }
                }
            });
        }
    }

    /**
     * 加载其他页
     *
     * @param page 页数
     */
    private void loadPage(int page) {
        // No loading dialog here; each outcome instead ends progress through
        // refreshLayout.finishLoadMore.
        HttpRequestBuilder.create(this).
                setUrl(ApiUrls.MY_LOST_FOUND).
                addParam("limit", 10).
                addParam("page", page).
                get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        try {
                            // Load-more is marked finished before parsing, so a malformed reply
                            // still ends it as a success and only the toast reports the problem.
                            refreshLayout.finishLoadMore(true);
                            JSONObject object = new JSONObject(result);
                            int code = object.optInt("code");
                            if (code == 200) {
                                JSONArray array = object.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(array)) {
                                    newList.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        MyLostFoundBean.DataBean bean = new MyLostFoundBean.DataBean();
                                        bean.setId(array.optJSONObject(i).optInt("id"));
                                        bean.setUser_id(array.optJSONObject(i).optInt("user_id"));
                                        bean.setUser_name(array.optJSONObject(i).optString("user_name"));
                                        bean.setType(array.optJSONObject(i).optInt("type"));
                                        bean.setName(array.optJSONObject(i).optString("name"));
                                        bean.setPosition(array.optJSONObject(i).optString("position"));
                                        bean.setMobile(array.optJSONObject(i).optString("mobile"));
                                        bean.setInfo(array.optJSONObject(i).optString("info"));
                                        bean.setImg(array.optJSONObject(i).optString("img"));
                                        bean.setStatus(array.optJSONObject(i).optInt("status"));
                                        bean.setIs_index(array.optJSONObject(i).optInt("is_index"));
                                        bean.setSort(array.optJSONObject(i).optInt("sort"));
                                        bean.setCreated_at(array.optJSONObject(i).optString("created_at"));
                                        bean.setUpdated_at(array.optJSONObject(i).optString("updated_at"));
                                        bean.setDeleted_at(array.optJSONObject(i).optString("deleted_at"));
                                        bean.setLogo(array.optJSONObject(i).optString("logo"));
                                        bean.setTime(array.optJSONObject(i).optString("time"));
                                        newList.add(bean);
                                    }
                                    // start is the old size, e.g. 10 shown items plus a page of 10
                                    // announces positions 10 to 19.
                                    int start = lostList.size();
                                    lostList.addAll(newList);
                                    if (adapter == null) {
                                        // The adapter is built over the whole lostList, so positions
                                        // still count from the first item.
                                        adapter = new LostFoundAdapter(activity, lostList);
                                        rcvLostFound.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        setAdapterListeners(adapter);
                                    } else {
                                        // The adapter already reads lostList, so only the appended
                                        // range is announced.
                                        adapter.notifyItemRangeInserted(start, newList.size());
                                    }
                                } else {
                                    // An empty page closes load-more for good, and page is not
                                    // rolled back, so it keeps the number of the empty page.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // The parameter page shadows the field, so the rollback writes the
                                // field explicitly; a rejected page 3 leaves page at 2, and the
                                // next load-more asks for 3 again.
                                MyLostFoundAct.this.page = page - 1;
                                refreshLayout.finishLoadMore(false);
                            }
                        } catch (JSONException e) {
                            ToastUtils.showCustomToast("服务器错误，请稍后重试");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String errorMessage) {
                        // A transport failure rolls back the same way as a rejected reply.
                        MyLostFoundAct.this.page = page - 1;
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * 给Post请求传递ID时候
     *
     * @param url    地址
     * @param id     id
     * @param type 1完结，2撤销，3删除
     */
    private void postAction(String url, int id, final int type) {
        showLoadingDialog("");
        HttpRequestBuilder.create(this).
                setUrl(url).
                addParam("id", id).
                post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        dismissLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                switch (type){
                                    case 1:ToastUtils.showToast(activity,"此发布物品已处理完结");
                                        break;
                                    case 2:ToastUtils.showToast(activity,"此发布物品已撤销");
                                        break;
                                    case 3:ToastUtils.showToast(activity,"删除成功!");
                                        break;
                                }
                                // Every successful action reloads from page 1, which rebuilds the
                                // adapter and resets page.
                                loadFirstPage();
                            } else {
                                // A rejected action shows the server's msg field and leaves the
                                // list unchanged.
                                ToastUtils.showToast(activity,object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showCustomToast("服务器错误，请稍后重试");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String errorMessage) {
                        dismissLoadingDialog();
                        // The failure toast carries the error code, and no reload happens.
                        ToastUtils.showToast(activity,"操作失败-" + errorCode);
                    }
                });
    }
}
