/*
 * Binds the exchange screen's views into the activity's fields and routes five of them to one
 * click handler. bind looks up each required view by id in the source through the Finder and casts
 * it to its field's type. For btn_sure, tv_reduce, tv_add, ll_integralDuiH and ll_moneyPay it also
 * attaches a debouncing listener that forwards to onViewClicked. unbind sets the same fields back
 * to null, so the activity must not touch them after unbinding.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

/**
 * The type parameter lets the binder set package-visible fields on GoodsExchangeAct or any
 * subclass of it without a cast.
 */
public class GoodsExchangeAct$$ViewBinder<T extends com.ralmelor.elves.activity.IntegralShopAct.GoodsExchangeAct>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Runs each lookup in sequence; the quoted description is what ButterKnife puts in the error
     * when a required view is absent from the layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.sdvGoods = finder.castView((View) finder.findRequiredView(source, R.id.sdv_goods, "field 'sdvGoods'"), R.id.sdv_goods, "field 'sdvGoods'");
        // One local holds each clickable view while it is both cast into its field and given its
        // listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = (Button) finder.castView(view, R.id.btn_sure, "field 'btnSure'");
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one has been handled, so a double tap on confirm is dispatched once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener passes the clicked view through, and onViewClicked tells the five
                // apart by view id.
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_reduce, "field 'tvReduce' and method 'onViewClicked'");
        target.tvReduce = (TextView) finder.castView(view, R.id.tv_reduce, "field 'tvReduce'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
        view = (View) finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = (TextView) finder.castView(view, R.id.tv_add, "field 'tvAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvIntegral = finder.castView((View) finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'"), R.id.tv_integral, "field 'tvIntegral'");
        // Field tvMowFen receives the view whose id is tv_nowFen; the binding goes by id, not by
        // field name.
        target.tvMowFen = finder.castView((View) finder.findRequiredView(source, R.id.tv_nowFen, "field 'tvMowFen'"), R.id.tv_nowFen, "field 'tvMowFen'");
        target.tv_goods_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_name, "field 'tv_goods_name'"), R.id.tv_goods_name, "field 'tv_goods_name'");

        target.et_name = finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'"), R.id.et_name, "field 'et_name'");
        target.et_mobile = finder.castView((View) finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'"), R.id.et_mobile, "field 'et_mobile'");
        target.et_address = finder.castView((View) finder.findRequiredView(source, R.id.et_address, "field 'et_address'"), R.id.et_address, "field 'et_address'");

        target.etDesc = finder.castView((View) finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'"), R.id.et_desc, "field 'etDesc'");
        view = (View) finder.findRequiredView(source, R.id.ll_integralDuiH, "field 'll_integralDuiH' and method 'onViewClicked'");
        target.ll_integralDuiH = (LinearLayout) finder.castView(view, R.id.ll_integralDuiH, "field 'll_integralDuiH'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_moneyPay, "field 'll_moneyPay' and method 'onViewClicked'");
        target.ll_moneyPay = (LinearLayout) finder.castView(view, R.id.ll_moneyPay, "field 'll_moneyPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two check boxes get no listener here; their checked state is set by the activity
        // when a pay-type row is clicked.
        target.ckIntegralDuiH = finder.castView((View) finder.findRequiredView(source, R.id.ck_integralDuiH, "field 'ckIntegralDuiH'"), R.id.ck_integralDuiH, "field 'ckIntegralDuiH'");
        target.ckMoneyPay = finder.castView((View) finder.findRequiredView(source, R.id.ck_moneyPay, "field 'ckMoneyPay'"), R.id.ck_moneyPay, "field 'ckMoneyPay'");
        target.ll_info_layout = finder.castView((View) finder.findRequiredView(source, R.id.ll_info_layout, "field 'll_info_layout'"), R.id.ll_info_layout, "field 'll_info_layout'");
    }

    /**
     * Clears every field set in bind. The click listeners stay on the views, so a late click still
     * reaches the target.
     */
    @Override
    public void unbind(T target) {
        target.sdvGoods = null;
        target.btnSure = null;
        target.tvReduce = null;
        target.tvCount = null;
        target.tvAdd = null;
        target.tvIntegral = null;
        target.tvMowFen = null;
        target.tv_goods_name = null;

        target.et_name = null;
        target.et_mobile = null;
        target.et_address = null;

        target.etDesc = null;
        target.ll_integralDuiH = null;
        target.ll_moneyPay = null;
        target.ckIntegralDuiH = null;
        target.ckMoneyPay = null;
        target.ll_info_layout = null;
    }
}
