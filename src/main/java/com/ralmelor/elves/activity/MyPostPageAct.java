/*
 * Shows a paged list of posts, ten per page, requested from the post-list endpoint with is_c "2"
 * and is_my_sub "1". requestFirstPage checks the network, resets the page counter and lets
 * fetchMyPosts replace the list, while onLoadMore raises the counter and lets loadPostPage append
 * the next page. Both keep their parsed entries in the posts list, which the adapter shows and
 * which click handlers index by adapter position. Taps on an item's child views lead to liking,
 * deleting, following or unfollowing the author, a "more" menu, or the comment screen. A
 * successful delete reloads page one.
 */
package com.ralmelor.elves.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelor.elves.Bean.PostContent;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.adapter.PostAdapter;
import com.ralmelor.elves.base.RefreshLoadBaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.widget.LineDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的帖子
 */

public class MyPostPageAct extends RefreshLoadBaseActivity {
    /**
     * Filled by MyPostPageAct$$ViewBinder, so it is null until binding has run.
     */
    @Bind(R.id.rcv_myPost)
    RecyclerView rcvMyPost;
    /**
     * Entries shown by the adapter. Click positions index into it, and the follow callbacks update
     * its entries in place.
     */
    private List<PostContent.DataBean> posts = new ArrayList<>();
    /**
     * Holds one load-more page while it is parsed. It is cleared before each parse, then appended
     * to posts.
     */
    private List<PostContent.DataBean> newPosts = new ArrayList<>();
    private PostAdapter postAdapter;
    /**
     * Last page number asked for by load-more. requestFirstPage and a successful delete reset it
     * to 1, onLoadMore raises it before the request, and failed load-more callbacks lower it
     * again.
     */
    private int page = 1;

