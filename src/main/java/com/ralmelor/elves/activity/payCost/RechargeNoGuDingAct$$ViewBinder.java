/*
 * Attaches the recharge screen's views to its fields and routes its clickable rows to one click
 * handler. bind looks up each of ten views by id on the given source, casts it to the field's type
 * and stores it on the target. Four of those views (the three payment rows and the recharge
 * button) also get a click listener that forwards to target.onViewClicked, where the view's id
 * picks the action. bind must run before the target touches any bound field, and unbind clears the
 * same ten fields afterwards.
 */
package com.ralmelor.elves.activity.payCost;

import android.view.View;

import com.ralmelor.elves.R;

public class RechargeNoGuDingAct$$ViewBinder<T extends com.ralmelor.elves.activity.payCost.RechargeNoGuDingAct> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the quoted field when the id is missing
        // from the layout, so a removed or renamed view breaks binding at once rather than leaving
        // a null field.
        view = finder.findRequiredView(source, R.id.gv_money, "field 'gv_money'");
        target.gv_money = finder.castView(view, R.id.gv_money, "field 'gv_money'");
        view = finder.findRequiredView(source, R.id.et_recharge_money, "field 'etRechargeMoney'");
        target.etRechargeMoney = finder.castView(view, R.id.et_recharge_money, "field 'etRechargeMoney'");
        // The quoted description names both the field and the handler so that a missing view is
        // reported against both.
        view = finder.findRequiredView(source, R.id.ll_school_card, "field 'll_school_card' and method 'onViewClicked'");
        target.ll_school_card = finder.castView(view, R.id.ll_school_card, "field 'll_school_card'");
        // DebouncingOnClickListener drops a second click that arrives before the first one's reset
        // has run, so a fast double tap on a row or on the recharge button reaches onViewClicked
        // once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_zfb, "field 'll_zfb' and method 'onViewClicked'");
        target.ll_zfb = finder.castView(view, R.id.ll_zfb, "field 'll_zfb'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_wx, "field 'll_wx' and method 'onViewClicked'");
        target.ll_wx = finder.castView(view, R.id.ll_wx, "field 'll_wx'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // The three checkboxes are bound without listeners; their checked state is set only in
        // code from the row clicks and the payment switch callbacks.
        view = finder.findRequiredView(source, R.id.ck_schoolCard_pay, "field 'ck_schoolCard_pay'");
        target.ck_schoolCard_pay = finder.castView(view, R.id.ck_schoolCard_pay, "field 'ck_schoolCard_pay'");
        view = finder.findRequiredView(source, R.id.ck_zfb_pay, "field 'ck_zfb_pay'");
        target.ck_zfb_pay = finder.castView(view, R.id.ck_zfb_pay, "field 'ck_zfb_pay'");
        view = finder.findRequiredView(source, R.id.ck_wx_pay, "field 'ck_wx_pay'");
        target.ck_wx_pay = finder.castView(view, R.id.ck_wx_pay, "field 'ck_wx_pay'");
        view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge' and method 'onViewClicked'");
        target.tv_recharge = finder.castView(view, R.id.tv_recharge, "field 'tv_recharge'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    }

    /**
     * Only the field references are nulled; the click listeners set in bind stay attached to the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.gv_money = null;
        target.etRechargeMoney = null;
        target.ll_school_card = null;
        target.ll_zfb = null;
        target.ll_wx = null;
        target.ck_schoolCard_pay = null;
        target.ck_zfb_pay = null;
        target.ck_wx_pay = null;
        target.tv_recharge = null;
        target.tvPrice = null;
    }
}
