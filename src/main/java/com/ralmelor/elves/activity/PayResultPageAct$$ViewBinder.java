/*
 * Binds the seven view fields of a PayResultPageAct by id and connects its button to the
 * activity's click handler. bind looks up btn_doResult once and uses that view both for the field
 * and for a debouncing listener that calls target.onViewClicked. unbind sets all seven fields back
 * to null.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class PayResultPageAct$$ViewBinder<T extends com.ralmelor.elves.activity.PayResultPageAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.ivType = finder.castView(finder.<View>findRequiredView(source, R.id.iv_type, "field 'ivType'"), R.id.iv_type, "field 'ivType'");
    target.tvPayResult = finder.castView(finder.<View>findRequiredView(source, R.id.tv_payResult, "field 'tvPayResult'"), R.id.tv_payResult, "field 'tvPayResult'");
    target.llSuccessLayout = finder.castView(finder.<View>findRequiredView(source, R.id.ll_success_layout, "field 'llSuccessLayout'"), R.id.ll_success_layout, "field 'llSuccessLayout'");
    target.tvShowType = finder.castView(finder.<View>findRequiredView(source, R.id.tv_showType, "field 'tvShowType'"), R.id.tv_showType, "field 'tvShowType'");
    target.tvShowMoney = finder.castView(finder.<View>findRequiredView(source, R.id.tv_showMoney, "field 'tvShowMoney'"), R.id.tv_showMoney, "field 'tvShowMoney'");
    // The description names both the field and the method, since this one lookup serves both.
    View view = finder.findRequiredView(source, R.id.btn_doResult, "field 'btnDoResult' and method 'onViewClicked'");
    target.btnDoResult = finder.castView(view, R.id.btn_doResult, "field 'btnDoResult'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks for a short time after one is
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvErrMsg = finder.castView(finder.<View>findRequiredView(source, R.id.tv_errMsg, "field 'tvErrMsg'"), R.id.tv_errMsg, "field 'tvErrMsg'");
  }

  @Override
  public void unbind(T target) {
    target.ivType = null;
    target.tvPayResult = null;
    target.llSuccessLayout = null;
    target.tvShowType = null;
    target.tvShowMoney = null;
    target.btnDoResult = null;
    target.tvErrMsg = null;
  }
}
