/*
 * Shows a list of posts in a RecyclerView inside a SmartRefreshLayout, requesting them 10 per page
 * and turning each JSON item into a PostContent.DataBean. Pull-to-refresh, retry, refresh(),
 * reload() and a successful delete all end in fetchFirstPage, which resets the page counter and
 * replaces posts. Pull-up runs loadPage, which appends. posts is shared with the adapter and
 * indexed by click position in the item-child handler, which sends follow, unfollow, like, report
 * and delete requests or opens the comment screen. A status block (image, text, retry) takes the
 * list's place when the network is unusable, the first page is empty or the first-page request
 * fails.
 */
package com.ralmelor.elves.fragment.liveCircle;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmelor.elves.Bean.PostContent;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.NewMyCommitActivity;
import com.ralmelor.elves.adapter.PostAdapter;
import com.ralmelor.elves.base.BaseFragment;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.widget.LineDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部帖子
 */
public class AllPostFragment extends BaseFragment {

    /**
     * Created in initView and used by initListener, so initView has to run before initListener.
     */
    private PostAdapter adapter;
    /**
     * Backing list handed to the adapter through adapter.setNewData(posts). Item click positions index
     * straight into it. A first-page response replaces it and each load-more page is appended to
     * it.
     */
    private List<PostContent.DataBean> posts = new ArrayList<>();
    /**
     * Page asked for by load-more. It starts at 1 and is incremented before each load-more
     * request, so the first load-more asks for page 2. The first-page load sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * Scratch list for one load-more page. It is cleared before each parse and then appended to
     * posts, so posts keeps the earlier pages.
     */
    private List<PostContent.DataBean> newPosts = new ArrayList<>();
    /**
     * True only after refresh(). Both swipe listeners set it to false. fetchFirstPage reads it
     * when sending and again in each callback, so the loading dialog is shown and hidden only for
     * a refresh() call.
     */
    private boolean refreshing = false;
    /**
     * The bound views below are set by the ButterKnife binder and set back to null by its unbind.
     */
    @Bind(R.id.rv_post)
    RecyclerView rvPost;
    @Bind(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_click_retry)
    TextView tv_click_retry;
    @Bind(R.id.iv_load_noData)
    ImageView ivLoadNoData;
    @Bind(R.id.rl_no_data)
    RelativeLayout ll_no_data_loading;
    @Bind(R.id.tv_status_text)
    TextView tv_status_text;
    /**
     * Chained helper for the status block's image, text and visibility. Its instance is obtained
     * in initView.
     */
    private UiHelper statusHelper;


    /**
     * Builds a vertical list with dividers and an adapter that starts with no data. Posts arrive
     * later through setNewData.
     */
    @Override
    public void initView(View view) {
        removeTopView();
        rvPost.setItemAnimator(new DefaultItemAnimator());
        rvPost.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvPost.addItemDecoration(new LineDividerDecoration(activity, LinearLayoutManager.VERTICAL));
        adapter = new PostAdapter(activity, null);
        rvPost.setAdapter(adapter);
        adapter.setDisplayMode(0);
        // With auto load-more off, SmartRefreshLayout does not load more just because the list
        // reaches its bottom, so a pull-up gesture is needed to trigger onLoadMore.
        swipeRefreshLayout.setEnableAutoLoadMore(false);
        swipeRefreshLayout.setEnableOverScrollBounce(true);
        swipeRefreshLayout.setEnableOverScrollDrag(true);
        statusHelper = UiHelper.getInstance();
        // Gives the no-data image a 200 by 200 size and sets the default empty-list text before
        // any request is made.
        statusHelper.setImageSize(ivLoadNoData, 200, 200).setText(tv_status_text, "还没人发布帖子呢");
    }

