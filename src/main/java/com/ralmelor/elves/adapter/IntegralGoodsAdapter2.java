/*
 * BaseQuickAdapter for point-shop goods rows. Each logo is loaded with Glide using
 * ImageOptions.bannerOptions(context, 10), and each row shows the goods name and a combined points
 * and price line.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.IntegralHomeBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ImageOptions;

import java.util.List;

public class IntegralGoodsAdapter2 extends BaseQuickAdapter<IntegralHomeBean.DataBean.GoodsBeanX.GoodsBean, BaseViewHolder> {
    private Context context;

    /**
     * The context is kept for Glide and for building the image options in convert.
     */
    public IntegralGoodsAdapter2(@Nullable List<IntegralHomeBean.DataBean.GoodsBeanX.GoodsBean> data, Context context) {
        super(R.layout.item_integary_shop_home_goods_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralHomeBean.DataBean.GoodsBeanX.GoodsBean item) {
        Glide.with(context).load(item.getLogo()).apply(ImageOptions.bannerOptions(context,10)).into(((ImageView) helper.getView(R.id.sdv_img)));
        // The line is the token followed by "积分/￥" and then the price. For example, token 100 and
        // price 5 give "100积分/￥5".
        helper.setText(R.id.tv_Name,item.getName()).setText(R.id.tv_integral,item.getToken()+"积分/￥"+item.getPrice());
    }
}
