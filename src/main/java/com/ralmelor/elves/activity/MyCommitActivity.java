/*
 * Shows one post as a header above its paginated comment list and lets the user comment, reply,
 * like, follow, report or delete. initView builds the page chrome, the comment list and the
 * header, and creates the UiHelper; initData fills the header from the Intent's "data" bundle and
 * loads page 1; initListener wires image taps and pull-to-refresh and load-more. Comments are
 * fetched 10 per page into commentList, which backs a CommentAdapter rebuilt after every load. A
 * row tap stores the reply target (replyMode, replyBackId, parentPosition), which the reply button
 * later sends. Every server call posts through HttpRequestBuilder and treats a JSON "code" of 200
 * as success.
 */
package com.ralmelor.elves.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.ralmelor.elves.Bean.MyCommitReplyDataBean;
import com.ralmelor.elves.Bean.PostContent;
import com.ralmelor.elves.R;
import com.ralmelor.elves.api.ApiUrls;
import com.ralmelor.elves.adapter.CommentAdapter;
import com.ralmelor.elves.adapter.ImageShowAdapter;
import com.ralmelor.elves.base.BaseActivity;
import com.ralmelor.elves.listener.OnEntryClickListener;
import com.ralmelor.elves.util.HttpRequestBuilder;
import com.ralmelor.elves.util.KeyboardUtils;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.ToastUtils;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.util.UserPrefs;
import com.ralmelor.elves.view.MyRecycleView;
import com.ralmelor.elves.view.lookImage.ImageLargePager;
import com.ralmelor.elves.widget.ConfirmDialog2;
import com.ralmelor.elves.widget.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the header views created in initHeader; the bound bottom views go
 * through onViewClicked instead.
 */
