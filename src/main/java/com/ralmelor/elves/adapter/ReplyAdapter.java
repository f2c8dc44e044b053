/*
 * Shows a comment's replies with avatar, nickname and content, led by a "回复 name:" prefix that is
 * the same for every row and set by setReplyToName.
 */
package com.ralmelor.elves.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.Bean.commit.ReplyDetailBean;
import com.ralmelor.elves.R;

import java.util.List;

public class ReplyAdapter extends BaseQuickAdapter<ReplyDetailBean,BaseViewHolder> {

    private String replyToName;
    public ReplyAdapter(@Nullable List<ReplyDetailBean> data) {
        super(R.layout.comment_reply_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyDetailBean item) {

        // With replyToName "Ann" this renders as "回复" in grey followed by "Ann:" in orange. The
        // string is built even when the name is null or empty, but it is only used when the name
        // has text.
        String str = "<font color=#333333>回复</font><font color=#FF8C40>"+replyToName+":"+"</font>";

        SimpleDraweeView view = helper.getView(R.id.comment_child_item_logo);
        view.setImageURI(item.getUserLogo());
        helper.setText(R.id.reply_item_user,item.getNickName())
                .setText(R.id.tv_reply_people,TextUtils.isEmpty(replyToName)?"回复:":Html.fromHtml(str))
                .setText(R.id.reply_item_content,item.getContent());
    }

    /**
     * Redraws every row, since each one shows the prefix; any exception thrown by the refresh is
     * printed instead of reaching the caller.
     */
    public void setReplyToName(String replyToName) {
        this.replyToName = replyToName;
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
