/*
 * Connects GoodsPayAct's payment-option rows, checkboxes, price labels and pay button to their
 * views. Taps on four of them go to the single onViewClicked handler, which tells them apart by
 * view id. The checkboxes and labels get no listener, so their state changes only through the
 * activity's own code.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class GoodsPayAct$$ViewBinder<T extends com.ralmelor.elves.activity.IntegralShopAct.GoodsPayAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a missing id fails with this description, which names the field
    // and the method concerned.
    view = finder.findRequiredView(source, R.id.ll_zfb, "field 'll_zfb' and method 'onViewClicked'");
    target.ll_zfb = finder.castView(view, R.id.ll_zfb, "field 'll_zfb'");
    // All four listeners share one handler, and its switch on the view id decides between choosing
    // a method and paying.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wx, "field 'll_wx' and method 'onViewClicked'");
    target.ll_wx = finder.castView(view, R.id.ll_wx, "field 'll_wx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ck_zfb_pay, "field 'ck_zfb_pay'");
    target.ck_zfb_pay = finder.castView(view, R.id.ck_zfb_pay, "field 'ck_zfb_pay'");
    view = finder.findRequiredView(source, R.id.ck_wx_pay, "field 'ck_wx_pay'");
    target.ck_wx_pay = finder.castView(view, R.id.ck_wx_pay, "field 'ck_wx_pay'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onViewClicked'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    // As with the rows, the debouncing listener drops a repeat tap that arrives before the first
    // is handled, so one press submits one order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'");
    target.tvRechargeMoney = finder.castView(view, R.id.tv_recharge_money, "field 'tvRechargeMoney'");
    // The school card container is bound without a listener. Only its inner row, ll_school_card,
    // reacts to taps, while initData toggles this container's visibility.
    view = finder.findRequiredView(source, R.id.ll_school_card_layout, "field 'll_school_card_layout'");
    target.ll_school_card_layout = finder.castView(view, R.id.ll_school_card_layout, "field 'll_school_card_layout'");
    view = finder.findRequiredView(source, R.id.ll_school_card, "field 'll_school_card' and method 'onViewClicked'");
    target.ll_school_card = finder.castView(view, R.id.ll_school_card, "field 'll_school_card'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ck_schoolCard_pay, "field 'ck_schoolCard_pay'");
    target.ck_schoolCard_pay = finder.castView(view, R.id.ck_schoolCard_pay, "field 'ck_schoolCard_pay'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all ten fields drops the activity's view references once it is unbound.
    target.ll_zfb = null;
    target.ll_wx = null;
    target.ck_zfb_pay = null;
    target.ck_wx_pay = null;
    target.tv_pay = null;
    target.tvPrice = null;
    target.tvRechargeMoney = null;
    target.ll_school_card_layout = null;
    target.ll_school_card = null;
    target.ck_schoolCard_pay = null;
  }
}
