/*
 * Connects each view in the exchange-detail layout to its matching field on the activity. Clicks
 * on the exchange button and on the minus and plus controls all go to the activity's single
 * onViewClicked handler. bind must run before the activity touches any of these fields. unbind
 * sets all nine fields back to null so the target no longer holds the views.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class IntegralExchangeDetailAct$$ViewBinder<T extends IntegralExchangeDetailAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted text names the field
   * and method involved so the failure points at the right binding. castView then converts the
   * view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_goodsName, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goodsName, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tvJiFen'");
    target.tvJiFen = finder.castView(view, R.id.tv_jifen, "field 'tvJiFen'");
    view = finder.findRequiredView(source, R.id.tv_Integral22, "field 'tvIntegral22'");
    target.tvIntegral22 = finder.castView(view, R.id.tv_Integral22, "field 'tvIntegral22'");
    view = finder.findRequiredView(source, R.id.tv_canUseIntegral, "field 'tvCanUseIntegral'");
    target.tvCanUseIntegral = finder.castView(view, R.id.tv_canUseIntegral, "field 'tvCanUseIntegral'");
    view = finder.findRequiredView(source, R.id.banner_integral_exchange_top, "field 'bannerIntegralExchangeTop'");
    target.bannerIntegralExchangeTop = finder.castView(view, R.id.banner_integral_exchange_top, "field 'bannerIntegralExchangeTop'");
    view = finder.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange' and method 'onViewClicked'");
    target.btnExchange = finder.castView(view, R.id.btn_exchange, "field 'btnExchange'");
    // DebouncingOnClickListener collapses rapid repeat taps into one call, so a quick double tap
    // does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reduce, "field 'tvReduce' and method 'onViewClicked'");
    target.tvReduce = finder.castView(view, R.id.tv_reduce, "field 'tvReduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvGoodsName = null;
    target.tvJiFen = null;
    target.tvIntegral22 = null;
    target.tvCanUseIntegral = null;
    target.bannerIntegralExchangeTop = null;
    target.btnExchange = null;
    target.tvReduce = null;
    target.tvCount = null;
    target.tvAdd = null;
  }
}