    /**
     * The first load goes through refreshData, so it is subject to the network check.
     */
    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void initListener() {
        // Sets the refresh and load-more handlers and the per-item click dispatch. It depends on
        // adapter already being created.
        swipeRefreshLayout.setPrimaryColorsId(R.color.white, R.color.black_text);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears refreshing so a pull gesture does not also open the loading dialog, since
                // the layout shows its own refresh header.
                refreshing = false;
                refreshData();
            }

        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request. If the request fails, loadPage's
                // error callback decrements it: 1 goes to 2, the request fails, it goes back to 1,
                // and the next pull-up asks for page 2 again.
                refreshing = false;
                currentPage++;
                loadPage(currentPage);
            }
        });
        // position indexes directly into posts, and every branch except "more" first checks that
        // posts is not empty.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_attention:
                        TextView follow = view.findViewById(R.id.tv_attention);
                        if (UiHelper.isNotEmpty(posts)) {
                            // is_follow is compared as text. 1 sends an unfollow and 2 sends a
                            // follow, and any other value does nothing. Each success writes the
                            // opposite value back, so the next tap on the same item calls the
                            // other request.
                            if (TextUtils.equals("1", posts.get(position).getIs_follow() + "")) {
                                //取消关注
                                unfollowUser(position, follow, posts.get(position).getUser_id());
                            } else if (TextUtils.equals("2", posts.get(position).getIs_follow() + "")) {
                                //添加关注
                                followUser(position, follow, posts.get(position).getUser_id());
                            }
                        }
                        break;
                    // The like icon is looked up inside the tapped child view and passed along so
                    // the response can update it.
                    case R.id.ll_dianzan:
                        ImageView zan = view.findViewById(R.id.iv_item_like);
                        if (UiHelper.isNotEmpty(posts)) {
                            //点赞
                            likePost(position, zan, posts.get(position).getId());
                        }
                        break;
                    // The report icon and label are passed to reportPost so its callbacks can
                    // change or check them.
                    case R.id.ll_itemJuBao:
                        if (UiHelper.isNotEmpty(posts)) {
                            //举报
                            ImageView jubao = view.findViewById(R.id.iv_item_function);
                            TextView jubao_text = view.findViewById(R.id.tv_item_text);
                            reportPost(jubao, jubao_text, posts.get(position).getId());
                        }
                        break;
                    // A successful delete reloads the first page, which rebuilds posts.
                    case R.id.ll_itemDelete:
                        if (UiHelper.isNotEmpty(posts)) {
                            //删除
                            deletePost(posts.get(position).getId());
                        }
                        break;
                    // The whole post bean is passed to the comment screen as a Serializable extra
                    // under the key postBean.
                    case R.id.ll_item_comment:
                        if (UiHelper.isNotEmpty(posts)) {
                            //评论
                            Bundle dialogBundle = new Bundle();
                            dialogBundle.putSerializable("postBean", posts.get(position));
                            jumpToAct(NewMyCommitActivity.class, dialogBundle);
                        }
                        break;
                    // Builds the item list with StringUtils.getMoreItems and builds it again in
                    // the click handler, which only toasts the text of the chosen item.
                    case R.id.tv_item_more:
                        //更多
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("");
                        builder.setItems(StringUtils.getMoreItems(activity), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ToastUtils.showCustomToast(StringUtils.getMoreItems(activity)[i]);
                            }
                        });
                        builder.show();
                        break;
                }
            }
        });
    }

    /**
     * Public refresh entry. It sets refreshing to true so that fetchFirstPage shows the loading
     * dialog.
     */
    @Override
    public void refresh() {
        refreshing = true;
        refreshData();
    }

    /**
     * Sends the first-page request only when NetworkUtils reports a usable network. Otherwise it
     * makes no request and shows the status block.
     */
    private void refreshData() {
        //判断网络
        if (NetworkUtils.isNetworkUsable(activity)) {
            fetchFirstPage();
        } else {
            // Offline case: the status image and text come from getErrorImg(0) and
            // getStatusText(0), and the status layout and retry text are made visible.
            statusHelper.setImageRes(ivLoadNoData, getErrorImg(0)).setGone(ll_no_data_loading, false)
                    .setGone(tv_click_retry, false).setText(tv_status_text, getStatusText(0));
        }
    }

    /**
     * The only handled id is the retry text, which reruns refreshData including its network check.
     * The refreshing flag is left as it was.
     */
    @OnClick({R.id.tv_click_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_click_retry:
                //重试
                refreshData();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tiezi;
    }

    /**
     * Requests a page of 10 posts and appends them to posts. It is used only by the load-more
     * listener.
     */
    private void loadPage(int page) {
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.POST_LIST_URL).addParam("limit", 10)
                .addParam("page", page).getAsync(new OnEntryClickListener() {
            @Override
            public void onEntryClick(String data) {
                // The load-more indicator is stopped as successful before parsing, so it also
                // stops on a non-200 code, an empty page or a parse error.
                swipeRefreshLayout.finishLoadMore(true);
                try {
                    JSONObject obj = new JSONObject(data);
                    if (obj.optInt("code") == 200) {
                        JSONArray array = obj.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            // A non-empty page removes any footer left by an earlier empty page.
                            if (adapter.getFooterLayout() != null) {
                                adapter.removeAllFooterView();
                            }
                            // Same field mapping as fetchFirstPage. Missing keys yield the opt
                            // defaults, such as 0 or an empty string.
                            newPosts.clear();
                            PostContent.DataBean dataBean;
                            for (int i = 0; i < array.length(); i++) {
                                dataBean = new PostContent.DataBean();
                                dataBean.setId(array.optJSONObject(i).optInt("id"));
                                dataBean.setUser_id(array.optJSONObject(i).optInt("user_id"));
                                dataBean.setSchool_category_id(array.optJSONObject(i).optInt("school_category_id"));
                                dataBean.setWeight(array.optJSONObject(i).optInt("weight"));
                                dataBean.setIs_c(array.optJSONObject(i).optInt("is_c"));
                                dataBean.setIs_recommend(array.optJSONObject(i).optInt("is_recommend"));
                                dataBean.setIs_stickie(array.optJSONObject(i).optInt("is_stickie"));
                                dataBean.setSchool_id(array.optJSONObject(i).optInt("school_id"));
                                dataBean.setStatus(array.optJSONObject(i).optInt("status"));
                                dataBean.setTitle(array.optJSONObject(i).optString("title"));
                                dataBean.setReport(array.optJSONObject(i).optInt("report"));
                                //图片集合数据
                                List<String> item_image = new ArrayList<>();
                                JSONArray imgArray = array.optJSONObject(i).optJSONArray("image");
                                // setImage is called only when the image array has items.
                                // Otherwise the bean's image stays at its default.
                                if (UiHelper.isNotEmptyArray(imgArray)) {
                                    for (int j = 0; j < imgArray.length(); j++) {
                                        item_image.add(imgArray.optString(j));
                                    }
                                    dataBean.setImage(item_image);
                                }
                                dataBean.setPraise_sum(array.optJSONObject(i).optInt("praise_sum"));
                                dataBean.setContent(array.optJSONObject(i).optString("content"));
                                dataBean.setCreated_at(array.optJSONObject(i).optString("created_at"));
                                dataBean.setUpdated_at(array.optJSONObject(i).optInt("updated_at"));
                                dataBean.setDeleted_at(array.optJSONObject(i).optInt("deleted_at"));
                                dataBean.setCategory_user(array.optJSONObject(i).optInt("category_user"));
                                dataBean.setIs_follow(array.optJSONObject(i).optInt("is_follow"));
                                dataBean.setIs_praise(array.optJSONObject(i).optInt("is_praise"));
                                dataBean.setNickname(array.optJSONObject(i).optString("nickname"));
                                dataBean.setHeadimage(array.optJSONObject(i).optString("headimage"));
                                newPosts.add(dataBean);
                            }
                            // Appends to the shared list. For example, a first page of 10 plus a
                            // second page of 10 gives 20 items, and setNewData hands that same
                            // list back to the adapter.
                            posts.addAll(newPosts);
                            adapter.setNewData(posts);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page counts as the end. The adapter's load-more is
                            // disabled, footerView is added and the layout is told there is no
                            // more data.
                            adapter.setEnableLoadMore(false);
                            adapter.addFooterView(footerView);
                            //已经全部加载完
                            swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // A non-200 code also disables the adapter's load-more and shows the
                        // server message.
                        adapter.setEnableLoadMore(false);
                        ToastUtils.showCustomToast(obj.optString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(activity, "服务器异常");
                }
            }

            @Override
            public void onEntryClick(int code, String errorMessage) {
                // On a request failure the indicator is stopped as failed and the counter is
                // rolled back. The pull-up then asks for the same page again.
                swipeRefreshLayout.finishLoadMore(false);
                adapter.setEnableLoadMore(false);
                currentPage--;
            }
        });
    }

    /**
     * 获取所有帖子
     */
    private void fetchFirstPage() {
        // The dialog appears only when refreshing is true, that is, after refresh().
        if (refreshing) {
            showLoadingDialog("");
        }
        // Reset before the request so that the next load-more asks for page 2, even if this
        // request fails.
        currentPage = 1;
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.POST_LIST_URL).addParam("limit", 10)
                .addParam("page", 1).getAsync(new OnEntryClickListener() {
            @Override
            public void onEntryClick(String data) {
                if (refreshing) {
                    hideLoadingDialog();
                }
                Logger.info("全部帖子--" + data);
                try {
                    // The refresh header is stopped as successful before the JSON is parsed, so it
                    // stops even when parsing throws.
                    swipeRefreshLayout.finishRefresh(true);
                    JSONObject obj = new JSONObject(data);
                    if (obj.optInt("code") == 200) {
                        JSONArray array = obj.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            // posts is cleared only when the new first page has items. An empty or
                            // failed response leaves the old items in the list.
                            posts.clear();
                            //切换列表显示状态
                            statusHelper.setGone(ll_no_data_loading, true);
                            statusHelper.setGone(rvPost, false);
                            PostContent.DataBean dataBean;
                            for (int i = 0; i < array.length(); i++) {
                                dataBean = new PostContent.DataBean();
                                dataBean.setId(array.optJSONObject(i).optInt("id"));
                                dataBean.setUser_id(array.optJSONObject(i).optInt("user_id"));
                                dataBean.setSchool_category_id(array.optJSONObject(i).optInt("school_category_id"));
                                dataBean.setWeight(array.optJSONObject(i).optInt("weight"));
                                dataBean.setIs_c(array.optJSONObject(i).optInt("is_c"));
                                dataBean.setIs_recommend(array.optJSONObject(i).optInt("is_recommend"));
                                dataBean.setIs_stickie(array.optJSONObject(i).optInt("is_stickie"));
                                dataBean.setSchool_id(array.optJSONObject(i).optInt("school_id"));
                                dataBean.setStatus(array.optJSONObject(i).optInt("status"));
                                dataBean.setTitle(array.optJSONObject(i).optString("title"));
                                dataBean.setReport(array.optJSONObject(i).optInt("report"));
                                //图片集合数据
                                List<String> item_image = new ArrayList<>();
                                JSONArray imgArray = array.optJSONObject(i).optJSONArray("image");
                                if (UiHelper.isNotEmptyArray(imgArray)) {
                                    for (int j = 0; j < imgArray.length(); j++) {
                                        item_image.add(imgArray.optString(j));
                                    }
                                    dataBean.setImage(item_image);
                                }
                                dataBean.setPraise_sum(array.optJSONObject(i).optInt("praise_sum"));
                                dataBean.setContent(array.optJSONObject(i).optString("content"));
                                dataBean.setCreated_at(array.optJSONObject(i).optString("created_at"));
                                dataBean.setUpdated_at(array.optJSONObject(i).optInt("updated_at"));
                                dataBean.setDeleted_at(array.optJSONObject(i).optInt("deleted_at"));
                                dataBean.setCategory_user(array.optJSONObject(i).optInt("category_user"));
                                dataBean.setIs_follow(array.optJSONObject(i).optInt("is_follow"));
                                dataBean.setIs_praise(array.optJSONObject(i).optInt("is_praise"));
                                dataBean.setNickname(array.optJSONObject(i).optString("nickname"));
                                dataBean.setHeadimage(array.optJSONObject(i).optString("headimage"));
                                posts.add(dataBean);
                            }
                            //取到数据后更新数据
                            adapter.setNewData(posts);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Empty first page: no-more-data is signalled, the list is hidden, the
                            // image comes from getErrorImg(1), retry is hidden and the status
                            // layout is shown.
                            swipeRefreshLayout.finishRefreshWithNoMoreData();
                            rvPost.setVisibility(View.GONE);
                            statusHelper.setImageRes(ivLoadNoData, getErrorImg(1))
                                    .setGone(tv_click_retry, true).setGone(ll_no_data_loading, false);
                        }
                    } else {
                        // A non-200 code only shows the message. The list and the status views
                        // keep their current state.
                        ToastUtils.showCustomToast(obj.optString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(activity, "服务器异常");
                }
            }

            @Override
            public void onEntryClick(int code, String errorMessage) {
                if (refreshing) {
                    hideLoadingDialog();
                }
                swipeRefreshLayout.finishRefresh(false);
                // Request failure: the status image and text come from getErrorImg(4) and
                // getStatusText(4), the retry text is shown, and a toast reports the code and
                // error message.
                statusHelper.setImageRes(ivLoadNoData, getErrorImg(4))
                        .setGone(ll_no_data_loading, false).setGone(tv_click_retry, false)
                        .setText(tv_status_text, getStatusText(4));
                ToastUtils.showCustomToast("请求失败-" + code + "-" + errorMessage);
            }
        });
    }

    /**
     * Posts a follow with the current user's id from UserPrefs as user_id and the post author's id
     * as me_user_id.
     */
    private void followUser(int position, TextView followText, int id) {
        //添加关注
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.FOLLOW_URL)
                .addParam("user_id", UserPrefs.getUserId(activity))
                .addParam("me_user_id", id).postCachedAsync(new OnEntryClickListener() {
            @Override
            public void onEntryClick(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.optInt("code") == 200) {
                        followText.setText("取消关注");
                        // Writes 1 into the tapped post so the next tap on it sends an unfollow.
                        // The position is the one captured at click time.
                        posts.get(position).setIs_follow(1);
                    } else {
                        ToastUtils.showCustomToast(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(activity, "服务器异常");
                }
            }

            @Override
            public void onEntryClick(int code, String errorMessage) {
                ToastUtils.showCustomToast("关注失败");
            }
        });
    }

    /**
     * Sends the author id as the id parameter. On success it changes the label and sets is_follow
     * to 2.
     */
    private void unfollowUser(int position, TextView cancelText, int id) {
        //取消关注
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.UNFOLLOW_URL).addParam("id", id)
                .postCachedAsync(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optInt("code") == 200) {
                                cancelText.setText("+关注");
                                // 2 makes the next tap on this item send a follow again.
                                posts.get(position).setIs_follow(2);
                            } else {
                                ToastUtils.showCustomToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String errorMessage) {
                        ToastUtils.showCustomToast("取消关注失败");
                    }
                });
    }

    /**
     * Sends the post id. Only the icon changes and a toast appears on success, and the post's
     * fields in posts stay as they were.
     */
    private void likePost(int position, ImageView likeIcon, int id) {
        //点赞
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.PRAISE_URL).addParam("id", id)
                .postCachedAsync(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optInt("code") == 200) {
                                likeIcon.setImageResource(R.mipmap.icon_zan_pressed);
                                ToastUtils.showCustomToast("已点赞");
                            } else {
                                ToastUtils.showCustomToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String errorMessage) {
                        ToastUtils.showCustomToast("点赞失败");
                    }
                });
    }

    /**
     * Sends the post id. On success the icon becomes the pressed one, the label reads 已举报 and the
     * server message is shown.
     */
    private void reportPost(ImageView reportIcon, TextView tv_jubao, int id) {
        //举报
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.REPORT_URL).addParam("id", id)
                .postCachedAsync(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optInt("code") == 200) {
                                reportIcon.setImageResource(R.mipmap.icon_jubao_pressed);
                                tv_jubao.setText("已举报");
                                ToastUtils.showCustomToast(object.optString("msg"));
                            } else {
                                ToastUtils.showCustomToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String errorMessage) {
                        // On failure the icon and label are set to not reported, unless they
                        // already showed the post as reported.
                        if (!TextUtils.equals("已举报", tv_jubao.getText())) {
                            reportIcon.setImageResource(R.mipmap.icon_jubao_normal);
                            tv_jubao.setText("未举报");
                        }
                    }
                });
    }

    /**
     * Shows the loading dialog, which each callback hides first, even before parsing.
     */
    private void deletePost(int id) {
        //删除
        showLoadingDialog("");
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.DELETE_POST_URL).addParam("id", id)
                .postCachedAsync(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        hideLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(response);
                            // On success the first page is fetched again, which resets currentPage
                            // to 1 and replaces posts. This path skips refreshData's network
                            // check.
                            if (object.optInt("code") == 200) {
                                ToastUtils.showCustomToast(object.optString("msg"));
                                //刷新数据
                                fetchFirstPage();
                            } else {
                                ToastUtils.showCustomToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String errorMessage) {
                        hideLoadingDialog();
                        ToastUtils.showCustomToast("删除失败了");
                    }
                });
    }

    /**
     * 重新加载数据
     */
    public void reload() {
        // Public reload entry. It goes straight to fetchFirstPage without the network check and
        // leaves the refreshing flag unchanged.
        fetchFirstPage();
    }
}
