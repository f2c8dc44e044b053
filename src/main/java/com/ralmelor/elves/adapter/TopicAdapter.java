/*
 * BaseQuickAdapter for topic rows. Each row shows the topic's logo through a SimpleDraweeView and
 * its name in tv_topicName.
 */
package com.ralmelor.elves.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmelor.elves.Bean.TopicBean;
import com.ralmelor.elves.R;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<TopicBean.DataBean, BaseViewHolder> {
    public TopicAdapter(@Nullable List<TopicBean.DataBean> data) {
        super(R.layout.item_topic_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean.DataBean item) {
        SimpleDraweeView imgview= (SimpleDraweeView) helper.getView(R.id.sdv_img);
        // The logo string is handed to the SimpleDraweeView as a URI, and the view loads it.
        imgview.setImageURI(item.getLogo());
        helper.setText(R.id.tv_topicName,item.getName());
    }
}
