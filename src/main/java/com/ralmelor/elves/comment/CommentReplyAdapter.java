/*
 * Feeds an expandable list in which each group is a comment and its children are that comment's
 * replies, both read directly from the caller's list of CommentDetailBean. Group rows show the
 * avatar, name, time and text. Child rows show "name:" and the reply text. In a comment with three
 * or more replies, the second child row carries an expand link that reports the group position to
 * the OnExpandClickListener. addComment and addReply change the shared list and then call
 * notifyDataSetChanged so the list redraws.
 */
package com.ralmelor.elves.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.Bean.commit.CommentDetailBean;
import com.ralmelor.elves.Bean.commit.ReplyDetailBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyAdapter extends BaseExpandableListAdapter {
    private static final String TAG="CommentReplyExpandAdapter";
   private List<CommentDetailBean> comments;
   private List<ReplyDetailBean> replies;
   private Context context;
   /**
    * Set through setExpandListener. It stays null until then, and expand taps are ignored while it
    * is null.
    */
   private OnExpandClickListener expandListener;
   private int previewCount=1;
   boolean expanded=false;


    public interface OnExpandClickListener {
        void onExpandClick(int position);
    }


    public CommentReplyAdapter(Context context, List<CommentDetailBean> comments){
        this.context=context;
        this.comments=comments;
    }
    @Override
    public int getGroupCount() {
        return comments.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A comment with no reply list has no children. Otherwise the count is the list size, so
        // every reply gets its own child row.
        if (comments.get(groupPosition).getReplyList()==null){ return 0;}
        return comments.get(groupPosition).getReplyList().size()>0?comments.get(groupPosition).getReplyList().size():0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return comments.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return comments.get(groupPosition).getReplyList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group and child positions into one long, so child ids don't clash across
        // groups. Both parts are positions, so the ids follow rows, not replies.
        return getCombinedChildId(groupPosition,childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, android.view.ViewGroup parent) {
        CommentViewHolder holder;
        // Only a new row is inflated and tagged with a holder. A recycled row reuses the holder
        // from its tag, so every field below is set again to overwrite the old content.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.comment_item_layout,parent,false);
             holder=new CommentViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(CommentViewHolder)convertView.getTag();
        }
        holder.logoView.setImageURI(comments.get(groupPosition).getUserLogo());
        holder.nameView.setText(comments.get(groupPosition).getNickName());
        holder.timeView.setText(comments.get(groupPosition).getCreateDate());
        holder.contentView.setText(comments.get(groupPosition).getContent());
        return convertView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, android.view.ViewGroup parent) {
        ReplyViewHolder holder;
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.comment_reply_item_layout,parent,false);
             holder=new ReplyViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ReplyViewHolder)convertView.getTag();
        }

        String nameStr=comments.get(groupPosition).getReplyList().get(childPosition).getNickName();

        // A blank or missing nickname falls back to a fixed label, and the name always ends in a
        // colon.
        if(!TextUtils.isEmpty(nameStr)) {
            holder.nameView.setText(nameStr+":");
        }else{
            holder.nameView.setText("无名:");
        }
        holder.contentView.setText(comments.get(groupPosition).getReplyList().get(childPosition).getContent());
       // One or two replies hide the link. With three or more, only the child at position 1 shows
       // it, with the count of replies beyond the first two: five replies give "+3". Every branch
       // sets visibility, because a recycled view may still be showing the link.
       if (comments.get(groupPosition).getReplyList().size()>0&&comments.get(groupPosition).getReplyList().size()<3){
            holder.moreView.setVisibility(View.GONE);
        }else if(childPosition==1) {
           holder.moreView.setVisibility(View.VISIBLE);
           holder.moreView.setText("展开所有  +" + (comments.get(groupPosition).getReplyList().size() - 2) + "条");
           // A new listener is set on each bind so it captures this row's groupPosition, not the
           // one from the view's earlier use.
           holder.moreView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (expandListener != null) {
                       expandListener.onExpandClick(groupPosition);
                   }
               }
           });
       }else{
           holder.moreView.setVisibility(View.GONE);
       }

        return convertView;
    }


    /**
     * Appends to the list given to the constructor, so the caller's list changes too. A null
     * comment throws IllegalArgumentException instead of adding an empty group.
     */
    public void addComment( CommentDetailBean comment){
        if(comment!=null){
            comments.add(comment);
            notifyDataSetChanged();
        }else{
            throw new IllegalArgumentException("评论数据为空!");
        }
    }

    /**
     * pos is the comment's index in the list. A comment without a reply list gets a new list
     * holding just this reply.
     */
    public void addReply(ReplyDetailBean replyBean,int pos){
        if(replyBean!=null){
            Logger.infoTagged(TAG, "addTheReplyData: >>>>该刷新回复列表了:"+replyBean.toString());
            if(comments.get(pos).getReplyList()!=null){
                comments.get(pos).getReplyList().add(replyBean);
            }else{
                List<ReplyDetailBean> list=new ArrayList<ReplyDetailBean>();
                list.add(replyBean);
                comments.get(pos).setReplyList(list);
            }
           notifyDataSetChanged();
       }else{
            throw new IllegalArgumentException("回复数据为空!");
        }
    }

    /**
     * Keeps an existing reply list object and swaps its contents. Only when there is none does the
     * passed list itself become the comment's list.
     */
    private void replaceReplies(List<ReplyDetailBean> replies,int pos){
            if(comments.get(pos).getReplyList()!=null){
                comments.get(pos).getReplyList().clear();
                comments.get(pos).getReplyList().addAll(replies);
            }else{
                comments.get(pos).setReplyList(replies);
            }
            notifyDataSetChanged();
    }

    public void setExpandListener(OnExpandClickListener listener){
        this.expandListener=listener;
    }
    /**
     * Holds the group row's four views so findViewById runs once per inflated row.
     */
    private class CommentViewHolder{
        private SimpleDraweeView logoView;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;

        public CommentViewHolder(View view){
            logoView=(SimpleDraweeView) view.findViewById(R.id.comment_item_logo);
            contentView=(TextView)view.findViewById(R.id.comment_item_content);
            nameView=(TextView) view.findViewById(R.id.comment_item_userName);
            timeView=(TextView) view.findViewById(R.id.comment_item_time);
        }
    }
    private class ReplyViewHolder{
        private TextView nameView;
        private TextView contentView;
        private TextView moreView;

        public ReplyViewHolder(View view){
            nameView=(TextView) view.findViewById(R.id.reply_item_user);
            contentView=(TextView)view.findViewById(R.id.reply_item_content);
            moreView=(TextView) view.findViewById(R.id.tv_openMore);
        }
    }
}
