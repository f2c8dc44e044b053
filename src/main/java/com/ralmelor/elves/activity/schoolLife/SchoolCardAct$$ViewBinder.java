/*
 * Binds nine required views of a SchoolCardAct by resource id and stores each in its field. Five
 * of them also get a click listener that forwards the clicked view to target.onViewClicked, which
 * dispatches on the view's id. unbind sets all nine fields back to null but leaves the listeners
 * attached to the views. bind must run before the activity reads any field or any click can reach
 * it.
 */
package com.ralmelor.elves.activity.schoolLife;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmelor.elves.R;

public class SchoolCardAct$$ViewBinder<T extends com.ralmelor.elves.activity.schoolLife.SchoolCardAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused so that each clickable view is cast into its field and also
    // receives the listener.
    View view;
    // The description names both the field and the method, so a failure message points at both
    // bindings.
    view = finder.findRequiredView(source, R.id.ll_sao, "field 'll_sao' and method 'onViewClicked'");
    target.ll_sao = finder.castView(view, R.id.ll_sao, "field 'll_sao'");
    // Butter Knife's debouncing listener suppresses rapid repeat clicks, so a double tap does not
    // start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked switches on its id to choose the action.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_erWeiMa, "field 'll_erWeiMa' and method 'onViewClicked'");
    target.ll_erWeiMa = finder.castView(view, R.id.ll_erWeiMa, "field 'll_erWeiMa'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_income_detail, "field 'tv_pay_income_detail' and method 'onViewClicked'");
    target.tv_pay_income_detail = finder.castView(view, R.id.tv_pay_income_detail, "field 'tv_pay_income_detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gua_shi, "field 'tv_gua_shi' and method 'onViewClicked'");
    target.tv_gua_shi = finder.castView(view, R.id.tv_gua_shi, "field 'tv_gua_shi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_school_card_recharge, "field 'tv_school_card_recharge' and method 'onViewClicked'");
    target.tv_school_card_recharge = finder.castView(view, R.id.tv_school_card_recharge, "field 'tv_school_card_recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining four views are display-only and get no listener.
    target.tv_college = finder.castView((View) finder.findRequiredView(source, R.id.tv_college, "field 'tv_college'"), R.id.tv_college, "field 'tv_college'");
    target.tv_cardNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_cardNum, "field 'tv_cardNum'"), R.id.tv_cardNum, "field 'tv_cardNum'");
    target.tvYuE = finder.castView((View) finder.findRequiredView(source, R.id.tv_YuE, "field 'tvYuE'"), R.id.tv_YuE, "field 'tvYuE'");
    target.llBackCard = finder.castView((View) finder.findRequiredView(source, R.id.ll_back_card, "field 'llBackCard'"), R.id.ll_back_card, "field 'llBackCard'");
  }

  @Override
  public void unbind(T target) {
    // Only references are cleared here; the click listeners set in bind are not removed.
    target.ll_sao = null;
    target.ll_erWeiMa = null;
    target.tv_pay_income_detail = null;
    target.tv_gua_shi = null;
    target.tv_school_card_recharge = null;
    target.tv_college = null;
    target.tv_cardNum = null;
    target.tvYuE = null;
    target.llBackCard = null;
  }
}
