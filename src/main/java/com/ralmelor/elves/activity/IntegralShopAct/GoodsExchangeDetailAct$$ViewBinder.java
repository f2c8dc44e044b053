/*
 * Connects GoodsExchangeDetailAct's view fields to the views of its inflated layout and routes
 * taps on the exchange button to its onViewClicked handler. bind must run before the activity
 * touches those fields, and unbind clears them again.
 */
package com.ralmelor.elves.activity.IntegralShopAct;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class GoodsExchangeDetailAct$$ViewBinder<T extends com.ralmelor.elves.activity.IntegralShopAct.GoodsExchangeDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id fails with this description text, so the layout ids
    // and the field names must stay in step.
    view = finder.findRequiredView(source, R.id.btn_exchange, "field 'btn_exchange' and method 'onViewClicked'");
    target.btn_exchange = finder.castView(view, R.id.btn_exchange, "field 'btn_exchange'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so one press opens one exchange screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goodsName, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goodsName, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tvJiFen'");
    target.tvJiFen = finder.castView(view, R.id.tv_jifen, "field 'tvJiFen'");
    view = finder.findRequiredView(source, R.id.banner_goods_exchange_top, "field 'bannerGoodsExchangeTop'");
    target.bannerGoodsExchangeTop = finder.castView(view, R.id.banner_goods_exchange_top, "field 'bannerGoodsExchangeTop'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_error_text, "field 'tv_error_text'");
    target.tv_error_text = finder.castView(view, R.id.tv_error_text, "field 'tv_error_text'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the activity keeps no view references once it is unbound.
    target.btn_exchange = null;
    target.tvGoodsName = null;
    target.tvJiFen = null;
    target.bannerGoodsExchangeTop = null;
    target.webView = null;
    target.tv_error_text = null;
  }
}
