/*
 * Binds news items with title, date, content and logo image. The first constructor uses the school
 * news layout and leaves mode at 0, while the second takes the layout from the caller and sets
 * mode.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.MoreNewsBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ImageLoader2;

import java.util.List;

public class MoreNewsAdapter extends BaseQuickAdapter<MoreNewsBean.DataBean, BaseViewHolder> {

    private Context context;
    private int variant;
    private int mode;

    public MoreNewsAdapter(Context context, @Nullable List<MoreNewsBean.DataBean> data, int variant) {
        super(R.layout.item_school_news, data);
        this.context = context;
        this.variant = variant;

    }

    public MoreNewsAdapter(Context context, @LayoutRes int ly, @Nullable List<MoreNewsBean.DataBean> data, int mode) {
        super(ly, data);
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreNewsBean.DataBean item) {
        // setGone shows a view only when its flag is true. In mode 1 the content view shows the
        // view count with a fixed suffix and stays visible. In any other mode it is given the item
        // content but set to gone.
        helper.setText(R.id.tv_newsTitle, item.getTitle()).
                setText(R.id.tv_newsDate, item.getCreated_at()).
                setText(R.id.tv_newsContent, mode == 1 ? (item.getTimes() + "次浏览") : item.getContent()).
                setGone(R.id.tv_newsContent, mode == 1);
        ImageView imageView = helper.getView(R.id.tv_newsImg);
        ImageLoader2.loadImage(context, imageView, item.getLogo());
    }
}
