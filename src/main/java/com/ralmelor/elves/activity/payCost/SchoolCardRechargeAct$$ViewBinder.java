/*
 * Binds the card recharge screen's views into the activity's fields. bind looks up each required
 * view by id and casts it into the matching field. For the two payment rows and the recharge
 * button it also attaches a click listener that forwards to target.onViewClicked. unbind clears
 * the same ten fields afterwards.
 */
package com.ralmelor.elves.activity.payCost;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class SchoolCardRechargeAct$$ViewBinder<T extends SchoolCardRechargeAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // With ButterKnife's Finder, the quoted description is used only in the error raised when the
    // id is missing from the inflated layout, so a renamed layout id fails at bind time rather
    // than later.
    view = finder.findRequiredView(source, R.id.tv_card_name, "field 'tv_card_name'");
    target.tv_card_name = finder.castView(view, R.id.tv_card_name, "field 'tv_card_name'");
    view = finder.findRequiredView(source, R.id.tv_card_type, "field 'tv_card_type'");
    target.tv_card_type = finder.castView(view, R.id.tv_card_type, "field 'tv_card_type'");
    view = finder.findRequiredView(source, R.id.gv_money, "field 'gv_money'");
    target.gv_money = finder.castView(view, R.id.gv_money, "field 'gv_money'");
    view = finder.findRequiredView(source, R.id.et_recharge_money, "field 'et_recharge_money'");
    target.et_recharge_money = finder.castView(view, R.id.et_recharge_money, "field 'et_recharge_money'");
    view = finder.findRequiredView(source, R.id.ll_zfb, "field 'll_zfb' and method 'onViewClicked'");
    target.ll_zfb = finder.castView(view, R.id.ll_zfb, "field 'll_zfb'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wx, "field 'll_wx' and method 'onViewClicked'");
    target.ll_wx = finder.castView(view, R.id.ll_wx, "field 'll_wx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ck_zfb_pay, "field 'ck_zfb_pay'");
    target.ck_zfb_pay = finder.castView(view, R.id.ck_zfb_pay, "field 'ck_zfb_pay'");
    view = finder.findRequiredView(source, R.id.ck_wx_pay, "field 'ck_wx_pay'");
    target.ck_wx_pay = finder.castView(view, R.id.ck_wx_pay, "field 'ck_wx_pay'");
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge' and method 'onViewClicked'");
    target.tv_recharge = finder.castView(view, R.id.tv_recharge, "field 'tv_recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here the field name differs from the id, so the description string names the field tvPrice,
    // not tv_price.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.tv_card_name = null;
    target.tv_card_type = null;
    target.gv_money = null;
    target.et_recharge_money = null;
    target.ll_zfb = null;
    target.ll_wx = null;
    target.ck_zfb_pay = null;
    target.ck_wx_pay = null;
    target.tv_recharge = null;
    target.tvPrice = null;
  }
}
