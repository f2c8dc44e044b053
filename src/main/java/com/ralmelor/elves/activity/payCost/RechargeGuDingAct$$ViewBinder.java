/*
 * Connects RechargeGuDingAct's fields to its layout views by id and routes clicks on the school
 * card, Alipay and WeChat rows and on the pay button to the activity's onViewClicked. Each
 * clickable view gets a DebouncingOnClickListener, which lets only one of several rapid clicks
 * through, so repeated taps on the pay button do not each reach onViewClicked. Every lookup is
 * required, so the layout must contain all nine ids.
 */
package com.ralmelor.elves.activity.payCost;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class RechargeGuDingAct$$ViewBinder<T extends RechargeGuDingAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_recharge_money, "field 'tv_recharge_money'");
    target.tv_recharge_money = finder.castView(view, R.id.tv_recharge_money, "field 'tv_recharge_money'");
    // The error text names both the field and the method, since this one view fills the field and
    // carries the click.
    view = finder.findRequiredView(source, R.id.ll_school_card, "field 'll_school_card' and method 'onViewClicked'");
    target.ll_school_card = finder.castView(view, R.id.ll_school_card, "field 'll_school_card'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zfb, "field 'll_zfb' and method 'onViewClicked'");
    target.ll_zfb = finder.castView(view, R.id.ll_zfb, "field 'll_zfb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wx, "field 'll_wx' and method 'onViewClicked'");
    target.ll_wx = finder.castView(view, R.id.ll_wx, "field 'll_wx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three check boxes are bound as fields only, with no click listener attached here.
    view = finder.findRequiredView(source, R.id.ck_schoolCard_pay, "field 'ck_schoolCard_pay'");
    target.ck_schoolCard_pay = finder.castView(view, R.id.ck_schoolCard_pay, "field 'ck_schoolCard_pay'");
    view = finder.findRequiredView(source, R.id.ck_zfb_pay, "field 'ck_zfb_pay'");
    target.ck_zfb_pay = finder.castView(view, R.id.ck_zfb_pay, "field 'ck_zfb_pay'");
    view = finder.findRequiredView(source, R.id.ck_wx_pay, "field 'ck_wx_pay'");
    target.ck_wx_pay = finder.castView(view, R.id.ck_wx_pay, "field 'ck_wx_pay'");
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge' and method 'onViewClicked'");
    target.tv_recharge = finder.castView(view, R.id.tv_recharge, "field 'tv_recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvPrice is bound from tv_price, the one field here whose name differs from its id.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  /**
   * Unbind sets every field filled in bind back to null; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tv_recharge_money = null;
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
