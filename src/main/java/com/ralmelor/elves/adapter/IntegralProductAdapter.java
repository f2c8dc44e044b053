/*
 * BaseQuickAdapter for the nested product grid. Each good is bound to
 * item_integary_shop_home_integral_product_layout2, with its logo loaded by Glide using
 * bannerOptions(context, 10) and its name and points shown as text.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.IntegralHomeGoodsCategoryBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.ImageOptions;
import com.ralmelor.elves.util.Logger;

import java.util.List;

public class IntegralProductAdapter extends BaseQuickAdapter<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean, BaseViewHolder> {
    private Context context;

    public IntegralProductAdapter(@Nullable List<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean> data, Context context) {
        super(R.layout.item_integary_shop_home_integral_product_layout2, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralHomeGoodsCategoryBean.DataBean.GoodsBean item) {
        // Logs each item's name every time a row is bound.
        Logger.info("数据===" + item.getName());
        Glide.with(context).load(item.getLogo()).apply(ImageOptions.bannerOptions(context, 10)).into(((ImageView) helper.getView(R.id.iv_back)));
        // Shows points only, with no price. For example, token 200 gives "200积分".
        helper.setText(R.id.tv_Name, item.getName()).setText(R.id.tv_integral, item.getToken() + "积分");
    }
}
