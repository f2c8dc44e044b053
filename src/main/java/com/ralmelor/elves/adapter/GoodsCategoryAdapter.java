/*
 * Binds goods-category items into item_category_product_layout rows through BaseQuickAdapter,
 * which calls convert for each item it shows.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.GoodsCategoryBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ImageLoader2;

import java.util.List;

public class GoodsCategoryAdapter extends BaseQuickAdapter<GoodsCategoryBean.DataBean, BaseViewHolder> {

    private Context context;

    public GoodsCategoryAdapter(@Nullable List<GoodsCategoryBean.DataBean> data, Context context) {
        super(R.layout.item_category_product_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategoryBean.DataBean item) {
        // The logo is loaded into iv_goods by ImageLoader2 using the stored context. The second
        // text joins points and price, so token 100 and price 5 show as "100积分/5".
        ImageLoader2.loadImage(context, (ImageView) helper.getView(R.id.iv_goods), item.getLogo());
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_integral, item.getToken() + "积分/" + item.getPrice());
    }
}
