/*
 * Shows a refreshable, paged list of C-position posts with a row of topics above it, and sends
 * like, report, delete, follow and unfollow requests for single posts. initView creates the post
 * adapter that initListener and the post loaders use, so it has to run before them. initData and
 * refresh both reach fetchPosts when the network is usable; fetchPosts resets to page 1, rebuilds
 * postList and then calls loadTopics. Load-more appends later pages of ten to the same postList,
 * and pageIndex tracks the last page asked for. Topics go either into a header on the post list or
 * into the fragment's own strip, picked by which RecyclerView topicAdapter was last attached to.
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
import android.widget.LinearLayout;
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
import com.ralmelor.elves.Bean.TopicBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.activity.MoreTopicList;
import com.ralmelor.elves.activity.NewMyCommitActivity;
import com.ralmelor.elves.activity.TopicDetailActivity;
import com.ralmelor.elves.adapter.PostAdapter;
import com.ralmelor.elves.adapter.TopicAdapter;
import com.ralmelor.elves.base.BaseFragment;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.NetworkUtils;
import com.ralmelor.elves.util.StringUtils;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.widget.ColorDividerDecoration;
import com.ralmelor.elves.widget.LineDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity, the loading dialog calls, goToActivity, jumpToAct, isListNotEmpty, getErrorImg,
 * getStatusText and removeTopView are not declared here and come from BaseFragment or its
 * supertypes.
 */
public class CTieZiFragment extends BaseFragment {


    /**
     * These nine fields are filled by the generated binder from the fragment's own layout.
     * rvTopic2, tvSeeMore2 and llTopTopicLayout2 form the fragment's topic strip, separate from
     * the header copies kept in topicRecyclerView, seeMoreView and topLayout.
     */
    @Bind(R.id.rv_topic)
    RecyclerView rvTopic2;
    @Bind(R.id.tv_seeMore)
    TextView tvSeeMore2;
    @Bind(R.id.rv_post)
    RecyclerView rvPost;
    @Bind(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_top_topicLayout)
    LinearLayout llTopTopicLayout2;
    @Bind(R.id.rl_no_data)
    RelativeLayout ll_no_data_loading;
    @Bind(R.id.tv_click_retry)
    TextView tv_click_retry;
    @Bind(R.id.tv_status_text)
    TextView tv_status_text;
    @Bind(R.id.iv_load_noData)
    ImageView ivLoadNoData;

