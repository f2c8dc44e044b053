/*
 * Fills the same lost-and-found row layout as LostFoundAdapter but through BaseQuickAdapter,
 * without swipe-state tracking. Each row gets the image through ImageLoader2, texts, a type label
 * and a status label. The complete button's text and visibility follow the status. Taps on the
 * complete and delete buttons go to the host's item-child click listener.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.MyLostFoundBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ImageLoader2;

import java.util.List;

public class MyLostFoundAdapter extends BaseQuickAdapter<MyLostFoundBean.DataBean,BaseViewHolder> {

    private Context context;
    public MyLostFoundAdapter(Context context, @Nullable List<MyLostFoundBean.DataBean> data) {
        super(R.layout.item_my_lost_found, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLostFoundBean.DataBean item) {
        ImageLoader2.loadImage(context,(ImageView) helper.getView(R.id.iv_thing),item.getLogo());
        helper.setText(R.id.tv_thingName,item.getName())
                .setText(R.id.tv_time,item.getTime())
                .setText(R.id.tv_local,item.getPosition())
                .setText(R.id.tv_type,item.getType()==1?"失物":"招领")
                .setText(R.id.tv_status,getStatusText(item));
        // BaseViewHolder.setGone(id, true) makes the view visible and false makes it gone.
        // Statuses 1 and 2 therefore show the button labelled "撤销" or "完结", and 3, 4 and 5 hide
        // it. Any other status leaves whatever state a recycled row had.
        switch (item.getStatus()){
            case 1:
                helper.setText(R.id.btnComplete,"撤销").setGone(R.id.btnComplete,true);
                break;
            case 2:
                helper.setText(R.id.btnComplete,"完结").setGone(R.id.btnComplete,true);
                break;
            case 3:
                helper.setGone(R.id.btnComplete,false);
                break;
            case 4:
                helper.setGone(R.id.btnComplete,false);
                break;
            case 5:
                helper.setGone(R.id.btnComplete,false);
                break;

        }
        // The host has to work out the action from the item's status, because only the view id
        // comes back with the click.
        helper.addOnClickListener(R.id.btnComplete);
        helper.addOnClickListener(R.id.btnDelete);
    }


    /**
     * Same mapping as LostFoundAdapter: 1 to 5 become review, published, completed, rejected and
     * revoked, and anything else becomes "".
     */
    private String getStatusText(MyLostFoundBean.DataBean item) {
        switch (item.getStatus()){
            case 1:
                return "审核中";
            case 2:
                return "已发布";
            case 3:
                return "已完结";
            case 4:
                return "已拒绝";
            case 5:
                return "已撤销";
        }
        return "";
    }
}
