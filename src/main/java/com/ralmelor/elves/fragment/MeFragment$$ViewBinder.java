/*
 * Connects the personal-page layout to MeFragment. bind looks up fourteen views by id and stores
 * each in the fragment's matching field. It routes clicks from ten of them to the fragment's one
 * onViewClicked method, which switches on the view id. unbind nulls the same fourteen fields, so
 * the fragment keeps no views once they are released.
 */
package com.ralmelor.elves.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class MeFragment$$ViewBinder<T extends com.ralmelor.elves.fragment.MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Display-only views get a field and no listener. castView converts the found View to the
    // field's declared type, and a view of another type stops binding with this description in the
    // error.
    target.personalHead = finder.castView(finder.findRequiredView(source, R.id.personal_head, "field 'personalHead'"), R.id.personal_head, "field 'personalHead'");
    // A view missing from the layout stops binding with an error quoting this description, which
    // names both the field and the click method.
    view = finder.findRequiredView(source, R.id.iv_signIn, "field 'iv_signIn' and method 'onViewClicked'");
    target.iv_signIn = finder.castView(view, R.id.iv_signIn, "field 'iv_signIn'");
    // Each debounced listener hands the tapped view to onViewClicked, so every clickable row
    // shares one handler. A tap that arrives before the previous one has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'"), R.id.tv_userName, "field 'tvUserName'");
    target.tvCollegeName = finder.castView(finder.findRequiredView(source, R.id.tv_collegeName, "field 'tvCollegeName'"), R.id.tv_collegeName, "field 'tvCollegeName'");
    // The shop row gets its listener like the others even though MeFragment may hide it; once it
    // is made visible again, taps on it reach the handler.
    view = finder.findRequiredView(source, R.id.ll_shop, "field 'll_shop' and method 'onViewClicked'");
    target.ll_shop = finder.castView(view, R.id.ll_shop, "field 'll_shop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_integral_manager, "field 'll_integral_manager' and method 'onViewClicked'");
    target.ll_integral_manager = finder.castView(view, R.id.ll_integral_manager, "field 'll_integral_manager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_school_card, "field 'll_school_card' and method 'onViewClicked'");
    target.ll_school_card = finder.castView(view, R.id.ll_school_card, "field 'll_school_card'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_quanbao, "field 'll_quanbao' and method 'onViewClicked'");
    target.ll_quanbao = finder.castView(view, R.id.ll_quanbao, "field 'll_quanbao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_us, "field 'll_share_us' and method 'onViewClicked'");
    target.ll_share_us = finder.castView(view, R.id.ll_share_us, "field 'll_share_us'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_oftenProblem, "field 'll_oftenProblem' and method 'onViewClicked'");
    target.ll_oftenProblem = finder.castView(view, R.id.ll_oftenProblem, "field 'll_oftenProblem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_customer_service, "field 'll_customer_service' and method 'onViewClicked'");
    target.ll_customer_service = finder.castView(view, R.id.ll_customer_service, "field 'll_customer_service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'll_setting' and method 'onViewClicked'");
    target.ll_setting = finder.castView(view, R.id.ll_setting, "field 'll_setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // shopLine needs no cast because its field is a plain View.
    target.shopLine = finder.findRequiredView(source, R.id.shop_line, "field 'shopLine'");
    // The logout button also goes through a debounced listener, so a quick double tap starts one
    // logout request rather than two.
    view = finder.findRequiredView(source, R.id.btnExitLogin, "field 'btnExitLogin' and method 'onViewClicked'");
    target.btnExitLogin = finder.castView(view, R.id.btnExitLogin, "field 'btnExitLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the set that bind filled, so no reference to a released view remains.
    target.personalHead = null;
    target.iv_signIn = null;
    target.tvUserName = null;
    target.tvCollegeName = null;
    target.ll_shop = null;
    target.ll_integral_manager = null;
    target.ll_school_card = null;
    target.ll_quanbao = null;
    target.ll_share_us = null;
    target.ll_oftenProblem = null;
    target.ll_customer_service = null;
    target.ll_setting = null;
    target.shopLine = null;
    target.btnExitLogin = null;
  }
}
