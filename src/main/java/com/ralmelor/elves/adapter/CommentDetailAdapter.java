/*
 * Binds CommentDetailBean items into comment_item_layout rows through BaseQuickAdapter, where
 * convert fills the header fields and bindReplies sets up a nested RecyclerView of replies. Each
 * bind attaches a fresh ReplyAdapter, shows at most two replies at first and adds a per-row toggle
 * whose state lives in a one-element array. addComment, addReply and replaceReplies change the
 * list stored at construction and refresh through setNewData. Reply item clicks reach
 * OnCommentItemClickListener with the reply index and the row's current adapter position.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.Bean.commit.CommentDetailBean;
import com.ralmelor.elves.Bean.commit.ReplyDetailBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.widget.LineDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情Adapter
 *
 */
public class CommentDetailAdapter extends BaseQuickAdapter<CommentDetailBean, BaseViewHolder> {
    private Context context;
    private ReplyAdapter replyAdapter;
    private OnCommentItemClickListener clickListener;

    private boolean expanded = false; //是否已展开
    /**
     * Same list handed to the superclass; addComment and addReply call methods on it, so they need
     * a non-null list.
     */
    private List<CommentDetailBean> commentList;

    public CommentDetailAdapter(Context context, @Nullable List<CommentDetailBean> data) {
        super(R.layout.comment_item_layout, data);
        this.context = context;
        this.commentList = data;
        // The reply names of addReply; each row gets its own ReplyAdapter in bindReplies.
        replyAdapter = new ReplyAdapter(null);
    }

    @Override
    protected void convert(final BaseViewHolder holder, CommentDetailBean item) {
        SimpleDraweeView logo = (SimpleDraweeView)holder.getView(R.id.comment_item_logo);
        logo.setImageURI(item.getUserLogo());
        holder.setText(R.id.comment_item_userName, item.getNickName())
                .setText(R.id.comment_item_content, item.getContent())
                .setText(R.id.comment_item_time, item.getCreateDate());
        //回复列表
        bindReplies(holder, item);
    }

    private void bindReplies(final BaseViewHolder holder, CommentDetailBean item) {
        final RecyclerView replyList = (RecyclerView) holder.getView(R.id.rv_ReplyList);
        final RelativeLayout moreLayout = (RelativeLayout) holder.getView(R.id.rl_more_layout);

        //设置回复列表样式
        if (replyList.getLayoutManager() == null) {
            replyList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            replyList.addItemDecoration(new LineDividerDecoration(context, 1));
        }
        // A new adapter per bind keeps a reused row from showing the previous comment's replies,
        // and the listeners below capture this one.
        final ReplyAdapter replyAdapter = new ReplyAdapter(null);
        replyList.setAdapter(replyAdapter);
        final List<ReplyDetailBean> replies = item.getReplyList();

        if (UiHelper.isNotEmpty(replies)) {
            if (replies.size() > 2) {//大于两条,分割集合
                moreLayout.setVisibility(View.VISIBLE);
                //取前两条数据
                final List<ReplyDetailBean> firstTwoList = new ArrayList<>();
                firstTwoList.add(replies.get(0));
                firstTwoList.add(replies.get(1));
                Logger.warnTagged("回复条数==", replies.size() + "");
                holder.setText(R.id.tv_openMore, "展开全部 +" + (replies.size() - 2) + "条");
                TextView openMore = (TextView) holder.getView(R.id.tv_openMore);
                // A one-element array lets the anonymous listener flip a captured local; it is
                // created anew on each bind, so every bound row starts collapsed.
                final boolean[] rowExpanded = {false}; //本条是否已展开
                openMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //两条,更新展示数据集合
                        if (rowExpanded[0]) {
                            // Example: with 4 replies, collapsing goes back to two items and "展开全部
                            // +2条", expanding shows all 4 and "收起↑".
                            replyAdapter.setNewData(firstTwoList);
                            holder.setText(R.id.tv_openMore, "展开全部 +" + (replies.size() - 2) + "条");
                            rowExpanded[0] = false;
                        } else {
                            replyAdapter.setNewData(replies);
                            holder.setText(R.id.tv_openMore, "收起↑");
                            rowExpanded[0] = true;
                        }
                    }
                });
                replyAdapter.setNewData(firstTwoList);
            } else {
                moreLayout.setVisibility(View.GONE);
                holder.setText(R.id.tv_openMore, "");
                replyAdapter.setNewData(replies);
            }
        } else {
            // With no replies the empty adapter set above stays attached, so nothing from an
            // earlier comment remains.
            moreLayout.setVisibility(View.GONE);
            holder.setText(R.id.tv_openMore, "");
        }

        //子条目控件的点击事件
        replyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (clickListener != null) {
                    // position is the index within this row's replies; getAdapterPosition is read
                    // at click time, giving the comment's current row even if rows moved since
                    // binding.
                    clickListener.onChildClick(view, position, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 添加评论
     *
     */
    public void addComment(CommentDetailBean data) {
        if (data == null) {
            throw new IllegalArgumentException("评论数据为空!");
        } else {
            // Null is rejected; otherwise the comment is appended and setNewData is given the same
            // list to refresh the view.
            commentList.add(data);
            setNewData(commentList);
        }
    }

    /**
     * 添加回复
     *
     */
    public void addReply(ReplyDetailBean data, int position,String replierName) {
        if (data == null) {
            throw new IllegalArgumentException("回复数据为空!");
        } else {
            Logger.infoTagged(TAG, "addTheReplyData: >>>>该刷新回复列表了:" + data.toString());
            // Only null is checked here, so an existing empty list is appended to; replierName
            // goes to the field adapter, not to the adapters attached to rows.
            if (commentList.get(position).getReplyList() != null) {
                commentList.get(position).getReplyList().add(data);
                replyAdapter.setReplyToName(replierName);
            } else {
                List<ReplyDetailBean> list = new ArrayList<>();
                list.add(data);
                commentList.get(position).setReplyList(list);
                replyAdapter.setReplyToName(replierName);
            }
            setNewData(commentList);
        }
    }

    /**
     * 更新回复列表
     *
     */
    private void replaceReplies(List<ReplyDetailBean> replies, int position) {
        // A non-null list is cleared and refilled in place; otherwise the given list becomes the
        // comment's reply list, and setNewData redraws.
        if (commentList.get(position).getReplyList() != null) {
            commentList.get(position).getReplyList().clear();
            commentList.get(position).getReplyList().addAll(replies);
        } else {
            commentList.get(position).setReplyList(replies);
        }
        setNewData(commentList);
    }

    //设置监听
    public void setOnCommentItemClickListener(OnCommentItemClickListener listener) {
        this.clickListener = listener;
    }

    //回复点击监听
    public interface OnCommentItemClickListener {
        /**
         * Arguments arrive as the reply index first and the comment row second.
         */
        void onChildClick(View view, int replyPosition, int commentPosition);
    }

}
