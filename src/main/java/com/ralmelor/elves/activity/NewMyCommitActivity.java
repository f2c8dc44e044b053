/*
 * Shows one post with its images and author controls, together with a paged two-level comment list
 * where the viewer can comment, reply, like, follow or unfollow, and delete or report. initView
 * sets up the two lists. initData fills the header from the post passed in the intent and then
 * calls loadComments(1). initListener wires image taps, pull-to-refresh and load-more. Every click
 * arrives in onViewClicked, and each network action posts through HttpRequestBuilder; on code 200
 * it either updates the views and postBean in place or reloads page 1. Reply state is kept in
 * fields that the comment adapter's listener sets and that the btn_reply handler reads.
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
import com.ralmelor.elves.view.lookImage.ImageLargePager;
import com.ralmelor.elves.widget.ConfirmDialog2;
import com.ralmelor.elves.widget.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMyCommitActivity extends BaseActivity {
    @Bind(R.id.rv_commit_list)
    RecyclerView rvCommit;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.btn_reply)
    Button btnReply;
    @Bind(R.id.et_input_content)
    EditText et_input_content;
    @Bind(R.id.ll_edit)
    LinearLayout llEdit;
    @Bind(R.id.mrv_List)
    RecyclerView mrvList;
    @Bind(R.id.iv_item_icon)
    SimpleDraweeView ivItemIcon;
    @Bind(R.id.tv_nick)
    TextView tv_nick;
    @Bind(R.id.tv_date_time)
    TextView tv_date_time;//文章发表时间
    @Bind(R.id.tv_item_title)
    TextView tv_item_title;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_attention)
    TextView tv_attention;

    @Bind(R.id.tv_item_more)
    ImageView tv_item_more;//点击更多按钮
    @Bind(R.id.iv_item_like)
    ImageView iv_item_like;
    @Bind(R.id.ll_dianzan)
    LinearLayout ll_dianzan;//点赞
    @Bind(R.id.iv_item_HH)
    ImageView imageFuc;
    @Bind(R.id.iv_item_textT)
    TextView tvFuc;
    @Bind(R.id.ll_item_send)
    LinearLayout ll_item_send;//举报
    @Bind(R.id.ll_item_comment)
    LinearLayout ll_item_comment;//评论

    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.tv_commit_count)
    TextView tvCommitCount;
    /**
     * A new CommentAdapter is created on every successful load, so the reply listener has to be
     * attached again to each new instance.
     */
    private CommentAdapter commentAdapter;
    private ImageShowAdapter imageAdapter;
    /**
     * postBean is null when the intent has no data bundle or no postBean entry. The click handlers
     * that read it check for null first.
     */
    private PostContent.DataBean postBean;
    private UiHelper viewHelper;
    private View emptyView;
    private String replyText = "";//评论回复内容
    private String authorNickname = "";//帖子作者昵称
    private String replyNickname = "";//被点击评论的昵称
    private String replyToId = "";//被回复的评论ID
    /**
     * Holds -1 until a comment row is tapped. After that it is the index in comments of the
     * top-level comment being replied to.
     */
    private int parentPosition = -1;//父级位置坐标
    /**
     * The post id as text, sent as subsidies_id on list and add requests. It stays null when
     * initData found no post, yet loadComments(1) still runs.
     */
    private String subsidiesId;
    /**
     * The last page requested. Pull-to-refresh and successful posts reset it to 1, load-more
     * increments it before the request, and a failed load-more rolls it back.
     */
    private int pageNumber = 1;
    private String replyToName = "";
    /**
     * Level 1 posts a top-level comment through btn_commit. Level 2 replies to a top-level comment
     * and level 3 replies to a child; the btn_reply handler only submits at level 2 or 3.
     */
    private int replyLevel = 1;//回复等级默认是一级
    /**
     * Set to 1 when the viewer wrote the post (delete) and to -1 otherwise (report). It stays 0
     * when no post was loaded, and then ll_item_send does nothing.
     */
    private int postAction;
    /**
     * Top-level comments in display order, each carrying its children. The reply listener indexes
     * this list with the adapter's positions, so the adapter must show it in the same order.
     */
    private List<MyCommitReplyDataBean.DataBean> comments = new ArrayList<>();
    /**
     * A scratch list that holds one load-more page before it is appended to comments.
     */
    private List<MyCommitReplyDataBean.DataBean> newComments = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_new;
    }

    @Override
    public void initView() {
        setTopVis(0, View.VISIBLE);
        getTopView(6).setBackgroundColor(getColorValue(R.color.gray_body));
        setPageTitle("评论");
        ImmersionBar.with(mInstance).statusBarDarkFont(true, 0.2F).statusBarColor(R.color.gray_body).init();
        // Comments scroll vertically in a single column, while the post's images are placed three
        // per row in mrvList.
        rvCommit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mrvList.setLayoutManager(new GridLayoutManager(mInstance, 3, LinearLayoutManager.VERTICAL, false));
        mrvList.addItemDecoration(new GridSpacingDecoration(3, 5, false));

        // initData calls viewHelper, so initView must run before initData.
        viewHelper = UiHelper.getInstance();
    }

    @Override
    public void initData() {
        try {
            // If any step here is missing, the header stays blank, but loadComments(1) below still
            // runs with subsidiesId null.
            Bundle bundle = getIntent().getBundleExtra("data");
            if (bundle != null) {
                postBean = (PostContent.DataBean) bundle.getSerializable("postBean");
                Logger.warnTagged("commit-->", String.valueOf(postBean));
                if (postBean != null) {
                    // Ownership check: the stored user id is compared as text with the post's
                    // numeric user_id. For example, a post user_id of 42 becomes "42" and matches
                    // only a stored id of "42".
                    if (TextUtils.equals(UserPrefs.getUserId(this), (postBean.getUser_id() + ""))) {
                        imageFuc.setImageResource(R.mipmap.icon_delete_post);
                        tvFuc.setText("删除");
                        postAction = 1;
                    } else {
                        imageFuc.setImageResource(R.mipmap.icon_jubao_normal);
                        tvFuc.setText("举报");
                        postAction = -1;
                    }
                    Logger.info("类型====>" + postAction);
                    subsidiesId = String.valueOf(postBean.getId());//文章ID
                    ivItemIcon.setImageURI(postBean.getHeadimage());//头像
                    tv_nick.setText(postBean.getNickname());//昵称
                    authorNickname = postBean.getNickname();
                    tv_date_time.setText(postBean.getCreated_at());//帖子发表的时间
                    // setGone is given true when the title is empty, which hides the title view.
                    // It returns the helper, so setText can be chained onto it.
                    viewHelper.setGone(tv_item_title, TextUtils.isEmpty(postBean.getTitle())).setText(tv_item_title, postBean.getTitle());//标题
                    tv_content.setText(postBean.getContent());//内容
                    // is_follow and is_praise use 1 for yes. The click handlers treat is_praise 2
                    // as not liked, and unfollowing writes is_follow 2.
                    tv_attention.setText(postBean.getIs_follow() == 1 ? "取消关注" : "关注");
                    // The more button is shown only when category_user is 1.
                    viewHelper.setGone(tv_item_more, !(postBean.getCategory_user() == 1));
                    viewHelper.setImageRes(iv_item_like, postBean.getIs_praise() == 1 ? R.mipmap.icon_zan_pressed : R.mipmap.icon_zan_normal);
                    List<String> images = postBean.getImage();//文章图片
                    // The image grid only gets an adapter when the post has images. With no
                    // images, imageAdapter stays null and initListener skips the image click
                    // handler.
                    if (listNotEmpty(images)) {
                        imageAdapter = new ImageShowAdapter(mInstance, images);
                        mrvList.setAdapter(imageAdapter);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while filling the header is printed and swallowed, so the comment list
            // is still requested.
            e.printStackTrace();
        }
        loadComments(1);
    }

    @Override
    public void initListener() {
        // The image click listener is attached only if imageAdapter already exists when this
        // method runs.
        if (imageAdapter != null) {
            imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (imageAdapter.getData().size() > 0) {
                        // The adapter's URL list is copied into a String array because showImages
                        // passes the URLs as image_urls together with the tapped index.
                        String[] images = new String[imageAdapter.getData().size()];
                        for (int i = 0; i < imageAdapter.getData().size(); i++) {
                            images[i] = imageAdapter.getData().get(i);
                        }
                        showImages(position, images);
                    }
                }
            });
        }
        // Load-more only fires on an explicit pull-up and not automatically when the list reaches
        // its end.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableOverScrollBounce(true);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always goes back to page 1, and loadComments replaces the whole list
                // rather than appending to it.
                pageNumber = 1;
                loadComments(pageNumber);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request; loadMoreComments restores it if
                // the request fails or returns a non-200 code.
                pageNumber = pageNumber + 1;
                loadMoreComments(pageNumber);
            }
        });
    }

    private void showImages(int index, String[] images) {
        Intent intent = new Intent(this, ImageLargePager.class);
        intent.putExtra("image_urls", images);
        intent.putExtra("image_index", index);
        startActivity(intent);
    }

    @OnClick({R.id.btn_commit, R.id.btn_reply, R.id.tv_attention, R.id.tv_item_more, R.id.ll_dianzan, R.id.ll_item_comment, R.id.ll_item_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                submitComment();
                break;
            case R.id.btn_reply:
                // The edit panel is hidden before the text is checked. A reply is only sent when
                // comments is non-empty and a comment row was tapped first (replyLevel 2 or 3); at
                // level 1 this tap just closes the panel.
                llEdit.setVisibility(View.GONE);
                if (listNotEmpty(comments)) {
                    if (replyLevel == 2 || replyLevel == 3) {
                        submitReply(parentPosition);
                    }
                }
                break;
            case R.id.ll_dianzan:
                if (postBean != null) {
                    // Only is_praise 2 counts as not yet liked. A successful like sets it to 1, so
                    // a second tap shows the toast and sends no request.
                    if (postBean.getIs_praise() == 2) {
                        likePost(postBean.getId());
                    } else {
                        ToastUtils.showCustomToast("你已经赞过了");
                    }
                }
                break;
            case R.id.tv_attention:
                if (postBean != null) {
                    // Unfollowing asks for confirmation first and passes the author's user_id to
                    // unfollowUser. Following is sent straight away for any is_follow value other
                    // than 1.
                    if (postBean.getIs_follow() == 1) {
                        ConfirmDialog2 confirmDialog = new ConfirmDialog2(mInstance, "确定取消关注吗？") {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                dismiss();
                                unfollowUser(postBean.getUser_id());
                            }
                        };
                        confirmDialog.show();
                    } else {
                        followUser(postBean.getUser_id());//关注
                    }
                }
                break;
            case R.id.ll_item_send://举报或者删除
                // postAction decides the action: -1 switches the icon and label to the reported
                // state, 1 deletes the post, and 0 does nothing.
                if (postAction == -1) {
                    imageFuc.setImageResource(R.mipmap.icon_jubao_pressed);
                    tvFuc.setText("已举报");
                } else if (postAction == 1) {
                    deletePost(subsidiesId);
                }
                break;
            case R.id.ll_item_comment://点击评论
                // Only reveals the input panel. Whether btn_commit or btn_reply is visible decides
                // if the text becomes a new comment or a reply.
                llEdit.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // The text is trimmed first, so input made only of whitespace counts as empty and shows
        // the toast instead of posting.
        String trimmedEditText = UiHelper.getTrimmedEditText(et_input_content);
        if (!TextUtils.isEmpty(trimmedEditText)) {
            postComment(trimmedEditText);//发布评论
        } else {
            ToastUtils.showCustomToast("评论内容不能为空");
        }
    }

    /**
     * 提交回复
     *
     * @param position 一级评论位置
     */
    private void submitReply(int position) {
        // replyToId must already have been set by the reply listener; it is sent as the parent id
        // of the new reply.
        replyText = UiHelper.getTrimmedEditText(et_input_content);
        if (!TextUtils.isEmpty(replyText)) {
            postReply(replyToId, replyText, position);//发布回复
        } else {
            ToastUtils.showCustomToast("回复内容不能为空");
        }
    }


    /**
     * 点赞
     */
    private void likePost(int id) {
        // On code 200 the like icon and postBean are updated in place without reloading. Any other
        // code shows the server's msg.
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.PRAISE_POST)
                .addParam("id", id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("code") == 200) {
                                iv_item_like.setImageResource(R.mipmap.icon_zan_pressed);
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
                    public void onEntryClick(int code, String msg) {
                        ToastUtils.showCustomToast("点赞失败");
                    }
                });
    }

    /**
     * Sends the current user as user_id and the author as me_user_id. On code 200 the label
     * switches to 取消关注 and is_follow to 1; other codes show the server's msg.
     */
    private void followUser(int id) {
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.FOLLOW_USER)
                .addParam("user_id", UserPrefs.getUserId(mInstance))//我的ID
                .addParam("me_user_id", id)//帖子作者ID
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("code") == 200) {
                                tv_attention.setText("取消关注");
                                postBean.setIs_follow(1);
                            } else {
                                ToastUtils.showCustomToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        ToastUtils.showCustomToast("关注失败");
                    }
                });
    }

    /**
     * 取消关注
     */
    private void unfollowUser(int id) {
        // The author's user_id is sent as id. On code 200 the label goes back to 关注 and is_follow
        // becomes 2, which lets the next tap follow again without a dialog.
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.UNFOLLOW_USER)
                .addParam("id", id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("code") == 200) {
                                tv_attention.setText("关注");
                                postBean.setIs_follow(2);
                            } else {
                                ToastUtils.showCustomToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        ToastUtils.showCustomToast("取消关注失败");
                    }
                });
    }

    /**
     * 获取评论和回复
     *
     * @param page 页码
     */
    private void loadComments(int page) {
        // Fetches one page of up to 10 top-level comments with their nested children and replaces
        // the whole list. It serves the first load, pull-to-refresh, and the reload after posting
        // a comment or reply.
        showLoadView("加载中...");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.COMMENT_LIST)
                .addParam("subsidies_id", subsidiesId)//帖子ID
                .addParam("page", page)
                .addParam("limit", 10)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        Logger.info("data---->" + data);
                        hideLoadView();
                        // The refresh is marked finished and successful before the body is parsed,
                        // so a non-200 code still ends it as a success.
                        smartRefreshLayout.finishRefresh(true);//传入false表示刷新失败
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("code") == 200) {
                                JSONArray array = object.optJSONArray("data");
                                // comments is only cleared after a code 200 arrives. Any other
                                // code leaves the current list and count on screen.
                                if (UiHelper.isNotEmptyArray(array)) {
                                    comments.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        MyCommitReplyDataBean.DataBean dataBean = new MyCommitReplyDataBean.DataBean();
                                        dataBean.setId(array.optJSONObject(i).optInt("id"));//评论ID
                                        dataBean.setPid(array.optJSONObject(i).optInt("pid"));//父级ID
                                        dataBean.setUser_id(array.optJSONObject(i).optInt("user_id"));//发表评论用户ID
                                        dataBean.setContent(array.optJSONObject(i).optString("content"));//评论内容
                                        dataBean.setSubsidies_id(array.optJSONObject(i).optInt("subsidies_id"));//帖子ID
                                        dataBean.setCreated_at(array.optJSONObject(i).optString("created_at"));//创建时间
                                        dataBean.setDeleted_at(array.optJSONObject(i).optInt("deleted_at"));//删除时间
                                        dataBean.setBack_id(array.optJSONObject(i).optInt("back_id"));//被评论用户ID
                                        dataBean.setBack_name(array.optJSONObject(i).optString("back_name"));//被评论用户昵称
                                        dataBean.setNickname(array.optJSONObject(i).optString("nickname"));//评论用户昵称
                                        dataBean.setBack_image(array.optJSONObject(i).optString("back_image"));//被评论用户头像
                                        dataBean.setHeadimage(array.optJSONObject(i).optString("headimage"));//评论用户头像
                                        dataBean.setDeep(array.optJSONObject(i).optInt("deep"));//深度

                                        // Only one nested level is read. A missing or empty
                                        // children array is stored as null here.
                                        JSONArray childArray = array.optJSONObject(i).optJSONArray("children");
                                        if (UiHelper.isNotEmptyArray(childArray)) {
                                            List<MyCommitReplyDataBean.DataBean.ChildrenBean> newChildren = new ArrayList<>();
                                            for (int j = 0; j < childArray.length(); j++) {
                                                MyCommitReplyDataBean.DataBean.ChildrenBean childrenBean = new MyCommitReplyDataBean.DataBean.ChildrenBean();
                                                childrenBean.setId(childArray.optJSONObject(j).optInt("id"));//评论ID
                                                childrenBean.setPid(childArray.optJSONObject(j).optInt("pid"));//父级ID
                                                childrenBean.setUser_id(childArray.optJSONObject(j).optInt("user_id"));//发表评论用户ID
                                                childrenBean.setContent(childArray.optJSONObject(j).optString("content"));//评论内容
                                                childrenBean.setSubsidies_id(childArray.optJSONObject(j).optInt("subsidies_id"));//帖子ID
                                                childrenBean.setCreated_at(childArray.optJSONObject(j).optString("created_at"));//创建时间
                                                childrenBean.setDeleted_at(childArray.optJSONObject(j).optInt("deleted_at"));//删除时间
                                                childrenBean.setBack_id(childArray.optJSONObject(j).optInt("back_id"));//被评论用户ID
                                                childrenBean.setBack_name(childArray.optJSONObject(j).optString("back_name"));//被评论用户昵称
                                                childrenBean.setNickname(childArray.optJSONObject(j).optString("nickname"));//评论用户昵称
                                                childrenBean.setBack_image(childArray.optJSONObject(j).optString("back_image"));//被评论用户头像
                                                childrenBean.setHeadimage(childArray.optJSONObject(j).optString("headimage"));//评论用户头像
                                                childrenBean.setDeep(childArray.optJSONObject(j).optInt("deep"));//深度
                                                newChildren.add(childrenBean);
                                            }
                                            dataBean.setChildren(newChildren);
                                        } else {
                                            dataBean.setChildren(null);
                                        }
                                        comments.add(dataBean);
                                    }
                                    // The count covers top-level entries only. For example, 3
                                    // comments holding 5 replies between them shows 3.
                                    tvCommitCount.setText("所有评论数" + comments.size());//Title改变数量
                                    commentAdapter = new CommentAdapter(comments, mInstance);
                                    rvCommit.setAdapter(commentAdapter);
                                    commentAdapter.notifyDataSetChanged();
                                    // The listener has to go onto the adapter created just above,
                                    // because the previous adapter is no longer the one shown.
                                    setReplyListener(commentAdapter);
                                } else {
                                    // For an empty page, comments is left holding one placeholder
                                    // entry instead of nothing. That is why the count is written
                                    // as 0 rather than taken from size(), and why
                                    // listNotEmpty(comments) is still true.
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                    comments.clear();
                                    comments.add(new MyCommitReplyDataBean.DataBean().empty("", "", ""));
                                    commentAdapter = new CommentAdapter(comments, mInstance);
                                    rvCommit.setAdapter(commentAdapter);
                                    commentAdapter.notifyDataSetChanged();
                                    tvCommitCount.setText("所有评论数0");
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        smartRefreshLayout.finishRefresh(false);//传入false表示刷新失败
                        hideLoadView();
                        ToastUtils.showCustomToast("错误：" + code + "\t" + msg);
                    }
                });
    }

    /**
     * Parses each comment the same way as loadComments but appends to the existing list, and it
     * shows no loading view.
     */
    private void loadMoreComments(int page) {
        HttpRequestBuilder.create(this).setUrl(ApiUrls.COMMENT_LIST)
                .addParam("subsidies_id", subsidiesId)//帖子ID
                .addParam("page", page)
                .addParam("limit", 10)
                .get(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            // Load-more is marked finished and successful before parsing, so a
                            // JSON error after this point does not mark it as failed.
                            smartRefreshLayout.finishLoadMore(true);
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("code") == 200) {
                                JSONArray array = object.optJSONArray("data");
                                if (UiHelper.isNotEmptyArray(array)) {
                                    newComments.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        MyCommitReplyDataBean.DataBean dataBean = new MyCommitReplyDataBean.DataBean();
                                        dataBean.setId(array.optJSONObject(i).optInt("id"));//评论ID
                                        dataBean.setPid(array.optJSONObject(i).optInt("pid"));//父级ID
                                        dataBean.setUser_id(array.optJSONObject(i).optInt("user_id"));//发表评论用户ID
                                        dataBean.setContent(array.optJSONObject(i).optString("content"));//评论内容
                                        dataBean.setSubsidies_id(array.optJSONObject(i).optInt("subsidies_id"));//帖子ID
                                        dataBean.setCreated_at(array.optJSONObject(i).optString("created_at"));//创建时间
                                        dataBean.setDeleted_at(array.optJSONObject(i).optInt("deleted_at"));//删除时间
                                        dataBean.setBack_id(array.optJSONObject(i).optInt("back_id"));//被评论用户ID
                                        dataBean.setBack_name(array.optJSONObject(i).optString("back_name"));//被评论用户昵称
                                        dataBean.setNickname(array.optJSONObject(i).optString("nickname"));//评论用户昵称
                                        dataBean.setBack_image(array.optJSONObject(i).optString("back_image"));//被评论用户头像
                                        dataBean.setHeadimage(array.optJSONObject(i).optString("headimage"));//评论用户头像
                                        dataBean.setDeep(array.optJSONObject(i).optInt("deep"));//深度

                                        JSONArray childArray = array.optJSONObject(i).optJSONArray("children");
                                        if (UiHelper.isNotEmptyArray(childArray)) {
                                            List<MyCommitReplyDataBean.DataBean.ChildrenBean> newChildren = new ArrayList<>();
                                            for (int j = 0; j < childArray.length(); j++) {
                                                MyCommitReplyDataBean.DataBean.ChildrenBean childrenBean = new MyCommitReplyDataBean.DataBean.ChildrenBean();
                                                childrenBean.setId(childArray.optJSONObject(j).optInt("id"));//评论ID
                                                childrenBean.setPid(childArray.optJSONObject(j).optInt("pid"));//父级ID
                                                childrenBean.setUser_id(childArray.optJSONObject(j).optInt("user_id"));//发表评论用户ID
                                                childrenBean.setContent(childArray.optJSONObject(j).optString("content"));//评论内容
                                                childrenBean.setSubsidies_id(childArray.optJSONObject(j).optInt("subsidies_id"));//帖子ID
                                                childrenBean.setCreated_at(childArray.optJSONObject(j).optString("created_at"));//创建时间
                                                childrenBean.setDeleted_at(childArray.optJSONObject(j).optInt("deleted_at"));//删除时间
                                                childrenBean.setBack_id(childArray.optJSONObject(j).optInt("back_id"));//被评论用户ID
                                                childrenBean.setBack_name(childArray.optJSONObject(j).optString("back_name"));//被评论用户昵称
                                                childrenBean.setNickname(childArray.optJSONObject(j).optString("nickname"));//评论用户昵称
                                                childrenBean.setBack_image(childArray.optJSONObject(j).optString("back_image"));//被评论用户头像
                                                childrenBean.setHeadimage(childArray.optJSONObject(j).optString("headimage"));//评论用户头像
                                                childrenBean.setDeep(childArray.optJSONObject(j).optInt("deep"));//深度
                                                newChildren.add(childrenBean);
                                            }
                                            dataBean.setChildren(newChildren);
                                        }
                                        newComments.add(dataBean);
                                    }
                                    // The page is appended and a new adapter is built over the
                                    // whole list, so the reply listener's positions still index
                                    // into comments.
                                    comments.addAll(newComments);
                                    tvCommitCount.setText("所有评论数" + comments.size());//Title改变数量
                                    commentAdapter = new CommentAdapter(comments, mInstance);
                                    rvCommit.setAdapter(commentAdapter);
                                    commentAdapter.notifyDataSetChanged();
                                    setReplyListener(commentAdapter);
                                } else {
                                    // An empty page stops further load-more, and pageNumber stays
                                    // at the page that came back empty.
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }

                            } else {
                                // A non-200 code rolls the page back. For example, if page 3
                                // fails, pageNumber returns to 2 and the next pull-up asks for
                                // page 3 again.
                                pageNumber = page - 1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        smartRefreshLayout.finishLoadMore(false);//传入false表示加载失败
                        // A transport failure gets the same rollback as a non-200 code, so the
                        // failed page is requested again on the next pull-up.
                        pageNumber = page - 1;
                        ToastUtils.showCustomToast("错误：" + code + "\t" + msg);
                    }
                });
    }

    /**
     * 发布评论
     *
     * @param content 评论内容
     */
    private void postComment(final String content) {
        // pid 0 marks a top-level comment. On success the input is cleared and page 1 is reloaded,
        // so the new comment appears wherever the server places it.
        showLoadView("...");
        HttpRequestBuilder.create(this).setUrl(ApiUrls.ADD_COMMENT)
                .addParam("pid", 0)//父级id
                .addParam("content", content)//评论内容
                .addParam("subsidies_id", subsidiesId)//帖子ID
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        hideLoadView();
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("code") == 200) {
                                et_input_content.setText("");
                                Logger.info("发送内容====>" + content);
                                Logger.info("服务器提示====>" + object.optString("msg"));
                                ToastUtils.showCustomToast(object.optString("msg"));
                                pageNumber = 1;
                                loadComments(1);//加载评论
                            } else {
                                ToastUtils.showCustomToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        hideLoadView();
                        ToastUtils.showCustomToast("错误：" + code + "\t" + msg);
                    }
                });
    }

    /**
     * 发布回复
     *
     * @param pid        父级id
     * @param content    回复内容
     * @param position   一级评论位置
     */
    private void postReply(String pid, final String content, final int position) {
        // The parent id is the replyToId string chosen by the reply listener, either a top-level
        // or a child comment id.
        hideLoadView();
        HttpRequestBuilder.create(this).setUrl(ApiUrls.ADD_COMMENT)
                .addParam("pid", pid)//父级id
                .addParam("content", content)//回复内容
                .addParam("subsidies_id", subsidiesId)//帖子ID
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("code") == 200) {
                                ToastUtils.showCustomToast("回复成功!");
                                et_input_content.setText("");
                                // Switches the input back to comment mode by resetting the hint,
                                // showing btn_commit and hiding btn_reply, then reloads page 1.
                                et_input_content.setHint("写下你的评论...");
                                btnCommit.setVisibility(View.VISIBLE);
                                btnReply.setVisibility(View.GONE);
                                KeyboardUtils.setKeyboardVisible(et_input_content, false);//收起键盘
                                pageNumber = 1;
                                loadComments(1);
                            } else {
                                ToastUtils.showCustomToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        ToastUtils.showCustomToast("错误：" + code + "\t" + msg);
                    }
                });
    }


    /**
     * Must be called again for every new CommentAdapter, because the reply state depends on this
     * listener.
     */
    private void setReplyListener(CommentAdapter commentAdapter) {
        commentAdapter.setOnCommentClickListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onChildClick(View view, int groupPosition, int childPosition) {
                //点击二级评论
            }

            @Override
            public void onChildClick(final View view, final int position) {
                // Tapping a top-level row enters reply mode at level 2 and shows btn_reply in
                // place of btn_commit.
                replyLevel = 2;
                parentPosition = position;//一级评论位置
                btnCommit.setVisibility(View.GONE);
                btnReply.setVisibility(View.VISIBLE);
                // The target is the tapped comment (id) and the name its back_name.
                // replyToId is later sent as pid by postReply.
                replyToId = String.valueOf(comments.get(position).getId());//被回复的评论ID
                replyToName = comments.get(position).getBack_name();//被评论用户昵称
                et_input_content.setHint("回复" + comments.get(position).getBack_name() + " 的评论:");
                replyNickname = comments.get(position).getNickname();
                Logger.infoTagged("点击父级下标-->", "parentPosition--" + parentPosition);
                if (view != null) {
                    // The nested list's item listener is only installed when its parent row is
                    // tapped. A child reply can therefore be chosen only after its parent has been
                    // tapped once, and each tap installs a fresh listener that captures that
                    // position.
                    ListView replyListView = (ListView) view.findViewById(R.id.rv_ReplyList);
                    replyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                            // Tapping a child sets level 3 and targets that child's id, which
                            // postReply sends as pid just as at level 2.
                            replyLevel = 3;
                            // position is the parent index captured from the outer click.
                            // childPosition indexes that comment's getChildren(), so the nested
                            // list must show children in the same order.
                            parentPosition = position;//一级评论位置
                            btnCommit.setVisibility(View.GONE);
                            btnReply.setVisibility(View.VISIBLE);
                            replyToId = String.valueOf(comments.get(position).getChildren().get(childPosition).getId());//被回复的评论ID
                            replyToName = comments.get(position).getChildren().get(childPosition).getBack_name();
                            et_input_content.setHint("回复" + comments.get(position).getChildren().get(childPosition).getBack_name() + " 的评论:");
                            replyNickname = comments.get(position).getChildren().get(childPosition).getNickname();
                            Logger.infoTagged("点击子级获取父级下标-->", "parentPosition--" + position);
                        }
                    });
                }
            }
        });
    }

    /**
     * 删除帖子
     *
     * @param id 帖子id
     */
    private void deletePost(String id) {
        // On code 200 the server's msg is shown and the activity closes. On any other code or a
        // failure it stays open with a toast.
        showLoadView("");
        HttpRequestBuilder.create(mInstance)
                .setUrl(ApiUrls.DELETE_POST)
                .addParam("id", id)
                .post(new OnEntryClickListener() {
                    @Override
                    public void onEntryClick(String data) {
                        hideLoadView();
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("code") == 200) {
                                ToastUtils.showCustomToast(object.optString("msg"));//已删除
                                finish();
                            } else {
                                ToastUtils.showCustomToast(object.optString("msg"));//错误信息
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEntryClick(int code, String msg) {
                        hideLoadView();
                        ToastUtils.showCustomToast("删除失败了");
                    }
                });
    }

    @Override
    public void refresh() {

    }
}
