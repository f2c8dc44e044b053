/*
 * Shows the posts of the user's school in a pull-to-refresh list, fetching ten at a time from the
 * school post list endpoint with the school_id stored in user prefs. initData, pull-down, refresh
 * and the retry view all go through loadData, which checks the network and then calls
 * loadFirstPage. Pulling up raises the page field and calls loadNextPage. Both loaders turn each
 * JSON row into a PostContent bean: page one replaces posts, and later pages are appended to it
 * through newPosts. Row child clicks take the bean at the adapter position in posts and send like,
 * follow, unfollow, report or delete requests, whose callbacks update the clicked views or, after
 * a delete, reload page one.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySchoolPostFragment extends BaseFragment {
    @Bind(R.id.rv_post)
    RecyclerView rvPost;
    @Bind(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    private PostAdapter adapter;
    private UiHelper statusHelper;
    /**
     * This is the list passed to the adapter and the one every click handler indexes by position.
     * A non-empty first page clears and refills it, and each non-empty later page appends to it.
     */
    private List<PostContent.DataBean> posts = new ArrayList<>();
    /**
     * Holds the beans of one load-more response only. It is cleared at the start of each non-empty
     * page and then appended to posts.
     */
    private List<PostContent.DataBean> newPosts = new ArrayList<>();
    /**
     * Last page requested by load more. It starts at 1 because initData loads page 1, so after two
     * load-more calls it is 3. The first-page load sets it back to 1.
     */
    private int page = 1;
    /**
     * Only refresh() sets this to true, and while it is true loadFirstPage shows a loading dialog
     * and hides it again in both callbacks. The pull-down and load-more listeners set it back to
     * false, so their loads show no dialog.
     */
    private boolean isPullRefresh = false;
    @Bind(R.id.tv_click_retry)
    TextView tv_click_retry;
    @Bind(R.id.iv_load_noData)
    ImageView ivLoadNoData;
    @Bind(R.id.rl_no_data)
    RelativeLayout ll_no_data_loading;
    @Bind(R.id.tv_status_text)
    TextView tv_status_text;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tiezi;
    }

    @Override
    public void initView(View view) {
        removeTopView();
        rvPost.setItemAnimator(new DefaultItemAnimator());
        //添加线性布局
        rvPost.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        //添加分割线
        rvPost.addItemDecoration(new LineDividerDecoration(activity, 1));
        // The adapter starts with a null list and receives rows only through setNewData(posts) in
        // the two loaders.
        adapter = new PostAdapter(activity, null, 0);
        rvPost.setAdapter(adapter);
        adapter.setDisplayMode(0);
        // With auto load-more off, the next page is asked for only when the load-more listener
        // fires from the user pulling up, not when the list simply reaches its end.
        swipeRefreshLayout.setEnableAutoLoadMore(false);
        swipeRefreshLayout.setEnableOverScrollBounce(true);
        swipeRefreshLayout.setEnableOverScrollDrag(true);

        // statusHelper comes from UiHelper.getInstance(), and its setters return the helper so
        // calls can chain. The status text set here stays until loadData's offline path or a
        // failed first load replaces it.
        statusHelper = UiHelper.getInstance();
        statusHelper.setImageSize(ivLoadNoData, 200, 200).setText(tv_status_text, "还没发布帖子呢");
    }

    @Override
    public void initData() {
        // isPullRefresh starts false, so this first load shows no loading dialog.
        loadData();
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setPrimaryColorsId(R.color.white, R.color.black_text);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The pull-down header is closed through finishRefresh on every path: offline,
                // request failure, and before parsing on success.
                isPullRefresh = false;
                loadData();
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isPullRefresh = false;
                // page is raised before the request, so from page 1 the first pull-up asks for
                // page 2. A non-200 code or a failed request lowers it again, so the same page is
                // asked for next time.
                page = page + 1;
                loadNextPage(page);
            }
        });

        //设置条目点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // view.getId() chooses the action, and position indexes posts directly. Each
                // branch except the more dialog is guarded by UiHelper.isNotEmpty(posts).
                switch (view.getId()) {
                    case R.id.ll_dianzan:
                        // 点赞
                        ImageView iv_like = (ImageView) view.findViewById(R.id.iv_item_like);
                        if (UiHelper.isNotEmpty(posts)) {
                            // Only the heart icon of this row is passed, and likePost changes that
                            // image when the server returns code 200.
                            likePost(position, iv_like, posts.get(position).getId());
                        }
                        break;
                    case R.id.tv_attention:
                        //关注
                        TextView tv = (TextView) view.findViewById(R.id.tv_attention);
                        if (UiHelper.isNotEmpty(posts)) {
                            // is_follow is compared as text. "1" calls unfollow, "2" calls follow,
                            // and any other value does nothing. On success the button text and
                            // the bean's is_follow change.
                            if (TextUtils.equals("1", posts.get(position).getIs_follow() + "")) {
                                unfollowUser(position, tv, posts.get(position).getUser_id());
                            } else if (TextUtils.equals("2", posts.get(position).getIs_follow() + "")) {
                                followUser(position, tv, posts.get(position).getUser_id());
                            }
                        }
                        break;
                    case R.id.ll_item_comment:
                        //评论
                        if (UiHelper.isNotEmpty(posts)) {
                            Bundle bundle = new Bundle();
                            // The bean goes to NewMyCommitActivity under the key postBean. The
                            // cast needs DataBean to implement Serializable, or it throws
                            // ClassCastException.
                            bundle.putSerializable("postBean", (Serializable) posts.get(position));
                            jumpToAct(NewMyCommitActivity.class, bundle);
                        }
                        break;
                    case R.id.ll_itemDelete:
                        if (UiHelper.isNotEmpty(posts)) {
                            // Deletes by post id. On success the whole list is fetched again from
                            // page one instead of the row being removed locally.
                            deletePost(posts.get(position).getId());
                        }
                        break;
                    case R.id.ll_itemJuBao:
                        // 举报
                        if (UiHelper.isNotEmpty(posts)) {
                            ImageView iv_juBao = (ImageView) view.findViewById(R.id.iv_item_function);
                            TextView tv_juBao = (TextView) view.findViewById(R.id.tv_item_text);
                            // The row's report icon and label are passed so reportPost can change
                            // them in place.
                            reportPost(iv_juBao, tv_juBao, posts.get(position).getId());
                        }
                        break;
                    case R.id.tv_item_more:
                        // 更多选项对话框
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        // Picking an option only toasts its label. which indexes the same array
                        // that getMoreItems returns.
                        builder.setTitle("");
                        builder.setItems(StringUtils.getMoreItems(activity), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToastUtils.showCustomToast(StringUtils.getMoreItems(activity)[which]);
                            }
                        });
                        builder.show();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void refresh() {
        // Unlike the pull-down listener, this sets the flag, so loadFirstPage shows the loading
        // dialog while page one is fetched.
        this.isPullRefresh = true;
        loadData();
    }

    /**
     * Shared entry for page-one loads. When offline no request is sent: the refresh header closes
     * as failed, and the status panel appears with the retry view, error image 0 and status text
     * 0.
     */
    private void loadData() {
        if (NetworkUtils.isNetworkUsable(activity)) {
            loadFirstPage();
        } else {
            swipeRefreshLayout.finishRefresh(false);
            statusHelper.setImageRes(ivLoadNoData, getErrorImg(0)).setGone(ll_no_data_loading, false).
                    setGone(tv_click_retry, false).setText(tv_status_text, getStatusText(0));
        }
    }

    @OnClick(R.id.tv_click_retry)
    public void onViewClicked(View view) {
        // Reached through both @OnClick and the generated binder's listener. Any id other than
        // tv_click_retry does nothing.
        switch (view.getId()) {
            case R.id.tv_click_retry:
                loadData();
                break;
        }
    }

    /**
     * The page parameter hides the field, so the request uses the value passed in, while the error
     * paths change the field through MySchoolPostFragment.this.page.
     */
    private void loadNextPage(int page) {
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.schoolPostList)
                .addParam("limit", 10)
                .addParam("school_id", UserPrefs.getString(activity, "school_id"))
                .addParam("page", page)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            // The load-more footer is closed as successful before parsing, so a
                            // JSON error still stops its animation.
                            swipeRefreshLayout.finishLoadMore(true);
                            Logger.warnTagged("本校区--->", data);
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.optInt("code") == 200) {
                                //加载数据成功
                                JSONArray array = jsonObject.optJSONArray("data");
                                if (array != null && array.length() > 0) {
                                    // Clearing newPosts first means only this response's beans are
                                    // appended, so rows from an earlier page are not added to
                                    // posts a second time.
                                    newPosts.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        PostContent.DataBean bean = new PostContent.DataBean();
                                        // Fields are read with opt getters, so a missing numeric
                                        // key gives 0 instead of throwing JSONException.
                                        // updated_at and deleted_at are read as ints, while
                                        // created_at is kept as a string.
                                        bean.setId(array.optJSONObject(i).optInt("id"));
                                        bean.setUser_id(array.optJSONObject(i).optInt("user_id"));
                                        bean.setSchool_category_id(array.optJSONObject(i).optInt("school_category_id"));
                                        bean.setWeight(array.optJSONObject(i).optInt("weight"));
                                        bean.setIs_c(array.optJSONObject(i).optInt("is_c"));
                                        bean.setIs_recommend(array.optJSONObject(i).optInt("is_recommend"));
                                        bean.setIs_stickie(array.optJSONObject(i).optInt("is_stickie"));
                                        bean.setSchool_id(array.optJSONObject(i).optInt("school_id"));
                                        bean.setStatus(array.optJSONObject(i).optInt("status"));
                                        bean.setTitle(array.optJSONObject(i).optString("title"));
                                        bean.setReport(array.optJSONObject(i).optInt("report"));

                                        //获取这个条数据里面的附带图片
                                        List<String> images = new ArrayList<>();
                                        JSONArray jsonArray = array.optJSONObject(i).optJSONArray("image");
                                        // setImage is called only when
                                        // UiHelper.isNotEmptyArray(jsonArray) passes. Otherwise
                                        // the bean's image is never set.
                                        if (UiHelper.isNotEmptyArray(jsonArray)) {
                                            for (int j = 0; j < jsonArray.length(); j++) {
                                                images.add(jsonArray.optString(j));//增加图片
                                            }
                                            bean.setImage(images);
                                        }
                                        bean.setPraise_sum(array.optJSONObject(i).optInt("praise_sum"));
                                        bean.setContent(array.optJSONObject(i).optString("content"));
                                        bean.setCreated_at(array.optJSONObject(i).optString("created_at"));
                                        bean.setUpdated_at(array.optJSONObject(i).optInt("updated_at"));
                                        bean.setDeleted_at(array.optJSONObject(i).optInt("deleted_at"));
                                        bean.setCategory_user(array.optJSONObject(i).optInt("category_user"));
                                        bean.setIs_follow(array.optJSONObject(i).optInt("is_follow"));
                                        bean.setIs_praise(array.optJSONObject(i).optInt("is_praise"));
                                        bean.setNickname(array.optJSONObject(i).optString("nickname"));
                                        bean.setHeadimage(array.optJSONObject(i).optString("headimage"));

                                        newPosts.add(bean);
                                    }

                                    // Appending keeps earlier rows at their positions. For
                                    // example, 10 loaded posts plus a page of 10 gives 20, and the
                                    // new rows sit at positions 10 to 19, which the click handlers
                                    // then index.
                                    posts.addAll(newPosts);
                                    adapter.setNewData(posts);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A missing or empty data array puts the footer into its
                                    // no-more-data state, and page is not lowered here.
                                    swipeRefreshLayout.finishLoadMoreWithNoMoreData();//没有更多
                                }
                            } else {
                                // A non-200 code undoes the increment from onLoadMore. For
                                // example, a rejected request for page 3 leaves page at 2, so the
                                // next pull-up asks for page 3 again.
                                MySchoolPostFragment.this.page--;
                                swipeRefreshLayout.finishLoadMore(false);
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String message) {
                        // A failed request also undoes the increment and closes the footer as
                        // failed, with no toast.
                        MySchoolPostFragment.this.page--;
                        swipeRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * Fetches page one and replaces posts with it. Callers are loadData, deletePost after a
     * successful delete, and reload, and the last two reach it without loadData's network check.
     */
    private void loadFirstPage() {
        if (isPullRefresh) {
            showLoadingDialog("");
        }
        // Reset before the request is sent, even if the request then fails. After scrolling to
        // page 5, a refresh therefore makes the next load-more ask for page 2.
        page = 1;
        //本校区
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.schoolPostList)
                .addParam("limit", 10)
                .addParam("school_id", UserPrefs.getString(activity, "school_id"))
                .addParam("page", 1)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        // The dialog is hidden under the same flag check that decided whether
                        // loadFirstPage showed it.
                        if (isPullRefresh) {
                            hideLoadingDialog();
                        }
                        Logger.info("本校帖子--" + data);
                        try {
                            // Closes the header as successful before parsing, so a JSON error
                            // cannot leave it running. A non-200 code below then calls
                            // finishRefresh(false).
                            swipeRefreshLayout.finishRefresh(true);
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.optInt("code") == 200) {
                                //加载数据成功
                                JSONArray array = jsonObject.optJSONArray("data");
                                if (array != null && array.length() > 0) {
                                    // posts is cleared only when the new page has rows, so an
                                    // empty result leaves the earlier beans in posts.
                                    posts.clear();
                                    // The panel gets setGone true and the list setGone false,
                                    // which is the reverse of the empty case below.
                                    statusHelper.setGone(ll_no_data_loading, true);
                                    statusHelper.setGone(rvPost, false);
                                    for (int i = 0; i < array.length(); i++) {
                                        PostContent.DataBean bean = new PostContent.DataBean();
                                        bean.setId(array.optJSONObject(i).optInt("id"));
                                        bean.setUser_id(array.optJSONObject(i).optInt("user_id"));
                                        bean.setSchool_category_id(array.optJSONObject(i).optInt("school_category_id"));
                                        bean.setWeight(array.optJSONObject(i).optInt("weight"));
                                        bean.setIs_c(array.optJSONObject(i).optInt("is_c"));
                                        bean.setIs_recommend(array.optJSONObject(i).optInt("is_recommend"));
                                        bean.setIs_stickie(array.optJSONObject(i).optInt("is_stickie"));
                                        bean.setSchool_id(array.optJSONObject(i).optInt("school_id"));
                                        bean.setStatus(array.optJSONObject(i).optInt("status"));
                                        bean.setTitle(array.optJSONObject(i).optString("title"));
                                        bean.setReport(array.optJSONObject(i).optInt("report"));

                                        //获取这个条数据里面的附带图片
                                        List<String> images = new ArrayList<>();
                                        JSONArray jsonArray = array.optJSONObject(i).optJSONArray("image");
                                        if (UiHelper.isNotEmptyArray(jsonArray)) {
                                            for (int j = 0; j < jsonArray.length(); j++) {
                                                images.add(jsonArray.optString(j));//增加图片
                                            }
                                            bean.setImage(images);
                                        }
                                        bean.setPraise_sum(array.optJSONObject(i).optInt("praise_sum"));
                                        bean.setContent(array.optJSONObject(i).optString("content"));
                                        bean.setCreated_at(array.optJSONObject(i).optString("created_at"));
                                        bean.setUpdated_at(array.optJSONObject(i).optInt("updated_at"));
                                        bean.setDeleted_at(array.optJSONObject(i).optInt("deleted_at"));
                                        bean.setCategory_user(array.optJSONObject(i).optInt("category_user"));
                                        bean.setIs_follow(array.optJSONObject(i).optInt("is_follow"));
                                        bean.setIs_praise(array.optJSONObject(i).optInt("is_praise"));
                                        bean.setNickname(array.optJSONObject(i).optString("nickname"));
                                        bean.setHeadimage(array.optJSONObject(i).optString("headimage"));
                                        posts.add(bean);
                                    }
                                    adapter.setNewData(posts);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Empty first page: the header ends in its no-more-data state,
                                    // and the panel appears with image 1 while retry and the list
                                    // are hidden. The status text is not set here, so it keeps the
                                    // initView text or whatever an earlier failure wrote.
                                    swipeRefreshLayout.finishRefreshWithNoMoreData();//没有更多
                                    statusHelper.setImageRes(ivLoadNoData, getErrorImg(1)).setGone(ll_no_data_loading, false).
                                            setGone(tv_click_retry, true).setGone(rvPost, true);
                                }
                            } else {
                                // On a non-200 code the header ends as failed and only the server
                                // msg is toasted. The list and the status panel stay as they were.
                                swipeRefreshLayout.finishRefresh(false);
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String message) {
                        if (isPullRefresh) {
                            hideLoadingDialog();
                        }
                        swipeRefreshLayout.finishRefresh(false);
                        // A failed request shows the panel with image 4, status text 4 and the
                        // retry view, and leaves rvPost's visibility unchanged. The toast includes
                        // the error code and message.
                        statusHelper.setImageRes(ivLoadNoData, getErrorImg(4)).setGone(ll_no_data_loading, false).
                                setGone(tv_click_retry, false).setText(tv_status_text, getStatusText(4));
                        ToastUtils.showCustomToast("请求失败-" + errorCode + "-" + message);
                    }
                });
    }

    /**
     * 关注用户
     */
    private void followUser(final int position, final TextView attentionText, int userId) {
        // Sends the current user's id as user_id and the post author's id as me_user_id. On code
        // 200 the label changes, and is_follow becomes 1 so the next tap on this row takes the
        // unfollow branch.
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.followUser)
                .addParam("user_id", UserPrefs.getUserId(activity))
                .addParam("me_user_id", userId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            JSONObject obj = new JSONObject(data);
                            if (obj.optInt("code") == 200) {
                                attentionText.setText("取消关注");
                                posts.get(position).setIs_follow(1);
                            } else {
                                ToastUtils.showCustomToast(obj.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String message) {
                        ToastUtils.showCustomToast("关注失败");
                    }
                });
    }

    /**
     * 取消关注用户
     */
    private void unfollowUser(final int position, final TextView textView, int userId) {
        // Sends only the author's id as id. On code 200 is_follow becomes 2 so the next tap
        // follows again. position is read when the response arrives, so posts must still hold that
        // row at that time.
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.unfollowUser)
                .addParam("id", userId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            JSONObject obj = new JSONObject(data);
                            if (obj.optInt("code") == 200) {
                                textView.setText("关注");
                                posts.get(position).setIs_follow(2);
                            } else {
                                ToastUtils.showCustomToast(obj.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String message) {
                        ToastUtils.showCustomToast("取消关注失败");
                    }
                });
    }

    /**
     * 点赞
     */
    private void likePost(final int position, final ImageView like, int id) {
        // On code 200 only the heart image and a toast change. The bean's is_praise and praise_sum
        // are not updated here.
        Logger.warnTagged("点赞帖子id====", "" + id);
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.likePost)
                .addParam("id", id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            JSONObject obj = new JSONObject(data);
                            if (obj.optInt("code") == 200) {
                                like.setImageResource(R.mipmap.icon_zan_pressed);
                                ToastUtils.showCustomToast("已点赞");
                            } else {
                                ToastUtils.showCustomToast(obj.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String message) {
                        ToastUtils.showCustomToast("点赞失败");
                    }
                });
    }

    /**
     * 举报
     */
    private void reportPost(final ImageView juBaoIcon, final TextView juBaoText, int id) {
        // On success marks the row as reported. On request failure the icon and text are set back
        // to the not-reported state, unless the row already showed it as reported.
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.reportPost)
                .addParam("id", id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            JSONObject obj = new JSONObject(data);
                            // Code 200 swaps the icon and label to the reported state and toasts
                            // the server msg. Any other code toasts msg and leaves both views
                            // alone.
                            if (obj.optInt("code") == 200) {
                                juBaoIcon.setImageResource(R.mipmap.icon_jubao_pressed);
                                juBaoText.setText("已举报");
                                ToastUtils.showCustomToast(obj.optString("msg"));
                            } else {
                                ToastUtils.showCustomToast(obj.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String message) {
                        if (!TextUtils.equals("已举报", juBaoText.getText())) {
                            juBaoIcon.setImageResource(R.mipmap.icon_jubao_normal);
                            juBaoText.setText("未举报");
                        }
                    }
                });
    }

    /**
     * 删除动态
     */
    private void deletePost(int id) {
        // The dialog is shown regardless of isPullRefresh and hidden in both callbacks. A
        // successful delete then calls loadFirstPage, whose own dialog depends on the flag left by
        // the last refresh or pull.
        showLoadingDialog("");
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.deletePost)
                .addParam("id", id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        hideLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(data);
                            if (obj.optInt("code") == 200) {
                                ToastUtils.showCustomToast(obj.optString("msg"));
                                loadFirstPage();
                            } else {
                                ToastUtils.showCustomToast(obj.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int errorCode, String message) {
                        hideLoadingDialog();
                        ToastUtils.showCustomToast("删除失败了");
                    }
                });
    }

    public void reload() {
        // Reloads page one without loadData's network check and without changing isPullRefresh, so
        // the dialog shows only if refresh() was the last to set the flag.
        loadFirstPage();
    }
}