public class MyCommitActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.rv_commit_list)
    MyRecycleView rvCommit;
    @Bind(R.id.iv_left)
    ImageView iv_left;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.btn_reply)
    Button btnReply;
    @Bind(R.id.et_input_content)
    EditText et_input_content;
    @Bind(R.id.ll_edit)
    LinearLayout llEdit;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    //header
    private View headerView;
    //帖子
    SimpleDraweeView avatarView;
    /**
     * Three-column grid that holds the post's images; it only gets an adapter when the post has at
     * least one image.
     */
    RecyclerView headerRecycler;
    TextView nickView;
    TextView dateView;
    TextView titleView;
    TextView contentView;
    TextView attentionView;
    ImageView moreView;

    ImageView likeView;
    LinearLayout likeLayout;
    LinearLayout sendLayout;
    LinearLayout commentLayout;

    ImageView reportIcon;
    TextView reportText;
    /**
     * Read from the bundle: -1 makes the header's report slot a report action, 1 makes it a delete
     * action; any other value leaves the layout's own icon and text and makes that slot do
     * nothing.
     */
    private int postType;

    private ImageShowAdapter imageAdapter;
    private CommentAdapter commentAdapter;
    private PostContent.DataBean postBean;
    /**
     * Post id as text; it stays null when no post came in the bundle, and every comment, reply and
     * delete request sends it.
     */
    private String subsidiesId;//帖子id
    private String targetNickname = "";

    //回复他人
    private String replyNickname = "";//回复的人的名字
    /**
     * Id of the comment the next reply answers; it becomes the reply's pid on the server.
     */
    private String replyBackId = "";//子评论的id
    /**
     * Position in commentList of the last tapped row, set by both parent and child taps; -1 until
     * a row is tapped.
     */
    private int parentPosition = -1;
    /**
     * Page last requested; loadComments sets it to its argument and the load-more handler
     * increments it before fetching.
     */
    private int pageIndex = 1;
    private String replyContent = "";
    private UiHelper utils;
    private String replyBackName = "";

    /**
     * Starts at 1 and only row taps change it, to 2 or 3; the reply button sends nothing while it
     * is 1.
     */
    private int replyMode = 1; // 1.评论帖子 2. 二级评论 3.三级评论


    /**
     * Rows shown by the comment adapter; page 1 replaces its contents when data comes back and
     * each later page is appended to it.
     */
    private List<MyCommitReplyDataBean.DataBean> commentList = new ArrayList<>();
    /**
     * Scratch buffer for one load-more page, cleared before each parse and then copied onto the
     * end of commentList.
     */
    private List<MyCommitReplyDataBean.DataBean> replyList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_new22;
    }

    /**
     * Must run before initData, because it creates utils and the header views that initData writes
     * into.
     */
    @Override
    public void initView() {
        removeTopView();
        setTopVis(0, View.VISIBLE);
        // Tints the top bar view at index 6 to the same gray as the status bar set two lines
        // below.
        getTopView(6).setBackgroundColor(getColorValue(R.color.gray_body));
        setPageTitle("评论");
        // Dark status-bar icons at 0.2 alpha keep them readable over the light gray bar.
        ImmersionBar.with(mInstance).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.gray_body).init();
        initCommentList();
        initHeader();
        utils = UiHelper.getInstance();

    }

    /**
     * Inflates the post header with no parent and caches its views in the fields; the header's
     * clickable views report to this activity's onClick.
     */
    private void initHeader() {
        //帖子详情header
        headerView = View.inflate(this, R.layout.commit_layout_list_header, null);
        //初始化各个控件
        headerRecycler = headerView.findViewById(R.id.mrv_List);
        avatarView = headerView.findViewById(R.id.iv_item_icon);
        headerRecycler = headerView.findViewById(R.id.mrv_List);
        nickView = headerView.findViewById(R.id.tv_nick);
        dateView = headerView.findViewById(R.id.tv_date_time);
        titleView = headerView.findViewById(R.id.tv_item_title);
        contentView = headerView.findViewById(R.id.tv_content);
        attentionView = headerView.findViewById(R.id.tv_attention);
        moreView = headerView.findViewById(R.id.tv_item_more);
        likeView = headerView.findViewById(R.id.iv_item_like);
        likeLayout = headerView.findViewById(R.id.ll_dianzan);
        sendLayout = headerView.findViewById(R.id.ll_item_send);
        commentLayout = headerView.findViewById(R.id.ll_item_comment);
        reportIcon = headerView.findViewById(R.id.iv_item_HH);
        reportText = headerView.findViewById(R.id.iv_item_textT);

        // Three columns laid out vertically, and GridSpacingDecoration(3, 5, false) spaces them
        // with 5 and no outer edge spacing.
        headerRecycler.setLayoutManager(new GridLayoutManager(mInstance, 3, LinearLayoutManager.VERTICAL, false));
        headerRecycler.addItemDecoration(new GridSpacingDecoration(3, 5, false));
        attentionView.setOnClickListener(this);
        moreView.setOnClickListener(this);

        likeLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
    }

    private void initCommentList() {
        rvCommit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Needs initView to have run: reportIcon, the header text views and utils are all dereferenced
     * here. Errors while reading the bundle are caught and printed so the comment load below still
     * happens.
     */
    @Override
    public void initData() {
        try {
            Bundle bundleExtra = getIntent().getBundleExtra("data");
            if (bundleExtra != null) {
                postType = bundleExtra.getInt("postType");
                // Only -1 and 1 change the report slot; onClick uses the same two values to pick
                // report or delete.
                if (postType == -1) {
                    reportIcon.setImageResource(R.mipmap.icon_jubao_normal);
                    reportText.setText("举报");
                } else if (postType == 1) {
                    reportIcon.setImageResource(R.mipmap.icon_delete_post);
                    reportText.setText("删除");
                }
                // The post arrives as a Serializable under "postBean"; without it the header stays
                // empty and subsidiesId stays null.
                postBean = (PostContent.DataBean) bundleExtra.getSerializable("postBean");
                Logger.warnTagged("commit-->", String.valueOf(postBean));
                if (postBean != null) {
                    subsidiesId = String.valueOf(postBean.getId());
                    avatarView.setImageURI(postBean.getHeadimage());
                    nickView.setText(postBean.getNickname());
                    targetNickname = postBean.getNickname();
                    dateView.setText(postBean.getCreated_at());

                    // Hides the title view when the title is empty and otherwise shows it; setGone
                    // returns the helper, so setText chains onto the same call.
                    utils.setGone(titleView, TextUtils.isEmpty(postBean.getTitle()))
                            .setText(titleView, postBean.getTitle());

                    contentView.setText(postBean.getContent());
                    // is_follow 1 shows the unfollow label; onClick later reads this label, not
                    // the bean, to decide between follow and unfollow.
                    attentionView.setText(postBean.getIs_follow() == 1 ? "取消关注" : "关注");
                    // The more button is shown only when category_user is 1, as in the post rows.
                    utils.setGone(moreView, postBean.getCategory_user() != 1);
                    // is_praise 1 draws the pressed like icon; any other value draws the normal
                    // one.
                    utils.setImageRes(likeView, postBean.getIs_praise() == 1 ? R.mipmap.icon_zan_pressed : R.mipmap.icon_zan_normal);

                    List<String> image = postBean.getImage();
                    // A post with no images leaves imageAdapter null, which initListener checks
                    // before adding its tap handler.
                    if (listNotEmpty(image)) {
                        imageAdapter = new ImageShowAdapter(mInstance, image);
                        headerRecycler.setAdapter(imageAdapter);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try so page 1 is requested even when reading the bundle failed.
        loadComments(1);
    }

    /**
     * Must run after initData, since the image tap handler is attached only if initData created
     * imageAdapter.
     */
    @Override
    public void initListener() {
        // A post without images has no image adapter.
        if (imageAdapter != null) imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Copies the adapter's URLs into an array for the pager; for example, tapping the
                // second of three images opens the pager at index 1 with 3 URLs.
                if (imageAdapter.getData().size() > 0) {
                    String[] imageUrls = new String[imageAdapter.getData().size()];
                    for (int i = 0; i < imageAdapter.getData().size(); i++) {
                        imageUrls[i] = imageAdapter.getData().get(i);
                    }
                    showImagePreview(position, imageUrls);
                }


            }
        });
        // Load-more fires only on an explicit pull-up, never on reaching the list end by
        // scrolling.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableOverScrollBounce(true);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down always restarts from page 1, whatever page load-more had reached.
                pageIndex = 1;
                loadComments(pageIndex);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request; loadMoreComments steps it back on a non-200 code or
                // a failed request.
                pageIndex++;
                loadMoreComments(pageIndex);
            }
        });
    }

    /**
     * Opens the full-screen pager with the URL array under "image_urls" and the start position
     * under "image_index".
     */
    private void showImagePreview(int index, String[] urls) {
        Intent intent = new Intent(this, ImageLargePager.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", index);
        startActivity(intent);
    }


    @Override
    public void refresh() {

    }


    /**
     * Handles the three bound bottom views: the comment button posts a new top-level comment, the
     * back arrow closes the page, and the reply button sends a reply to the stored target.
     */
    @OnClick({R.id.btn_commit, R.id.iv_left, R.id.btn_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // 发布评论
                submitComment();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_reply:
                // The edit bar is hidden on any reply tap, whether or not a reply is then sent.
                llEdit.setVisibility(View.GONE);
                //发布回复
                if (listNotEmpty(commentList) && (replyMode == 2 || replyMode == 3)) {
                    submitReply(parentPosition);
                }

                break;
        }
    }


    /**
     * Trims the input before checking it, so input of only spaces counts as empty and only shows
     * the toast.
     */
    private void submitComment() {
        String content = UiHelper.getTrimmedEditText(et_input_content);
        if (!TextUtils.isEmpty(content)) {
            postComment(content);
        } else {
            ToastUtils.showCustomToast("评论内容不能为空");
        }
    }

    /**
     * Sends the trimmed input as a reply whose pid is replyBackId, the comment id picked by the
     * last row tap. Blank input only shows a toast.
     */
    private void submitReply(int parentPosition) {
        replyContent = UiHelper.getTrimmedEditText(et_input_content);
        if (!TextUtils.isEmpty(replyContent)) {
            postReply(replyBackId, replyContent, parentPosition);
        } else {
            ToastUtils.showCustomToast("回复内容不能为空");
        }
    }

    /**
     * 点赞
     */
    private void likePost(int post_id) {
        // Sends the post id; on a 200 the icon turns pressed and is_praise becomes 1, so the next
        // tap on the like layout only shows the already-liked toast.
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.PRAISE)
                .addParam("id", post_id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("code") == 200) {
                                likeView.setImageResource(R.mipmap.icon_zan_pressed);
                                postBean.setIs_praise(1);
                                ToastUtils.showCustomToast("已点赞");
                            } else {
                                ToastUtils.showCustomToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String reason) {
                        ToastUtils.showCustomToast("点赞失败");
                    }
                });
    }

    /**
     * Sends the signed-in user's id as user_id and the post author's id as me_user_id; on a 200
     * the label flips to unfollow, which onClick reads on the next tap.
     */
    private void followUser(int user_id) {
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.FOLLOW)
                .addParam("user_id", UserPrefs.getUserId(mInstance))
                .addParam("me_user_id", user_id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("code") == 200) {
                                attentionView.setText("取消关注");
                            } else {
                                ToastUtils.showCustomToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String reason) {
                        ToastUtils.showCustomToast("关注失败");
                    }
                });
    }


    /**
     * Sends only the author's id as "id"; on a 200 the label flips back to follow.
     */
    private void unfollowUser(int user_id) {
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.UNFOLLOW)
                .addParam("id", user_id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {

                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("code") == 200) {
                                attentionView.setText("关注");
                            } else {
                                ToastUtils.showCustomToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String reason) {
                        ToastUtils.showCustomToast("取消关注失败");
                    }
                });
    }

    /**
     * Fetches page 1 style data: shows a loading view, requests up to 10 comments for subsidiesId,
     * and rebuilds commentList and its adapter from the response. It is called on start, after
     * pull-down, and after a successful comment or reply.
     */
    private void loadComments(int page) {
        // Keeps pageIndex equal to the page just requested, so load-more continues from here.
        pageIndex = page;
        showLoadView("加载中...");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.COMMENT_LIST)
                .addParam("subsidies_id", subsidiesId)
                .addParam("page", page)
                .addParam("limit", 10)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        Logger.info("data---->" + data);
                        // The loading view and the refresh indicator close before parsing, so a
                        // parse error cannot leave them showing.
                        hideLoadView();
                        smartRefreshLayout.finishRefresh(true);
                        try {
                            JSONObject object = new JSONObject(data);
                            // A non-200 code leaves commentList and the adapter as they were.
                            if (object.optInt("code") == 200) {
                                JSONArray jsonArray = object.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(jsonArray)) {
                                    // The list is cleared only when the response holds rows; an
                                    // empty response takes the branch below instead.
                                    commentList.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        MyCommitReplyDataBean.DataBean dataBean = new MyCommitReplyDataBean.DataBean();
                                        // Each row copies the same thirteen fields by name;
                                        // missing numbers read as 0 and missing strings as empty,
                                        // which is what optInt and optString return.
                                        dataBean.setId(jsonArray.optJSONObject(i).optInt("id"));// 评论id
                                        dataBean.setPid(jsonArray.optJSONObject(i).optInt("pid"));
                                        dataBean.setUser_id(jsonArray.optJSONObject(i).optInt("user_id"));
                                        dataBean.setContent(jsonArray.optJSONObject(i).optString("content"));
                                        dataBean.setSubsidies_id(jsonArray.optJSONObject(i).optInt("subsidies_id"));
                                        dataBean.setCreated_at(jsonArray.optJSONObject(i).optString("created_at"));
                                        dataBean.setDeleted_at(jsonArray.optJSONObject(i).optInt("deleted_at"));
                                        dataBean.setBack_id(jsonArray.optJSONObject(i).optInt("back_id"));
                                        dataBean.setBack_name(jsonArray.optJSONObject(i).optString("back_name"));
                                        dataBean.setNickname(jsonArray.optJSONObject(i).optString("nickname"));
                                        dataBean.setBack_image(jsonArray.optJSONObject(i).optString("back_image"));
                                        dataBean.setHeadimage(jsonArray.optJSONObject(i).optString("headimage"));
                                        dataBean.setDeep(jsonArray.optJSONObject(i).optInt("deep"));
                                        //嵌套children

                                        JSONArray childArray = jsonArray.optJSONObject(i).optJSONArray("children");
                                        // Children are nested replies under this comment; when the
                                        // array is absent or empty the row's children are set to
                                        // null.
                                        if (UiHelper.isNotEmptyArray(childArray)) {
                                            // 有数据
                                            List<MyCommitReplyDataBean.DataBean.ChildrenBean> childrenList = new ArrayList<>();
                                            for (int j = 0; j < childArray.length(); j++) {
                                                MyCommitReplyDataBean.DataBean.ChildrenBean childrenBean = new MyCommitReplyDataBean.DataBean.ChildrenBean();
                                                childrenBean.setId(childArray.optJSONObject(j).optInt("id"));
                                                childrenBean.setPid(childArray.optJSONObject(j).optInt("pid"));
                                                childrenBean.setUser_id(childArray.optJSONObject(j).optInt("user_id"));
                                                childrenBean.setContent(childArray.optJSONObject(j).optString("content"));
                                                childrenBean.setSubsidies_id(childArray.optJSONObject(j).optInt("subsidies_id"));
                                                childrenBean.setCreated_at(childArray.optJSONObject(j).optString("created_at"));
                                                childrenBean.setDeleted_at(childArray.optJSONObject(j).optInt("deleted_at"));
                                                childrenBean.setBack_id(childArray.optJSONObject(j).optInt("back_id"));
                                                childrenBean.setBack_name(childArray.optJSONObject(j).optString("back_name"));
                                                childrenBean.setNickname(childArray.optJSONObject(j).optString("nickname"));
                                                childrenBean.setBack_image(childArray.optJSONObject(j).optString("back_image"));
                                                childrenBean.setHeadimage(childArray.optJSONObject(j).optString("headimage"));
                                                childrenBean.setDeep(childArray.optJSONObject(j).optInt("deep")); // 深度
                                                childrenList.add(childrenBean);
                                            }
                                            dataBean.setChildren(childrenList);
                                        } else {
                                            dataBean.setChildren(null);
                                        }
                                        commentList.add(dataBean);
                                    }
                                    // A new adapter is built on every load, and the reply listener
                                    // is attached again because the old one went with the previous
                                    // adapter.
                                    commentAdapter = new CommentAdapter(commentList, mInstance);
                                    rvCommit.setAdapter(commentAdapter);
                                    commentAdapter.notifyDataSetChanged();
                                    // 回复评论
                                    setReplyListener(commentAdapter);
                                } else {
                                    // With no rows the refresh ends in the no-more-data state and
                                    // a placeholder row made by empty("", "", "") is added to
                                    // commentList; this adapter gets no reply listener.
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                    commentList.add(new MyCommitReplyDataBean.DataBean().empty("", "", ""));
                                    commentAdapter = new CommentAdapter(commentList, mInstance);
                                    rvCommit.setAdapter(commentAdapter);
                                    commentAdapter.notifyDataSetChanged();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failure closes the refresh indicator as failed and shows the error code and
                    // reason; the list stays as it was.
                    @Override
                    public void onEntryClick(int code, String reason) {
                        smartRefreshLayout.finishRefresh(false);
                        hideLoadView();
                        ToastUtils.showCustomToast("错误：" + code + "\t" + reason);
                    }
                });
    }


    /**
     * Requests a later page with the same limit of 10 and appends it. pageIndex is advanced by the
     * load-more handler before the call, stepped back when the request fails and reset to 1 by
     * every page-1 load.
     */
    private void loadMoreComments(int pageIndex) {
        // Parses each row the same way as loadComments, but into replyList, and then appends that
        // page to commentList. For example, 10 rows from page 1 plus 4 from page 2 leave 14 rows
        // on screen.
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.COMMENT_LIST)
                .addParam("subsidies_id", subsidiesId)
                .addParam("page", pageIndex)
                .addParam("limit", 10)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            // The load-more indicator closes as successful before the code is
                            // checked.
                            smartRefreshLayout.finishLoadMore(true);
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("code") == 200) {
                                JSONArray jsonArray = object.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(jsonArray)) {
                                    replyList.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        MyCommitReplyDataBean.DataBean dataBean = new MyCommitReplyDataBean.DataBean();
                                        dataBean.setId(jsonArray.optJSONObject(i).optInt("id"));// 评论id
                                        dataBean.setPid(jsonArray.optJSONObject(i).optInt("pid"));
                                        dataBean.setUser_id(jsonArray.optJSONObject(i).optInt("user_id"));
                                        dataBean.setContent(jsonArray.optJSONObject(i).optString("content"));
                                        dataBean.setSubsidies_id(jsonArray.optJSONObject(i).optInt("subsidies_id"));
                                        dataBean.setCreated_at(jsonArray.optJSONObject(i).optString("created_at"));
                                        dataBean.setDeleted_at(jsonArray.optJSONObject(i).optInt("deleted_at"));
                                        dataBean.setBack_id(jsonArray.optJSONObject(i).optInt("back_id"));
                                        dataBean.setBack_name(jsonArray.optJSONObject(i).optString("back_name"));
                                        dataBean.setNickname(jsonArray.optJSONObject(i).optString("nickname"));
                                        dataBean.setBack_image(jsonArray.optJSONObject(i).optString("back_image"));
                                        dataBean.setHeadimage(jsonArray.optJSONObject(i).optString("headimage"));
                                        dataBean.setDeep(jsonArray.optJSONObject(i).optInt("deep"));
                                        //嵌套children

                                        JSONArray childArray = jsonArray.optJSONObject(i).optJSONArray("children");
                                        // Unlike page 1, rows without children here keep the
                                        // bean's default instead of an explicit null.
                                        if (UiHelper.isNotEmptyArray(childArray)) {
                                            // 有数据
                                            List<MyCommitReplyDataBean.DataBean.ChildrenBean> childrenList = new ArrayList<>();
                                            for (int j = 0; j < childArray.length(); j++) {
                                                MyCommitReplyDataBean.DataBean.ChildrenBean childrenBean = new MyCommitReplyDataBean.DataBean.ChildrenBean();
                                                childrenBean.setId(childArray.optJSONObject(j).optInt("id"));
                                                childrenBean.setPid(childArray.optJSONObject(j).optInt("pid"));
                                                childrenBean.setUser_id(childArray.optJSONObject(j).optInt("user_id"));
                                                childrenBean.setContent(childArray.optJSONObject(j).optString("content"));
                                                childrenBean.setSubsidies_id(childArray.optJSONObject(j).optInt("subsidies_id"));
                                                childrenBean.setCreated_at(childArray.optJSONObject(j).optString("created_at"));
                                                childrenBean.setDeleted_at(childArray.optJSONObject(j).optInt("deleted_at"));
                                                childrenBean.setBack_id(childArray.optJSONObject(j).optInt("back_id"));
                                                childrenBean.setBack_name(childArray.optJSONObject(j).optString("back_name"));
                                                childrenBean.setNickname(childArray.optJSONObject(j).optString("nickname"));
                                                childrenBean.setBack_image(childArray.optJSONObject(j).optString("back_image"));
                                                childrenBean.setHeadimage(childArray.optJSONObject(j).optString("headimage"));
                                                childrenBean.setDeep(childArray.optJSONObject(j).optInt("deep")); // 深度
                                                childrenList.add(childrenBean);
                                            }
                                            dataBean.setChildren(childrenList);
                                        }
                                        replyList.add(dataBean);
                                    }

                                    // Appending keeps earlier pages on screen; the adapter below
                                    // is rebuilt over the whole list, and the reply listener is
                                    // attached again so positions index into it.
                                    commentList.addAll(replyList);

                                    commentAdapter = new CommentAdapter(commentList, MyCommitActivity.this.mInstance);
                                    rvCommit.setAdapter(commentAdapter);
                                    commentAdapter.notifyDataSetChanged();
                                    // 回复评论
                                    setReplyListener(commentAdapter);
                                } else {
                                    // An empty page ends loading in the no-more-data state and
                                    // pageIndex keeps the value the handler advanced it to.
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // A non-200 code steps the page back so the next pull-up asks for
                                // the same page again.
                                MyCommitActivity.this.pageIndex--;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String reason) {
                        smartRefreshLayout.finishLoadMore(false);
                        // Uses the outer field, not the parameter of the same name, so the step
                        // back is seen by the next load-more.
                        MyCommitActivity.this.pageIndex--;
                        ToastUtils.showCustomToast("错误：" + code + "\t" + reason);
                    }
                });
    }


    /**
     * 发表评论
     */
    private void postComment(final String content) {
        // Top-level comment on the post: pid 0 marks it as answering the post itself rather than
        // another comment.
        showLoadView("...");
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.ADD_COMMENT)
                .addParam("pid", 0)
                .addParam("content", content)
                .addParam("subsidies_id", subsidiesId)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        hideLoadView();
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("code") == 200) {
                                // On success the input is cleared and the list reloads from page
                                // 1, so the new comment appears with the rest.
                                et_input_content.setText("");
                                Logger.info("发送内容====>" + content);
                                Logger.info("服务器提示====>" + object.optString("msg"));
                                ToastUtils.showCustomToast(object.optString("msg"));
                                loadComments(1);
                            } else {
                                ToastUtils.showCustomToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String reason) {
                        hideLoadView();
                        ToastUtils.showCustomToast("错误：" + code + "\t" + reason);
                    }
                });
    }

    /**
     * 回复评论
     */
    private void postReply(String pid, String content, final int parentPosition) {
        // Sends the reply with pid set to the stored comment id and the same post id as a
        // top-level comment.
        hideLoadView();
        HttpRequestBuilder.create(this)
                .setUrl(ApiUrls.ADD_COMMENT)
                .addParam("pid", pid)
                .addParam("content", content)
                .addParam("subsidies_id", subsidiesId)//帖子id
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("code") == 200) {
                                // Success puts the bar back in comment mode (comment button
                                // visible, reply button hidden, default hint, keyboard closed) and
                                // reloads page 1.
                                ToastUtils.showCustomToast("回复成功!");
                                et_input_content.setText("");
                                et_input_content.setHint("写下你的评论...");
                                btnCommit.setVisibility(View.VISIBLE);
                                btnReply.setVisibility(View.GONE);
                                KeyboardUtils.setKeyboardVisible(et_input_content, false);
                                loadComments(1);
                            } else {
                                ToastUtils.showCustomToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String reason) {
                        ToastUtils.showCustomToast("错误：" + code + "\t" + reason);
                    }
                });
    }


    /**
     * 点击评论之后
     */
    private void setReplyListener(CommentAdapter commentAdapter) {

        // position indexes commentList, so it only holds for the adapter built from that same
        // list; each load rebuilds the adapter and calls this again. The reply target is the
        // tapped row's comment id with its back_name, and that id is later sent as the pid of the
        // reply.
        commentAdapter.setOnCommentClickListener(new CommentAdapter.OnCommentClickListener() {
            // Called with the row's view and its position; it sets mode 2, swaps the send buttons
            // and points the reply at that row's comment.
            @Override
            public void onChildClick(View view, final int position) {

                replyMode = 2;
                // Stored for the reply button, which hands it to submitReply.
                parentPosition = position;
                //评论任意的二级button
                btnCommit.setVisibility(View.GONE);
                btnReply.setVisibility(View.VISIBLE);

                replyBackId = String.valueOf(commentList.get(position).getId());
                replyBackName = commentList.get(position).getBack_name();
                et_input_content.setHint("回复" + commentList.get(position).getBack_name() + " 的评论:");
                replyNickname = commentList.get(position).getNickname();

                Logger.infoTagged("点击父级下标-->", "parentPosition--" + parentPosition);

                // 点击二级评论
                if (view != null) {
                    // The child list's item handler is set only inside this callback, so a tap on
                    // a nested reply is handled only after the adapter has reported a tap on its
                    // row; each row tap sets it again.
                    ListView listView = view.findViewById(R.id.rv_ReplyList);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int children_position, long id) {
                            // Mode 3 keeps the parent's position but aims at one child;
                            // children_position indexes that row's children list.
                            replyMode = 3; //三级回复
                            parentPosition = position;
                            //回复任意的3级button
                            btnCommit.setVisibility(View.GONE);
                            btnReply.setVisibility(View.VISIBLE);

                            // Mode 3 aims the reply at the tapped child's id and back_name,
                            // replacing what the parent tap just set.
                            replyBackId = String.valueOf(commentList.get(position).getChildren().get(children_position).getId());
                            replyBackName = commentList.get(position).getChildren().get(children_position).getBack_name();
                            et_input_content.setHint("回复" + commentList.get(position).getChildren().get(children_position).getBack_name() + " 的评论:");
                            replyNickname = commentList.get(position).getChildren().get(children_position).getNickname();

                            Logger.infoTagged("点击子级获取父级下标-->", "parentPosition--" + position);
                        }
                    });
                }


            }

            // This three-argument variant is left empty, so those taps change no reply state.
            @Override
            public void onChildClick(View view, int groupPosition, int childPosition) {
            }
        });
    }

    /**
     * Handles taps on the header views registered in initHeader; the follow and like branches need
     * postBean and do nothing without it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_attention: //关注或者取消
                if (postBean != null) {
                    // The label starts from is_follow (1 means followed) and is updated after each
                    // follow or unfollow. Unfollowing asks for confirmation first; following is
                    // sent at once.
                    if ("取消关注".equals(attentionView.getText().toString())) {
                        ConfirmDialog2 dialog = new ConfirmDialog2(mInstance, "确定取消关注吗？") {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                this.dismiss();
                                // The dialog is closed before the request, and the label changes
                                // only once the server answers 200.
                                unfollowUser(postBean.getUser_id());
                            }

                        };
                        dialog.show();
                    } else {
                        followUser(postBean.getUser_id());
                    }
                }
                break;
            case R.id.ll_dianzan:
                //点赞
                if (postBean != null) {
                    // Only is_praise == 2 sends a request. Any other value, including the 1 that
                    // initData draws as liked, shows the already-liked toast. Success changes the
                    // icon and sets is_praise to 1.
                    if (postBean.getIs_praise() == 2) {
                        likePost(postBean.getId());
                    } else {
                        ToastUtils.showCustomToast("你已经赞过了");
                    }
                }

                break;
            case R.id.ll_item_comment: //评论
                // Opens the edit bar without changing replyMode or the send buttons.
                llEdit.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_item_send://举报
                // Reporting only changes the icon and text locally and sends no request; a post of
                // type 1 is deleted instead, and other types do nothing here.
                if (postType == -1) {
                    reportIcon.setImageResource(R.mipmap.icon_jubao_pressed);
                    reportText.setText("已举报");
                } else {
                    if (postType == 1) {
                        deletePost(subsidiesId);
                    }
                }
                break;

        }
    }


    /**
     * Deletes the post by id behind a loading view; on a 200 it shows the server message and
     * closes the page.
     */
    private void deletePost(String delete_id) {
        showLoadView("");
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.DELETE_POST)
                .addParam("id", delete_id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        hideLoadView();
                        try {
                            JSONObject js = new JSONObject(data);
                            if (js.optInt("code") == 200) {
                                ToastUtils.showCustomToast(js.optString("msg"));
                                // Closing the page on success drops the header and comments of the
                                // deleted post; a non-200 code only shows the message.
                                finish();
                            } else {
                                ToastUtils.showCustomToast(js.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String reason) {
                        hideLoadView();
                        ToastUtils.showCustomToast("删除失败了");
                    }
                });
    }

}
