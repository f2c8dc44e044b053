/*
 * Binds home news items into home_news_item rows through BaseQuickAdapter, which calls convert for
 * each item it shows.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.HomeDataBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ImageLoader2;

import java.util.List;

public class HomeNewsAdapter extends BaseQuickAdapter<HomeDataBean.DataBean.NewsBean, BaseViewHolder> {

    private Context context;

    public HomeNewsAdapter(@Nullable List<HomeDataBean.DataBean.NewsBean> data, Context context) {
        super(R.layout.home_news_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.DataBean.NewsBean item) {
        // The logo goes through ImageLoader2. The read count gets a 阅读 suffix, so times 120 shows
        // as "120阅读", and the time string is shown as given.
        ImageLoader2.loadImage(context, (ImageView) helper.getView(R.id.news_img), item.getLogo());
        helper.setText(R.id.tv_content, item.getTitle())
                .setText(R.id.tv_readCount, item.getTimes()+"阅读")
                .setText(R.id.tv_date, item.getTime());
    }
}
