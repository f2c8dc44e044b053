/*
 * Shows a paged vertical list of rows from ApiUrls.MY_FANS, ten per request, with a status button
 * on each row that follows or unfollows that row's user. initData, onRefresh and onRetry go
 * through loadData, which resets pageNum and has loadFirstPage replace attentionList. onLoadMore
 * raises pageNum, and loadMorePage appends to the same list. Tapping tv_attentionStatus reads the
 * row's is_follow: 1 asks for confirmation and then calls cancelFollow, while 2 calls followUser
 * at once. On success, each of those rewrites the tapped TextView and flips is_follow on the row
 * object, so the next tap takes the other branch.
 */
package com.ralmelor.elves.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ralmelor.elves.widget.ConfirmDialog2;
import com.ralmelor.elves.widget.LineDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFunAct extends RefreshLoadBaseActivity {

    @Bind(R.id.rv_funList)
    RecyclerView rvFunList;

    /**
     * Created with no data and the fixed argument 2 in initView; it receives attentionList through
     * setNewData after each successful load.
     */
    private AttentionAdapter adapter;
    /**
     * Holds every loaded row in display order. Click handlers index it by adapter position, and
     * followUser and cancelFollow change is_follow on its elements in place.
     */
    private List<AttentionBean.DataBean> attentionList = new ArrayList<>();
    /**
     * Holds one load-more response before it is appended to attentionList; it is cleared before
     * each fill.
     */
    private List<AttentionBean.DataBean> newAttentionList = new ArrayList<>();

    /**
     * One-based page index. loadData sets it to 1, onLoadMore raises it, and each load-more
     * failure path lowers it again.
     */
    private int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_funs;
    }

    @Override
    public void initView() {

        setViewVisibility(VIEW_BACK, View.VISIBLE);
        setTitle("我的粉丝");

        rvFunList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Draws a divider line between rows.
        rvFunList.addItemDecoration(new LineDividerDecoration(activity, LinearLayoutManager.VERTICAL));

        adapter = new AttentionAdapter(null, 2);
        rvFunList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void initEvents() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only taps on the status text are handled; any other child click is ignored.
                if (view.getId() == R.id.tv_attentionStatus) {
                    // The clicked view is this TextView; it is captured so that a later success
                    // callback can change its text directly.
                    final TextView textView = (TextView) view.findViewById(R.id.tv_attentionStatus);
                    // Guards against taps that arrive before any row is loaded.
                    if (isListNotEmpty(attentionList)) {
                        // is_follow 1 needs confirmation before cancelFollow, while 2 follows at
                        // once. Any other value, including the 0 that optInt gives for a missing
                        // key, does nothing.
                        if (attentionList.get(position).getIs_follow() == 1) {
                            final AttentionBean.DataBean item = attentionList.get(position);
                            ConfirmDialog2 confirmDialog = new ConfirmDialog2(activity, "确认取消互关吗？") {
                                @Override
                                public void onConfirm() {
                                    super.onConfirm();
                                    // The row is taken when the dialog opens, not when the user
                                    // confirms.
                                    cancelFollow(textView, item.getMe_user_id(), item);
                                }
                            };
                            // cancelFollow is reached only through onConfirm.
                            confirmDialog.show();
                        } else if (attentionList.get(position).getIs_follow() == 2){
                            // No confirmation is asked before following.
                            followUser(textView, attentionList.get(position).getMe_user_id(), attentionList.get(position));
                        }
                    }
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
        loadData();
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        loadMorePage(pageNum);
    }

    private void loadData() {
        if (NetworkUtils.isNetworkUsable(this)) {
            // Reset before the request so the first onLoadMore asks for page 2.
            pageNum = 1;
            loadFirstPage();

        } else {
            //网络不通
            showStatus(0);
        }
    }

    private void loadFirstPage() {
        showLoadingDialog("");
        // Asks for page 1 literally instead of reading pageNum; loadData has just set pageNum to
        // 1, so the two agree.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.MY_FANS)
                .addParam("page", 1)
                .addParam("limit", 10)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        Logger.info("json==" + result);
                        dismissLoadingDialog();
                        JSONObject jsonObject = null;
                        try {
                            // The refresh is marked successful before parsing, so it has already
                            // finished when a parse error reaches the catch below.
                            refreshLayout.finishRefresh(true);
                            jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            // With any other code nothing further happens: the rows and the status
                            // stay as they were.
                            if (code == 200) {
                                JSONArray array = jsonObject.optJSONArray("data");
                                // attentionList is cleared only for a non-empty array, so an empty
                                // result keeps the old rows while showStatus(1) is called.
                                if (UiHelper.isNotEmptyArray(array)) {
                                    attentionList.clear();
                                    hideLoading();
                                    for (int i = 0; i < array.length(); i++) {
                                        AttentionBean.DataBean dataBean = new AttentionBean.DataBean();
                                        dataBean.setId(array.optJSONObject(i).optInt("id"));
                                        dataBean.setUser_id(array.optJSONObject(i).optInt("user_id"));
                                        dataBean.setMe_user_id(array.optJSONObject(i).optInt("me_user_id"));
                                        // Timestamps are read as ints; optInt yields 0 for a
                                        // missing or non-numeric value.
                                        dataBean.setCreated_at(array.optJSONObject(i).optInt("created_at"));
                                        dataBean.setUpdated_at(array.optJSONObject(i).optInt("updated_at"));
                                        dataBean.setDeleted_at(array.optJSONObject(i).optInt("deleted_at"));
                                        dataBean.setIs_follow(array.optJSONObject(i).optInt("is_follow"));
                                        dataBean.setNickname(array.optJSONObject(i).optString("nickname"));
                                        dataBean.setHeadimage(array.optJSONObject(i).optString("headimage"));
                                        dataBean.setFollow_nickname(array.optJSONObject(i).optString("follow_nickname"));
                                        dataBean.setFollow_headimage(array.optJSONObject(i).optString("follow_headimage"));

                                        attentionList.add(dataBean);
                                    }
                                    // Hands the whole list to the adapter and redraws it, so
                                    // adapter positions match attentionList indices.
                                    adapter.setNewData(attentionList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    refreshLayout.finishRefreshWithNoMoreData();
                                    showStatus(1);
                                }
                            }
                        } catch (JSONException e) {
                            // A parse failure only shows a toast; the list keeps its rows.
                            ToastUtils.showToast(activity, "服务器异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String message) {
                        // A transport failure closes the dialog, fails the refresh, calls
                        // showStatus(4) and shows a toast.
                        dismissLoadingDialog();
                        refreshLayout.finishRefresh(false);
                        showStatus(4);
                        ToastUtils.showCustomToast("请求失败");
                    }
                });
    }

    /**
     * The parameter shadows the field, so the rollbacks below name MyFunAct.this.pageNum
     * explicitly.
     */
    private void loadMorePage(int pageNum) {
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.MY_FANS)
                .addParam("page", pageNum)
                .addParam("limit", 10)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String result) {
                        Logger.info("json==" + result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            // Only code 200 reaches finishLoadMore(true). Other codes get finishLoadMore(false) and the
                            // server's msg as a toast.
                            if (code == 200) {
                                refreshLayout.finishLoadMore(true);
                                JSONArray array = jsonObject.optJSONArray("data");
                                // Rows go into newAttentionList and then onto attentionList. For
                                // example, 10 rows already shown plus 10 from page 2 give 20 rows
                                // handed to the adapter.
                                if (UiHelper.isNotEmptyArray(array)) {
                                    newAttentionList.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        AttentionBean.DataBean dataBean = new AttentionBean.DataBean();
                                        dataBean.setId(array.optJSONObject(i).optInt("id"));
                                        dataBean.setUser_id(array.optJSONObject(i).optInt("user_id"));
                                        dataBean.setMe_user_id(array.optJSONObject(i).optInt("me_user_id"));
                                        dataBean.setCreated_at(array.optJSONObject(i).optInt("created_at"));
                                        dataBean.setUpdated_at(array.optJSONObject(i).optInt("updated_at"));
                                        dataBean.setDeleted_at(array.optJSONObject(i).optInt("deleted_at"));
                                        dataBean.setIs_follow(array.optJSONObject(i).optInt("is_follow"));
                                        dataBean.setNickname(array.optJSONObject(i).optString("nickname"));
                                        dataBean.setHeadimage(array.optJSONObject(i).optString("headimage"));
                                        dataBean.setFollow_nickname(array.optJSONObject(i).optString("follow_nickname"));
                                        dataBean.setFollow_headimage(array.optJSONObject(i).optString("follow_headimage"));

                                        newAttentionList.add(dataBean);
                                    }
                                    attentionList.addAll(newAttentionList);
                                    adapter.setNewData(attentionList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty page ends load-more with no more data.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }else {
                                // For example, a failed page 3 rolls back to 2, so the next
                                // onLoadMore asks for page 3 again.
                                MyFunAct.this.pageNum--;
                                refreshLayout.finishLoadMore(false);
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A parse failure rolls the page back as well.
                            MyFunAct.this.pageNum--;
                            ToastUtils.showToast(activity, "服务器异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String message) {
                        // Transport errors roll the page back and fail the load-more without a
                        // toast.
                        MyFunAct.this.pageNum--;
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * Posts the id stored in UserPrefs as user_id and the row's me_user_id.
     */
    private void followUser(final TextView textView, int me_user_id, final AttentionBean.DataBean bean) {
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.FOLLOW)
                .addParam("user_id", UserPrefs.getUserId(activity))
                .addParam("me_user_id", me_user_id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                // On success both the visible text and the row object change;
                                // is_follow becomes 1, so the next tap on this row asks for
                                // confirmation and cancels.
                                textView.setText("互相关注＝");
                                bean.setIs_follow(1);
                            }else {
                                // A non-200 code shows the server's msg and leaves the row
                                // unchanged.
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String message) {
                        ToastUtils.showCustomToast("关注失败");
                    }
                });
    }


    /**
     * Sends the row's me_user_id under the key id. On code 200 the text becomes the follow label
     * and is_follow becomes 2, so the next tap follows again without confirmation.
     */
    private void cancelFollow(final TextView textView, int me_user_id, final AttentionBean.DataBean bean) {
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.CANCEL_FOLLOW)
                .addParam("id", me_user_id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                textView.setText("+关注");
                                bean.setIs_follow(2);
                            }else {
                                // Other codes show the server's msg, and the row keeps its state.
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String message) {
                        // Failure leaves both the text and is_follow as they were.
                        ToastUtils.showCustomToast("取消关注失败");
                    }
                });
    }
}
