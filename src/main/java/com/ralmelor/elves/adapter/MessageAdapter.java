/*
 * BaseQuickAdapter for message rows. Each icon is loaded through ImageLoader2 into iv_icon, and
 * the title, creation time and content are copied into text views.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.MessageBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ImageLoader2;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder> {
    private Context context;

    public MessageAdapter(Context context, @Nullable List<MessageBean.DataBean> data) {
        super(R.layout.message_item_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.DataBean item) {
        // The context is passed to ImageLoader2 for the load, and the view is cast from the holder
        // because getView returns a generic view.
        ImageLoader2.loadImage(context, ((ImageView) helper.getView(R.id.iv_icon)), item.getLogo());
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_date_time, item.getCreated_at())
                .setText(R.id.tv_contents, item.getContent());
    }
}