    @Override
    public void initView() {
        setViewVisibility(VIEW_BACK, View.VISIBLE);
        setTitle("我的帖子");
        rcvMyPost.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rcvMyPost.addItemDecoration(new LineDividerDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.home_line));
        // Starts with no data. setNewData fills it once the first page arrives.
        postAdapter = new PostAdapter(activity, null);
        rcvMyPost.setAdapter(postAdapter);
        postAdapter.setDisplayMode(2);

    }

    @Override
    public void initData() {
        requestFirstPage();
    }

    @Override
    public void initEvents() {
        postAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Picks the action from the id of the tapped child view. Every case that reads
                // posts first checks that the list has entries.
                switch (view.getId()) {
                    case R.id.ll_dianzan:
                        // The like icon inside the tapped child is passed along so it can be
                        // switched when the server accepts the like.
                        ImageView likeImage = view.findViewById(R.id.iv_item_like);
                        if (UiHelper.isNotEmpty(posts))
                            likePost(position, likeImage, posts.get(position).getId());
                        break;
                    case R.id.ll_itemDelete:
                        if (UiHelper.isNotEmpty(posts))
                            deletePost(posts.get(position).getId());
                        break;
                    case R.id.tv_attention:
                        TextView attentionView = view.findViewById(R.id.tv_attention);
                        if (UiHelper.isNotEmpty(posts)) {
                            // is_follow is compared as text. "1" is the value followUser stores on
                            // success, so it leads to unfollowing, and "2" is the value
                            // unfollowUser stores, so it leads to following. Any other value does
                            // nothing.
                            if (TextUtils.equals("1", "" + posts.get(position).getIs_follow())) {
                                unfollowUser(position, attentionView, posts.get(position).getUser_id());
                            } else if (TextUtils.equals("2", "" + posts.get(position).getIs_follow())) {
                                followUser(position, attentionView, posts.get(position).getUser_id());
                            }
                        }
                        break;
                    case R.id.tv_item_more:
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("");
                        // The menu items come from StringUtils.getMoreItems. Picking one only
                        // toasts that item's text, reading the array again by index i.
                        builder.setItems(StringUtils.getMoreItems(activity), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ToastUtils.showCustomToast(StringUtils.getMoreItems(activity)[i]);
                            }
                        });
                        builder.show();
                        break;
                    case R.id.ll_item_comment:
                        if (UiHelper.isNotEmpty(posts)) {
                            Bundle bundle = new Bundle();
                            // The whole post bean goes to the comment screen as a Serializable
                            // under the key "postBean".
                            bundle.putSerializable("postBean", posts.get(position));
                            startActivityWithBundle(NewMyCommitActivity.class, bundle);
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onRetry() {
        // Retry and refresh both start over from page one through the same network check.
        requestFirstPage();
    }

    @Override
    public void onRefresh() {
        requestFirstPage();
    }

    @Override
    public void onLoadMore() {
        // The counter goes up before the request, and both failure callbacks in loadPostPage lower
        // it again. For example, 2 becomes 3 for the request, then a failure sets it back to 2, so
        // the next load-more asks for page 3 again.
        page++;
        loadPostPage(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_post_page;
    }

    /**
     * With no usable network, only showStatus(0) runs. No request is sent and page keeps its
     * value.
     */
    private void requestFirstPage() {
        if (NetworkUtils.isNetworkUsable(this)) {
            page = 1;
            fetchMyPosts();
        } else {
            showStatus(0);
        }
    }

    /**
     * Always sends page 1, whatever the page field holds, so callers set page to 1 before calling
     * it. The loading dialog shown here is dismissed in both callbacks.
     */
    private void fetchMyPosts() {
        showLoadingDialog("");
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.POST_LIST)
                .addParam("limit", 10)
                .addParam("is_c", "2")
                .addParam("is_my_sub", "1")
                .addParam("page", 1)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        dismissLoadingDialog();
                        try {
                            Logger.info("我的帖子--" + response);
                            // The refresh is ended as a success as soon as any response arrives. A
                            // non-200 code then also calls finishRefresh(false).
                            refreshLayout.finishRefresh(true);
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 is parsed. The opt getters give 0 for a missing
                            // numeric key instead of throwing.
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray dataArray = jsonObject.optJSONArray("data");
                                // If the data array is missing or empty, posts is not cleared, so
                                // the earlier entries stay in the adapter while load-more is
                                // marked finished and showStatus(1) runs.
                                if (dataArray != null && dataArray.length() > 0) {
                                    // Clearing first makes a refresh replace the list rather than
                                    // add to it.
                                    posts.clear();
                                    hideLoading();
                                    PostContent.DataBean post;
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        post = new PostContent.DataBean();
                                        post.setId(dataArray.optJSONObject(i).optInt("id"));
                                        post.setUser_id(dataArray.optJSONObject(i).optInt("user_id"));
                                        post.setSchool_category_id(dataArray.optJSONObject(i).optInt("school_category_id"));
                                        post.setWeight(dataArray.optJSONObject(i).optInt("weight"));
                                        post.setIs_c(dataArray.optJSONObject(i).optInt("is_c"));
                                        post.setIs_recommend(dataArray.optJSONObject(i).optInt("is_recommend"));
                                        post.setIs_stickie(dataArray.optJSONObject(i).optInt("is_stickie"));
                                        post.setSchool_id(dataArray.optJSONObject(i).optInt("school_id"));
                                        post.setStatus(dataArray.optJSONObject(i).optInt("status"));
                                        post.setTitle(dataArray.optJSONObject(i).optString("title"));
                                        post.setReport(dataArray.optJSONObject(i).optInt("report"));

                                        List<String> imags = new ArrayList<>();
                                        JSONArray imagArray = dataArray.optJSONObject(i).optJSONArray("image");
                                        // The image list is set only when the JSON array has
                                        // entries. Otherwise the bean's image field is left unset.
                                        if (UiHelper.isNotEmptyArray(imagArray)) {
                                            for (int j = 0; j < imagArray.length(); j++) {
                                                imags.add(imagArray.optString(j));
                                            }
                                            post.setImage(imags);
                                        }
                                        post.setPraise_sum(dataArray.optJSONObject(i).optInt("praise_sum"));
                                        post.setContent(dataArray.optJSONObject(i).optString("content"));
                                        post.setCreated_at(dataArray.optJSONObject(i).optString("created_at"));
                                        post.setUpdated_at(dataArray.optJSONObject(i).optInt("updated_at"));
                                        post.setDeleted_at(dataArray.optJSONObject(i).optInt("deleted_at"));
                                        post.setCategory_user(dataArray.optJSONObject(i).optInt("category_user"));
                                        post.setIs_follow(dataArray.optJSONObject(i).optInt("is_follow"));
                                        post.setIs_praise(dataArray.optJSONObject(i).optInt("is_praise"));
                                        post.setNickname(dataArray.optJSONObject(i).optString("nickname"));
                                        post.setHeadimage(dataArray.optJSONObject(i).optString("headimage"));
                                        posts.add(post);
                                    }
                                    // The adapter gets the refilled posts list and redraws all
                                    // rows.
                                    postAdapter.setNewData(posts);
                                    postAdapter.notifyDataSetChanged();
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    showStatus(1);
                                }
                            } else {
                                // A non-200 code marks the refresh failed and toasts the server's
                                // msg text.
                                refreshLayout.finishRefresh(false);
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    // A failed request dismisses the dialog, marks the refresh failed, calls
                    // showStatus(4) and toasts the code and message.
                    @Override
                    public void onEntryClick(int code, String msg) {
                        dismissLoadingDialog();
                        refreshLayout.finishRefresh(false);
                        showStatus(4);
                        ToastUtils.showCustomToast("请求失败-" + code + "-" + msg);
                    }
                });
    }

    /**
     * Runs the same query as fetchMyPosts with the given page, without a loading dialog, and
     * appends what comes back.
     */
    private void loadPostPage(int page) {
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.POST_LIST)
                .addParam("limit", 10)
                .addParam("is_c", "2")
                .addParam("is_my_sub", "1")
                .addParam("page", page)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            // Load-more is ended as a success before the body is parsed. A non-200
                            // code then also calls finishLoadMore(false).
                            refreshLayout.finishLoadMore(true);
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray dataArray = jsonObject.optJSONArray("data");
                                if (dataArray != null && dataArray.length() > 0) {
                                    // Clearing keeps only this page's entries in newPosts before
                                    // they are appended.
                                    newPosts.clear();
                                    PostContent.DataBean post;
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        post = new PostContent.DataBean();
                                        post.setId(dataArray.optJSONObject(i).optInt("id"));
                                        post.setUser_id(dataArray.optJSONObject(i).optInt("user_id"));
                                        post.setSchool_category_id(dataArray.optJSONObject(i).optInt("school_category_id"));
                                        post.setWeight(dataArray.optJSONObject(i).optInt("weight"));
                                        post.setIs_c(dataArray.optJSONObject(i).optInt("is_c"));
                                        post.setIs_recommend(dataArray.optJSONObject(i).optInt("is_recommend"));
                                        post.setIs_stickie(dataArray.optJSONObject(i).optInt("is_stickie"));
                                        post.setSchool_id(dataArray.optJSONObject(i).optInt("school_id"));
                                        post.setStatus(dataArray.optJSONObject(i).optInt("status"));
                                        post.setTitle(dataArray.optJSONObject(i).optString("title"));
                                        List<String> imags = new ArrayList<>();
                                        JSONArray imagArray = dataArray.optJSONObject(i).optJSONArray("image");
                                        if (UiHelper.isNotEmptyArray(imagArray)) {
                                            for (int j = 0; j < imagArray.length(); j++) {
                                                imags.add(imagArray.optString(j));
                                            }
                                            post.setImage(imags);
                                        }
                                        post.setPraise_sum(dataArray.optJSONObject(i).optInt("praise_sum"));
                                        post.setContent(dataArray.optJSONObject(i).optString("content"));
                                        post.setCreated_at(dataArray.optJSONObject(i).optString("created_at"));
                                        post.setUpdated_at(dataArray.optJSONObject(i).optInt("updated_at"));
                                        post.setDeleted_at(dataArray.optJSONObject(i).optInt("deleted_at"));
                                        post.setCategory_user(dataArray.optJSONObject(i).optInt("category_user"));
                                        post.setIs_follow(dataArray.optJSONObject(i).optInt("is_follow"));
                                        post.setIs_praise(dataArray.optJSONObject(i).optInt("is_praise"));
                                        post.setNickname(dataArray.optJSONObject(i).optString("nickname"));
                                        post.setHeadimage(dataArray.optJSONObject(i).optString("headimage"));
                                        newPosts.add(post);
                                    }
                                    // Appends the new page to posts and hands the whole list to
                                    // the adapter again.
                                    posts.addAll(newPosts);
                                    postAdapter.setNewData(posts);
                                    postAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page marks that there is no more data. The page
                                    // counter stays at the number just requested.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // A non-200 answer steps the counter back, as the failure callback
                                // below does.
                                MyPostPageAct.this.page--;
                                refreshLayout.finishLoadMore(false);
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // A failure ends the load-more state and steps the page counter back. No
                        // message is shown.
                        MyPostPageAct.this.page--;
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }


    /**
     * user_id is the signed-in user from UserPrefs, and me_user_id is the post author's id. On
     * success the button label and the stored follow flag change.
     */
    private void followUser(final int position, final TextView textView, int userId) {
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.FOLLOW_USER)
                .addParam("user_id", UserPrefs.getUserId(activity))
                .addParam("me_user_id", userId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                // The stored flag becomes 1 so the next tap on this button goes to
                                // unfollowUser. Only the label text is changed, and the row is not
                                // redrawn.
                                posts.get(position).setIs_follow(1);
                                textView.setText("取消关注");
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // On a failed request only a toast appears. The flag and the label keep
                        // their values.
                        ToastUtils.showCustomToast("关注失败");
                    }
                });
    }


    /**
     * Sends the author's user id as "id". On success the button label and the stored follow flag
     * change.
     */
    private void unfollowUser(final int position, final TextView textView, int userId) {
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.UNFOLLOW_USER)
                .addParam("id", userId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                // The stored flag becomes 2 so the next tap on this button goes to
                                // followUser.
                                posts.get(position).setIs_follow(2);
                                textView.setText("关注");
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        ToastUtils.showCustomToast("取消关注失败");
                    }
                });
    }

    /**
     * Sends the post id. On code 200 only the icon switches to the pressed image, and the post's
     * is_praise and praise_sum in posts keep their values.
     */
    private void likePost(int position, final ImageView imageView, int postId) {
        HttpRequestBuilder.create(activity).setUrl(ApiUrls.LIKE_POST)
                .addParam("id", postId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                imageView.setImageResource(R.mipmap.icon_zan_pressed);
                                ToastUtils.showCustomToast("已点赞");
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        ToastUtils.showCustomToast("点赞失败");
                    }
                });
    }

    /**
     * Sends the post id with a loading dialog. On code 200 it toasts the server message and
     * reloads page one, without the network check that requestFirstPage does.
     */
    private void deletePost(int postId) {
        showLoadingDialog("");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.DELETE_POST)
                .addParam("id", postId).post(new OnEntryClickListener() {
            @Override
            public void onEntryClick(String response) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("code") == 200) {
                        ToastUtils.showCustomToast(jsonObject.optString("msg"));
                        // The list is about to be replaced by page one, so load-more has to
                        // continue from page 1.
                        page = 1;
                        fetchMyPosts();
                    } else {
                        ToastUtils.showCustomToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(activity, "服务器异常");
                }
            }

            @Override
            public void onEntryClick(int code, String msg) {
                dismissLoadingDialog();
                ToastUtils.showCustomToast("删除失败了");
            }
        });
    }
}
