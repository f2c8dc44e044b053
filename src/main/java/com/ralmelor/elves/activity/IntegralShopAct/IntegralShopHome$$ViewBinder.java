/*
 * Connects each view field of IntegralShopHome to the view carrying the matching resource id, and
 * later detaches them. bind looks up each id in the given source through the Finder and assigns
 * the result to the target's field. unbind sets those same fields back to null, so the target
 * stops holding the views.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmelor.elves.R;

public class IntegralShopHome$$ViewBinder<T extends IntegralShopHome> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.banner_shop_home, "field 'bannerShopHome'");
        target.bannerShopHome = finder.castView(view, R.id.banner_shop_home, "field 'bannerShopHome'");
        view = (View) finder.findRequiredView(source, R.id.biv_shop_home, "field 'bivShopHome'");
        target.bivShopHome = finder.castView(view, R.id.biv_shop_home, "field 'bivShopHome'");
        view = (View) finder.findRequiredView(source, R.id.rcv_goods, "field 'rcvGoods'");
        target.rcvGoods = finder.castView(view, R.id.rcv_goods, "field 'rcvGoods'");
        view = (View) finder.findRequiredView(source, R.id.rv_data, "field 'rvData'");
        target.rvData = finder.castView(view, R.id.rv_data, "field 'rvData'");
        view = (View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.tv_myIntegral, "field 'tvMyIntegral'");
        target.tvMyIntegral = finder.castView(view, R.id.tv_myIntegral, "field 'tvMyIntegral'");
        view = (View) finder.findRequiredView(source, R.id.gv_category, "field 'gvCategory'");
        target.gvCategory = finder.castView(view, R.id.gv_category, "field 'gvCategory'");
        view = (View) finder.findRequiredView(source, R.id.tv_goodsTypeName, "field 'tvGoodsTypeName'");
        target.tvGoodsTypeName = finder.castView(view, R.id.tv_goodsTypeName, "field 'tvGoodsTypeName'");
        view = (View) finder.findRequiredView(source, R.id.tv_exchangeNote, "field 'tvExchangeNote'");
        target.tvExchangeNote = finder.castView(view, R.id.tv_exchangeNote, "field 'tvExchangeNote'");
    }

    @Override
    public void unbind(T target) {
        target.bannerShopHome = null;
        target.bivShopHome = null;
        target.rcvGoods = null;
        target.rvData = null;
        target.smartRefreshLayout = null;
        target.tvMyIntegral = null;
        target.gvCategory = null;
        target.tvGoodsTypeName = null;
        target.tvExchangeNote = null;
    }
}
