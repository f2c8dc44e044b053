/*
 * Shows one topic's header (logo, name, post count, optional admin) from a serialized bean passed
 * in the launching intent, then pages that topic's posts from the server into a RecyclerView.
 * initView builds the list and sets up the empty-state panel, initData reads the bean and starts
 * the first load or shows the offline state, and initListener wires pull-to-refresh, load-more,
 * retry and the per-row buttons. The posts list is shared by the adapter and every row action,
 * which index it by adapter position. page holds the last page requested: loadTopicPosts always
 * fetches page 1 and replaces posts, while loadMorePosts appends. Row actions post to the server
 * and change the row's views directly; a successful delete reloads the first page.
 */
package com.ralmelor.elves.activity;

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
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralmelor.elves.Bean.PostContent;
import com.ralmelor.elves.Bean.TopicBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.adapter.PostAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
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

public class TopicDetailActivity extends BaseActivity {

    @Bind(R.id.sdv_img)
    SimpleDraweeView sdvImg;
    @Bind(R.id.rv_post)
    RecyclerView rvPost;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.iv_left)
    ImageView iv_left;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_topicArea)
    TextView tv_topicArea;
    @Bind(R.id.tv_topicName)
    TextView tv_topicName;
    @Bind(R.id.rl_no_data)
    RelativeLayout ll_no_data_loading;
    @Bind(R.id.tv_click_retry)
    TextView tv_click_retry;
    @Bind(R.id.tv_status_text)
    TextView tv_status_text;
    @Bind(R.id.iv_load_noData)
    ImageView ivLoadNoData;

    /**
     * Handed to the adapter through setNewData, so it is the same list the rows are drawn from;
     * row handlers index it by adapter position.
     */
    private List<PostContent.DataBean> posts = new ArrayList<>();
    private PostAdapter postAdapter;
    private TopicBean.DataBean topic;

    /**
     * Page number of the most recent load-more request. Refresh, retry and delete reset it to 1; a
     * failed load-more steps it back down.
     */
    private int page = 1;
    private UiHelper stateHelper;
    /**
     * Holds one load-more page while it is parsed. It is cleared before each page and then
     * appended to posts.
     */
    private List<PostContent.DataBean> newPosts = new ArrayList<>();
    /**
     * Sent as school_category_id. It stays 0 when the bean cannot be read in initData, and the
     * request is still sent with 0.
     */
    private int topicId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void initView() {
        removeTopView();
        // The final call sets the status bar to dark icons on a gray background.
        setTopVis(3, View.VISIBLE);
        ImmersionBar.with(mInstance).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.gray_body).init();
        stateHelper = UiHelper.getInstance();
        // Presets the empty-state image to 250 by 250 and its text to the "no posts in this topic"
        // message. Error states replace the image and text later.
        stateHelper.setImageSize(ivLoadNoData, 250, 250).setText(tv_status_text, "当前话题没有相关帖子");

        // Creates postAdapter. initListener registers a listener on it, so initView has to run
        // before initListener.
        setupRecyclerView();
    }

    @Override
    public void initData() {
        try {
            // Reads the "topicBean" serializable from the "data" bundle extra. Any failure here
            // (missing bundle, wrong type, null bean) is caught below. In that case the header
            // stays unfilled and topicId stays 0, but loading still goes ahead.
            topic = (TopicBean.DataBean) getIntent().getBundleExtra("data").getSerializable("topicBean");
            sdvImg.setImageURI(topic.getLogo());
            tv_topicArea.setText("板块：" + topic.getName());
            // The title falls back to an empty string when the name is empty. The line above still
            // concatenates whatever getName returns.
            tvTitle.setText(TextUtils.isEmpty(topic.getName()) ? "" : topic.getName());
            // The admin part is appended only when a nickname exists. Example: count 12 with
            // nickname "amy" gives "主题贴：12\t\t管理员：amy".
            if (TextUtils.isEmpty(topic.getNickname())) {
                tv_topicName.setText("主题贴：" + topic.getCount_num());
            } else {
                tv_topicName.setText("主题贴：" + topic.getCount_num() + "\t\t管理员：" + topic.getNickname());
            }
            topicId = topic.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When offline, no request is sent. The state panel is shown with the NET_ERROR image and
        // text, and the list is hidden.
        if (NetworkUtils.isNetworkUsable(mInstance)){
           loadTopicPosts();
        }else {
            stateHelper.setImageRes(ivLoadNoData, getErrorImg(NET_ERROR))
                    .setGone(ll_no_data_loading, false)
                    .setGone(rvPost, true)
                    .setText(tv_status_text, getStatusText(NET_ERROR));
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next load-more ask for page 2 again.
                page = 1;
                loadTopicPosts();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request is sent. loadMorePosts lowers it again on a
                // non-200 code or a failed request. Example: page 2 succeeded, page 3 fails, page
                // returns to 2, and the next pull asks for 3 again.
                page++;
                loadMorePosts(page);
            }
        });

        tv_click_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the refresh path, so the first page is fetched and the list
                // replaced.
                page=1;
                loadTopicPosts();
            }
        });
        postAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into posts. isNotEmpty only checks that
                // posts has rows, not that position is within range.
                switch (view.getId()) {
                    case R.id.ll_item_comment:
                        if (UiHelper.isNotEmpty(posts)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("postBean", posts.get(position));
                            jumpToAct(NewMyCommitActivity.class, bundle);
                        }
                        break;
                    // Both the dialog items and the toast text come from StringUtils.getMoreItems.
                    // Choosing an item only shows that item's text as a toast.
                    case R.id.tv_item_more:
                        AlertDialog.Builder builder = new AlertDialog.Builder(mInstance);
                        builder.setTitle("");
                        builder.setItems(StringUtils.getMoreItems(mInstance), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToastUtils.showCustomToast(StringUtils.getMoreItems(mInstance)[which]);
                            }
                        });
                        builder.show();
                        break;
                    case R.id.tv_attention:
                        // view is the clicked child, whose id is tv_attention, so findViewById
                        // returns that same view.
                        TextView tv_attention = (TextView) view.findViewById(R.id.tv_attention);
                        if (UiHelper.isNotEmpty(posts)) {
                            // is_follow is compared as text: "1" means already followed and leads
                            // to an unfollow request; "2" leads to a follow request. Any other
                            // value, such as 0, sends nothing.
                            if (TextUtils.equals("1", posts.get(position).getIs_follow() + "")) {
                                unfollowUser(position, tv_attention, posts.get(position).getUser_id());
                            } else if (TextUtils.equals("2", posts.get(position).getIs_follow() + "")) {
                                followUser(position, tv_attention, posts.get(position).getUser_id());
                            }
                        }
                        break;
                    case R.id.ll_dianzan:
                        // The click lands on the ll_dianzan container, so the like icon is looked
                        // up inside it for the success callback to change.
                        ImageView imageView_dianzan = (ImageView) view.findViewById(R.id.iv_item_like);
                        if (UiHelper.isNotEmpty(posts)) {
                            likePost(position, imageView_dianzan, posts.get(position).getId());
                        }
                        break;
                    case R.id.ll_itemDelete:
                        if (UiHelper.isNotEmpty(posts)) {
                            // Passes the post id, not the position. The list is rebuilt from page
                            // 1 after a successful delete.
                            deletePost(posts.get(position).getId());
                        }
                        break;
                    case R.id.ll_itemJuBao:
                        if (UiHelper.isNotEmpty(posts)) {
                            // Icon and label are found inside the clicked container so reportPost
                            // can switch them without rebinding the row.
                            ImageView iv_jubao = (ImageView) view.findViewById(R.id.iv_item_function);
                            TextView tv_text = (TextView) view.findViewById(R.id.tv_item_text);
                            reportPost(iv_jubao, tv_text, posts.get(position).getId());
                        }
                        break;
                }

            }
        });
    }

    private void setupRecyclerView() {
        rvPost.setItemAnimator(new DefaultItemAnimator());
        rvPost.setLayoutManager(new LinearLayoutManager(mInstance, LinearLayoutManager.VERTICAL, false));
        // Vertical list with a divider drawn between rows.
        rvPost.addItemDecoration(new LineDividerDecoration(mInstance, LinearLayoutManager.VERTICAL));
        // Starts with no data; rows arrive later through setNewData in the load callbacks.
        postAdapter = new PostAdapter(mInstance, null);
        rvPost.setAdapter(postAdapter);

        postAdapter.setDisplayMode(0);
    }

    @OnClick({R.id.iv_left})
    public void onViewClicked(View view) {
        // Only the back button is routed here, and it closes the activity.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

        }
    }

    /**
     * Always requests page 1 with 10 rows, whatever the page field holds. Callers set page to 1
     * themselves before calling.
     */
    private void loadTopicPosts() {
        showLoadView("");
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.CATEGORY_POSTS)
                .addParam("limit", 10)
                .addParam("school_category_id", topicId)
                .addParam("page", 1)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String jsonStr) {
                        // Called on every response, including loads that were not started by a
                        // pull, such as initData, retry and delete.
                        smartRefreshLayout.finishRefresh(true);
                        hideLoadView();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            if (jsonObject.optInt("code") == 200) {

                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                // Only a non-empty array replaces posts. The old rows are cleared
                                // and the state panel is hidden before parsing starts.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    posts.clear();
                                    setLoadGone();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        PostContent.DataBean content = new PostContent.DataBean();
                                        // Each key is read with optInt or optString, so a missing
                                        // key yields 0 or an empty string instead of an exception.
                                        content.setId(jsonArray.optJSONObject(i).optInt("id"));
                                        content.setUser_id(jsonArray.optJSONObject(i).optInt("user_id"));
                                        content.setSchool_category_id(jsonArray.optJSONObject(i).optInt("school_category_id"));
                                        content.setWeight(jsonArray.optJSONObject(i).optInt("weight"));
                                        content.setIs_c(jsonArray.optJSONObject(i).optInt("is_c"));
                                        content.setIs_recommend(jsonArray.optJSONObject(i).optInt("is_recommend"));
                                        content.setIs_stickie(jsonArray.optJSONObject(i).optInt("is_stickie"));
                                        content.setSchool_id(jsonArray.optJSONObject(i).optInt("school_id"));
                                        content.setStatus(jsonArray.optJSONObject(i).optInt("status"));
                                        content.setTitle(jsonArray.optJSONObject(i).optString("title"));

                                        List<String> imgList = new ArrayList<>();
                                        JSONArray jsonImg = jsonArray.optJSONObject(i).optJSONArray("image");
                                        // The image list is attached only when the array has
                                        // entries. Otherwise the bean's image value is left as the
                                        // bean created it.
                                        if (UiHelper.isNotEmptyArray(jsonImg)) {
                                            for (int j = 0; j < jsonImg.length(); j++) {
                                                imgList.add(jsonImg.optString(j));
                                            }
                                            content.setImage(imgList);
                                        }
                                        content.setPraise_sum(jsonArray.optJSONObject(i).optInt("praise_sum"));
                                        content.setContent(jsonArray.optJSONObject(i).optString("content"));
                                        content.setCreated_at(jsonArray.optJSONObject(i).optString("created_at"));
                                        content.setUpdated_at(jsonArray.optJSONObject(i).optInt("updated_at"));
                                        content.setDeleted_at(jsonArray.optJSONObject(i).optInt("deleted_at"));
                                        content.setCategory_user(jsonArray.optJSONObject(i).optInt("category_user"));
                                        content.setIs_follow(jsonArray.optJSONObject(i).optInt("is_follow"));
                                        content.setIs_praise(jsonArray.optJSONObject(i).optInt("is_praise"));
                                        content.setNickname(jsonArray.optJSONObject(i).optString("nickname"));
                                        content.setHeadimage(jsonArray.optJSONObject(i).optString("headimage"));
                                        posts.add(content);
                                    }
                                    // Passes the same posts list again, so the adapter and the row
                                    // handlers keep sharing one list.
                                    postAdapter.setNewData(posts);
                                    postAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty first page marks "no more data" on the layout and
                                    // shows the NO_DATA image. posts and the adapter are not
                                    // changed here.
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                    stateHelper.setImageRes(ivLoadNoData, getErrorImg(NO_DATA))
                                            .setGone(ll_no_data_loading, false);
                                }
                            } else {
                                // A reply other than 200 shows the server's msg and marks the
                                // refresh as failed.
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                                smartRefreshLayout.finishRefresh(false);
                            }

                        } catch (JSONException e) {
                            // A parse error is only printed. The loading view was already hidden
                            // above.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // A failed request shows the 404-style image and text, and a toast with
                        // the code and msg.
                        hideLoadView();
                        smartRefreshLayout.finishRefresh(false);
                        stateHelper.setImageRes(ivLoadNoData, getErrorImg(NET_REQUEST_ERROR_404))
                                .setGone(ll_no_data_loading, false)
                                .setText(tv_status_text, getStatusText(NET_REQUEST_ERROR_404));
                        ToastUtils.showCustomToast("请求失败-" + code + "-" + msg);
                    }
                });

    }

    /**
     * Uses the page argument, not the field, and shows no loading view. The load-more footer
     * serves as progress.
     */
    private void loadMorePosts(int page) {
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.CATEGORY_POSTS)
                .addParam("limit", 10)
                .addParam("school_category_id", topicId)
                .addParam("page", page)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String jsonStr) {
                        // Marks the load-more as finished before parsing, so the footer closes
                        // even when parsing fails.
                        smartRefreshLayout.finishLoadMore(true);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            if (jsonObject.optInt("code") == 200) {

                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // Each page is parsed into newPosts and then appended, so
                                    // earlier pages stay. Example: two full pages of 10 give 20
                                    // rows.
                                    newPosts.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        PostContent.DataBean content = new PostContent.DataBean();
                                        content.setId(jsonArray.optJSONObject(i).optInt("id"));
                                        content.setUser_id(jsonArray.optJSONObject(i).optInt("user_id"));
                                        content.setSchool_category_id(jsonArray.optJSONObject(i).optInt("school_category_id"));
                                        content.setWeight(jsonArray.optJSONObject(i).optInt("weight"));
                                        content.setIs_c(jsonArray.optJSONObject(i).optInt("is_c"));
                                        content.setIs_recommend(jsonArray.optJSONObject(i).optInt("is_recommend"));
                                        content.setIs_stickie(jsonArray.optJSONObject(i).optInt("is_stickie"));
                                        content.setSchool_id(jsonArray.optJSONObject(i).optInt("school_id"));
                                        content.setStatus(jsonArray.optJSONObject(i).optInt("status"));
                                        content.setTitle(jsonArray.optJSONObject(i).optString("title"));

                                        List<String> imgList = new ArrayList<>();
                                        JSONArray jsonImg = jsonArray.optJSONObject(i).optJSONArray("image");
                                        if (UiHelper.isNotEmptyArray(jsonImg)) {
                                            for (int j = 0; j < jsonImg.length(); j++) {
                                                imgList.add(jsonImg.optString(j));
                                            }
                                            content.setImage(imgList);
                                        }
                                        content.setPraise_sum(jsonArray.optJSONObject(i).optInt("praise_sum"));
                                        content.setContent(jsonArray.optJSONObject(i).optString("content"));
                                        content.setCreated_at(jsonArray.optJSONObject(i).optString("created_at"));
                                        content.setUpdated_at(jsonArray.optJSONObject(i).optInt("updated_at"));
                                        content.setDeleted_at(jsonArray.optJSONObject(i).optInt("deleted_at"));
                                        content.setCategory_user(jsonArray.optJSONObject(i).optInt("category_user"));
                                        content.setIs_follow(jsonArray.optJSONObject(i).optInt("is_follow"));
                                        content.setIs_praise(jsonArray.optJSONObject(i).optInt("is_praise"));
                                        content.setNickname(jsonArray.optJSONObject(i).optString("nickname"));
                                        content.setHeadimage(jsonArray.optJSONObject(i).optString("headimage"));
                                        newPosts.add(content);
                                    }
                                    posts.addAll(newPosts);
                                    postAdapter.setNewData(posts);
                                    postAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page stops further load-more. page keeps the number
                                    // that came back empty.
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // Steps page back so the next load-more asks for the same page
                                // again.
                                TopicDetailActivity.this.page--;
                                smartRefreshLayout.finishLoadMore(false);
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // Same rollback as a non-200 reply, without a toast.
                        TopicDetailActivity.this.page--;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * user_id is the signed-in user from UserPrefs and me_user_id is the user being followed. On
     * success the button text and the post's is_follow change.
     */
    private void followUser(final int position, final TextView textView, int userId) {
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.FOLLOW_USER)
                .addParam("user_id", UserPrefs.getUserId(mInstance))
                .addParam("me_user_id", userId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String jsonStr) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            if (jsonObject.optInt("code") == 200) {
                                // Changes the row's button text directly. Setting is_follow to 1
                                // sends the next tap on this row down the unfollow branch.
                                textView.setText("取消关注");
                                posts.get(position).setIs_follow(1);
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // A failed request only shows a toast; the button text and is_follow stay
                        // as they were.
                        ToastUtils.showCustomToast("关注失败");
                    }
                });
    }

    /**
     * Sends the followed user's id as "id". On success the button text goes back to "关注" and the
     * post's is_follow to 2.
     */
    private void unfollowUser(final int position, final TextView textView, int userId) {
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.UNFOLLOW_USER)
                .addParam("id", userId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String jsonStr) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            if (jsonObject.optInt("code") == 200) {
                                textView.setText("关注");
                                // Setting 2 sends the next tap on this row down the follow branch.
                                posts.get(position).setIs_follow(2);
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // A failed request only shows a toast; the row is not changed.
                        ToastUtils.showCustomToast("取消关注失败");
                    }
                });
    }

    /**
     * On success the row's like icon switches to the pressed image and a toast is shown. Entries
     * in posts are not touched, so a rebind draws the row from the bean's own values.
     */
    private void likePost(int position, final ImageView like, int postId) {
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.LIKE_POST)
                .addParam("id", postId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String jsonStr) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            if (jsonObject.optInt("code") == 200) {
                                // The ImageView was found inside the clicked row, so only that
                                // row's icon changes.
                                like.setImageResource(R.mipmap.icon_zan_pressed);
                                ToastUtils.showCustomToast("已点赞");
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // A failed request only shows a toast; the icon stays as it was.
                        ToastUtils.showCustomToast("点赞失败");
                    }
                });
    }

    /**
     * Success marks the row as reported and shows the server's msg. A failed request puts the icon
     * and text back to the unreported state, unless the row already showed the post as reported.
     */
    private void reportPost(final ImageView iv, final TextView tv, int postId) {
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.REPORT_POST)
                .addParam("id", postId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String jsonStr) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            if (jsonObject.optInt("code") == 200) {
                                // Sets the pressed icon and the "已举报" text, which the failure
                                // callback checks before resetting the row.
                                iv.setImageResource(R.mipmap.icon_jubao_pressed);
                                tv.setText("已举报");
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // A post already shown as reported stays so.
                        if (!TextUtils.equals("已举报", tv.getText())) {
                            iv.setImageResource(R.mipmap.icon_jubao_normal);
                            tv.setText("未举报");
                        }
                    }
                });

    }

    private void deletePost(int postId) {
        // The loading view shown here is hidden in both callbacks. A successful delete then opens
        // loadTopicPosts, which shows its own loading view.
        showLoadView("");
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.DELETE_POST)
                .addParam("id", postId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String jsonStr) {
                        hideLoadView();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            if (jsonObject.optInt("code") == 200) {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                                // Resets paging and reloads the first page so the deleted post
                                // drops out of posts and the adapter.
                                page = 1;
                                loadTopicPosts();
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        // Hides the loading view and shows a toast; the list is not reloaded.
                        hideLoadView();
                        ToastUtils.showCustomToast("删除失败了");
                    }
                });
    }
}
