/*
 * Generated ButterKnife binder for the login screen. bind finds six views by id, casts them into
 * the activity's fields, and gives the three social-login icons click listeners that all call
 * onViewClicked, which tells them apart by view id. unbind sets the same six fields back to null.
 */
package com.ralmelor.elves.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class LoginActivity$$ViewBinder<T extends com.ralmelor.elves.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_login, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tl_login, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_login, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_login, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ll_bottom_layout, "field 'll_bottom_layout'");
    target.ll_bottom_layout = finder.castView(view, R.id.ll_bottom_layout, "field 'll_bottom_layout'");
    // The description names both the field and the method, so a missing view reports which binding
    // needed it.
    view = finder.findRequiredView(source, R.id.iv_wx, "field 'iv_wx' and method 'onViewClicked'");
    target.iv_wx = finder.castView(view, R.id.iv_wx, "field 'iv_wx'");
    // DebouncingOnClickListener folds rapid repeat taps into a single doClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'iv_qq' and method 'onViewClicked'");
    target.iv_qq = finder.castView(view, R.id.iv_qq, "field 'iv_qq'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_wb, "field 'iv_wb' and method 'onViewClicked'");
    target.iv_wb = finder.castView(view, R.id.iv_wb, "field 'iv_wb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.ll_bottom_layout = null;
    target.iv_wx = null;
    target.iv_qq = null;
    target.iv_wb = null;
  }
}
