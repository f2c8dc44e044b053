/*
 * Binds a list of comments into RecyclerView rows, each showing avatar, nickname, text, time and a
 * nested MyListView of its replies. onCreateViewHolder and onBindViewHolder hand off to
 * createCommentHolder and bindCommentHolder, which logs the comment and then calls
 * CommentViewHolder.bind. A comment with more than two replies first shows only two, and a per-row
 * toggle swaps a new ReplyAdapter2 between that short list and the full list. addComment and
 * addReply change the list given to the constructor in place and then redraw every row. Clicks on
 * a row's info area go to the registered OnCommentClickListener.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.Bean.MyCommitReplyDataBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.util.UiHelper;
import com.ralmelor.elves.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复Adapter
 *
 */
public class CommentAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, not copied, so addComment and addReply also change the caller's list;
     * getItemCount reads its size on every call.
     */
    private List<MyCommitReplyDataBean.DataBean> commentList;
    private Context context;
    private OnCommentClickListener clickListener;
    /**
     * Holds whichever ReplyAdapter2 a row's bind or toggle created last; each MyListView keeps the
     * adapter it was given, and nothing reads this field back.
     */
    private ReplyAdapter2 replyAdapter;

    /**
     * Adapter-wide flag, not read by the toggles; each CommentViewHolder keeps its own
     * expanded state.
     */
    private boolean expanded = false;//是否已展开

    public CommentAdapter(List<MyCommitReplyDataBean.DataBean> commentList, Context context) {
        this.commentList = commentList;
        this.context = context;
    }

    /**
     * viewType is ignored, so every row uses comment_item_layout; passing parent with attachToRoot
     * false gives the row layout params while leaving attaching to RecyclerView.
     */
    public CommentAdapter.CommentViewHolder createCommentHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * position must be a valid index into commentList, since it is read both here and in bind.
     */
    public void bindCommentHolder(@NonNull final CommentAdapter.CommentViewHolder holder, final int position) {

        Logger.info("评论人---->" + commentList.get(position).getNickname());
        Logger.info("评论人222---->" + commentList.get(position).getBack_name());
        Logger.info("评论内容---->" + commentList.get(position).getContent());
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CommentViewHolder.
        bindCommentHolder((CommentAdapter.CommentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * 添加评论
     *
     */
    public void addComment(MyCommitReplyDataBean.DataBean data) {
        // Null is rejected before the list is touched; otherwise the comment is appended at the
        // end and all rows are rebound, and an exception from the redraw is printed and swallowed,
        // leaving the comment in the list.
        if (data == null) {
            throw new IllegalArgumentException("评论数据为空!");
        } else {
            commentList.add(data);
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加回复
     *
     */
    public void addReply(MyCommitReplyDataBean.DataBean.ChildrenBean data, int position, String replierName) {
        if (data == null) {
            throw new IllegalArgumentException("回复数据为空!");
        } else {
            Logger.infoTagged("回复数据-->", "addTheReplyData: >>>>该刷新回复列表了:" + data.toString());
            Logger.infoTagged("回复第几条-->", position + "");
            // position indexes the comment being replied to. When its children pass
            // UiHelper.isNotEmpty the reply is appended to that same list; otherwise a new
            // one-item list is set as its children.
            if (UiHelper.isNotEmpty(commentList.get(position).getChildren())) {
                Logger.infoTagged("回复第几条内容-->", data.getContent());
                commentList.get(position).getChildren().add(data);
            } else {
                List<MyCommitReplyDataBean.DataBean.ChildrenBean> list = new ArrayList<>();
                list.add(data);
                commentList.get(position).setChildren(list);
            }
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新回复列表
     *
     */
    private void replaceReplies(List<MyCommitReplyDataBean.DataBean.ChildrenBean> replies, int position) {
        // A non-empty existing list is cleared and refilled, so the comment keeps the same list
        // object; otherwise the given list itself becomes its children.
        if (UiHelper.isNotEmpty(commentList.get(position).getChildren())) {
            commentList.get(position).getChildren().clear();
            commentList.get(position).getChildren().addAll(replies);
        } else {
            commentList.get(position).setChildren(replies);
        }
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Views are found once per inflated row; bind points them at a new position each time
     * RecyclerView reuses the row.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView logo;
        private TextView userName;
        private TextView content;
        private TextView time;
        private MyListView replyList;
        private TextView openMore;
        private RelativeLayout moreLayout;
        private LinearLayout infoBack;
        /**
         * Per-row collapse state, read and flipped by the toggle listener; bind resets it whenever
         * it shows a collapsed list, so a reused row starts collapsed.
         */
        private boolean expanded = false;//是否已展开

        public CommentViewHolder(View v) {
            super(v);
            logo = (SimpleDraweeView) v.findViewById(R.id.comment_item_logo);
            userName = (TextView) v.findViewById(R.id.comment_item_userName);
            content = (TextView) v.findViewById(R.id.comment_item_content);
            time = (TextView) v.findViewById(R.id.comment_item_time);
            replyList = (MyListView) v.findViewById(R.id.rv_ReplyList);
            moreLayout = (RelativeLayout) v.findViewById(R.id.rl_more_layout);
            openMore = (TextView) v.findViewById(R.id.tv_openMore);
            infoBack = (LinearLayout)v.findViewById(R.id.ll_info_back);
        }

        /**
         * All data is read from commentList at bind time, and the click listeners capture this
         * position, so they report the index the row had when it was last bound.
         */
        public void bind(final int position) {
            logo.setImageURI(commentList.get(position).getHeadimage());
            userName.setText(commentList.get(position).getNickname());
            content.setText(commentList.get(position).getContent());
            time.setText(commentList.get(position).getCreated_at());

            final List<MyCommitReplyDataBean.DataBean.ChildrenBean> children = commentList.get(position).getChildren();


            // The listener receives the row's reply list view and the comment position through the
            // two-argument onChildClick.
            infoBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onChildClick(replyList, position);
                    }
                }
            });
            if (UiHelper.isNotEmpty(children)) {
                // Example: with 5 replies only replies 0 and 1 show and the label reads "展开全部
                // +3条"; a click shows all 5 and "收起↑", and a second click returns to the two.
                if (children.size() > 2) {//大于两条,分割集合
                    moreLayout.setVisibility(View.VISIBLE);
                    //取前两条数据
                    final List<MyCommitReplyDataBean.DataBean.ChildrenBean> firstTwoList = new ArrayList<>();
                    firstTwoList.add(children.get(0));
                    firstTwoList.add(children.get(1));
                    Logger.warnTagged("回复条数==", children.size() + "");
                    openMore.setText("展开全部 +" + (children.size() - 2) + "条");
                    openMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each click builds a fresh ReplyAdapter2 over one of the two lists
                            // captured at bind time instead of changing data in place.
                            if (expanded) {
                                //两条,更新展示数据集合
                                replyAdapter = new ReplyAdapter2(firstTwoList, context);
                                replyList.setAdapter(replyAdapter);
                                openMore.setText("展开全部 +" + (children.size() - 2) + "条");
                                expanded = false;
                            } else {
                                replyAdapter = new ReplyAdapter2(children, context);
                                replyList.setAdapter(replyAdapter);
                                openMore.setText("收起↑");
                                expanded = true;
                            }
                        }
                    });
                    expanded = false;
                    replyAdapter = new ReplyAdapter2(firstTwoList, context);
                    replyList.setAdapter(replyAdapter);
                } else {
                    // Two replies or fewer: the toggle area is hidden and every reply is shown.
                    moreLayout.setVisibility(View.GONE);
                    openMore.setText("");
                    replyAdapter = new ReplyAdapter2(children, context);
                    replyList.setAdapter(replyAdapter);
                }
            } else {
                // A reused row drops the replies of the comment it showed before.
                moreLayout.setVisibility(View.GONE);
                // Without this, a reused row would still show the replies of the comment it held
                // before.
                replyList.setAdapter(null);
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnCommentClickListener(OnCommentClickListener listener) {
        clickListener = listener;
    }

    //回复点击监听
    public interface OnCommentClickListener {
        /**
         * The only overload this adapter calls, from a click on a row's info area.
         */
        void onChildClick(View view, int commentPosition);

        void onChildClick(View view, int commentPosition, int replyPosition);
    }
}
