/*
 * ListView adapter that shows replies, each with avatar, nickname, a colored "回复 name:" prefix and
 * content. getView inflates comment_reply_item_layout only when no view is recycled and keeps the
 * found views in a ReplyViewHolder stored as the view's tag. The reply list is held by reference
 * and read directly by getCount, getItem and getView, so it must be non-null whenever the list
 * view asks for rows.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.Bean.MyCommitReplyDataBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.Logger;

import java.util.List;

/**
 * 回复Adapter
 *
 */
public class ReplyAdapter2 extends BaseAdapter {

    private List<MyCommitReplyDataBean.DataBean.ChildrenBean> replies;
    private Context context;
    private LayoutInflater inflater;

    public ReplyAdapter2(List<MyCommitReplyDataBean.DataBean.ChildrenBean> commentList, Context context) {
        this.replies = commentList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Leaves context and inflater null; getView then takes an inflater from the parent's context.
     */
    public ReplyAdapter2(List<MyCommitReplyDataBean.DataBean.ChildrenBean> replies) {
        this.replies = replies;
    }


    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ReplyViewHolder replyViewHolder=null;
        // A null convertView means no row to reuse, so one is inflated and its views cached;
        // otherwise the cached holder is taken from the tag.
        if (view==null){
            if (inflater == null) {
                inflater = LayoutInflater.from(viewGroup.getContext());
            }
            // Inflating with a null root drops the layout params declared on the layout's root
            // element.
            view = inflater.inflate(R.layout.comment_reply_item_layout, null);
            replyViewHolder=new ReplyViewHolder();

            replyViewHolder.logo = (SimpleDraweeView)view.findViewById(R.id.comment_child_item_logo);
            replyViewHolder.userName = (TextView)view.findViewById(R.id.reply_item_user);
            replyViewHolder.replyTo = (TextView)view.findViewById(R.id.tv_reply_people);
            replyViewHolder.content = (TextView)view.findViewById(R.id.reply_item_content);
            view.setTag(replyViewHolder);
        }else{
            replyViewHolder= (ReplyViewHolder)view.getTag();
        }

        Logger.warnTagged("名称----",replies.get(i).getNickname());
        replyViewHolder.logo.setImageURI(replies.get(i).getHeadimage());
        replyViewHolder.userName.setText(replies.get(i).getNickname());

        // Shows "回复" in #333333 and then back_name with a colon in #FF8C40. back_name is escaped
        // before it is inserted into the markup.
        String s = "<font color=#333333>回复</font><font color=#FF8C40>" + TextUtils.htmlEncode(String.valueOf(replies.get(i).getBack_name())) +":"+"</font>";

        // A null or empty back_name shows plain "回复:"; otherwise the HTML is parsed into colored
        // spans.
        replyViewHolder.replyTo.setText(TextUtils.isEmpty(replies.get(i).getBack_name())?"回复:":Html.fromHtml(s));

        replyViewHolder.content.setText(replies.get(i).getContent());

        return view;
    }

    /**
     * The name is only logged; notifyDataSetChanged makes the list rebuild its rows from the
     * current replies.
     */
    public void updateReplierName(String name){
        Logger.warnTagged("回复人名称----",name);
        notifyDataSetChanged();
    }

    public class ReplyViewHolder {
        SimpleDraweeView logo;
        TextView userName;
        TextView replyTo;
        TextView content;
    }
}
