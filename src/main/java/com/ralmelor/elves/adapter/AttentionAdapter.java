/*
 * Builds the rows of a follow list or a fan list, picked by the type given to the constructor.
 * Type 1 shows the followed user's head image and nickname, and type 2 shows the item's own head
 * image and nickname. The status label's text depends on both is_follow and type. Taps on that
 * label reach the host's item-child click listener rather than being handled here.
 */
package com.ralmelor.elves.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.Bean.AttentionBean;
import com.ralmelor.elves.R;

import java.util.List;

public class AttentionAdapter extends BaseQuickAdapter<AttentionBean.DataBean, BaseViewHolder> {

    private int type ;

    public AttentionAdapter(@Nullable List<AttentionBean.DataBean> data, int type) {
        super(R.layout.attention_fun_item_layout, data);
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, AttentionBean.DataBean item) {
        // Only types 1 and 2 set an image, so with any other type a recycled row keeps the image
        // it showed before.
        if (type == 1){
            ((SimpleDraweeView) helper.getView(R.id.user_head)).setImageURI(item.getFollow_headimage());
        }
        if (type == 2){
            ((SimpleDraweeView) helper.getView(R.id.user_head)).setImageURI(item.getHeadimage());
        }
        helper.setText(R.id.tv_userNick,getDisplayName(item))
                .setText(R.id.tv_attentionStatus,getFollowText(item.getIs_follow()));
        helper.addOnClickListener(R.id.tv_attentionStatus);
    }

    private String getDisplayName(AttentionBean.DataBean item){
        if (type == 1){
            return item.getFollow_nickname();
        }
        if (type == 2){
            return item.getNickname();
        }

        return "";

    }

    /**
     * The same is_follow value reads differently per list: status 2 gives "已关注" for type 1 but
     * "+关注" for type 2. Type 2 with any status other than 1 or 2 falls through to "", and so does
     * any type other than 1 or 2.
     */
    private String getFollowText(int followStatus) {
        if (type == 1){//关注
            if (followStatus == 1) return "互相关注";
            else if (followStatus == 2) return "已关注";
            return "+关注";
        }
        if (type == 2){//粉丝
            if (followStatus == 1) return "互相关注";
            else if (followStatus == 2) return "+关注";

        }
        return "";
    }
}
