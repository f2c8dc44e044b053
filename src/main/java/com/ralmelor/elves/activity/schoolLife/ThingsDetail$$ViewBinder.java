/*
 * Wires the lost-and-found detail screen's views to its fields. bind finds and casts the banner,
 * its indicator and five text views by id. It gives the phone and contact views debouncing
 * listeners that both call the target's onViewClicked. unbind nulls all seven fields.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class ThingsDetail$$ViewBinder<T extends ThingsDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_goods_detail, "field 'bannerGoodsDetail'");
    target.bannerGoodsDetail = finder.castView(view, R.id.banner_goods_detail, "field 'bannerGoodsDetail'");
    view = finder.findRequiredView(source, R.id.biv_goods_detail, "field 'bivGoodsDetail'");
    target.bivGoodsDetail = finder.castView(view, R.id.biv_goods_detail, "field 'bivGoodsDetail'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onViewClicked'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    // The phone and contact views share one handler, which tells them apart by view id. The
    // debouncing listener filters out repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view is reused, so each listener is attached right after its own lookup, before the variable
    // is reassigned.
    view = finder.findRequiredView(source, R.id.tv_wx_qq, "field 'tv_wx_qq' and method 'onViewClicked'");
    target.tv_wx_qq = finder.castView(view, R.id.tv_wx_qq, "field 'tv_wx_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.local, "field 'local'");
    target.local = finder.castView(view, R.id.local, "field 'local'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned, so the screen's views can be released after
    // unbinding.
    target.bannerGoodsDetail = null;
    target.bivGoodsDetail = null;
    target.tv_phone = null;
    target.tv_wx_qq = null;
    target.name = null;
    target.time = null;
    target.local = null;
  }
}
