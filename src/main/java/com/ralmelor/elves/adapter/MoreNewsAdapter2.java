/*
 * BaseQuickAdapter for news rows in home_news_item. Each row gets an image loaded through
 * ImageLoader2, a title, a read count and a creation date.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.MoreNewsBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ImageLoader2;

import java.util.List;

public class MoreNewsAdapter2 extends BaseQuickAdapter<MoreNewsBean.DataBean, BaseViewHolder> {
    private Context context;

    public MoreNewsAdapter2(@Nullable List<MoreNewsBean.DataBean> data, Context context) {
        super(R.layout.home_news_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreNewsBean.DataBean item) {
        ImageLoader2.loadImage(context, ((ImageView) helper.getView(R.id.news_img)), item.getLogo());
        helper.setText(R.id.tv_content, item.getTitle())
                .setText(R.id.tv_readCount, item.getTimes() + "阅读")
                .setText(R.id.tv_date, item.getCreated_at());
    }
}
