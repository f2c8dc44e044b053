/*
 * Binds goods rows for a BaseQuickAdapter list using the integral home item layout. Only rows of
 * type "1" get a title: titleOf returns the name for them and an empty string for any other type,
 * and the title block is shown only when that text is non-empty. For type "1" rows, convert also
 * stores the row's class value in classId and starts a new empty childGoods list. These fields are
 * shared across rows and hold whatever the last bound type "1" row left.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmelor.elves.Bean.IntegralHomeGoodsCategoryBean;
import com.ralmelor.elves.R;
import com.ralmelor.elves.util.Logger;
import com.ralmelor.elves.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class IntegralGoodsAdapter extends BaseQuickAdapter<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean, BaseViewHolder> {
    private Context context;
    private IntegralGoodsListAdapter gridAdapter;
    private int classId;
    private List<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean> childGoods;

    public IntegralGoodsAdapter(@Nullable List<IntegralHomeGoodsCategoryBean.DataBean.GoodsBean> data, Context context) {
        super(R.layout.item_integary_shop_home_integral_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralHomeGoodsCategoryBean.DataBean.GoodsBean item) {
        helper.setText(R.id.categoryName, titleOf(item)).setGone(R.id.ll_categoryName, !TextUtils.isEmpty(titleOf(item)));
        NoScrollGridView gridView = helper.getView(R.id.rv_product);
        if ("1".equals(item.getType())) {
            classId = item.getClassX();
            Logger.info("myClass--" + classId);
            childGoods = new ArrayList<>();
        }
    }

    private String titleOf(IntegralHomeGoodsCategoryBean.DataBean.GoodsBean item) {

        return TextUtils.equals("1", item.getType()) ? item.getName() : "";
    }
}