    private LiveCircleFragment parentFragment;
    /**
     * Stays null until a topic response with at least one entry arrives; each such response
     * replaces it with a new list, which the topic item click reads by position.
     */
    private List<TopicBean.DataBean> topicList;
    /**
     * Replaced on every initTopicList call, so it is the adapter of whichever RecyclerView was set
     * up last. loadTopics compares it with rvTopic2's adapter to decide whether the fragment's
     * strip shows.
     */
    private TopicAdapter topicAdapter;
    /**
     * Created once in initPostList; addTopicHeader swaps the single header view it carries.
     */
    private PostAdapter postAdapter;
    /**
     * The list the post adapter is handed and the item-child click handler indexes by position.
     * fetchPosts clears and refills it; loadMorePosts appends to it.
     */
    private List<PostContent.DataBean> postList=new ArrayList<>();
    /**
     * Set to 1 by each page-1 fetch, raised before each load-more and lowered again when that
     * load-more fails. Example: after two good load-mores it is 3; a failed request for page 4
     * sets it back to 3, so the next load-more asks for page 4 again.
     */
    private int pageIndex = 1;
    /**
     * Scratch list for one load-more page. It is cleared before each page is parsed and then
     * copied into postList.
     */
    private List<PostContent.DataBean> morePostList = new ArrayList<>();
    private UiHelper statusHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tiezi;
    }

    @Override
    public void initView(View view) {
        removeTopView();
        // postAdapter is created here, so this call has to come before initListener attaches its
        // listeners and before any load touches the adapter.
        initPostList();
        // With auto load-more on, scrolling to the end of the list fires the load-more listener
        // set in initListener without a pull.
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        swipeRefreshLayout.setEnableOverScrollBounce(true);
        swipeRefreshLayout.setEnableOverScrollDrag(true);
        statusHelper = UiHelper.getInstance();
        // The chain works because setImageSize returns the helper. The 250 by 250 size and this
        // text are the empty-state defaults, which the offline and failure paths later replace
        // with their own image and text.
        statusHelper.setImageSize(ivLoadNoData, 250, 250).setText(tv_status_text, "还没有C位帖子");
    }

    private View topicHeaderView;
    private RecyclerView topicRecyclerView;
    private TextView seeMoreView;
    private LinearLayout topLayout;

    /**
     * Inflates a fresh header holding its own rv_topic, tv_seeMore and ll_top_topicLayout, apart
     * from the fragment's bound views. The binder never sees this header, so the header's see-more
     * button gets its own listener, which opens the same topic list screen as the fragment's
     * button.
     */
    private void addTopicHeader() {
        topicHeaderView = View.inflate(activity, R.layout.item_parent_topic_layout, null);
        topicRecyclerView = (RecyclerView) topicHeaderView.findViewById(R.id.rv_topic);
        seeMoreView = (TextView) topicHeaderView.findViewById(R.id.tv_seeMore);
        topLayout=(LinearLayout)topicHeaderView.findViewById(R.id.ll_top_topicLayout);
        //点击查看全部话题按钮
        seeMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(MoreTopicList.class);
            }
        });
        // This points topicAdapter at the header's RecyclerView, which later makes loadTopics keep
        // the fragment's strip hidden and fill the header instead.
        initTopicList(topicRecyclerView);//加载话题
        // Every non-empty page-1 response calls this method, so old headers are removed first to
        // keep exactly one on the list.
        postAdapter.removeAllHeaderView();
        postAdapter.addHeaderView(topicHeaderView);//加载header
    }

    @Override
    public void initData() {//加载C位帖子
        loadPosts();
    }

    /**
     * With no usable network no request is sent. The empty-state panel gets image and text for
     * status 0, and setGone gets false for both the panel and tv_click_retry.
     */
    private void loadPosts() {
        if (NetworkUtils.isNetworkUsable(activity)) {
            fetchPosts();
        } else {
            statusHelper.setImageRes(ivLoadNoData, getErrorImg(0))
                    .setGone(ll_no_data_loading, false)
                    .setGone(tv_click_retry, false)
                    .setText(tv_status_text, getStatusText(0));
        }
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setPrimaryColorsId(R.color.white, R.color.black_text);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//设置下拉刷新监听器
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A swipe refresh clears the flag, so fetchPosts shows no loading dialog. A later
                // fetchPosts, such as after a delete, also runs without one until refresh() sets
                // the flag again.
                refreshing = false;
                loadPosts();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//设置加载更多监听器
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more never shows the loading dialog, and clearing the flag here also keeps
                // the next fetchPosts from showing one.
                refreshing = false;
                // The page is raised before the request; loadMorePosts lowers it again if the
                // request fails.
                ++pageIndex;
                loadMorePosts(pageIndex);
            }
        });
        // position indexes postList directly, so it has to match the order in which the posts were
        // given to the adapter.
        postAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {//item内部控件点击监听器回调
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_comment:
                        // Opens the comment screen with the whole post bean passed as Serializable
                        // under the key postBean.
                        if (UiHelper.isNotEmpty(postList)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("postBean", postList.get(position));
                            jumpToAct(NewMyCommitActivity.class, bundle);
                        }
                        break;
                    case R.id.ll_dianzan:
                        // The like icon is looked up inside the tapped child, so likePost changes
                        // only that row's icon.
                        ImageView itemLikeView = (ImageView) view.findViewById(R.id.iv_item_like);
                        if (UiHelper.isNotEmpty(postList)) {
                            likePost(position, itemLikeView, postList.get(position).getId());
                        }
                        break;
                    case R.id.ll_itemJuBao:
                        if (UiHelper.isNotEmpty(postList)) {
                            // The icon and label are taken from the tapped child, so reportPost
                            // can switch that row to the reported state.
                            ImageView functionView = (ImageView) view.findViewById(R.id.iv_item_function);
                            TextView textView = (TextView) view.findViewById(R.id.tv_item_text);
                            reportPost(functionView, textView, postList.get(position).getId());
                        }
                        break;
                    case R.id.ll_itemDelete:
                        if (UiHelper.isNotEmpty(postList)) {
                            // Only the post id is sent; on success the whole list reloads from
                            // page 1.
                            deletePost(postList.get(position).getId());
                        }
                        break;
                    case R.id.tv_attention://关注
                        // is_follow is compared as text. A value of 1 sends an unfollow, 2 sends a
                        // follow and any other value does nothing. Example: a post with is_follow
                        // 1 calls unfollowUser; on success it becomes 2 with the label 关注, so the
                        // next tap calls followUser.
                        TextView attentionView = (TextView) view.findViewById(R.id.tv_attention);
                        if (UiHelper.isNotEmpty(postList)) {
                            if (TextUtils.equals("1", postList.get(position).getIs_follow() + "")) {
                                //取消关注
                                unfollowUser(position, attentionView, postList.get(position).getUser_id());
                            } else if (TextUtils.equals("2", postList.get(position).getIs_follow() + "")) {
                                //关注
                                followUser(position, attentionView, postList.get(position).getUser_id());
                            }
                        }
                        break;
                    case R.id.tv_item_more:
                        // The menu has an empty title. Picking an item only shows that item's text
                        // as a toast, and nothing is sent to the server.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("");
                        // The item array is fetched again inside the click handler, so
                        // getMoreItems must return the same order both times for which to match.
                        builder.setItems(StringUtils.getMoreItems(activity), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                                ToastUtils.showCustomToast(StringUtils.getMoreItems(activity)[which]);
                            }
                        });
                        builder.show();
                        break;
                }
            }
        });

    }

    /**
     * Unlike the swipe gesture, this path sets refreshing, so fetchPosts shows a loading dialog
     * and hides it in whichever callback arrives, as long as the flag is not cleared in between.
     */
    @Override
    public void refresh() {
        refreshing = true;
        retryLoad();
    }

    /**
     * Reached through the binder's debounced listeners on the fragment's own tv_seeMore and
     * tv_click_retry. The header's see-more button has its own listener from addTopicHeader.
     */
    @OnClick({R.id.tv_seeMore, R.id.tv_click_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_seeMore:
                goToActivity(MoreTopicList.class);
                break;
            case R.id.tv_click_retry:
                retryLoad();
                break;
        }
    }

    /**
     * A retry always restarts from page 1 through fetchPosts rather than repeating a failed
     * load-more page. Offline, it shows the same panel as loadPosts.
     */
    private void retryLoad() {
        if (NetworkUtils.isNetworkUsable(activity)) {
            fetchPosts();
        } else {
            statusHelper.setImageRes(ivLoadNoData, getErrorImg(0))
                    .setGone(ll_no_data_loading, false)
                    .setGone(tv_click_retry, false)
                    .setText(tv_status_text, getStatusText(0));
        }
    }

    /**
     * Called for the header's RecyclerView from addTopicHeader and for rvTopic2 when page 1 comes
     * back empty. Each call replaces the layout manager and the adapter.
     */
    private void initTopicList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // A RecyclerView has no adapter only before its first pass through here, so the spacing
        // decoration is added once per RecyclerView. Repeated calls on rvTopic2 do not stack it,
        // and each newly inflated header gets it once.
        if (recyclerView.getAdapter() == null) {
            recyclerView.addItemDecoration(new ColorDividerDecoration(activity, 0, 0, R.color.translate, 8, 8));
        }
        // Starts empty with null data; the next topic response fills whichever adapter this field
        // holds when it arrives.
        topicAdapter = new TopicAdapter(null);
        recyclerView.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // topicList comes from the latest non-empty topic response, so a click before one
                // has arrived is ignored.
                if (isListNotEmpty(topicList)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("topicBean", topicList.get(position));
                    jumpToAct(TopicDetailActivity.class, bundle);
                }
            }
        });
    }

    /**
     * The post adapter starts with null data; fetchPosts and loadMorePosts later hand it postList
     * through setNewData.
     */
    private void initPostList() {
        rvPost.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvPost.addItemDecoration(new LineDividerDecoration(activity, 1, R.drawable.home_line));
        rvPost.setItemAnimator(new DefaultItemAnimator());
        postAdapter = new PostAdapter(activity, null);
        rvPost.setAdapter(postAdapter);
        postAdapter.setDisplayMode(1);
    }

    /**
     * Called at the end of a parsed page-1 post response. A non-empty array rebuilds topicList and
     * shows llTopTopicLayout2, the strip in the fragment layout, only when topicAdapter sits on
     * rvTopic2; otherwise that strip is hidden. An empty array hides that strip
     * but keeps the old topicList. A non-200 code only shows msg.
     */
    private void loadTopics() {
        // Runs after fetchPosts has parsed a response, so it sees topicAdapter as set up by that
        // response's branch.
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.TOPIC_LIST_URL)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            Logger.info("C位话题--" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // Example: after a non-empty page 1, addTopicHeader has moved
                                    // topicAdapter to the header's RecyclerView, rvTopic2's
                                    // adapter no longer matches and the strip goes GONE while the
                                    // topics fill the header. After an empty page 1,
                                    // initTopicList(rvTopic2) made them match, so the strip
                                    // becomes VISIBLE.
                                    llTopTopicLayout2.setVisibility(rvTopic2.getAdapter() == topicAdapter ? View.VISIBLE : View.GONE);
                                    topicList = new ArrayList<>();
                                    // Each field is read with opt calls, so a missing key becomes
                                    // 0 or an empty string instead of raising JSONException.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        TopicBean.DataBean dataBean = new TopicBean.DataBean();
                                        dataBean.setId(jsonArray.optJSONObject(i).optInt("id"));
                                        dataBean.setCard_id(jsonArray.optJSONObject(i).optInt("card_id"));
                                        dataBean.setUser_id(jsonArray.optJSONObject(i).optInt("user_id"));
                                        dataBean.setLogo(jsonArray.optJSONObject(i).optString("logo"));
                                        dataBean.setName(jsonArray.optJSONObject(i).optString("name"));
                                        dataBean.setPid(jsonArray.optJSONObject(i).optInt("pid"));
                                        dataBean.setCreated_at(jsonArray.optJSONObject(i).optInt("created_at"));
                                        dataBean.setUpdated_at(jsonArray.optJSONObject(i).optInt("updated_at"));
                                        dataBean.setDeleted_at(jsonArray.optJSONObject(i).optInt("deleted_at"));
                                        dataBean.setNickname(jsonArray.optJSONObject(i).optString("nickname"));
                                        dataBean.setCount_num(jsonArray.optJSONObject(i).optInt("count_num"));
                                        topicList.add(dataBean);
                                    }
                                    // The adapter gets topicList itself, the same list the topic
                                    // click handler indexes.
                                    topicAdapter.setNewData(topicList);
                                    topicAdapter.notifyDataSetChanged();
                                } else {
                                    llTopTopicLayout2.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request only shows a toast; the strip, topicList and the adapter
                    // keep their previous state.
                    @Override
                    public void onEntryClick(int code, String message) {
                        ToastUtils.showCustomToast("话题获取失败");
                    }
                });
    }

    //为true时请求期间显示加载框
    private boolean refreshing = false;

    /**
     * refreshing is read both when the request starts and in each callback, so the dialog is
     * hidden only if the flag has not changed in between. Clearing postList and notifying before
     * the request means that once the adapter has been given postList by setNewData, the list
     * shows empty while page 1 loads. pageIndex goes back to 1, so the next load-more asks for
     * page 2.
     */
    private void fetchPosts() {
        if (refreshing) {
            showLoadingDialog("");
        }
        postList.clear();
        postAdapter.notifyDataSetChanged();
        pageIndex = 1;
        // Requests page 1 with ten posts per page and is_c set to 1; loadMorePosts sends the same
        // parameters with a later page number.
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.POST_LIST_URL)
                .addParam("limit", 10)
                .addParam("is_c", "1")
                .addParam("page", 1)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        if (refreshing) {
                            hideLoadingDialog();
                        }
                        try {
                            Logger.info("C位帖子--" + response);
                            // The refresh animation is ended as a success before parsing, so it
                            // stops even when the body is not valid JSON.
                            swipeRefreshLayout.finishRefresh(true);
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // Non-empty page 1: the header is rebuilt, then setGone gets
                                    // true for the fragment's strip and the empty-state panel and
                                    // false for the header's topLayout, so topics appear inside
                                    // the list header.
                                    addTopicHeader();//加载话题
                                    statusHelper.setGone(llTopTopicLayout2, true);
                                    statusHelper.setGone(topLayout, false);
                                    statusHelper.setGone(ll_no_data_loading, true);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        PostContent.DataBean dataBean = new PostContent.DataBean();
                                        dataBean.setId(jsonArray.optJSONObject(i).optInt("id"));
                                        dataBean.setUser_id(jsonArray.optJSONObject(i).optInt("user_id"));
                                        dataBean.setSchool_category_id(jsonArray.optJSONObject(i).optInt("school_category_id"));
                                        dataBean.setWeight(jsonArray.optJSONObject(i).optInt("weight"));
                                        dataBean.setIs_c(jsonArray.optJSONObject(i).optInt("is_c"));
                                        dataBean.setIs_recommend(jsonArray.optJSONObject(i).optInt("is_recommend"));
                                        dataBean.setIs_stickie(jsonArray.optJSONObject(i).optInt("is_stickie"));
                                        dataBean.setSchool_id(jsonArray.optJSONObject(i).optInt("school_id"));
                                        dataBean.setStatus(jsonArray.optJSONObject(i).optInt("status"));
                                        dataBean.setTitle(jsonArray.optJSONObject(i).optString("title"));
                                        dataBean.setReport(jsonArray.optJSONObject(i).optInt("report"));

                                        // image stays unset on the bean when
                                        // UiHelper.isNotEmptyArray rejects the array; otherwise
                                        // each entry is read as a string.
                                        List<String> imageList = new ArrayList<>();
                                        JSONArray imgArray = jsonArray.optJSONObject(i).optJSONArray("image");
                                        if (UiHelper.isNotEmptyArray(imgArray)) {
                                            for (int j = 0; j < imgArray.length(); j++) {
                                                imageList.add(imgArray.optString(j));
                                            }
                                            dataBean.setImage(imageList);
                                        }
                                        dataBean.setPraise_sum(jsonArray.optJSONObject(i).optInt("praise_sum"));
                                        dataBean.setContent(jsonArray.optJSONObject(i).optString("content"));
                                        // created_at is read as a string while updated_at and
                                        // deleted_at are read as ints, which optInt turns into 0
                                        // when the value cannot be read as a number.
                                        dataBean.setCreated_at(jsonArray.optJSONObject(i).optString("created_at"));
                                        dataBean.setUpdated_at(jsonArray.optJSONObject(i).optInt("updated_at"));
                                        dataBean.setDeleted_at(jsonArray.optJSONObject(i).optInt("deleted_at"));
                                        dataBean.setCategory_user(jsonArray.optJSONObject(i).optInt("category_user"));
                                        dataBean.setIs_follow(jsonArray.optJSONObject(i).optInt("is_follow"));
                                        dataBean.setIs_praise(jsonArray.optJSONObject(i).optInt("is_praise"));
                                        dataBean.setNickname(jsonArray.optJSONObject(i).optString("nickname"));
                                        dataBean.setHeadimage(jsonArray.optJSONObject(i).optString("headimage"));
                                        postList.add(dataBean);
                                    }
                                    // The adapter is handed postList itself, the list that
                                    // loadMorePosts appends to and the click handler indexes.
                                    postAdapter.setNewData(postList);
                                    postAdapter.notifyDataSetChanged();
                                } else {
                                    // Empty page 1: load-more is marked as having no more data,
                                    // topicAdapter moves onto rvTopic2 so loadTopics can show the
                                    // fragment's strip, and the list header is dropped. The
                                    // empty-state panel then shows its empty-data text with
                                    // setGone true for tv_click_retry, unlike the offline and
                                    // failure paths, which pass false.
                                    swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                                    initTopicList(rvTopic2);
                                    postAdapter.removeAllHeaderView();
                                    statusHelper.setImageRes(ivLoadNoData, getErrorImg(1))
                                            .setGone(ll_no_data_loading, false)
                                            .setGone(tv_click_retry, true)
                                            .setText(tv_status_text, "还没有C位帖子");
                                }
                            } else {
                                // A code other than 200 ends the refresh as failed and shows the
                                // server's msg; postList stays empty after the earlier clear.
                                swipeRefreshLayout.finishRefresh(false);
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                            // Runs after every parsed response, whatever its code, so topics are
                            // requested even when posts were not returned. A JSONException skips
                            // it.
                            loadTopics();//加载话题
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    // On request failure the dialog is hidden under the same refreshing check, the
                    // refresh ends as failed, and the empty-state panel shows status 4 with
                    // setGone false for the panel and tv_click_retry.
                    @Override
                    public void onEntryClick(int code, String message) {
                        if (refreshing) {
                            hideLoadingDialog();
                        }
                        swipeRefreshLayout.finishRefresh(false);
                        statusHelper.setImageRes(ivLoadNoData, getErrorImg(4))
                                .setGone(ll_no_data_loading, false)
                                .setGone(tv_click_retry, false)
                                .setText(tv_status_text, getStatusText(4));
                        ToastUtils.showCustomToast("请求失败-" + code + "-" + message);
                    }
                });
    }

    //加载更多帖子
    private void loadMorePosts(int page) {
        // page is the already-raised pageIndex. Success keeps it, while a non-200 reply or a
        // failed request sets pageIndex back to page - 1, so the same page is asked for next time.
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.POST_LIST_URL)
                .addParam("limit", 10)
                .addParam("is_c", "1")
                .addParam("page", page)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            // Load-more is ended as a success before parsing, so the footer stops
                            // even when the body is not valid JSON.
                            swipeRefreshLayout.finishLoadMore(true);
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // Because the buffer is cleared for each page, only this
                                    // page's posts are appended; earlier pages stay in postList.
                                    morePostList.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        PostContent.DataBean dataBean = new PostContent.DataBean();
                                        dataBean.setId(jsonArray.optJSONObject(i).optInt("id"));
                                        dataBean.setUser_id(jsonArray.optJSONObject(i).optInt("user_id"));
                                        dataBean.setSchool_category_id(jsonArray.optJSONObject(i).optInt("school_category_id"));
                                        dataBean.setWeight(jsonArray.optJSONObject(i).optInt("weight"));
                                        dataBean.setIs_c(jsonArray.optJSONObject(i).optInt("is_c"));
                                        dataBean.setIs_recommend(jsonArray.optJSONObject(i).optInt("is_recommend"));
                                        dataBean.setIs_stickie(jsonArray.optJSONObject(i).optInt("is_stickie"));
                                        dataBean.setSchool_id(jsonArray.optJSONObject(i).optInt("school_id"));
                                        dataBean.setStatus(jsonArray.optJSONObject(i).optInt("status"));
                                        dataBean.setTitle(jsonArray.optJSONObject(i).optString("title"));
                                        dataBean.setReport(jsonArray.optJSONObject(i).optInt("report"));

                                        List<String> imageList = new ArrayList<>();
                                        JSONArray imgArray = jsonArray.optJSONObject(i).optJSONArray("image");
                                        if (UiHelper.isNotEmptyArray(imgArray)) {
                                            for (int j = 0; j < imgArray.length(); j++) {
                                                imageList.add(imgArray.optString(j));
                                            }
                                            dataBean.setImage(imageList);
                                        }
                                        dataBean.setPraise_sum(jsonArray.optJSONObject(i).optInt("praise_sum"));
                                        dataBean.setContent(jsonArray.optJSONObject(i).optString("content"));
                                        dataBean.setCreated_at(jsonArray.optJSONObject(i).optString("created_at"));
                                        dataBean.setUpdated_at(jsonArray.optJSONObject(i).optInt("updated_at"));
                                        dataBean.setDeleted_at(jsonArray.optJSONObject(i).optInt("deleted_at"));
                                        dataBean.setCategory_user(jsonArray.optJSONObject(i).optInt("category_user"));
                                        dataBean.setIs_follow(jsonArray.optJSONObject(i).optInt("is_follow"));
                                        dataBean.setIs_praise(jsonArray.optJSONObject(i).optInt("is_praise"));
                                        dataBean.setNickname(jsonArray.optJSONObject(i).optString("nickname"));
                                        dataBean.setHeadimage(jsonArray.optJSONObject(i).optString("headimage"));
                                        morePostList.add(dataBean);

                                    }
                                    // Example: page 1 gave 10 posts and page 2 returns 7, so
                                    // postList now holds 17 and the adapter is handed that same
                                    // list again.
                                    postList.addAll(morePostList);
                                    postAdapter.setNewData(postList);
                                    postAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page marks load-more as having no more data and
                                    // leaves pageIndex at this page.
                                    swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                pageIndex = page - 1;
                                swipeRefreshLayout.finishLoadMore(false);
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    // A failed request only restores pageIndex and ends load-more as failed, with
                    // no toast or status panel.
                    @Override
                    public void onEntryClick(int code, String message) {
                        pageIndex = page - 1;
                        swipeRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    //关注
    private void followUser(int position, TextView textView, int userId) {
        // Sends the current user as user_id and the target as me_user_id. On success the passed
        // label changes to "取消关注" and the post's is_follow to 1.
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.FOLLOW_URL)
                .addParam("user_id", UserPrefs.getUserId(activity))
                .addParam("me_user_id", userId)
                .post(new OnEntryClickListener() {
                    // position is the index from the tap, and the reply updates postList at that
                    // index.
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 changes the label and the cached is_follow, which the
                            // attention click reads next time to choose between follow and
                            // unfollow.
                            if (jsonObject.optInt("code") == 200) {
                                textView.setText("取消关注");
                                postList.get(position).setIs_follow(1);
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    // A failed request leaves both the label and is_follow unchanged.
                    @Override
                    public void onEntryClick(int code, String message) {
                        ToastUtils.showCustomToast("关注失败");
                    }
                });
    }

    //取消关注
    private void unfollowUser(int position, TextView textView, int userId) {
        // The target user id is sent as "id". On success the passed label changes to "关注" and the
        // post's is_follow to 2.
        HttpRequestBuilder.create(activity)
                .setUrl(ApiUrls.UNFOLLOW_URL)
                .addParam("id", userId)
                .post(new OnEntryClickListener() {
                    // Uses the same position-based update of postList as followUser.
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Setting is_follow to 2 makes the next tap on this row send a follow.
                            if (jsonObject.optInt("code") == 200) {
                                textView.setText("关注");
                                postList.get(position).setIs_follow(2);
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    // A failed request leaves the label and is_follow as they were.
                    @Override
                    public void onEntryClick(int code, String message) {
                        ToastUtils.showCustomToast("取消关注失败");
                    }
                });
    }

    //点赞
    private void likePost(int position, ImageView imageView, int postId) {
        // A 200 reply only switches the passed icon to the pressed image; is_praise and praise_sum
        // on the bean are left as parsed, so the next list reload shows whatever the server
        // returns.
        HttpRequestBuilder
                .create(activity)
                .setUrl(ApiUrls.LIKE_URL)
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
                    public void onEntryClick(int code, String message) {
                        ToastUtils.showCustomToast("点赞失败");
                    }
                });
    }

    //举报
    private void reportPost(ImageView imageView, TextView textView, int postId) {
        // A 200 reply switches the passed icon and label to the reported state and toasts the
        // server's msg; any other code only toasts msg.
        HttpRequestBuilder
                .create(activity)
                .setUrl(ApiUrls.REPORT_URL)
                .addParam("id", postId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                imageView.setImageResource(R.mipmap.icon_jubao_pressed);
                                textView.setText("已举报");
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String message) {
                        // A network failure sets the icon and label to the not-reported state,
                        // unless they already showed the post as reported.
                        if (!TextUtils.equals("已举报", textView.getText())) {
                            imageView.setImageResource(R.mipmap.icon_jubao_normal);
                            textView.setText("未举报");
                        }
                    }
                });
    }

    //删除
    private void deletePost(int postId) {
        // Shows the loading dialog regardless of refreshing and hides it in both callbacks. A
        // successful delete reloads from page 1 through fetchPosts instead of removing one row, so
        // pageIndex resets to 1 and any pages loaded after the first are dropped.
        showLoadingDialog("");
        HttpRequestBuilder
                .create(activity)
                .setUrl(ApiUrls.DELETE_POST_URL)
                .addParam("id", postId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String response) {
                        hideLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                                fetchPosts();
                            } else {
                                ToastUtils.showCustomToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(activity, "服务器异常");
                        }
                    }

                    // A failed delete leaves the list untouched and only shows a toast.
                    @Override
                    public void onEntryClick(int code, String message) {
                        hideLoadingDialog();
                        ToastUtils.showCustomToast("删除失败了");
                    }
                });
    }

}
